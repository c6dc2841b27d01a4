// Stand-in for Minecraft's InGameHud: the hotbar and the game's own effect overlay, running the injections of the mixins applied to it.
package net.minecraft;

import java.util.List;
import standin.Game;

public class class_329 {
    // An applied mixin's fields belong to each InGameHud, so each gets its own mixin instances.
    private final List<Object> mixins = Game.mixinsFor(class_329.class);

    public void method_1753(class_332 context, class_9779 tickCounter) {
        if (Game.inject(mixins, "method_1753", "HEAD", context, tickCounter)) return;
        class_310 client = class_310.method_1551();
        if (!client.field_1690.field_1842 && client.field_1724 != null) {
            int x = context.method_51421() / 2 - 91, y = context.method_51443() - 22;
            context.method_25294(x, y, x + 182, y + 22, 0xAA000000);
            for (int i = 0; i < 9; i++) method_1762(context, x + 3 + i * 20, y + 3, tickCounter, client.field_1724, client.field_1724.hotbar[i], i + 1);
            method_1765(context, tickCounter);
        }
        Game.inject(mixins, "method_1753", "RETURN", context, tickCounter);
    }

    private void method_1762(class_332 context, int x, int y, class_9779 tickCounter, class_1657 player, class_1799 stack, int seed) {
        if (Game.inject(mixins, "method_1762", "HEAD", context, x, y, tickCounter, player, stack, seed)) return;
        if (!stack.method_7960()) context.method_51427(stack, x, y);
        Game.inject(mixins, "method_1762", "RETURN", context, x, y, tickCounter, player, stack, seed);
    }

    // The game's own overlay: a 24x24 tile per effect along the top right, edged blue when beneficial and red when harmful.
    private void method_1765(class_332 context, class_9779 tickCounter) {
        if (Game.inject(mixins, "method_1765", "HEAD", context, tickCounter)) return;
        int x = context.method_51421();
        for (class_1293 effect : class_310.method_1551().field_1724.method_6026()) {
            x -= 25;
            context.method_25294(x, 1, x + 24, 25, 0xFF2B2B2B);
            context.method_49601(x, 1, 24, 24, effect.method_5579().comp_349().method_5573() ? 0xFF5599FF : 0xFFFF5555);
        }
        Game.inject(mixins, "method_1765", "RETURN", context, tickCounter);
    }
}
