/*
 * Client setup loads the mod config into a static field, then registers a U key binding and a
 * client command. Each client tick drains the binding's presses, and every press opens the HUD
 * editor screen on that config. The command `/dalroria test` sends give commands for damaged
 * pickaxes to the server.
 */
package dalroria.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class netClient implements ClientModInitializer {

    /**
     * Read by the tick handler, the editor screen and the HUD mixin; null until onInitializeClient
     * assigns it, so it is loaded first.
     */
    public static ModConfig CONFIG;
    private static class_304 editorKey;

    @Override
    public void onInitializeClient() {
        CONFIG = ModConfig.load();

        editorKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.dalroria.editor",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_U,
                "key.categories.inventory"
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Looping until the binding reports no more presses handles every press queued since
            // the last tick, not just one.
            while (editorKey.method_1436()) {
                client.method_1507(new HudEditorScreen(CONFIG));
            }
        });

        // Client-side test command that requests damaged pickaxes for quick debugging
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            dispatcher.register(ClientCommandManager.literal("dalroria")
                    .then(ClientCommandManager.literal("test")
                            .executes(ctx -> {
                                class_310 mc = class_310.method_1551();
                                // With no player, for example outside a world, nothing is sent and
                                // the command result is 0.
                                if (mc.field_1724 != null) {
                                    mc.field_1724.method_7353(class_2561.method_30163("§6[DalroRia] §7Requesting test items..."), false);
                                    // These are sent to the server as commands to give actual items
                                    mc.method_1562().method_45730("give @s netherite_pickaxe[damage=2001]");
                                    mc.method_1562().method_45730("give @s diamond_pickaxe[damage=1531]");
                                    mc.method_1562().method_45730("give @s golden_pickaxe[damage=2]");
                                    return 1;
                                }
                                return 0;
                            })
                    )
            );
        });
    }
}
