// Stand-in for Dragon Survival's MovementData: the dragon model's body and head rotation.
package by.dragonsurvivalteam.dragonsurvival.registry.attachments;

public class MovementData {
    public double bodyYaw;
    public double headYaw;
    public double headPitch;
}
