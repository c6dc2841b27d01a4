// Stand-in for Minecraft's PlayerEntity: hotbar, armour and effects as the stand-in game gives them; sounds and messages are printed.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public abstract class class_1657 {
    public final class_1799[] hotbar = { class_1799.field_8037, class_1799.field_8037, class_1799.field_8037, class_1799.field_8037,
            class_1799.field_8037, class_1799.field_8037, class_1799.field_8037, class_1799.field_8037, class_1799.field_8037 };
    public final Map<class_1304, class_1799> armor = new EnumMap<>(class_1304.class);
    public final List<class_1293> effects = new ArrayList<>();

    public void method_5783(class_3414 sound, float volume, float pitch) { System.out.println("[sound] " + sound.id + " volume " + volume + " pitch " + pitch); }
    /**
     * The overlay flag is ignored and the message is printed as chat; the game shows an overlay
     * message above the hotbar instead.
     */
    public void method_7353(class_2561 message, boolean overlay) { System.out.println("[chat] " + message.getString()); }
    /**
     * This is always the first hotbar slot, whereas the game gives the selected slot.
     */
    public class_1799 method_6047() { return hotbar[0]; }
    public class_1799 method_6118(class_1304 slot) { return armor.getOrDefault(slot, class_1799.field_8037); }
    public Collection<class_1293> method_6026() { return effects; }
}
