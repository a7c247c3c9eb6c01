// Stand-in for Dragon Survival's DSDataAttachments: the data it attaches to players.
package by.dragonsurvivalteam.dragonsurvival.registry.attachments;

import by.dragonsurvivalteam.dragonsurvival.common.capability.DragonStateHandler;

import net.neoforged.neoforge.attachment.AttachmentType;

/**
 * These attachments are built without a serializer, so unlike Dragon Survival's they are not saved
 * with the player.
 */
public final class DSDataAttachments {
    public static final AttachmentType<DragonStateHandler> DRAGON_HANDLER = AttachmentType.builder(DragonStateHandler::new).build();
    public static final AttachmentType<MovementData> MOVEMENT = AttachmentType.builder(MovementData::new).build();
    public static final AttachmentType<MagicData> MAGIC = AttachmentType.builder(MagicData::new).build();

    private DSDataAttachments() {}
}
