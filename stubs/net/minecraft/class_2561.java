package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Minecraft's Text (and MutableText): a literal or a translation key with
 * arguments, plus appended siblings. getString resolves keys through the
 * assets/NAMESPACE/lang/en_us.json files on the classpath.
 */
public class class_2561 {
    private static Map<String, String> language;

    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();

    private class_2561(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public static class_2561 method_43470(String literal) {
        return new class_2561(literal, null, new Object[0]);
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(null, key, new Object[0]);
    }

    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(null, key, args);
    }

    /** The colour only changes how the game draws the text, not its string. */
    public class_2561 method_27692(class_124 formatting) {
        return this;
    }

    public class_2561 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    public String getString() {
        StringBuilder text = new StringBuilder();
        if (literal != null) {
            text.append(literal);
        } else {
            Object[] shown = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                shown[i] = args[i] instanceof class_2561 t ? t.getString() : String.valueOf(args[i]);
            }
            // String.format fills the placeholders here; Minecraft's translatable text parses only
            // %s, numbered forms such as %1$s, and %% itself.
            text.append(String.format(language().getOrDefault(key, key), shown));
        }
        siblings.forEach(s -> text.append(s.getString()));
        return text.toString();
    }

    /**
     * Every namespace's en_us file is read once and kept here; Minecraft's client uses the chosen
     * language with an en_us fallback and reloads it with the resources.
     */
    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            try {
                for (URL assets : Collections.list(class_2561.class.getClassLoader().getResources("assets"))) {
                    try (var namespaces = Files.list(Path.of(assets.toURI()))) {
                        for (Path lang : namespaces.map(n -> n.resolve("lang/en_us.json")).filter(Files::exists).toList()) {
                            try (Reader reader = Files.newBufferedReader(lang)) {
                                language.putAll(new Gson().<Map<String, String>>fromJson(reader, new TypeToken<Map<String, String>>() {}.getType()));
                            }
                        }
                    }
                }
            } catch (IOException | URISyntaxException e) {
                throw new IllegalStateException("Could not read the language files", e);
            }
        }
        return language;
    }
}
