package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Stand-in for Minecraft's PersistentStateManager: each state is read from the world's
 * data/ID.dat file the first time it is asked for, and written back by save when dirty.
 */
public class class_26 {
    private final Path directory;
    private final Map<String, class_18> states = new HashMap<>();

    public class_26(Path directory) {
        this.directory = directory;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(Function<class_2487, T> read, Supplier<T> create, String id) {
        return (T) states.computeIfAbsent(id, key -> {
            Path file = file(key);
            if (!Files.exists(file)) return create.get();
            try {
                return read.apply(class_2487.read(file).method_10562("data"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    public void save() throws IOException {
        for (Map.Entry<String, class_18> entry : states.entrySet()) {
            if (!entry.getValue().dirty) continue;
            class_2487 root = new class_2487();
            // Minecraft also stores a DataVersion entry beside data; this stub writes data only.
            root.method_10566("data", entry.getValue().method_75(new class_2487()));
            root.write(file(entry.getKey()));
            entry.getValue().dirty = false;
        }
    }

    private Path file(String id) {
        return directory.resolve(id + ".dat");
    }
}
