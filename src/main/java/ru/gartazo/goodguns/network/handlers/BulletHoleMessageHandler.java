/*
 * Spawns a bullet-hole effect on the client from a received message, using a supplied function to
 * find the player for the message context.
 */
package ru.gartazo.goodguns.network.handlers;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import java.util.function.Function;

import net.minecraft.entity.player.EntityPlayer;

import ru.gartazo.goodguns.network.packets.BulletHoleMessage;
import ru.gartazo.goodguns.side.client.effects.EffectManager;

public class BulletHoleMessageHandler implements IMessageHandler<BulletHoleMessage, IMessage> {

    /**
     * Maps the message context to a player; the handler reads that player's field_70170_p and
     * passes it with the message's position and side to the effect manager.
     */
    private final Function<MessageContext, EntityPlayer> entityPlayerSupplier;

    public BulletHoleMessageHandler(Function<MessageContext, EntityPlayer> entityPlayerSupplier) {
        this.entityPlayerSupplier = entityPlayerSupplier;
    }

    @Override
    public IMessage onMessage(BulletHoleMessage message, MessageContext ctx) {
        // On the server side the message is ignored and nothing is spawned.
        if (ctx.side.isClient()) {
            EffectManager.getInstance().spawnBulletHole(entityPlayerSupplier.apply(ctx).field_70170_p, message.getPosX(), message.getPosY(), message.getPosZ(), message.getSideHit());
        }
        return null;
    }
}
