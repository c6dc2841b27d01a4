package dalroria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.fail;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;
import javax.imageio.ImageIO;

/** Starts the stand-in game in a folder of its own under target/, as a player would, with the mod on its classpath. */
final class StandInGame {
    final Path dir;

    StandInGame(String name) throws IOException {
        dir = Path.of("target", "games", name);
        if (Files.exists(dir)) try (Stream<Path> old = Files.walk(dir)) { old.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete); }
        Files.createDirectories(dir.resolve("config"));
    }

    /** Types the lines into a new game and returns what it printed. */
    List<String> play(String... lines) throws Exception {
        Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-Djava.awt.headless=true",
                "-cp", System.getProperty("java.class.path"), "standin.Game", "--gameDir", dir.toString()).redirectErrorStream(true).start();
        try (var in = game.getOutputStream()) { in.write(String.join("\n", lines).getBytes(StandardCharsets.UTF_8)); }
        List<String> out = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8).lines().toList();
        assertEquals(0, game.waitFor(), String.join("\n", out));
        return out;
    }

    void writeConfig(String json) throws IOException { Files.writeString(dir.resolve("config/dalroria.json"), json); }

    JsonObject config() throws IOException { return JsonParser.parseString(Files.readString(dir.resolve("config/dalroria.json"))).getAsJsonObject(); }

    int pixel(String frame, int x, int y) throws IOException { return ImageIO.read(dir.resolve(frame).toFile()).getRGB(x, y); }

    /** What each frame printed, with all that happened since the frame before it. */
    static List<List<String>> frames(List<String> out) {
        List<List<String>> frames = new ArrayList<>();
        List<String> current = new ArrayList<>();
        for (String line : out) {
            current.add(line);
            if (line.startsWith("[game] frame")) { frames.add(current); current = new ArrayList<>(); }
        }
        return frames;
    }

    /** The printed line of a drawn text: its window position and colour follow it. */
    static String text(List<String> out, String text) {
        return out.stream().filter(line -> line.startsWith("text \"" + text + "\"")).findFirst().orElseGet(() -> fail(text + " not drawn in\n" + String.join("\n", out)));
    }

    static long count(List<String> out, String start) { return out.stream().filter(line -> line.startsWith(start)).count(); }
}
