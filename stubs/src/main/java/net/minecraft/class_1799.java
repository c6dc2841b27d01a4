// Stand-in for Minecraft's ItemStack: a named item with a maximum damage (0 for none) and its damage.
package net.minecraft;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799("air", 0, 0);
    public final String name;
    private final int maxDamage, damage;

    public class_1799(String name, int maxDamage, int damage) { this.name = name; this.maxDamage = maxDamage; this.damage = damage; }

    public boolean method_7960() { return this == field_8037; }
    public boolean method_7963() { return maxDamage > 0; }
    public int method_7936() { return maxDamage; }
    public int method_7919() { return damage; }
    public class_2561 method_7964() { return class_2561.method_30163(name); }
}
