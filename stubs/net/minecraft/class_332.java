package net.minecraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** Stand-in for Minecraft's DrawContext: records each line drawn at its height. */
public class class_332 {
    private final List<Map.Entry<Integer, String>> lines = new ArrayList<>();

    public void method_27534(Object textRenderer, class_2561 text, int centerX, int y, int color) {
        draw(y, text.getString());
    }

    public void draw(int y, String text) {
        lines.add(Map.entry(y, text));
    }

    /** The lines drawn, from the top of the screen down. */
    public List<String> lines() {
        return lines.stream().sorted(Comparator.comparing(Map.Entry::getKey)).map(Map.Entry::getValue).toList();
    }
}
