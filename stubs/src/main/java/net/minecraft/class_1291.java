// Stand-in for Minecraft's StatusEffect: a name and whether it is beneficial.
package net.minecraft;

public class class_1291 {
    private final String name;
    private final boolean beneficial;

    public class_1291(String name, boolean beneficial) { this.name = name; this.beneficial = beneficial; }

    public boolean method_5573() { return beneficial; }
    public class_2561 method_5560() { return class_2561.method_30163(name); }
}
