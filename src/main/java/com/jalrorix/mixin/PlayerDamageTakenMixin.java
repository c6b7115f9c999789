/*
 * Scales the damage an entity takes before class_1309's damage method runs, but only when the
 * entity is a class_3222. The scale is the damage-taken multiplier of that player's difficulty, as
 * stored in DifficultyManager. Any other entity keeps its amount unchanged.
 */
package com.jalrorix.mixin;

import com.jalrorix.difficulty.DifficultyManager;
import com.jalrorix.difficulty.DifficultyPlayerData;

import net.minecraft.class_1309;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_1309.class)
public abstract class PlayerDamageTakenMixin {

    /**
     * With ordinal 0 and argsOnly, this replaces the first float argument of damage at HEAD, so
     * the whole method body sees the scaled amount.
     */
    @ModifyVariable(method = "damage", at = @At("HEAD"), ordinal = 0, argsOnly = true)
    private float jalrorix$scaleDamageTaken(float amount) {
        if ((Object) this instanceof class_3222 player) {
            DifficultyPlayerData data = DifficultyManager.get(player.method_5682()).getData(player.method_5667());
            double multiplier = data.getDifficulty().getDamageTakenMultiplier();
            // For example, 4.0 damage with a 1.5 multiplier returns 6.0.
            if (multiplier == 1.0) return amount;
            return (float) (amount * multiplier);
        }
        return amount;
    }
}
