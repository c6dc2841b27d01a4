/*
 * Provides a screen for editing the HUD layout and settings held in the ModConfig passed to the
 * constructor. It has three modes, picked from an icon column at the left edge. In MOVE and SCALE
 * the screen draws the live elements through HudRenderer with outline boxes, and a press on a box
 * starts a drag that moves the element or resizes it from its corner handle. SETTINGS shows a
 * scrolling panel of toggles, threshold arrows, alpha sliders and colour tiles, with a hexagon
 * colour picker that opens over the panel. Rendering and the press handler compute the same
 * coordinates separately, so any layout change must be made in both. maxScroll is only measured
 * while the panel renders, and the config is saved when the screen closes.
 */
package dalroria.client;

import java.awt.Color;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_437;

/**
 * Edits config in place, so every change shows on the next frame; only the element ids "item",
 * "armor", "helmet", "chestplate", "leggings", "boots" and "potion" are handled by the get and set
 * helpers.
 */
@Environment(EnvType.CLIENT)
public class HudEditorScreen extends class_437 {
    /**
     * Icons for the three mode buttons, each drawn as a 23 by 23 texture by renderBtn.
     */
    private static final class_2960 MOVE = class_2960.method_60655("dalroria", "textures/gui/move.png");
    private static final class_2960 SCALE = class_2960.method_60655("dalroria", "textures/gui/scale.png");
    private static final class_2960 SETTINGS = class_2960.method_60655("dalroria", "textures/gui/settings.png");

    /**
     * MOVE drags an element's origin, SCALE resizes it from the bottom-right handle, and SETTINGS
     * shows the panel and turns off element grabbing.
     */
    @Environment(EnvType.CLIENT)
    private enum EditMode { MOVE, SCALE, SETTINGS }

    /**
     * Live settings object shared with HudRenderer; it is written directly by every control and
     * saved in the close handler.
     */
    private final ModConfig config;
    private EditMode mode = EditMode.MOVE;
    /**
     * Id of the element held by the current press, or null; the release handler clears it, and
     * drawBox draws that element's box green.
     */
    private String draggingId = null;
    /**
     * Pointer and element state captured at the press, so each drag event computes from the start
     * of the drag rather than adding up per-event deltas.
     */
    private double dragStartX, dragStartY;
    private int elementStartX, elementStartY;
    private float elementStartScale;
    /**
     * True only when a SCALE-mode press landed near the resize handle; otherwise a drag in SCALE
     * mode changes nothing.
     */
    private boolean isScaling = false;
    /**
     * While true, the picker takes every press; colorTarget names the config field that applyC
     * writes and is set whenever the picker is opened.
     */
    private boolean colorPickerOpen = false;
    private String colorTarget = null;

    /**
     * Scroll offset of the settings rows in pixels; maxScroll is its upper bound and stays 0 until
     * renderSettingsPanel has run once.
     */
    private double scrollAmount = 0;
    private int maxScroll = 0;
    // The slider that the last press took, and its row, so a drag moves only that slider
    private String sliderId = null;
    /**
     * Row top in screen pixels at the time of the press, so a drag keeps feeding that row's y to
     * handleSlider however far the pointer moves vertically.
     */
    private int sliderY;
    /**
     * Size of the centred settings panel; the render and press code both compute its corner from
     * these values.
     */
    private final int panelW = 260, panelH = 220;

    /**
     * Row step and column offsets shared by the draw helpers and the press handler, so drawn
     * controls and hit areas line up.
     */
    private static final int ROW_H = 15;
    private static final int LABEL_X = 10;
    private static final int COMP_X = 95;
    private static final int SLIDER_W = 100;
    private static final int TILE_W = 20;

    public HudEditorScreen(ModConfig config) {
        super(class_2561.method_30163("HUD Editor"));
        this.config = config;
    }

    @Override
    public void method_25394(class_332 ctx, int mx, int my, float delta) {
        // Darker backdrop while the picker is open, which sets it apart from the panel behind it.
        ctx.method_25294(0, 0, this.field_22789, this.field_22790, colorPickerOpen ? 0xCC000000 : 0x88000000);

        // In SETTINGS the elements appear in a stacked preview at the right edge instead of at
        // their configured positions, and no outline boxes are drawn.
        if (mode == EditMode.SETTINGS) {
            renderSetupPreview(ctx);
        } else {
            HudRenderer.renderDurability(ctx, config, this.field_22787.field_1724, true);
            HudRenderer.renderArmor(ctx, config, this.field_22787.field_1724, true);
            HudRenderer.renderPotions(ctx, config, this.field_22787.field_1724, true);
            renderOverlays(ctx, mx, my);
        }

        // Buttons sit 30 pixels apart, starting 45 above the vertical centre; the press handler
        // repeats these offsets.
        int sy = this.field_22790 / 2 - 45;
        renderBtn(ctx, 8, sy, MOVE, mode == EditMode.MOVE, mx, my);
        renderBtn(ctx, 8, sy + 30, SCALE, mode == EditMode.SCALE, mx, my);
        renderBtn(ctx, 8, sy + 60, SETTINGS, mode == EditMode.SETTINGS, mx, my);

        // The panel is hidden while the picker is open, so only the picker is drawn over the
        // backdrop.
        if (mode == EditMode.SETTINGS && !colorPickerOpen) renderSettingsPanel(ctx, mx, my);
        if (colorPickerOpen) renderPicker(ctx, mx, my);
    }

    // Renders a copy of the config with all elements stacked at the right edge
    private void renderSetupPreview(class_332 ctx) {
        // Positions and scales are changed on the copy s, so the real layout in config is left as
        // it is while the preview still follows its toggles.
        ModConfig s = new ModConfig(); s.copyFrom(config);
        // Preview column is 110 pixels from the right edge; for a width of 854, rx is 744.
        int rx = this.field_22789 - 110;
        s.itemX = rx; s.itemY = 40; s.itemScale = 1.0f;
        s.potionX = rx; s.potionY = 160; s.potionScale = 1.0f;
        // In single-armor view the four pieces stack at 0.8 scale 20 pixels apart, from y 60 to y
        // 120, above the potions at 160.
        if (s.singleArmorStatus) {
            s.helmetX = rx; s.helmetY = 60; s.helmetScale = 0.8f;
            s.chestplateX = rx; s.chestplateY = 80; s.chestplateScale = 0.8f;
            s.leggingsX = rx; s.leggingsY = 100; s.leggingsScale = 0.8f;
            s.bootsX = rx; s.bootsY = 120; s.bootsScale = 0.8f;
        } else { s.armorX = rx; s.armorY = 60; s.armorScale = 1.0f; }
        ctx.method_51439(this.field_22793, class_2561.method_30163("PREVIEW"), rx, 25, 0xFFFFAA00, true);
        HudRenderer.renderDurability(ctx, s, this.field_22787.field_1724, true);
        HudRenderer.renderArmor(ctx, s, this.field_22787.field_1724, true);
        HudRenderer.renderPotions(ctx, s, this.field_22787.field_1724, true);
    }

    /**
     * Draws outline boxes with the same sizes and default positions that getHit tests, so what is
     * highlighted is what a press grabs.
     */
    private void renderOverlays(class_332 ctx, int mx, int my) {
        if (colorPickerOpen) return;
        int dW = HudRenderer.getItemLabelWidth(config, this.field_22787.field_1724);
        // An itemY of -1 means the default place 60 pixels above the bottom; for a height of 480
        // the box sits at y 420.
        int dy = config.itemY == -1 ? this.field_22790 - 60 : config.itemY;
        drawBox(ctx, mx, my, config.itemX, dy, dW, 12, config.itemScale, "item");
        if (config.singleArmorStatus) {
            if (config.showHelmet) drawBox(ctx, mx, my, config.helmetX, config.helmetY, 94, 20, config.helmetScale, "helmet");
            if (config.showChestplate) drawBox(ctx, mx, my, config.chestplateX, config.chestplateY, 94, 20, config.chestplateScale, "chestplate");
            if (config.showLeggings) drawBox(ctx, mx, my, config.leggingsX, config.leggingsY, 94, 20, config.leggingsScale, "leggings");
            if (config.showBoots) drawBox(ctx, mx, my, config.bootsX, config.bootsY, 94, 20, config.bootsScale, "boots");
        } else {
            int ay = config.armorY == -1 ? this.field_22790 - 150 : config.armorY;
            drawBox(ctx, mx, my, config.armorX, ay, 94, 96, config.armorScale, "armor");
        }
        drawBox(ctx, mx, my, config.potionX, config.potionY, HudRenderer.getPotionWidth(config, this.field_22787.field_1724, true), HudRenderer.getPotionHeight(this.field_22787.field_1724, true), config.potionScale, "potion");
    }

    /**
     * The box is the element padded 2 pixels at left, right and top, all scaled, with height h·s.
     * For x 100, w 94 and s 1.5, bx is 97 and bw is 147.
     */
    private void drawBox(class_332 ctx, int mx, int my, int x, int y, int w, int h, float s, String id) {
        int p = 2;
        int bx = x - (int)(p * s), by = y - (int)(p * s);
        int bw = (int)((w + p * 2) * s), bh = (int)(h * s);
        // Hover uses isInside with 5 pixels of slack, the same test getHit applies.
        boolean hover = isInside(mx, my, x, y, w, h, s, 5);
        boolean active = id.equals(draggingId);
        // Green while grabbed, white while hovered, faint white otherwise.
        int col = active ? 0xFF00FF00 : (hover ? 0xFFFFFFFF : 0x44FFFFFF);
        ctx.method_49601(bx, by, bw, bh, col);
        // In SCALE mode a 10-pixel handle is drawn centred on the box's bottom-right corner, near
        // where the press handler checks for a resize grab.
        if (mode == EditMode.SCALE && (hover || active)) {
            int hS = 10;
            ctx.method_25294(bx + bw - hS/2, by + bh - hS/2, bx + bw + hS/2, by + bh + hS/2, 0xFFFFFFFF);
            ctx.method_49601(bx + bw - hS/2, by + bh - hS/2, hS, hS, 0xFF000000);
        }
        // The element id is drawn in capitals just above the box.
        if (active || hover) ctx.method_51439(this.field_22793, class_2561.method_30163(id.toUpperCase()), bx, by - 12, col, true);
    }

    private void renderBtn(class_332 ctx, int x, int y, class_2960 icon, boolean act, int mx, int my) {
        // Hover covers the 23-pixel icon inclusively; an active button gets a yellow frame and a
        // hovered one a faint white frame.
        boolean h = mx >= x && mx <= x + 23 && my >= y && my <= y + 23;
        ctx.method_25290(class_10799.field_56883, icon, x, y, 0, 0, 23, 23, 23, 23);
        if (act) ctx.method_49601(x - 1, y - 1, 25, 25, 0xFFFFFF00);
        else if (h) ctx.method_49601(x - 1, y - 1, 25, 25, 0x88FFFFFF);
    }

    /**
     * Each draw helper returns the y of the next row, so the call order sets the row order.
     * Headers take 12 pixels, rows ROW_H, and each group ends with a 5-pixel gap, which the press
     * handler adds as 17 with the next header.
     */
    private void renderSettingsPanel(class_332 ctx, int mx, int my) {
        int px = (this.field_22789 - panelW) / 2, py = (this.field_22790 - panelH) / 2;
        ctx.method_25294(px, py, px + panelW, py + panelH, 0xEE111111);
        ctx.method_49601(px, py, panelW, panelH, 0xFF444444);
        ctx.method_51439(this.field_22793, class_2561.method_30163("HUD SETTINGS"), px + panelW/2 - this.field_22793.method_1727("HUD SETTINGS")/2, py + 8, 0xFFFFFFFF, false);

        // Rows start 22 pixels below the panel top, under the title; visibleH also leaves 20
        // pixels at the bottom for the reset button.
        int contentY = py + 22;
        int visibleH = panelH - 42;
        // Clips drawing to the scroll area so rows moved partly out of view are cut at its edges.
        ctx.method_44379(px + 5, contentY, px + panelW - 5, contentY + visibleH);

        // Rows start shifted up by the scroll offset.
        int cY = contentY - (int)scrollAmount;
        cY = drawHeader(ctx, px + LABEL_X, cY, "GENERAL SETTINGS", contentY, visibleH);
        cY = drawT(ctx, px + LABEL_X, cY, "Single Armor View", config.singleArmorStatus, mx, my, contentY, visibleH);
        if (config.singleArmorStatus) {
            cY = drawT(ctx, px + LABEL_X + 10, cY, "- Show Helmet", config.showHelmet, mx, my, contentY, visibleH);
            cY = drawT(ctx, px + LABEL_X + 10, cY, "- Show Chestplate", config.showChestplate, mx, my, contentY, visibleH);
            cY = drawT(ctx, px + LABEL_X + 10, cY, "- Show Leggings", config.showLeggings, mx, my, contentY, visibleH);
            cY = drawT(ctx, px + LABEL_X + 10, cY, "- Show Boots", config.showBoots, mx, my, contentY, visibleH);
        }
        cY = drawT(ctx, px + LABEL_X, cY, "Safe Mode Warnings", config.safeMode, mx, my, contentY, visibleH);
        cY = drawT(ctx, px + LABEL_X, cY, "Warning Sounds", config.playWarningSound, mx, my, contentY, visibleH);
        cY = drawT(ctx, px + LABEL_X, cY, "Show Raw Values", config.showRawValues, mx, my, contentY, visibleH);
        cY = drawT(ctx, px + LABEL_X, cY, "Show Item Name", config.showItemName, mx, my, contentY, visibleH);
        cY = drawT(ctx, px + LABEL_X, cY, "Potion HUD", config.showPotions, mx, my, contentY, visibleH) + 5;

        cY = drawHeader(ctx, px + LABEL_X, cY, "DURABILITY LEVELS", contentY, visibleH);
        cY = drawThreshold(ctx, px + LABEL_X, cY, "good", config.colorGood, config.thresholdGood, mx, my, contentY, visibleH);
        cY = drawThreshold(ctx, px + LABEL_X, cY, "medium", config.colorMedium, config.thresholdMedium, mx, my, contentY, visibleH);
        cY = drawThreshold(ctx, px + LABEL_X, cY, "low", config.colorLow, config.thresholdLow, mx, my, contentY, visibleH);
        // The last level has no threshold, so 0 is passed and drawThreshold shows "Critical" with
        // no arrows.
        cY = drawThreshold(ctx, px + LABEL_X, cY, "bad", config.colorBad, 0, mx, my, contentY, visibleH) + 5;

        cY = drawHeader(ctx, px + LABEL_X, cY, "TRANSPARENCY (ALPHA)", contentY, visibleH);
        cY = drawS(ctx, px + LABEL_X, cY, "Dur. Text", config.durAlpha, mx, my, contentY, visibleH);
        cY = drawS(ctx, px + LABEL_X, cY, "Dur. BG", config.durBgAlpha, mx, my, contentY, visibleH);
        cY = drawS(ctx, px + LABEL_X, cY, "Armor Alpha", config.armorAlpha, mx, my, contentY, visibleH);
        cY = drawS(ctx, px + LABEL_X, cY, "Potion Alpha", config.potionAlpha, mx, my, contentY, visibleH);
        cY = drawS(ctx, px + LABEL_X, cY, "Potion BG", config.potionBgAlpha, mx, my, contentY, visibleH) + 5;

        cY = drawHeader(ctx, px + LABEL_X, cY, "UI COLORS", contentY, visibleH);
        cY = drawC(ctx, px + LABEL_X, cY, "Armor Text", config.armorTextColor, mx, my, contentY, visibleH);
        cY = drawC(ctx, px + LABEL_X, cY, "Dur HUD BG", config.durabilityBgColor, mx, my, contentY, visibleH);
        cY = drawC(ctx, px + LABEL_X, cY, "Arm HUD BG", config.armorBgColor, mx, my, contentY, visibleH);
        cY = drawC(ctx, px + LABEL_X, cY, "Pot BG Good", config.potionBgGood, mx, my, contentY, visibleH);
        cY = drawC(ctx, px + LABEL_X, cY, "Pot BG Bad", config.potionBgBad, mx, my, contentY, visibleH);

        // Clipping ends before the scrollbar and reset button, which lie outside the scroll area.
        ctx.method_44380();

        // Content height apart from scrolling; maxScroll is how far the content overhangs the
        // area, or 0 when it fits.
        int totalH = cY - (contentY - (int)scrollAmount);
        maxScroll = Math.max(0, totalH - visibleH);
        if (totalH > visibleH) {
            int sbX = px + panelW - 5;
            // Thumb size and place scale with the visible share; with visibleH 178 and totalH 356
            // the thumb is 89 pixels, and at scroll 178 it starts 89 below contentY.
            int sbH = (int)((float)visibleH / totalH * visibleH);
            int sbY = contentY + (int)((scrollAmount / totalH) * visibleH);
            ctx.method_25294(sbX, contentY, sbX + 3, contentY + visibleH, 0x44000000);
            ctx.method_25294(sbX, sbY, sbX + 3, sbY + sbH, 0xFFAAAAAA);
        }

        // Reset bar spans the panel width minus 10 on each side, 18 to 5 pixels above the bottom;
        // the press handler uses the same bounds.
        int ry = py + panelH - 18;
        boolean rH = mx >= px + 10 && mx <= px + panelW - 10 && my >= ry && my <= py + panelH - 5;
        ctx.method_25294(px + 10, ry, px + panelW - 10, py + panelH - 5, rH ? 0xFF555555 : 0xFF333333);
        ctx.method_51439(this.field_22793, class_2561.method_30163("RESET ALL"), px + panelW/2 - this.field_22793.method_1727("RESET ALL")/2, ry + 2, 0xFFFFFFFF, false);
    }

    private int drawHeader(class_332 ctx, int x, int y, String txt, int sY, int sH) { 
        // A row is drawn when any of it lies inside the scrolling area, where the press handler
        // takes it. The scissor cuts off the rest.
        if (y >= sY - 10 && y <= sY + sH) ctx.method_51439(this.field_22793, class_2561.method_30163(txt), x, y, 0xFFFFAA00, true); 
        return y + 12; 
    }

    /**
     * The toggle box sits COMP_X to the right of the label; the hover test covers 230 pixels of
     * the row, as the press handler takes a press anywhere across the row.
     */
    private int drawT(class_332 ctx, int x, int y, String lbl, boolean act, int mx, int my, int sY, int sH) {
        if (y >= sY - 10 && y <= sY + sH) {
            boolean h = mx >= x && mx <= x + 230 && my >= y && my <= y + 10;
            ctx.method_25294(x + COMP_X, y, x + COMP_X + 10, y + 10, act ? 0xFF00FF00 : 0xFF555555);
            ctx.method_49601(x + COMP_X, y, 10, 10, h ? 0xFFFFFFFF : 0xFF888888);
            ctx.method_51439(this.field_22793, class_2561.method_30163(lbl), x, y + 1, h ? 0xFFFFFFFF : 0xFFCCCCCC, true);
        }
        return y + ROW_H;
    }

    /**
     * Shows ">val%" as the label, the colour tile at COMP_X, and the -/+ arrows after the tile for
     * every level but "bad".
     */
    private int drawThreshold(class_332 ctx, int x, int y, String id, int col, int val, int mx, int my, int sY, int sH) {
        if (y >= sY - 10 && y <= sY + sH) {
            String label = id.equals("bad") ? "Critical" : ">" + val + "%";
            ctx.method_51439(this.field_22793, class_2561.method_30163(label), x, y + 1, 0xFFAAAAAA, true);
            renderTile(ctx, x + COMP_X, y, col, mx, my, sY, sH);
            if (!id.equals("bad")) drawArrows(ctx, x + COMP_X + TILE_W + 5, y, val, mx, my, sY, sH);
        }
        return y + ROW_H;
    }

    /**
     * Minus spans x to x+12, the value is centred at x+25, and plus spans x+40 to x+52. Hover also
     * needs the pointer inside the scroll area, so clipped arrows never light up.
     */
    private void drawArrows(class_332 ctx, int x, int y, int v, int mx, int my, int sY, int sH) {
        boolean mH = mx >= x && mx <= x + 12 && my >= y && my <= y + 10 && my >= sY && my <= sY + sH;
        ctx.method_25294(x, y, x + 12, y + 10, mH ? 0xFF555555 : 0xFF333333);
        ctx.method_51439(this.field_22793, class_2561.method_30163("-"), x + 6 - this.field_22793.method_1727("-") / 2, y + 1, 0xFFFFFFFF, true);
        ctx.method_51439(this.field_22793, class_2561.method_30163(v + "%"), x + 25 - this.field_22793.method_1727(v + "%") / 2, y + 1, 0xFFFFFFFF, true);
        boolean pH = mx >= x + 40 && mx <= x + 52 && my >= y && my <= y + 10 && my >= sY && my <= sY + sH;
        ctx.method_25294(x + 40, y, x + 52, y + 10, pH ? 0xFF555555 : 0xFF333333);
        ctx.method_51439(this.field_22793, class_2561.method_30163("+"), x + 46 - this.field_22793.method_1727("+") / 2, y + 1, 0xFFFFFFFF, true);
    }

    /**
     * The track is SLIDER_W (100) pixels wide, so a value maps one pixel per percent; val 40 puts
     * the handle 40 pixels along.
     */
    private int drawS(class_332 ctx, int x, int y, String lbl, int val, int mx, int my, int sY, int sH) {
        if (y >= sY - 10 && y <= sY + sH) {
            ctx.method_51439(this.field_22793, class_2561.method_30163(lbl), x, y + 1, 0xFFAAAAAA, true);
            int sx = x + COMP_X;
            ctx.method_25294(sx, y + 4, sx + SLIDER_W, y + 6, 0xFF333333);
            int hx = sx + (int)(val * (SLIDER_W/100f));
            boolean hH = mx >= hx - 2 && mx <= hx + 4 && my >= y && my <= y + 10;
            ctx.method_25294(hx - 1, y, hx + 3, y + 10, hH ? 0xFFFFFFFF : 0xFFAAAAAA);
            ctx.method_51439(this.field_22793, class_2561.method_30163(val + "%"), sx + SLIDER_W + 5, y + 1, 0xFFFFFFFF, true);
        }
        return y + ROW_H;
    }

    private int drawC(class_332 ctx, int x, int y, String lbl, int col, int mx, int my, int sY, int sH) {
        if (y >= sY - 10 && y <= sY + sH) { ctx.method_51439(this.field_22793, class_2561.method_30163(lbl), x, y + 1, 0xFFAAAAAA, true); renderTile(ctx, x + COMP_X, y, col, mx, my, sY, sH); }
        return y + ROW_H;
    }

    /**
     * Forces full alpha, so colours stored as plain RGB draw opaque.
     */
    private void renderTile(class_332 ctx, int x, int y, int c, int mx, int my, int sY, int sH) {
        boolean h = mx >= x && mx <= x + TILE_W && my >= y && my <= y + 10 && my >= sY && my <= sY + sH;
        ctx.method_25294(x, y, x + TILE_W, y + 10, 0xFF000000 | c);
        ctx.method_49601(x, y, TILE_W, 10, h ? 0xFFFFFFFF : 0xFF888888);
    }

    /**
     * Picker is 240 by 260, centred, with the grid centre 10 pixels below the middle to leave room
     * for the title; the press handler repeats this geometry.
     */
    private void renderPicker(class_332 ctx, int mx, int my) {
        int w = 240, h = 260;
        int px = (this.field_22789 - w) / 2, py = (this.field_22790 - h) / 2;
        ctx.method_25294(px, py, px + w, py + h, 0xEE050505);
        ctx.method_49601(px, py, w, h, 0xFF555555);
        ctx.method_51439(this.field_22793, class_2561.method_30163("SELECT COLOR"), px + w/2 - this.field_22793.method_1727("SELECT COLOR")/2, py + 12, 0xFFFFFFFF, true);
        float cx = px + w / 2.0f, cy = py + h / 2.0f + 10;
        float r = 7.5f;
        // Columns are r·√3 apart and rows 1.5·r apart, the spacing of pointy-topped hexagons.
        float hS = r * 1.73205f, vS = r * 1.5f;
        // Hexagonal grid in cube coordinates (q, rr, s), radius 6 around the centre
        for (int q = -6; q <= 6; q++) {
            for (int rr = -6; rr <= 6; rr++) {
                // s makes q+rr+s zero; keeping cells with every coordinate within 6 gives 1+3·6·7
                // = 127 cells.
                int s = -q - rr;
                if (Math.abs(q) > 6 || Math.abs(rr) > 6 || Math.abs(s) > 6) continue;
                // Each row is shifted half a column; q 1, rr 0 gives x = cx + 12.99 and y = cy.
                float x = cx + hS * (q + rr/2.0f), y = cy + vS * rr;
                // Cells are drawn and hit-tested at r−0.5, leaving a thin gap between them.
                drawHex(ctx, x, y, r - 0.5f, getHexCol(q, rr, s), mx, my);
            }
        }
    }

    // Hue from the angle around the centre, saturation from the ring distance
    private int getHexCol(int q, int r, int s) {
        if (q == 0 && r == 0 && s == 0) return 0xFFFFFF;
        // atan2 gives an angle in (−π, π], and adding π and dividing by 2π maps it to 0..1. The
        // ring index over 6 sets saturation from 0 to 1 at full brightness. q 6, rr 0 gives hue
        // 0.5 and saturation 1, which is 0x00FFFF.
        float hue = (float)((Math.atan2(r, q + r/2.0f) + Math.PI) / (2 * Math.PI));
        float dist = Math.max(Math.abs(q), Math.max(Math.abs(r), Math.abs(s))) / 6.0f;
        // The alpha byte is masked off, so stored colours are plain RGB.
        return Color.HSBtoRGB(hue, dist, 1.0f) & 0xFFFFFF;
    }

    private void drawHex(class_332 ctx, float x, float y, float r, int c, int mx, int my) {
        boolean h = isInsideHex(mx, my, x, y, r);
        // Hover ORs in every bit, so the hovered cell shows white; otherwise only full alpha is
        // added.
        int col = c | (h ? 0xFFFFFFFF : 0xFF000000);
        float hv = r * 0.866025f;
        // A band of height r·0.866 across the full 2r width, with triangles above and below that
        // reach y±r, makes the cell shape.
        ctx.method_25294((int)(x-r), (int)(y-hv/2), (int)(x+r), (int)(y+hv/2), col);
        fillTri(ctx, x-r, y-hv/2, x+r, y-hv/2, x, y-r, col);
        fillTri(ctx, x-r, y+hv/2, x+r, y+hv/2, x, y+r, col);
        // The hovered cell also gets a white square outline 2r wide.
        if (h) ctx.method_49601((int)(x-r), (int)(y-r), (int)(r*2), (int)(r*2), 0xFFFFFFFF);
    }

    // Scanline fill: for each row, span between the edges that cross it
    private void fillTri(class_332 ctx, float x1, float y1, float x2, float y2, float x3, float y3, int c) {
        int minY = (int)Math.min(y1, Math.min(y2, y3));
        int maxY = (int)Math.max(y1, Math.max(y2, y3));
        // For each row, the crossings of the edges whose y-range holds that row bound the span,
        // which is filled through maxX inclusive.
        for (int y = minY; y <= maxY; y++) {
            float xA = interp(y, x1, y1, x2, y2);
            float xB = interp(y, x1, y1, x3, y3);
            float xC = interp(y, x2, y2, x3, y3);
            float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE;
            if (isBetween(y, y1, y2)) { minX = Math.min(minX, xA); maxX = Math.max(maxX, xA); }
            if (isBetween(y, y1, y3)) { minX = Math.min(minX, xB); maxX = Math.max(maxX, xB); }
            if (isBetween(y, y2, y3)) { minX = Math.min(minX, xC); maxX = Math.max(maxX, xC); }
            if (minX <= maxX) ctx.method_25294((int)minX, y, (int)maxX + 1, y + 1, c);
        }
    }

    private float interp(float y, float x1, float y1, float x2, float y2) {
        // A horizontal edge returns x1 to avoid dividing by zero; isBetween lets it count only on
        // its own row.
        if (y1 == y2) return x1;
        return x1 + (x2 - x1) * (y - y1) / (y2 - y1);
    }

    private boolean isBetween(float y, float y1, float y2) { return (y >= y1 && y <= y2) || (y >= y2 && y <= y1); }

    private boolean isInsideHex(double mx, double my, float x, float y, float r) {
        double dx = Math.abs(mx - x), dy = Math.abs(my - y);
        double h = r * 0.866025f;
        // This tests a pointy-topped hexagon with half-height r and half-width r·0.866, the shape
        // the grid spaces r·√3 apart, so neighbouring cells never overlap. The last term removes
        // the four corners.
        return dy <= r && dx <= h && (h*r - h*dy - r/2*dx >= 0);
    }

    /**
     * Writes the picked colour to the field named by colorTarget and always closes the picker; an
     * unmatched target changes nothing.
     */
    private void applyC(int color) {
        switch (colorTarget) {
            case "good" -> config.colorGood = color;
            case "medium" -> config.colorMedium = color;
            case "low" -> config.colorLow = color;
            case "bad" -> config.colorBad = color;
            case "armor" -> config.armorTextColor = color;
            case "durBg" -> config.durabilityBgColor = color;
            case "armBg" -> config.armorBgColor = color;
            case "potGood" -> config.potionBgGood = color;
            case "potBad" -> config.potionBgBad = color;
        }
        colorPickerOpen = false;
    }

    // Keeps thresholds ordered: good > medium > low >= 1
    private void updateT(String id, int delta) {
        // Each level is clamped between its neighbours; with medium at 50 and good at 51, a −1
        // step on good gives clamp(50, 51, 99), which stays at 51.
        if ("good".equals(id)) config.thresholdGood = class_3532.method_15340(config.thresholdGood + delta, config.thresholdMedium + 1, 99);
        else if ("medium".equals(id)) config.thresholdMedium = class_3532.method_15340(config.thresholdMedium + delta, config.thresholdLow + 1, config.thresholdGood - 1);
        else if ("low".equals(id)) config.thresholdLow = class_3532.method_15340(config.thresholdLow + delta, 1, config.thresholdMedium - 1);
    }

    @Override
    public boolean method_25402(double mx, double my, int b) {
        if (colorPickerOpen) {
            int w = 240, h = 260;
            int px = (this.field_22789 - w) / 2, py = (this.field_22790 - h) / 2;
            // A press outside the picker closes it and is consumed; a press inside that misses
            // every cell leaves it open.
            if (mx < px || mx > px + w || my < py || my > py + h) { colorPickerOpen = false; return true; }
            float cx = px + w / 2.0f, cy = py + h / 2.0f + 10;
            float r = 7.5f, hS = r * 1.73205f, vS = r * 1.5f;
            // Repeats renderPicker's grid and radius so a press lands on the cell drawn there; the
            // first cell that contains the point is taken.
            for (int q = -6; q <= 6; q++) {
                for (int rr = -6; rr <= 6; rr++) {
                    int s = -q - rr;
                    if (Math.abs(q) > 6 || Math.abs(rr) > 6 || Math.abs(s) > 6) continue;
                    if (isInsideHex(mx, my, cx + hS * (q + rr/2.0f), cy + vS * rr, r - 0.5f)) { applyC(getHexCol(q, rr, s)); return true; }
                }
            }
            return true;
        }
        // The column left of x 31 (8 plus the 23-pixel icon) belongs to the buttons; every press
        // there is consumed, even one between buttons.
        if (mx <= 31) { int sy = this.field_22790 / 2 - 45; if (my >= sy && my <= sy + 23) mode = EditMode.MOVE; else if (my >= sy + 30 && my <= sy + 53) mode = EditMode.SCALE; else if (my >= sy + 60 && my <= sy + 83) mode = EditMode.SETTINGS; return true; }
        
        // SETTINGS consumes every press, so elements cannot be grabbed in this mode.
        if (mode == EditMode.SETTINGS) {
            int px = (this.field_22789 - panelW) / 2, py = (this.field_22790 - panelH) / 2;
            int yTop = py + 22;
            int vH = panelH - 42;
            // Row positions mirror the layout in renderSettingsPanel
            if (mx >= px + 5 && mx <= px + panelW - 15 && my >= yTop && my <= yTop + vH) {
                int cY = yTop - (int)scrollAmount;
                // Skips the 12-pixel header.
                cY += 12;
                // A toggle row takes a press anywhere across its width, not only on the box.
                if (my >= cY && my <= cY + 10) { config.singleArmorStatus = !config.singleArmorStatus; return true; } cY += ROW_H;
                if (config.singleArmorStatus) {
                    if (my >= cY && my <= cY + 10) { config.showHelmet = !config.showHelmet; return true; } cY += ROW_H;
                    if (my >= cY && my <= cY + 10) { config.showChestplate = !config.showChestplate; return true; } cY += ROW_H;
                    if (my >= cY && my <= cY + 10) { config.showLeggings = !config.showLeggings; return true; } cY += ROW_H;
                    if (my >= cY && my <= cY + 10) { config.showBoots = !config.showBoots; return true; } cY += ROW_H;
                }
                if (my >= cY && my <= cY + 10) { config.safeMode = !config.safeMode; return true; } cY += ROW_H;
                if (my >= cY && my <= cY + 10) { config.playWarningSound = !config.playWarningSound; return true; } cY += ROW_H;
                if (my >= cY && my <= cY + 10) { config.showRawValues = !config.showRawValues; return true; } cY += ROW_H;
                if (my >= cY && my <= cY + 10) { config.showItemName = !config.showItemName; return true; } cY += ROW_H;
                // The 17 is the 5-pixel group gap plus the next 12-pixel header.
                if (my >= cY && my <= cY + 10) { config.showPotions = !config.showPotions; return true; } cY += ROW_H + 17;
                for (int i = 0; i < 4; i++) {
                    // Same order as the drawn threshold rows; the last level has no arrows, hence
                    // the i < 3 check.
                    String tid = i == 0 ? "good" : i == 1 ? "medium" : i == 2 ? "low" : "bad";
                    if (my >= cY && my <= cY + 10) {
                        if (mx >= px + LABEL_X + COMP_X && mx <= px + LABEL_X + COMP_X + TILE_W) { colorPickerOpen = true; colorTarget = tid; return true; }
                        // The x ranges match drawArrows placed at COMP_X + TILE_W + 5: minus at
                        // 0–12 and plus at 40–52 from there.
                        if (i < 3) { if (mx >= px + LABEL_X + COMP_X + TILE_W + 5 && mx <= px + LABEL_X + COMP_X + TILE_W + 17) { updateT(tid, -1); return true; } if (mx >= px + LABEL_X + COMP_X + TILE_W + 45 && mx <= px + LABEL_X + COMP_X + TILE_W + 57) { updateT(tid, 1); return true; } }
                    }
                    cY += ROW_H;
                }
                cY += 17;
                if (handleSlider(mx, my, px + LABEL_X + COMP_X, cY, "durAlpha")) return true; cY += ROW_H;
                if (handleSlider(mx, my, px + LABEL_X + COMP_X, cY, "durBgAlpha")) return true; cY += ROW_H;
                if (handleSlider(mx, my, px + LABEL_X + COMP_X, cY, "armorAlpha")) return true; cY += ROW_H;
                if (handleSlider(mx, my, px + LABEL_X + COMP_X, cY, "potionAlpha")) return true; cY += ROW_H;
                if (handleSlider(mx, my, px + LABEL_X + COMP_X, cY, "potionBgAlpha")) return true; cY += ROW_H;
                cY += 17;
                // Colour rows only take a press on the tile itself.
                if (mx >= px + LABEL_X + COMP_X && mx <= px + LABEL_X + COMP_X + TILE_W && my >= cY && my <= cY + 10) { colorPickerOpen = true; colorTarget = "armor"; return true; } cY += ROW_H;
                if (mx >= px + LABEL_X + COMP_X && mx <= px + LABEL_X + COMP_X + TILE_W && my >= cY && my <= cY + 10) { colorPickerOpen = true; colorTarget = "durBg"; return true; } cY += ROW_H;
                if (mx >= px + LABEL_X + COMP_X && mx <= px + LABEL_X + COMP_X + TILE_W && my >= cY && my <= cY + 10) { colorPickerOpen = true; colorTarget = "armBg"; return true; } cY += ROW_H;
                if (mx >= px + LABEL_X + COMP_X && mx <= px + LABEL_X + COMP_X + TILE_W && my >= cY && my <= cY + 10) { colorPickerOpen = true; colorTarget = "potGood"; return true; } cY += ROW_H;
                if (mx >= px + LABEL_X + COMP_X && mx <= px + LABEL_X + COMP_X + TILE_W && my >= cY && my <= cY + 10) { colorPickerOpen = true; colorTarget = "potBad"; return true; }
            }
            // The reset bar lies below the scroll area, so it is tested outside the row check.
            if (mx >= px + 10 && mx <= px + panelW - 10 && my >= py + panelH - 18 && my <= py + panelH - 5) { config.reset(); return true; }
            return true;
        }
        // Outside SETTINGS, a press on an element box starts a drag; getHit returns the first
        // match in its order when boxes overlap.
        String hit = getHit(mx, my, mode == EditMode.SCALE);
        if (hit != null) {
            draggingId = hit; dragStartX = mx; dragStartY = my; elementStartX = getX(hit); elementStartY = getY(hit); elementStartScale = getS(hit);
            if (mode == EditMode.SCALE) {
                // Scaling only starts when the press is near the bottom-right handle
                int sw = (int)((getW(hit) + 4) * elementStartScale); int sh = (int)(getH(hit) * elementStartScale);
                int hx = elementStartX + sw - (int)(2 * elementStartScale); int hy = elementStartY + sh - (int)(2 * elementStartScale);
                isScaling = mx >= hx - 25 && mx <= hx + 10 && my >= hy - 25 && my <= hy + 10;
            } else isScaling = false;
            return true;
        }
        return super.method_25402(mx, my, b);
    }

    /**
     * Maps the pointer's place on the track to 0..100 by truncation, so sx+37.6 gives 37, and
     * notes the slider so later drag events update it.
     */
    private boolean handleSlider(double mx, double my, int sx, int sy, String id) {
        if (mx >= sx && mx <= sx + SLIDER_W && my >= sy && my <= sy + 10) {
            int val = (int)(((mx - sx) / SLIDER_W) * 100);
            sliderId = id; sliderY = sy;
            switch (id) {
                case "durAlpha" -> config.durAlpha = val;
                case "durBgAlpha" -> config.durBgAlpha = val;
                case "armorAlpha" -> config.armorAlpha = val;
                case "potionAlpha" -> config.potionAlpha = val;
                case "potionBgAlpha" -> config.potionBgAlpha = val;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean method_25403(double mx, double my, int b, double dx, double dy) {
        // Without a grabbed element, dragging inside the settings area moves the slider that the
        // press took along its own row, so toggles and arrows act once per press.
        if (draggingId == null) {
            if (mode == EditMode.SETTINGS && !colorPickerOpen) {
                int px = (this.field_22789 - panelW) / 2;
                int py = (this.field_22790 - panelH) / 2;
                int y = py + 22;
                int visibleH = panelH - 42;
                if (mx >= px + 5 && mx <= px + panelW - 15 && my >= y && my <= y + visibleH) {
                    // Past either end of the track handleSlider ignores the pointer, so the value
                    // keeps its last in-range reading.
                    if (sliderId != null) handleSlider(mx, sliderY, px + LABEL_X + COMP_X, sliderY, sliderId);
                    return true;
                }
            }
            // Outside the settings area, with nothing held, the drag is reported as not handled.
            return false;
        }
        if (mode == EditMode.MOVE) {
            setX(draggingId, (int)(elementStartX + (mx - dragStartX)));
            setY(draggingId, (int)(elementStartY + (my - dragStartY)));
        } else if (mode == EditMode.SCALE && isScaling) {
            // The new scale is the pointer's distance from the element's left edge over its width,
            // clamped to 0.4–3.0; x 100, width 94 and pointer 241 give 1.5. It depends only on
            // where the pointer is now, not on where the press was.
            setS(draggingId, Math.max(0.4f, Math.min(3.0f, (float)(mx - elementStartX) / getW(draggingId))));
        }
        return true;
    }

    @Override
    public boolean method_25406(double mx, double my, int b) { draggingId = null; sliderId = null; return super.method_25406(mx, my, b); }
    @Override
    public boolean method_25401(double mx, double my, double h, double v) {
        if (mode == EditMode.SETTINGS) {
            // Each wheel step scrolls 20 pixels, and the offset stays between 0 and the last one
            // renderSettingsPanel measured, where the last row meets the bottom of the area.
            scrollAmount = class_3532.method_15350(scrollAmount - v * 20, 0, maxScroll);
            return true;
        }
        return super.method_25401(mx, my, h, v);
    }

    /**
     * Tests the same boxes, default positions and 5-pixel slack as renderOverlays, in the order
     * item, armor, potion.
     */
    private String getHit(double mx, double my, boolean scale) {
        float p = 5; int dy = config.itemY == -1 ? this.field_22790 - 60 : config.itemY;
        if (isInside(mx, my, config.itemX, dy, HudRenderer.getItemLabelWidth(config, this.field_22787.field_1724), 12, config.itemScale, p)) return "item";
        if (config.singleArmorStatus) {
            if (config.showHelmet && isInside(mx, my, config.helmetX, config.helmetY, 94, 20, config.helmetScale, p)) return "helmet";
            if (config.showChestplate && isInside(mx, my, config.chestplateX, config.chestplateY, 94, 20, config.chestplateScale, p)) return "chestplate";
            if (config.showLeggings && isInside(mx, my, config.leggingsX, config.leggingsY, 94, 20, config.leggingsScale, p)) return "leggings";
            if (config.showBoots && isInside(mx, my, config.bootsX, config.bootsY, 94, 20, config.bootsScale, p)) return "boots";
        } else { if (isInside(mx, my, config.armorX, config.armorY == -1 ? this.field_22790 - 150 : config.armorY, 94, 96, config.armorScale, p)) return "armor"; }
        if (isInside(mx, my, config.potionX, config.potionY, HudRenderer.getPotionWidth(config, this.field_22787.field_1724, true), HudRenderer.getPotionHeight(this.field_22787.field_1724, true), config.potionScale, p)) return "potion";
        return null;
    }

    private boolean isInside(double mx, double my, int x, int y, int w, int h, float s, float p) {
        // Example: x 100, y 50, w 94, h 12, s 1, p 5 takes x from 93 to 203 and y from 43 to 67.
        int pad = 2; float bx = x - pad * s, by = y - pad * s, bw = (w + pad * 2) * s, bh = h * s;
        return mx >= bx - p && mx <= bx + bw + p && my >= by - p && my <= by + bh + p;
    }

    /**
     * Sizes must match those drawBox and getHit use: armor pieces are 94 by 20, the whole armor 94
     * by 96, and item 12 high with its width from HudRenderer.
     */
    private int getW(String id) { return "item".equals(id) ? HudRenderer.getItemLabelWidth(config, this.field_22787.field_1724) : "potion".equals(id) ? HudRenderer.getPotionWidth(config, this.field_22787.field_1724, true) : 94; }
    private int getH(String id) { return "item".equals(id) ? 12 : "armor".equals(id) ? 96 : "potion".equals(id) ? HudRenderer.getPotionHeight(this.field_22787.field_1724, true) : 20; }
    private int getX(String id) { return switch (id) { case "item" -> config.itemX; case "armor" -> config.armorX; case "helmet" -> config.helmetX; case "chestplate" -> config.chestplateX; case "leggings" -> config.leggingsX; case "boots" -> config.bootsX; case "potion" -> config.potionX; default -> 0; }; }
    /**
     * Resolves the -1 defaults to real positions, so the first move writes a concrete value back
     * and the default is no longer used.
     */
    private int getY(String id) { int dI = this.field_22790 - 60, dA = this.field_22790 - 150; return switch (id) { case "item" -> config.itemY == -1 ? dI : config.itemY; case "armor" -> config.armorY == -1 ? dA : config.armorY; case "helmet" -> config.helmetY; case "chestplate" -> config.chestplateY; case "leggings" -> config.leggingsY; case "boots" -> config.bootsY; case "potion" -> config.potionY; default -> 0; }; }
    private float getS(String id) { return switch (id) { case "item" -> config.itemScale; case "armor" -> config.armorScale; case "helmet" -> config.helmetScale; case "chestplate" -> config.chestplateScale; case "leggings" -> config.leggingsScale; case "boots" -> config.bootsScale; case "potion" -> config.potionScale; default -> 1.0f; }; }
    /**
     * Unknown ids are ignored by the setters and read as 0 or scale 1.0 by the getters.
     */
    private void setX(String id, int x) { switch (id) { case "item" -> config.itemX = x; case "armor" -> config.armorX = x; case "helmet" -> config.helmetX = x; case "chestplate" -> config.chestplateX = x; case "leggings" -> config.leggingsX = x; case "boots" -> config.bootsX = x; case "potion" -> config.potionX = x; } }
    private void setY(String id, int y) { switch (id) { case "item" -> config.itemY = y; case "armor" -> config.armorY = y; case "helmet" -> config.helmetY = y; case "chestplate" -> config.chestplateY = y; case "leggings" -> config.leggingsY = y; case "boots" -> config.bootsY = y; case "potion" -> config.potionY = y; } }
    private void setS(String id, float s) { switch (id) { case "item" -> config.itemScale = s; case "armor" -> config.armorScale = s; case "helmet" -> config.helmetScale = s; case "chestplate" -> config.chestplateScale = s; case "leggings" -> config.leggingsScale = s; case "boots" -> config.bootsScale = s; case "potion" -> config.potionScale = s; } }
    @Override
    public void method_25419() { config.save(); super.method_25419(); }
}
