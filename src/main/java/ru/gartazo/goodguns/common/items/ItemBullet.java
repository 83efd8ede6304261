/*
 * Turns a Bullet definition into an attachment item in the bullet category that stacks up to 64.
 * The bullet's name is used as both item name and texture, so the texture path becomes
 * goodguns:bullets/<name>. The tooltip shows the damage bonus and whether the bullet sets fire.
 * Both values are read from the bullet's settings each time the tooltip is built.
 */
package ru.gartazo.goodguns.common.items;

import com.google.common.collect.ImmutableList;

import net.minecraft.util.StatCollector;

import ru.gartazo.goodguns.common.Bullet;
import ru.gartazo.goodguns.common.attachments.AttachmentCategory;
import ru.gartazo.goodguns.utils.compatibility.CompatibleItem;

public final class ItemBullet extends ItemAttachment<ItemWeapon> {

    /**
     * Hides the parent's constant of 1, so bullet stacks hold 64 while grips, magazines and scopes
     * stay at 1.
     */
    private static final byte DEFAULT_MAX_STACK_SIZE = 64;

    private final Bullet bullet;

    public ItemBullet(Bullet bullet) {
        super(bullet.getName(), bullet.getName(), AttachmentCategory.BULLET, null, null, null, null);
        CompatibleItem.setCompatibleMaxStackSize(this, DEFAULT_MAX_STACK_SIZE);
        this.bullet = bullet;
        // The lambda reads this.bullet only when invoked, so it is safe to build before the field
        // assignment completes; the fire line localizes either the yes or the no key.
        informationProvider = itemStack -> ImmutableList.of(
                StatCollector.func_74837_a("informationProvider.bonusDamage", this.getDamageBonus()),
                StatCollector.func_74837_a("informationProvider.isFireBullet", isFireDamage() ?
                        StatCollector.func_74838_a("informationProvider.yes") :
                        StatCollector.func_74838_a("informationProvider.no"))
        );
    }


    public float getDamageBonus() {
        return bullet.getSettings().getDamageBonus();
    }

    public boolean isFireDamage() {
        return bullet.getSettings().isFireBullets();
    }

}
