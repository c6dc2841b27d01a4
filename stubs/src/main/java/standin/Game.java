// The stand-in game: loads the mods on the classpath as Fabric does (fabric.mod.json, their mixin files) and plays lines typed on standard input.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.*;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class Game {
    private static final ClassLoader LOADER = Game.class.getClassLoader();
    /** Target class name to the mixin classes applied to it. */
    private static final Map<String, List<String>> MIXINS = new HashMap<>();
    private static final List<String> ARMOR_SLOTS = List.of("head", "chest", "legs", "feet");
    /** The game folder: the working directory unless --gameDir names another. */
    public static Path dir = Path.of("");

    public static void main(String[] args) throws Exception {
        if (args.length == 2 && args[0].equals("--gameDir")) dir = Path.of(args[1]);
        for (URL url : Collections.list(LOADER.getResources("fabric.mod.json"))) load(url);
        CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
        // Commands are registered once at startup, before any world is joined, whereas Fabric
        // fires this event when the client joins a world.
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157() {});
        play(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)), dispatcher);
    }

    private static JsonObject json(URL url) throws IOException {
        try (InputStream in = url.openStream()) { return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject(); }
    }

    // Mixins are learnt before any entrypoint runs, as Fabric applies them before the game's classes load.
    private static void load(URL url) throws Exception {
        // Each mod's mixins are learnt and its client entrypoints are run before the next mod is
        // read, so an earlier mod's entrypoint runs before a later mod's mixins are known; Fabric
        // learns every mod's mixins first and runs main entrypoints before client ones, and main
        // entrypoints are not run here at all.
        JsonObject mod = json(url);
        System.out.println("[game] mod " + mod.get("id").getAsString());
        if (mod.has("mixins")) for (JsonElement file : mod.getAsJsonArray("mixins")) {
            JsonObject config = json(LOADER.getResource(file.getAsString()));
            for (String side : new String[] {"mixins", "client"}) if (config.has(side))
                for (JsonElement name : config.getAsJsonArray(side)) learnMixin(config.get("package").getAsString() + "." + name.getAsString());
        }
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        if (entrypoints != null && entrypoints.has("client")) for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            System.out.println("[game] entrypoint " + name.getAsString());
            ((ClientModInitializer) Class.forName(name.getAsString(), true, LOADER).getDeclaredConstructor().newInstance()).onInitializeClient();
        }
    }

    // @Mixin stays in the class file only, so its targets are read from the class bytes.
    private static void learnMixin(String mixin) throws IOException {
        try (InputStream in = LOADER.getResourceAsStream(mixin.replace('.', '/') + ".class")) {
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    return !descriptor.equals("Lorg/spongepowered/asm/mixin/Mixin;") ? null : new AnnotationVisitor(Opcodes.ASM9) {
                        public AnnotationVisitor visitArray(String name) {
                            return !name.equals("value") ? null : new AnnotationVisitor(Opcodes.ASM9) {
                                public void visit(String unused, Object target) {
                                    MIXINS.computeIfAbsent(((Type) target).getClassName(), k -> new ArrayList<>()).add(mixin);
                                    System.out.println("[game] mixin " + mixin + " -> " + ((Type) target).getClassName());
                                }
                            };
                        }
                    };
                }
            }, ClassReader.SKIP_CODE);
        }
    }

    /** One new instance of each mixin applied to the target, to hold that target's mixin fields. */
    public static List<Object> mixinsFor(Class<?> target) {
        List<Object> mixins = new ArrayList<>();
        try {
            for (String name : MIXINS.getOrDefault(target.getName(), List.of())) {
                var constructor = Class.forName(name, true, LOADER).getDeclaredConstructor();
                constructor.setAccessible(true);
                mixins.add(constructor.newInstance());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return mixins;
    }

    /** Runs the @Inject handlers for that method and point with its arguments and a CallbackInfo each; true when one cancelled. */
    public static boolean inject(List<Object> mixins, String method, String at, Object... args) {
        boolean cancelled = false;
        for (Object mixin : mixins) for (Method handler : mixin.getClass().getDeclaredMethods()) {
            Inject inject = handler.getAnnotation(Inject.class);
            // Only the first @At is matched, and a handler must take every target argument; Mixin
            // also accepts a handler that takes only the CallbackInfo.
            if (inject == null || !Arrays.asList(inject.method()).contains(method) || !inject.at()[0].value().equals(at)) continue;
            CallbackInfo ci = new CallbackInfo(method, inject.cancellable());
            Object[] withCi = Arrays.copyOf(args, args.length + 1);
            withCi[args.length] = ci;
            handler.setAccessible(true);
            try {
                handler.invoke(mixin, withCi);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
            }
            // Later handlers still run after one cancels, whereas in Mixin a cancelled injection
            // returns from the target at once.
            cancelled |= ci.isCancelled();
        }
        return cancelled;
    }

    /** The client command's result, or null when no client command matches and the line is for the server. */
    private static Integer runClientCommand(CommandDispatcher<FabricClientCommandSource> dispatcher, String command, FabricClientCommandSource source) {
        try {
            return dispatcher.execute(command, source);
        } catch (IllegalArgumentException notClientSide) {
            return null;
        }
    }

    private static class_1799 item(String[] words) { return new class_1799(words[2], Integer.parseInt(words[3]), Integer.parseInt(words[4])); }

    private static void play(BufferedReader in, CommandDispatcher<FabricClientCommandSource> dispatcher) throws IOException {
        class_310 client = class_310.method_1551();
        class_329 hud = new class_329();
        FabricClientCommandSource source = new FabricClientCommandSource() {};
        int mouseX = 0, mouseY = 0;
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+");
            class_437 screen = client.screen;
            try {
                switch (w[0]) {
                    case "join" -> { client.field_1724 = new class_746(); System.out.println("[game] joined a world"); }
                    case "hold" -> client.field_1724.hotbar[Integer.parseInt(w[1])] = item(w);
                    case "wear" -> client.field_1724.armor.put(class_1304.values()[ARMOR_SLOTS.indexOf(w[1])], item(w));
                    case "effect" -> client.field_1724.effects.add(new class_1293(new class_6880.class_6883<>(new class_1291(w[1], w[2].equals("good"))),
                            Integer.parseInt(w[3]) * 20, w.length > 4 ? Integer.parseInt(w[4]) - 1 : 0));
                    case "key" -> {
                        switch (w[1].toUpperCase()) {
                            case "F1" -> System.out.println("[game] hud hidden " + (client.field_1690.field_1842 = !client.field_1690.field_1842));
                            case "ESC" -> { if (screen != null) screen.method_25419(); }
                            // Key bindings hear letters only in a world with no screen open, as in the game.
                            default -> { if (screen == null && client.field_1724 != null) class_304.method_1420(class_3675.class_307.field_1668.method_1447(w[1].toUpperCase().charAt(0))); }
                        }
                        // One client tick runs only per key line, whereas the game ticks twenty
                        // times a second whether or not a key is pressed.
                        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
                    }
                    case "frame" -> {
                        class_332 context = new class_332(class_310.WIDTH, class_310.HEIGHT);
                        context.method_25294(0, 0, class_310.WIDTH, class_310.HEIGHT, 0xFF50708C);
                        if (client.field_1724 != null) hud.method_1753(context, new class_9779() {});
                        if (screen != null) screen.method_25394(context, mouseX, mouseY, 0);
                        context.texts.forEach(System.out::println);
                        if (w.length > 1) ImageIO.write(context.image, "png", dir.resolve(w[1]).toFile());
                        System.out.println("[game] frame" + (w.length > 1 ? " written to " + w[1] : ""));
                    }
                    case "click" -> screen.method_25402(mouseX = Integer.parseInt(w[1]), mouseY = Integer.parseInt(w[2]), 0);
                    case "drag" -> {
                        int x = Integer.parseInt(w[1]), y = Integer.parseInt(w[2]);
                        screen.method_25403(x, y, 0, x - mouseX, y - mouseY);
                        mouseX = x;
                        mouseY = y;
                    }
                    case "release" -> screen.method_25406(mouseX = Integer.parseInt(w[1]), mouseY = Integer.parseInt(w[2]), 0);
                    case "scroll" -> {
                        // The game draws the open screen every frame, so a screen has measured its layout before the wheel turns.
                        screen.method_25394(new class_332(class_310.WIDTH, class_310.HEIGHT), mouseX, mouseY, 0);
                        screen.method_25401(mouseX, mouseY, 0, Double.parseDouble(w[1]));
                    }
                    case "chat" -> {
                        String text = line.trim().substring(4).trim();
                        Integer result = text.startsWith("/") ? runClientCommand(dispatcher, text.substring(1), source) : null;
                        if (result != null) System.out.println("[game] command returned " + result);
                        else if (client.method_1562() == null) System.out.println("[game] not in a world");
                        else if (text.startsWith("/")) client.method_1562().method_45730(text.substring(1));
                        else System.out.println("[server] chat " + text);
                    }
                    case "sleep" -> Thread.sleep(Long.parseLong(w[1]));
                    case "" -> { }
                    default -> System.out.println("[game] unknown action: " + line);
                }
            } catch (NullPointerException | IndexOutOfBoundsException | IllegalArgumentException | InterruptedException e) {
                // A line that does not fit the game's state (no world, no screen, a bad slot) is refused; the game goes on.
                System.out.println("[game] cannot do \"" + line.trim() + "\": " + e);
            }
        }
    }
}
