/*
 * Hooks the in-game HUD in three places. After each item render it compares the item's remaining
 * durability with the last frame's value for the same seed. From that it plays warning sounds and
 * blinks a red overlay near zero. A vanilla render method is cancelled while showPotions is set.
 * At the head of another render pass it draws the mod's durability, armor and potion panels
 * through HudRenderer. State lives in per-seed maps that persist across frames.
 */
package dalroria.mixin.client;

import dalroria.client.HudRenderer;
import dalroria.client.netClient;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_6880;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public class InGameHudMixin {
    private final Map<Integer, Long> lastPlayedSoundTime = new HashMap<>();
    /**
     * Previous frame's remaining durability per seed; -1 means no tracked item, so a first reading
     * never counts as a drop.
     */
    private final Map<Integer, Integer> lastDurability = new HashMap<>();
    private final Map<Integer, Long> pulseStartTime = new HashMap<>();
    /**
     * Shared by all seeds; 0 means no follow-up bell is pending.
     */
    private long lastBellSoundTime = 0;

    private boolean isRelevantItem(class_1799 stack) {
        return !stack.method_7960() && stack.method_7963();
    }

    // Extracts the sound event from a registry entry if one is given
    private class_3414 getSound(Object entry) {
        if (entry instanceof class_6880<?> regEntry) {
            return (class_3414) regEntry.comp_349();
        }
        return (class_3414) entry;
    }

    @Inject(method = "method_1762", at = @At("RETURN"))
    private void renderDurabilitySoundsAndBlinks(class_332 context, int x, int y, class_9779 tickCounter, class_1657 player, class_1799 stack, int seed, CallbackInfo ci) {
        if (isRelevantItem(stack)) {
            int max = stack.method_7936();
            // Remaining uses, for example max 1561 with damage 1531 gives 30.
            int current = max - stack.method_7919();

            int prevDurability = lastDurability.getOrDefault(seed, -1);
            long currentTime = System.currentTimeMillis();

            // Bell rings when durability drops to 10, then once more 200 ms later
            if (current <= 10 && prevDurability > 10) {
                // Fires only on the crossing frame, for example 11 then 10; an item first seen at
                // 10 has prev -1 and rings nothing.
                lastBellSoundTime = currentTime;
                if (netClient.CONFIG.playWarningSound) player.method_5783(getSound(class_3417.field_17265), 1.0F, 1.0F);
            }
            // Checked on any later item render, so the second ring waits for a frame more than 200
            // ms after the first.
            if (lastBellSoundTime > 0 && (currentTime - lastBellSoundTime) > 200) {
                if (netClient.CONFIG.playWarningSound) player.method_5783(getSound(class_3417.field_17265), 1.0F, 1.0F);
                lastBellSoundTime = 0;
            }

            // Quiet damage sound at low durability, at most once a second
            if (prevDurability != -1 && current < prevDurability && current <= 30) {
                long lastPlayed = lastPlayedSoundTime.getOrDefault(seed, 0L);
                if (currentTime - lastPlayed > 1000) {
                    if (netClient.CONFIG.playWarningSound) player.method_5783(getSound(class_3417.field_15015), 0.5F, 0.5F); // Quiet volume
                    lastPlayedSoundTime.put(seed, currentTime);
                }
            }

            if (current == 3 && prevDurability > 3) pulseStartTime.put(seed, currentTime);

            if (current <= 3) {
                // sin of time in tenths of a second repeats about every 628 ms; mapping -1..1 to
                // 0..1 and scaling gives alpha 0 to 180, placed in the top byte over pure red.
                int alpha = (int) ((Math.sin(currentTime / 100.0) + 1) / 2 * 180);
                context.method_25294(x, y, x + 16, y + 16, (alpha << 24) | 0xFF0000);
            }

            lastDurability.put(seed, current);
        } else {
            // Resetting to -1 makes a later item with this seed start fresh instead of comparing
            // against a stale value.
            lastDurability.put(seed, -1);
        }
    }

    @Inject(method = "method_1765", at = @At("HEAD"), cancellable = true)
    private void hideVanillaPotions(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        // Cancelling at HEAD skips the whole vanilla method, so only the mod's own potion panel is
        // drawn.
        if (netClient.CONFIG.showPotions) ci.cancel();
    }

    @Inject(method = "method_1753", at = @At("HEAD"))
    private void renderCustomHUD(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        class_310 mc = class_310.method_1551();
        // Also skips drawing while the game options' field_1842 flag is true.
        if (mc.field_1724 != null && !mc.field_1690.field_1842) {
            HudRenderer.renderDurability(context, netClient.CONFIG, mc.field_1724, false);
            HudRenderer.renderArmor(context, netClient.CONFIG, mc.field_1724, false);
            HudRenderer.renderPotions(context, netClient.CONFIG, mc.field_1724, false);
        }
    }
}
