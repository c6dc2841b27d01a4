// Stand-in for Minecraft's MinecraftClient: the player (null outside a world), options, font and the open screen.
package net.minecraft;

public class class_310 {
    /** The scaled window the stand-in game draws. */
    public static final int WIDTH = 640, HEIGHT = 360;
    private static final class_310 INSTANCE = new class_310();
    public class_746 field_1724;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    public class_437 screen;
    private final class_634 networkHandler = new class_634();

    public static class_310 method_1551() { return INSTANCE; }

    public class_634 method_1562() { return field_1724 == null ? null : networkHandler; }

    public void method_1507(class_437 screen) {
        this.screen = screen;
        if (screen != null) screen.method_25423(this, WIDTH, HEIGHT);
        System.out.println("[game] screen " + (screen == null ? "closed" : screen.getClass().getName()));
    }
}
