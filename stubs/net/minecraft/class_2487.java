package net.minecraft;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Minecraft's NbtCompound: named strings, ints, booleans and nested compounds,
 * written to and read from a file as tagged binary. Missing keys read as "", 0, false or an
 * empty compound.
 */
public class class_2487 {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public class_2487 method_10562(String key) {
        return values.get(key) instanceof class_2487 compound ? compound : new class_2487();
    }

    public Set<String> method_10541() {
        return values.keySet();
    }

    public void method_10566(String key, class_2487 value) {
        values.put(key, value);
    }

    public void method_10582(String key, String value) {
        values.put(key, value);
    }

    public void method_10569(String key, int value) {
        values.put(key, value);
    }

    public void method_10556(String key, boolean value) {
        values.put(key, value);
    }

    public String method_10558(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    public boolean method_10545(String key) {
        return values.containsKey(key);
    }

    /**
     * A stored boolean reads as 0 here, while Minecraft stores booleans as byte tags, which this
     * getter reads as 0 or 1.
     */
    public int method_10550(String key) {
        return values.get(key) instanceof Integer i ? i : 0;
    }

    /**
     * Only a stored boolean counts here; Minecraft reads any nonzero number as true.
     */
    public boolean method_10577(String key) {
        return values.get(key) instanceof Boolean b && b;
    }

    /**
     * The file is uncompressed and has no root tag header, unlike Minecraft's saved data, which is
     * gzip-compressed NBT under a named root compound.
     */
    public void write(Path file) throws IOException {
        Files.createDirectories(file.getParent());
        try (DataOutputStream out = new DataOutputStream(Files.newOutputStream(file))) {
            write(out);
        }
    }

    public static class_2487 read(Path file) throws IOException {
        try (DataInputStream in = new DataInputStream(Files.newInputStream(file))) {
            return read(in);
        }
    }

    private void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object value = entry.getValue();
            out.writeByte(value instanceof class_2487 ? 10 : value instanceof String ? 8 : value instanceof Boolean ? 1 : 3);
            out.writeUTF(entry.getKey());
            if (value instanceof class_2487 compound) compound.write(out);
            else if (value instanceof String s) out.writeUTF(s);
            else if (value instanceof Boolean b) out.writeBoolean(b);
            else out.writeInt((Integer) value);
        }
        out.writeByte(0);
    }

    private static class_2487 read(DataInput in) throws IOException {
        class_2487 compound = new class_2487();
        for (byte tag = in.readByte(); tag != 0; tag = in.readByte()) {
            String key = in.readUTF();
            compound.values.put(key, switch (tag) {
                case 10 -> read(in);
                case 8 -> in.readUTF();
                case 1 -> in.readBoolean();
                default -> in.readInt();
            });
        }
        return compound;
    }
}
