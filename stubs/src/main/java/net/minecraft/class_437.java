// Stand-in for Minecraft's Screen: what a screen is given when it opens, input that does nothing unless overridden, and close.
package net.minecraft;

public abstract class class_437 {
    public int field_22789, field_22790;
    protected class_310 field_22787;
    protected class_327 field_22793;
    protected final class_2561 title;

    protected class_437(class_2561 title) { this.title = title; }

    /**
     * This only stores the client, size and font; the game's Screen also runs its no-argument init
     * here and rebuilds its widgets.
     */
    public void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22789 = width;
        field_22790 = height;
        field_22793 = client.field_1772;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {}
    public boolean method_25402(double mouseX, double mouseY, int button) { return false; }
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) { return false; }
    public boolean method_25406(double mouseX, double mouseY, int button) { return false; }
    public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) { return false; }
    public void method_25419() { field_22787.method_1507(null); }
}
