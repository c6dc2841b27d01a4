// Stand-in for Minecraft's MathHelper: the two clamps the mod calls.
package net.minecraft;

public class class_3532 {
    public static int method_15340(int value, int min, int max) { return value < min ? min : Math.min(value, max); }
    public static double method_15350(double value, double min, double max) { return value < min ? min : Math.min(value, max); }
}
