// Stand-in for Minecraft's SoundEvents: the two sounds the mod plays.
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_17265 = new class_3414("block.bell.use");
    public static final class_6880.class_6883<class_3414> field_15015 = new class_6880.class_6883<>(new class_3414("ui.button.click"));
}
