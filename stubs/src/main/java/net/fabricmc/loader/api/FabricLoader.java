// Stand-in for Fabric Loader's FabricLoader: the config folder of the stand-in game's folder.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import standin.Game;

public interface FabricLoader {
    Path getConfigDir();

    static FabricLoader getInstance() { return () -> Game.dir.resolve("config"); }
}
