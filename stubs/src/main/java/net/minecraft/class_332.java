// Stand-in for Minecraft's DrawContext: paints into a BufferedImage of the scaled window through its matrix stack and scissor.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;
import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class class_332 {
    public final BufferedImage image;
    /** Each text drawn, with where it landed on the window and its colour, for the stand-in game to print. */
    public final List<String> texts = new ArrayList<>();
    private final Graphics2D graphics;
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);
    private Rectangle scissor;

    public class_332(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        graphics = image.createGraphics();
        graphics.setFont(class_327.FONT);
    }

    // The scissor is set in window pixels, then the current matrix applies to what is drawn.
    private Graphics2D paint(int argb) {
        graphics.setTransform(new AffineTransform());
        graphics.setClip(scissor);
        graphics.setTransform(new AffineTransform(matrices.m00, matrices.m01, matrices.m10, matrices.m11, matrices.m20, matrices.m21));
        graphics.setColor(new Color(argb, true));
        return graphics;
    }

    private Vector2f onWindow(float x, float y) { return matrices.transformPosition(x, y, new Vector2f()); }

    public void method_25294(int x1, int y1, int x2, int y2, int argb) { paint(argb).fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1)); }

    public void method_49601(int x, int y, int width, int height, int argb) {
        method_25294(x, y, x + width, y + 1, argb);
        method_25294(x, y + height - 1, x + width, y + height, argb);
        method_25294(x, y + 1, x + 1, y + height - 1, argb);
        method_25294(x + width - 1, y + 1, x + width, y + height - 1, argb);
    }

    public void method_51439(class_327 textRenderer, class_2561 text, int x, int y, int argb, boolean shadow) { method_51433(textRenderer, text.getString(), x, y, argb, shadow); }

    public void method_51433(class_327 textRenderer, String text, int x, int y, int argb, boolean shadow) {
        if (shadow) paint((argb & 0xFF000000) | (argb & 0xFCFCFC) >> 2).drawString(text, x + 1, y + 9);
        paint(argb).drawString(text, x, y + 8);
        Vector2f at = onWindow(x, y);
        texts.add(String.format("text \"%s\" %d,%d #%08x", text, Math.round(at.x), Math.round(at.y), argb));
    }

    /**
     * The texture is read from the classpath on every draw and a missing one throws, whereas the
     * game draws its missing-texture pattern.
     */
    public void method_25290(RenderPipeline pipeline, class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        String path = "assets/" + texture.method_12836() + "/" + texture.method_12832();
        BufferedImage image;
        try (InputStream in = class_332.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) throw new IllegalStateException("missing texture " + path);
            image = ImageIO.read(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        float sx = image.getWidth() / (float) textureWidth, sy = image.getHeight() / (float) textureHeight;
        paint(-1).drawImage(image, x, y, x + width, y + height, (int) (u * sx), (int) (v * sy), (int) ((u + width) * sx), (int) ((v + height) * sy), null);
    }

    /**
     * The scissor is replaced rather than intersected with the one in force, as the game's scissor
     * stack does.
     */
    public void method_44379(int x1, int y1, int x2, int y2) {
        Vector2f a = onWindow(x1, y1), b = onWindow(x2, y2);
        scissor = new Rectangle(Math.round(a.x), Math.round(a.y), Math.round(b.x - a.x), Math.round(b.y - a.y));
    }

    /**
     * Every scissor is cleared, whereas the game pops back to the one pushed before.
     */
    public void method_44380() { scissor = null; }

    public Matrix3x2fStack method_51448() { return matrices; }

    public int method_51421() { return image.getWidth(); }

    public int method_51443() { return image.getHeight(); }

    /** An item is a plain square in a shade of its own name. */
    public void method_51427(class_1799 stack, int x, int y) { method_25294(x, y, x + 16, y + 16, 0xFF000000 | stack.name.hashCode() & 0xFFFFFF); }
}
