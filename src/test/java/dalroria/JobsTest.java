package dalroria;

import static dalroria.StandInGame.count;
import static dalroria.StandInGame.frames;
import static dalroria.StandInGame.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import java.util.List;
import org.junit.jupiter.api.Test;

/**
 * One test for each job of the mod, played in the stand-in game. The window is 640x360; the editor's
 * mode buttons stand at x 8, y 135 (move), 165 (scale) and 195 (settings).
 */
class JobsTest {
    @Test
    void loadReadsTheConfigAndRegistersKeyTickAndCommand() throws Exception {
        StandInGame game = new StandInGame("load");
        game.writeConfig("{\"itemX\": 200, \"showRawValues\": true}");
        List<String> out = game.play("join", "hold 0 Pick 100 40", "frame", "key U", "key ESC", "chat /dalroria test");
        assertTrue(out.contains("[game] entrypoint dalroria.client.netClient"));
        assertTrue(out.contains("[game] key key.dalroria.editor in key.categories.inventory bound to key code 85"));
        // Fields missing from the file keep their defaults: Y -1 is 60 above the bottom.
        assertTrue(text(out, "Pick 60/100").contains(" 203,302 "));
        assertTrue(out.contains("[game] screen dalroria.client.HudEditorScreen"));
        assertTrue(out.contains("[game] command returned 1"));
    }

    @Test
    void keyUOpensOneEditorPerPressInAWorld() throws Exception {
        List<String> out = new StandInGame("editor").play("key U", "join", "key U", "key ESC", "key U");
        assertEquals(2, count(out, "[game] screen dalroria.client.HudEditorScreen"));
    }

    @Test
    void testCommandAsksTheServerForThreePickaxes() throws Exception {
        List<String> out = new StandInGame("command").play("join", "chat /dalroria test");
        assertTrue(out.containsAll(List.of("[chat] §6[DalroRia] §7Requesting test items...", "[server] /give @s netherite_pickaxe[damage=2001]",
                "[server] /give @s diamond_pickaxe[damage=1531]", "[server] /give @s golden_pickaxe[damage=2]", "[game] command returned 1")));
    }

    @Test
    void durabilityHudShowsTheHeldItemUnlessHidden() throws Exception {
        StandInGame game = new StandInGame("durability");
        game.writeConfig("{\"durabilityBgColor\": 255, \"durBgAlpha\": 100, \"durAlpha\": 50}");
        List<List<String>> frames = frames(game.play("frame", "join", "frame", "hold 0 Iron 250 100", "frame f.png", "key F1", "frame"));
        assertEquals(0, count(frames.get(0), "text"));
        assertEquals(0, count(frames.get(1), "text"));
        // 150 of 250 left is 60%: above medium (40), so medium yellow at half alpha, on a blue box.
        assertTrue(text(frames.get(2), "Iron 60%").endsWith(" 153,302 #7fffff55"));
        assertEquals(0xFF0000FF, game.pixel("f.png", 151, 301));
        assertEquals(0, count(frames.get(3), "text"));
    }

    @Test
    void armorHudShowsTheBlockOrTheChosenSinglePieces() throws Exception {
        StandInGame game = new StandInGame("armor");
        List<String> out = game.play("join", "wear head Helmet 100 50", "frame");
        assertTrue(text(out, "50%").endsWith(" 64,218 #ccffffff"));
        game.writeConfig("{\"singleArmorStatus\": true, \"showChestplate\": false, \"helmetX\": 300, \"helmetY\": 100, \"helmetScale\": 2.0}");
        out = game.play("join", "wear head Helmet 100 50", "wear chest Chestplate 100 10", "frame");
        assertTrue(text(out, "50%").contains(" 344,112 "));
        assertEquals(1, count(out, "text"));
    }

    @Test
    void potionHudReplacesTheGameOverlayWhenOn() throws Exception {
        StandInGame game = new StandInGame("potions");
        game.writeConfig("{\"potionBgAlpha\": 100}");
        List<String> out = game.play("join", "effect Speed good 90 2", "effect Poison bad 12", "frame on.png");
        assertTrue(text(out, "Speed II 1:30").contains(" 153,12 "));
        assertTrue(text(out, "Poison I 0:12").contains(" 153,24 "));
        assertEquals(0xFF1E4D2B, game.pixel("on.png", 151, 11));
        assertEquals(0xFF5C1A1A, game.pixel("on.png", 151, 23));
        assertEquals(0xFF50708C, game.pixel("on.png", 615, 1));
        game.writeConfig("{\"showPotions\": false}");
        out = game.play("join", "effect Speed good 90 2", "frame off.png");
        assertEquals(0, count(out, "text"));
        assertEquals(0xFF5599FF, game.pixel("off.png", 615, 1));
    }

    @Test
    void hotbarWarnsWithSoundsAndAPulse() throws Exception {
        StandInGame game = new StandInGame("warnings");
        String[] drop = { "join", "hold 1 Pick 100 60", "frame", "hold 1 Pick 100 71", "frame", "hold 1 Pick 100 96", "frame before.png",
                "hold 1 Pick 100 97", "frame a.png", "sleep 150", "frame b.png", "sleep 150", "frame c.png" };
        List<String> out = game.play(drop);
        // The bell rings at 4 left and once more some 200 ms later; the click at 29 left, not again within a second.
        assertEquals(2, count(out, "[sound] block.bell.use"));
        assertEquals(1, count(out, "[sound] ui.button.click volume 0.5 pitch 0.5"));
        assertTrue(pulsed(game));
        game.writeConfig("{\"playWarningSound\": false}");
        out = game.play(drop);
        assertEquals(0, count(out, "[sound]"));
        assertTrue(pulsed(game));
    }

    // Slot 1 of the hotbar starts at x 252, y 341; the pulse at 3 uses left reddens it at least once in three looks 150 ms apart.
    private static boolean pulsed(StandInGame game) throws Exception {
        int before = game.pixel("before.png", 260, 349);
        return game.pixel("a.png", 260, 349) != before || game.pixel("b.png", 260, 349) != before || game.pixel("c.png", 260, 349) != before;
    }

    @Test
    void editorMovesTheItemLabelAndTheArmorBlock() throws Exception {
        List<String> out = new StandInGame("move").play("join", "hold 0 Pick 100 40", "wear head Helmet 100 0", "key U",
                "click 155 305", "drag 205 255", "drag 255 205", "release 255 205", "click 50 250", "drag 150 150", "release 150 150", "key ESC", "frame");
        assertTrue(text(out, "Pick 60%").contains(" 253,202 "));
        assertTrue(text(out, "100%").contains(" 164,118 "));
        // A hidden single piece cannot be grabbed, so the potion list drawn over its place moves.
        StandInGame hidden = new StandInGame("move-hidden");
        hidden.writeConfig("{\"singleArmorStatus\": true, \"showHelmet\": false, \"potionX\": 40}");
        hidden.play("join", "effect Speed good 90", "key U", "click 45 15", "drag 145 115", "release 145 115", "key ESC");
        assertEquals(140, hidden.config().get("potionX").getAsInt());
    }

    @Test
    void editorScalesTheArmorBlockFromItsHandle() throws Exception {
        StandInGame game = new StandInGame("scale");
        // The block's handle: x 40 + 98 - 2, y 210 + 96 - 2; twice its 94 width right of x 40 is 2.0.
        game.play("join", "key U", "click 10 170", "click 136 304", "drag 228 304", "release 228 304", "key ESC");
        assertEquals(2.0, game.config().get("armorScale").getAsDouble());
    }

    @Test
    void editorSettingsToggleStepSlideScrollAndReset() throws Exception {
        StandInGame game = new StandInGame("settings");
        // The panel's rows start at y 104 (15 apart); "Show Raw Values" is the fourth, the good threshold's
        // minus box is at x 320, and the first slider (x 295, 100 wide) is at y 288, 228 after a scroll of 60.
        // A toggle or an arrow acts once per press, however the pointer moves before the release.
        List<String> out = game.play("join", "key U", "click 10 200", "click 250 150", "drag 252 151", "release 252 151",
                "click 325 213", "drag 326 213", "release 326 213", "scroll -3",
                "click 345 230", "drag 375 230", "frame", "key ESC");
        assertTrue(text(out, "PREVIEW").contains(" 530,25 "));
        JsonObject config = game.config();
        assertTrue(config.get("showRawValues").getAsBoolean());
        assertEquals(69, config.get("thresholdGood").getAsInt());
        assertEquals(80, config.get("durAlpha").getAsInt());
        game.play("join", "key U", "click 10 200", "click 300 278", "key ESC");
        config = game.config();
        assertFalse(config.get("showRawValues").getAsBoolean());
        assertEquals(70, config.get("thresholdGood").getAsInt());
        assertEquals(100, config.get("durAlpha").getAsInt());
    }

    @Test
    void colorPickerStoresThePickedCell() throws Exception {
        StandInGame game = new StandInGame("picker");
        // The good tile is at x 295, y 211; the picker's centre cell, white, at 320,190.
        game.play("join", "key U", "click 10 200", "click 300 212", "click 320 190", "key ESC");
        assertEquals(0xFFFFFF, game.config().get("colorGood").getAsInt());
    }

    @Test
    void closingTheEditorSavesWhatTheNextStartReads() throws Exception {
        StandInGame game = new StandInGame("reload");
        game.play("join", "key U", "click 155 305", "drag 255 205", "release 255 205", "click 10 200", "click 250 150", "key ESC");
        List<String> out = game.play("join", "hold 0 Pick 100 40", "frame");
        assertTrue(text(out, "Pick 60/100").contains(" 253,202 "));
    }
}
