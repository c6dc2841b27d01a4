// Stand-in for Minecraft's KeyBinding: counts the presses of its key once it is bound.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_304 {
    public static final Map<Integer, class_304> BOUND = new HashMap<>();
    public final String name, category;
    public final int code;
    private int presses;

    /**
     * The type is ignored, whereas in the game it decides how the code is read.
     */
    public class_304(String name, class_3675.class_307 type, int code, String category) { this.name = name; this.code = code; this.category = category; }

    public boolean method_1436() {
        if (presses == 0) return false;
        presses--;
        return true;
    }

    public static void method_1420(class_3675.class_306 key) {
        class_304 binding = BOUND.get(key.code);
        if (binding != null) binding.presses++;
    }
}
