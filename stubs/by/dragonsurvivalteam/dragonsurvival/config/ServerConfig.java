// Stand-in for Dragon Survival's ServerConfig: the species-choice settings, as loaded (both on by default).
package by.dragonsurvivalteam.dragonsurvival.config;

public final class ServerConfig {
    public static boolean startWithDragonChoice = true;
    public static boolean allowDragonChoiceFromInventory = true;

    private ServerConfig() {}
}
