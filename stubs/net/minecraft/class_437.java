package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's Screen: a title, a size and the buttons it draws. */
public abstract class class_437 {
    public final class_2561 field_22785;
    public int field_22789;
    public int field_22790;
    /** The font is not modelled; text is recorded by the draw context. */
    public Object field_22793;
    public final List<class_4185> buttons = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Sizes the screen and builds its widgets afresh. */
    public void init(int width, int height) {
        field_22789 = width;
        field_22790 = height;
        buttons.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (int i = 0; i < buttons.size(); i++) {
            class_4185 button = buttons.get(i);
            context.draw(button.y, "[" + (i + 1) + "] " + button.message.getString() + (button.field_22763 ? "" : " (inactive)"));
        }
    }

    public void method_25420(class_332 context) {
    }

    public boolean method_25421() {
        return true;
    }

    protected <T extends class_4185> T method_37063(T button) {
        buttons.add(button);
        return button;
    }
}
