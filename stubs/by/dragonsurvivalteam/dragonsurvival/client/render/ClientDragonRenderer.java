// Stand-in for Dragon Survival's ClientDragonRenderer: its render setting for items held in the mouth.
package by.dragonsurvivalteam.dragonsurvival.client.render;

public final class ClientDragonRenderer {
    public static boolean renderItemsInMouth;

    private ClientDragonRenderer() {}
}
