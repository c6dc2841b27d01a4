/*
 * Checks the rules the HUD and the editor rest on at their edges: colour band boundaries and
 * default places, the order of the thresholds, the scale limits, the timing of the warning sounds,
 * the test command without a player, and closing the colour picker. Each test types lines into a
 * StandInGame started in an emptied folder, then reads the printed text lines, the per-frame split
 * from frames() or the saved config JSON.
 */
package dalroria;

import static dalroria.StandInGame.count;
import static dalroria.StandInGame.frames;
import static dalroria.StandInGame.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.jupiter.api.Test;

/** The rules the jobs rest on, at their edges, played in the stand-in game as in JobsTest. */
class RulesTest {
    /**
     * Builds an array of one line repeated, used here to press the same button many times.
     */
    private static String[] repeat(int times, String line) { return Collections.nCopies(times, line).toArray(String[]::new); }

    @Test
    void colourBandsAtTheirEdgesAndTheDefaultPlaces() throws Exception {
        // The last number of each hold is the uses taken out of 100, so 29 leaves 71 and 85 leaves
        // 15.
        List<String> out = new StandInGame("bands").play("join", "wear head Helmet 100 0",
                "hold 0 Pick 100 29", "frame", "hold 0 Pick 100 30", "frame", "hold 0 Pick 100 60", "frame", "hold 0 Pick 100 85", "frame", "hold 0 Pick 100 84", "frame");
        List<List<String>> frames = frames(out);
        // A percent equal to a threshold falls in the band below it; Y -1 is 60 (item) and 150 (armour) above the bottom.
        assertTrue(text(frames.get(0), "Pick 71%").endsWith(" 153,302 #ff55ff55"));
        assertTrue(text(frames.get(1), "Pick 70%").endsWith(" #ffffff55"));
        assertTrue(text(frames.get(2), "Pick 40%").endsWith(" #ffffaa00"));
        // 15 is not above the low threshold of 15, so the text is critical red with the safe-mode
        // prefix.
        assertTrue(text(frames.get(3), "[!] Pick 15%").endsWith(" #ffff5555"));
        // 16 is above 15, so it is low orange without the prefix.
        assertTrue(text(frames.get(4), "Pick 16%").endsWith(" #ffffaa00"));
        assertTrue(text(frames.get(0), "100%").contains(" 64,218 "));
    }

    @Test
    void thresholdsStayInOrderAtTheirLimits() throws Exception {
        StandInGame game = new StandInGame("thresholds");
        // Rows at y 211 (good), 226 (medium), 241 (low); minus boxes at x 320-332, plus at 360-372.
        List<String> lines = new ArrayList<>(List.of("join", "key U", "click 10 200"));
        // Thirty-five presses of medium's plus would carry it from 40 to 75; the expected 69 shows
        // that it stops one below good.
        lines.addAll(List.of(repeat(35, "click 365 228")));
        // Twenty presses of low's minus would carry it from 15 to -5; the expected value is 1.
        lines.addAll(List.of(repeat(20, "click 325 243")));
        // Forty presses of good's minus leave it at 70, one above the 69 that medium now holds.
        lines.addAll(List.of(repeat(40, "click 325 213")));
        lines.add("key ESC");
        game.play(lines.toArray(String[]::new));
        JsonObject config = game.config();
        assertEquals(70, config.get("thresholdGood").getAsInt());
        assertEquals(69, config.get("thresholdMedium").getAsInt());
        assertEquals(1, config.get("thresholdLow").getAsInt());
    }

    @Test
    void scaleIsHeldBetween04And3() throws Exception {
        StandInGame game = new StandInGame("scale-limits");
        game.writeConfig("{\"singleArmorStatus\": true}");
        // Single pieces are 94x20 at x 40, y 10 (helmet) and 40 (chestplate): handles at 136,28 and 136,58.
        game.play("join", "key U", "click 10 170", "click 136 58", "drag 0 58", "release 0 58", "click 136 28", "drag 1000 28", "release 1000 28", "key ESC");
        JsonObject config = game.config();
        assertEquals(0.4f, config.get("chestplateScale").getAsFloat());
        assertEquals(3.0f, config.get("helmetScale").getAsFloat());
    }

    @Test
    void bellRingsTwiceAndTheClickAtMostOnceASecondPerSlot() throws Exception {
        List<List<String>> frames = frames(new StandInGame("sound-timing").play("join",
                "hold 1 Pick 100 60", "frame", "hold 1 Pick 100 71", "frame", "hold 1 Pick 100 80", "frame", "sleep 1100",
                "hold 1 Pick 100 91", "frame", "frame", "sleep 250", "frame", "sleep 250", "frame"));
        long[] bells = frames.stream().mapToLong(frame -> count(frame, "[sound] block.bell.use")).toArray();
        long[] clicks = frames.stream().mapToLong(frame -> count(frame, "[sound] ui.button.click")).toArray();
        // Frame 3 (9 uses left) rings the bell and frame 5, after a 250 ms wait, rings it again;
        // frame 4, drawn at once, and frame 6 do not.
        assertEquals(List.of(0L, 0L, 0L, 1L, 0L, 1L, 0L), Arrays.stream(bells).boxed().toList());
        // Clicks sound in frame 1 (29 left) and frame 3; the 1100 ms sleep puts the second more
        // than a second after the first.
        assertEquals(List.of(0L, 1L, 0L, 1L, 0L, 0L, 0L), Arrays.stream(clicks).boxed().toList());
    }

    @Test
    void testCommandWithoutAPlayerSendsNothing() throws Exception {
        // No join comes first, so there is no player.
        List<String> out = new StandInGame("command-no-player").play("chat /dalroria test");
        assertTrue(out.contains("[game] command returned 0"));
        assertEquals(0, count(out, "[server]") + count(out, "[chat]"));
    }

    @Test
    void pressOutsideThePickerClosesItUnchanged() throws Exception {
        StandInGame game = new StandInGame("picker-outside");
        // The press at 300,227 opens the picker of the medium tile; the press at 10,10 falls
        // outside it.
        List<String> out = game.play("join", "key U", "click 10 200", "click 300 227", "frame", "click 10 10", "frame", "key ESC");
        List<List<String>> frames = frames(out);
        assertEquals(1, count(frames.get(0), "text \"SELECT COLOR\""));
        assertEquals(0, count(frames.get(1), "text \"SELECT COLOR\""));
        assertEquals(0xFFFF55, game.config().get("colorMedium").getAsInt());
    }
}
