// Stand-in for Fabric API's KeyBindingHelper: binds the key so that its presses reach the binding.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    public static class_304 registerKeyBinding(class_304 binding) {
        class_304.BOUND.put(binding.code, binding);
        System.out.println("[game] key " + binding.name + " in " + binding.category + " bound to key code " + binding.code);
        return binding;
    }
}
