// Stand-in for FML's FMLPaths: the config dir inside the game dir that the host sets (system property fml.gameDir, default the working directory).
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    public Path get() {
        return Path.of(System.getProperty("fml.gameDir", "")).toAbsolutePath().resolve("config");
    }
}
