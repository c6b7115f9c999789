package com.jalrorix.client.gui;

import com.jalrorix.client.ClientDifficultyCache;
import com.jalrorix.difficulty.DifficultyPlayerData;
import com.jalrorix.difficulty.DifficultyType;
import com.jalrorix.network.ClientDifficultyPacketHandler;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Difficulty picker screen.
 *
 * Renders one button per visible difficulty tier stacked vertically,
 * centred on screen. The button for the player's current difficulty is
 * shown as selected (disabled). All other buttons request the chosen
 * difficulty from the server on click.
 *
 * If the player's difficulty is already locked, all buttons are disabled
 * and a "locked" message is shown below them.
 */
public class DifficultyScreen extends class_437 {

    /**
     * Each row is a 20-pixel button plus a 6-pixel gap.
     */
    private static final int PANEL_WIDTH  = 280;
    private static final int ROW_HEIGHT   = 26;

    public DifficultyScreen() {
        super(class_2561.method_43471("jalrorix.gui.title"));
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        int left = (this.field_22789 - PANEL_WIDTH) / 2;
        // Centring reserves 50 extra pixels for the text lines above the rows. Example: height 240
        // with 4 visible tiers gives (240 - 104 - 50) / 2 = 43.
        int top  = (this.field_22790 - (visibleDifficultyCount() * ROW_HEIGHT) - 50) / 2;

        // Button enabled state is fixed from the cache when buttons are built. Rendering rereads
        // the cache each frame, so text can change while buttons stay as built.
        DifficultyPlayerData data = ClientDifficultyCache.get();
        boolean locked = data.isLocked();

        // The first row is 40 pixels below top, leaving room for the title at top and the current
        // line at top + 16.
        int rowY = top + 40;
        for (DifficultyType type : DifficultyType.values()) {
            if (type.isHidden()) continue;

            boolean isCurrent = (data.getDifficulty() == type);

            class_2561 label = class_2561.method_43471(type.getTranslationKey())
                .method_10852(isCurrent
                    ? class_2561.method_43470("  [" + class_2561.method_43471("jalrorix.gui.selected").getString() + "]")
                    : class_2561.method_43470(""));

            class_4185 button = class_4185.method_46430(label, b -> {
                // This sends the enum constant name, not the translated label.
                ClientDifficultyPacketHandler.requestSetDifficulty(type.name());
            }).method_46434(left, rowY, PANEL_WIDTH, 20).method_46431();

            // Only tiers other than the current one are clickable, and only while unlocked.
            button.field_22763 = !locked && !isCurrent;
            this.method_37063(button);

            rowY += ROW_HEIGHT;
        }
    }

    /** Count of difficulty tiers that are shown in the picker (non-hidden). */
    private int visibleDifficultyCount() {
        int count = 0;
        for (DifficultyType type : DifficultyType.values()) {
            // Hidden tiers are skipped here exactly as in the button loop, so the reserved height
            // matches the rows drawn.
            if (!type.isHidden()) count++;
        }
        return count;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_25420(context);
        super.method_25394(context, mouseX, mouseY, delta);

        int left    = (this.field_22789 - PANEL_WIDTH) / 2;
        // This must use the same formula as the button layout, or the text drifts away from the
        // buttons.
        int top     = (this.field_22790 - (visibleDifficultyCount() * ROW_HEIGHT) - 50) / 2;
        DifficultyPlayerData data = ClientDifficultyCache.get();

        // Title
        context.method_27534(
            this.field_22793,
            this.field_22785,
            this.field_22789 / 2,
            top,
            0xFFFFFF
        );

        // Current difficulty line
        class_2561 current = class_2561.method_43469("jalrorix.gui.current",
            class_2561.method_43471(data.getDifficulty().getTranslationKey()))
            .method_27692(class_124.field_1065);
        context.method_27534(this.field_22793, current, this.field_22789 / 2, top + 16, 0xFFD700);

        // Lives reminder below the buttons
        if (data.getDifficulty().hasLimitedLives()) {
            class_2561 livesInfo = class_2561.method_43469("jalrorix.gui.lives", data.getLivesRemaining())
                .method_27692(class_124.field_1061);
            // The lives line sits at top + rows * 26 + 46, just under the last button. Example:
            // top 43 with 4 tiers gives 43 + 104 + 46 = 193.
            context.method_27534(this.field_22793, livesInfo, this.field_22789 / 2, top + visibleDifficultyCount() * ROW_HEIGHT + 46, 0xFF5555);
        }

        // Locked notice
        if (data.isLocked()) {
            class_2561 lockedMsg = class_2561.method_43471("jalrorix.message.already_locked")
                .method_27692(class_124.field_1080);
            // This line sits 14 pixels below the lives line position, so both can show together.
            context.method_27534(this.field_22793, lockedMsg, this.field_22789 / 2,
                top + visibleDifficultyCount() * ROW_HEIGHT + 60, 0xAAAAAA);
        }
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
