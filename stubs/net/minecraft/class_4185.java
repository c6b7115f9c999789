package net.minecraft;

/** Stand-in for Minecraft's ButtonWidget: a label, a position and an action that runs while active. */
public class class_4185 {
    public final class_2561 message;
    public final int y;
    public boolean field_22763 = true;
    private final class_4241 onPress;

    private class_4185(class_2561 message, int y, class_4241 onPress) {
        this.message = message;
        this.y = y;
        this.onPress = onPress;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    /** A click: an inactive button ignores it. */
    public void press() {
        if (field_22763) onPress.onPress(this);
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int y;

        class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        /**
         * Only y is kept, and x, width and height are ignored, unlike Minecraft's button builder,
         * which stores all four.
         */
        public class_7840 method_46434(int x, int y, int width, int height) {
            this.y = y;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(message, y, onPress);
        }
    }
}
