// Stand-in for Minecraft's TextRenderer: a plain AWT font, the same one class_332 draws with.
package net.minecraft;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

public class class_327 {
    public static final Font FONT = new Font(Font.MONOSPACED, Font.PLAIN, 9);
    private static final FontMetrics METRICS = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(FONT);
    public final int field_2000 = 9;

    public int method_1727(String text) { return METRICS.stringWidth(text); }
}
