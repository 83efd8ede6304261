/*
 * Tests that an attachment change whose server reply never arrives times out. With the channel
 * disconnected, changeAttachment moves an AgedWeaponInstance from MODIFYING to NEXT_ATTACHMENT. A
 * later update returns it to MODIFYING only after its state timestamp is set back one second.
 * update runs the aspect's state manager inside a sync tick with every WeaponState allowed as the
 * start.
 */
package ru.gartazo.goodguns.common.managers.aspects;

import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.File;
import java.util.EnumSet;

import launcher.Launcher;

import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.world.World;

import org.junit.jupiter.api.Test;

import ru.gartazo.goodguns.GoodGuns;
import ru.gartazo.goodguns.common.Weapon;
import ru.gartazo.goodguns.common.attachments.AttachmentCategory;
import ru.gartazo.goodguns.common.weapons.WeaponState;

/**
 * The attachment rules, driven through the proxy's aspect and state manager.
 */
class WeaponAttachmentAspectTest {

    @Test
    void aChangeWhoseReplyIsLostReturnsToSelectionAfterASecond() {
        Launcher session = Launcher.start(new File("target", "test-run"));
        session.run("clear");
        EntityClientPlayerMP player = new EntityClientPlayerMP(new World(true), "rules");
        // Set to 8, the slot number AgedWeaponInstance passes to its superclass.
        player.field_71071_by.field_70461_c = 8;
        AgedWeaponInstance ak = new AgedWeaponInstance(player, Weapon.AK47.getItemWeapon(), Weapon.AK47.getSettings());
        ak.setState(WeaponState.MODIFYING);
        WeaponAttachmentAspect aspect = GoodGuns.getProxy().getWeaponAttachmentAspect();
        // Disconnected only around the request, and reconnected in finally so later tests still
        // reach the server even if changeAttachment throws.
        GoodGuns.getProxy().getChannel().disconnect();
        try {
            aspect.changeAttachment(AttachmentCategory.SCOPE, ak);
        } finally {
            GoodGuns.getProxy().getChannel().connect(session.getServer());
        }
        assertSame(WeaponState.NEXT_ATTACHMENT, ak.getState());

        // Right after the request the second has not passed, so the state holds.
        update(aspect, ak);
        assertSame(WeaponState.NEXT_ATTACHMENT, ak.getState());
        // Moves the state timestamp one second back instead of sleeping.
        ak.age(1000);
        update(aspect, ak);
        assertSame(WeaponState.MODIFYING, ak.getState());
    }

    private static void update(WeaponAttachmentAspect aspect, AgedWeaponInstance instance) {
        GoodGuns.getProxy().runSyncTick(() -> aspect.stateManager.changeStateFromAnyOf(aspect, instance,
            EnumSet.allOf(WeaponState.class)));
    }
}
