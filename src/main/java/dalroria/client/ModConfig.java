package dalroria.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public class ModConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    // A Y of -1 is the default place measured up from the bottom of the screen (60 for the item,
    // 150 for the armour block). X 40 keeps clear of the editor's mode buttons, and the item and
    // potions sit right of the armour so that no two boxes overlap.
    public int itemX = 150, itemY = -1;
    public float itemScale = 1.0f;
    public int armorX = 40, armorY = -1;
    public float armorScale = 1.0f;
    // Single pieces stand 30 apart, so their hit areas (5 pixels around each box) do not overlap.
    public int helmetX = 40, helmetY = 10;
    public float helmetScale = 1.0f;
    public int chestplateX = 40, chestplateY = 40;
    public float chestplateScale = 1.0f;
    public int leggingsX = 40, leggingsY = 70;
    public float leggingsScale = 1.0f;
    public int bootsX = 40, bootsY = 100;
    public float bootsScale = 1.0f;
    public int potionX = 150, potionY = 10;
    public float potionScale = 1.0f;

    public boolean singleArmorStatus = false;
    public boolean showHelmet = true, showChestplate = true, showLeggings = true, showBoots = true;
    public boolean safeMode = true, playWarningSound = true, showRawValues = false, showItemName = true, showPotions = true;

    // Percent of durability left: above good, above medium, above low, else critical.
    public int thresholdGood = 70, thresholdMedium = 40, thresholdLow = 15;

    // 0xRRGGBB; the alpha byte comes from the percent alphas below.
    public int colorGood = 0x55FF55, colorMedium = 0xFFFF55, colorLow = 0xFFAA00, colorBad = 0xFF5555;
    public int armorTextColor = 0xFFFFFF, durabilityBgColor = 0x000000, armorBgColor = 0x000000;
    public int potionBgGood = 0x1E4D2B, potionBgBad = 0x5C1A1A;

    // 0 to 100 percent.
    public int durAlpha = 100, durBgAlpha = 50, armorAlpha = 80, potionAlpha = 100, potionBgAlpha = 50;

    private static Path file() { return FabricLoader.getInstance().getConfigDir().resolve("dalroria.json"); }

    public static ModConfig load() {
        Path file = file();
        if (Files.exists(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                // Fields missing from the file keep the defaults of the no-argument constructor.
                ModConfig config = GSON.fromJson(reader, ModConfig.class);
                if (config != null) return config;
            } catch (IOException | JsonParseException e) {
                System.err.println("[DalroRia] " + file + " could not be read, using the defaults: " + e);
            }
        }
        return new ModConfig();
    }

    public void save() {
        try {
            Files.createDirectories(file().getParent());
            Files.writeString(file(), GSON.toJson(this));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void copyFrom(ModConfig other) {
        try {
            for (Field field : ModConfig.class.getDeclaredFields()) if (!Modifier.isStatic(field.getModifiers())) field.set(this, field.get(other));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public void reset() { copyFrom(new ModConfig()); }
}
