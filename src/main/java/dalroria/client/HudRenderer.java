/*
 * Draws three HUD elements from ModConfig: the held item's durability label, the armour pieces (as
 * one block or as separately placed boxes) and a list of active effects. Each public render method
 * takes an edit flag; when it is set, an element with nothing real to show is still drawn with
 * sample values so that it can be placed. The get...Width and get...Height methods build the same
 * strings the render methods draw, so measured boxes match drawn ones. Every box is drawn inside a
 * transform pushed by begin() and popped at the end of the same method.
 */
package dalroria.client;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public class HudRenderer {
    /**
     * Order matters: renderArmor pairs index i with the i-th of its helmet, chestplate, leggings
     * and boots settings, and in block mode draws the rows in this order, top down.
     */
    private static final class_1304[] ARMOR = { class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166 };
    /**
     * Covers levels 1 to 10 only; potionRows prints a higher level as a plain number, so level 12
     * shows as "12".
     */
    private static final String[] ROMAN = { "I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X" };
    // The editor shows this item (75 of 100 uses left) where nothing real is there to place.
    private static final int[] SAMPLE_USES = { 75, 100 };

    /**
     * One line of the effect list; beneficial picks potionBgGood or potionBgBad for its
     * background.
     */
    private record PotionRow(String text, boolean beneficial) {}

    private static class_327 font() { return class_310.method_1551().field_1772; }

    // Alphas are kept as percents; 100 becomes 0xFF.
    private static int argb(int alphaPercent, int rgb) { return (alphaPercent * 255 / 100) << 24 | (rgb & 0xFFFFFF); }

    /**
     * A null stack counts as absent, so damageable and armorRow check this first and a null never
     * reaches a stack's own methods.
     */
    private static boolean present(class_1799 stack) { return stack != null && !stack.method_7960(); }

    private static boolean damageable(class_1799 stack) { return present(stack) && stack.method_7963(); }

    /**
     * A null player gives null, which present() treats as no item, so the editor can draw the
     * sample without a player.
     */
    private static class_1799 held(class_1657 player) { return player == null ? null : player.method_6047(); }

    // Remaining uses and maximum, or the sample's for an item without durability.
    private static int[] uses(class_1799 stack) { return damageable(stack) ? new int[] { stack.method_7936() - stack.method_7919(), stack.method_7936() } : SAMPLE_USES; }

    /**
     * Integer division rounds down: 2 of 3 uses left gives 66, not 67.
     */
    private static int percent(int[] uses) { return uses[0] * 100 / uses[1]; }

    /**
     * With 150 of 250 left this gives "150/250" or "60%".
     */
    private static String durability(ModConfig c, int[] uses) { return c.showRawValues ? uses[0] + "/" + uses[1] : percent(uses) + "%"; }

    // Bands match the editor's rows: above good, above medium, above low, else critical.
    private static int bandColor(ModConfig c, int percent) {
        // The comparisons are strict, so with thresholds 70, 40 and 15 a value of 71 is good, 70
        // medium, 16 low and 15 critical.
        return percent > c.thresholdGood ? c.colorGood : percent > c.thresholdMedium ? c.colorMedium : percent > c.thresholdLow ? c.colorLow : c.colorBad;
    }

    private static String itemLabel(ModConfig c, class_1799 stack) {
        int[] uses = uses(stack);
        // The prefix needs safeMode and a percent at or below the low threshold: 15% gives "[!]
        // Pick 15%", 16% gives "Pick 16%".
        String warning = c.safeMode && percent(uses) <= c.thresholdLow ? "[!] " : "";
        // Without a damageable item the fixed sample name goes with SAMPLE_USES; the trailing
        // space separates the name from the durability.
        String name = c.showItemName ? (damageable(stack) ? stack.method_7964().getString() : "Sample Pickaxe") + " " : "";
        return warning + name + durability(c, uses);
    }

    // Everything is drawn from the element's corner, scaled about it, as the editor outlines it.
    private static void begin(class_332 ctx, int x, int y, float scale) { ctx.method_51448().pushMatrix().translate(x, y).scale(scale); }

    // A text's box: the text with 3 pixels on either side.
    private static int boxWidth(String text) { return font().method_1727(text) + 6; }

    /**
     * Unscaled pixels of the same label renderDurability draws, 3 pixels of padding included;
     * itemScale is not applied here.
     */
    public static int getItemLabelWidth(ModConfig c, class_1657 player) { return boxWidth(itemLabel(c, held(player))); }

    public static void renderDurability(class_332 ctx, ModConfig c, class_1657 player, boolean edit) {
        class_1799 stack = held(player);
        // Outside the editor only a damageable held item is drawn; in the editor the sample label
        // stands in when there is none.
        if (!edit && !damageable(stack)) return;
        String label = itemLabel(c, stack);
        // On a 360-pixel-high window an itemY of -1 puts the box top at 300, so the text lands at
        // 153,302 for itemX 150.
        begin(ctx, c.itemX, c.itemY == -1 ? ctx.method_51443() - 60 : c.itemY, c.itemScale);
        ctx.method_25294(0, 0, boxWidth(label), 12, argb(c.durBgAlpha, c.durabilityBgColor));
        // The colour comes from the same uses() as the label; a durAlpha of 50 gives an alpha byte
        // of 50*255/100 = 127 (0x7F).
        ctx.method_51433(font(), label, 3, 2, argb(c.durAlpha, bandColor(c, percent(uses(stack)))), true);
        ctx.method_51448().popMatrix();
    }

    // An armour row: the piece (or a grey sample square) and its durability, its name when it has none.
    private static void armorRow(class_332 ctx, ModConfig c, class_1799 stack, int x, int y) {
        if (present(stack)) ctx.method_51427(stack, x, y);
        else ctx.method_25294(x, y, x + 16, y + 16, argb(c.armorAlpha, 0x888888));
        // A worn piece without durability shows its name; an empty slot, drawn only in the editor,
        // shows the sample "75%".
        String text = present(stack) && !damageable(stack) ? stack.method_7964().getString() : durability(c, uses(stack));
        // Text starts 20 right of the 16-pixel icon and 4 down, centring it on the row.
        ctx.method_51433(font(), text, x + 20, y + 4, argb(c.armorAlpha, c.armorTextColor), true);
    }

    public static void renderArmor(class_332 ctx, ModConfig c, class_1657 player, boolean edit) {
        class_1799[] pieces = new class_1799[4];
        boolean any = false;
        // Fills the four slots and notes whether any holds something; a null player leaves all
        // four null and any false.
        for (int i = 0; i < 4; i++) any |= present(pieces[i] = player == null ? null : player.method_6118(ARMOR[i]));
        int bg = argb(c.armorAlpha, c.armorBgColor);
        if (c.singleArmorStatus) {
            boolean[] show = { c.showHelmet, c.showChestplate, c.showLeggings, c.showBoots };
            int[] xs = { c.helmetX, c.chestplateX, c.leggingsX, c.bootsX }, ys = { c.helmetY, c.chestplateY, c.leggingsY, c.bootsY };
            float[] scales = { c.helmetScale, c.chestplateScale, c.leggingsScale, c.bootsScale };
            for (int i = 0; i < 4; i++) {
                // A piece is skipped when its show flag is off or, outside the editor, when its
                // slot is empty.
                if (!show[i] || !edit && !present(pieces[i])) continue;
                begin(ctx, xs[i], ys[i], scales[i]);
                ctx.method_25294(0, 0, 94, 20, bg);
                armorRow(ctx, c, pieces[i], 2, 2);
                ctx.method_51448().popMatrix();
            }
        } else if (edit || any) {
            // With armorY -1 on a 360-high window the block top is 210, so the helmet text sits at
            // 40+4+20 = 64, 210+4+4 = 218.
            begin(ctx, c.armorX, c.armorY == -1 ? ctx.method_51443() - 150 : c.armorY, c.armorScale);
            // 96 pixels fit four 24-pixel rows starting at y 4.
            ctx.method_25294(0, 0, 94, 96, bg);
            // Row y depends on the slot index, so an unworn piece leaves a gap instead of moving
            // the rows below it up.
            for (int i = 0; i < 4; i++) if (edit || present(pieces[i])) armorRow(ctx, c, pieces[i], 4, 4 + 24 * i);
            ctx.method_51448().popMatrix();
        }
    }

    private static List<PotionRow> potionRows(class_1657 player, boolean edit) {
        List<PotionRow> rows = new ArrayList<>();
        if (player != null) for (class_1293 effect : player.method_6026()) {
            class_1291 type = effect.method_5579().comp_349();
            // The amplifier is 0-based, so a stored 1 shows as II; the duration is divided by 20,
            // so 1800 becomes 90 seconds.
            int level = effect.method_5578() + 1, seconds = effect.method_5584() / 20;
            // 90 seconds prints "1:30" and 12 prints "0:12", with seconds padded to two digits; an
            // effect passing this check shows "**:**" instead.
            String time = effect.method_48559() ? "**:**" : seconds / 60 + ":" + String.format("%02d", seconds % 60);
            rows.add(new PotionRow(type.method_5560().getString() + " " + (level <= ROMAN.length ? ROMAN[level - 1] : String.valueOf(level)) + " " + time, type.method_5573()));
        }
        // One beneficial and one harmful sample, so that both backgrounds can be seen in the editor.
        if (rows.isEmpty() && edit) rows = List.of(new PotionRow("Speed II 1:30", true), new PotionRow("Poison I 0:12", false));
        // Outside the editor, no effects give an empty list, which renderPotions takes as nothing
        // to draw.
        return rows;
    }

    /**
     * Gives 0 for an empty list; each width already includes the 6 pixels of padding.
     */
    private static int widest(List<PotionRow> rows) {
        int width = 0;
        for (PotionRow row : rows) width = Math.max(width, boxWidth(row.text()));
        return width;
    }

    public static int getPotionWidth(ModConfig c, class_1657 player, boolean edit) { return widest(potionRows(player, edit)); }

    /**
     * Rows are 12 pixels tall, so two effects give 24.
     */
    public static int getPotionHeight(class_1657 player, boolean edit) { return potionRows(player, edit).size() * 12; }

    public static void renderPotions(class_332 ctx, ModConfig c, class_1657 player, boolean edit) {
        List<PotionRow> rows = potionRows(player, edit);
        // showPotions off hides the list even in the editor.
        if (!c.showPotions || rows.isEmpty()) return;
        int width = widest(rows);
        begin(ctx, c.potionX, c.potionY, c.potionScale);
        for (int i = 0; i < rows.size(); i++) {
            // Every row is as wide as the widest, so the backgrounds form one even column; row i
            // spans y 12i to 12i+12.
            ctx.method_25294(0, i * 12, width, i * 12 + 12, argb(c.potionBgAlpha, rows.get(i).beneficial() ? c.potionBgGood : c.potionBgBad));
            ctx.method_51433(font(), rows.get(i).text(), 3, i * 12 + 2, argb(c.potionAlpha, 0xFFFFFF), true);
        }
        ctx.method_51448().popMatrix();
    }
}
