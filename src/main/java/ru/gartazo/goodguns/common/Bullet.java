/*
 * Fixed registry of ammunition types. Each is created once as a static constant, and its
 * constructor appends it to a shared list, so list order is declaration order. The calls must come
 * in order: initialize creates an ItemBullet for every bullet and registers it through the proxy,
 * applyAll then attaches settings found by name, and the lookups map names back to items. A
 * failure inside initialize or applyAll is rethrown as a ReportedException whose crash report
 * names the bullet.
 */
package ru.gartazo.goodguns.common;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.minecraft.crash.CrashReport;
import net.minecraft.util.ReportedException;

import ru.gartazo.goodguns.GoodGuns;
import ru.gartazo.goodguns.common.items.ItemBullet;
import ru.gartazo.goodguns.common.proxy.Proxy;
import ru.gartazo.goodguns.utils.settings.BulletSettings;

public final class Bullet {
    /**
     * Must be declared above the constants: static fields initialize in textual order, and the
     * list would still be null when the first constructor adds to it.
     */
    private static final List<Bullet> bullets = Lists.newArrayList();

    public static final Bullet bullet11_43x23 = new Bullet("bullet11_43x23");
    public static final Bullet bullet11_43x23_bp = new Bullet("bullet11_43x23_bp");
    public static final Bullet bullet12x70 = new Bullet("bullet12x70");
    public static final Bullet bullet12x70_bp = new Bullet("bullet12x70_bp");
    public static final Bullet bullet12x76 = new Bullet("bullet12x76");
    public static final Bullet bullet12x76_bp = new Bullet("bullet12x76_bp");
    public static final Bullet bullet5_45x39 = new Bullet("bullet5_45x39");
    public static final Bullet bullet5_45x39_bp = new Bullet("bullet5_45x39_bp");
    public static final Bullet bullet5_45x39_bz = new Bullet("bullet5_45x39_bz");
    public static final Bullet bullet5_56x45 = new Bullet("bullet5_56x45");
    public static final Bullet bullet5_56x45_bp = new Bullet("bullet5_56x45_bp");
    public static final Bullet bullet5_56x45_bz = new Bullet("bullet5_56x45_bz");
    public static final Bullet bullet5_7x28 = new Bullet("bullet5_7x28");
    public static final Bullet bullet5_7x28_bp = new Bullet("bullet5_7x28_bp");
    public static final Bullet bullet5_7x28_bz = new Bullet("bullet5_7x28_bz");
    public static final Bullet bullet7_62x39 = new Bullet("bullet7_62x39");
    public static final Bullet bullet7_62x39_bp = new Bullet("bullet7_62x39_bp");
    public static final Bullet bullet7_62x39_bz = new Bullet("bullet7_62x39_bz");
    public static final Bullet bullet7_62x54 = new Bullet("bullet7_62x54");
    public static final Bullet bullet7_62x54_bp = new Bullet("bullet7_62x54_bp");
    public static final Bullet bullet7_62x54_bz = new Bullet("bullet7_62x54_bz");
    public static final Bullet bullet9x18 = new Bullet("bullet9x18");
    public static final Bullet bullet9x18_bp = new Bullet("bullet9x18_bp");
    public static final Bullet bullet9x19 = new Bullet("bullet9x19");
    public static final Bullet bullet9x19_bp = new Bullet("bullet9x19_bp");
    public static final Bullet bullet9x39 = new Bullet("bullet9x39");
    public static final Bullet bullet9x39_bp = new Bullet("bullet9x39_bp");
    public static final Bullet bullet9x39_bz = new Bullet("bullet9x39_bz");
    public static final Bullet bulletbattery = new Bullet("bulletbattery");
    public static final Bullet bulletkustar_battery = new Bullet("bulletkustar_battery");

    private final String name;

    /**
     * Null until initialize runs. clearCompatibleAttachments, getBullets(Collection) and the log
     * line in apply all depend on it.
     */
    private ItemBullet itemBullet;
    /**
     * Null until applyAll supplies an entry for this bullet's name.
     */
    private BulletSettings settings;

    private Bullet(String name) {
        this.name = name;
        bullets.add(this);
    }

    public static void initialize(Proxy proxy) {
        for (Bullet bullet : bullets) { bullet.init(proxy); }
    }

    /**
     * The map needs an entry keyed by every bullet's name. A missing key yields null, which apply
     * turns into a crash report, and extra keys are ignored.
     */
    public static void applyAll(Map<String, BulletSettings> settings) {
        for (Bullet bullet : bullets) { bullet.apply(settings.get(bullet.getName())); }
    }

    /**
     * Requires initialize to have run; otherwise itemBullet is null and the loop throws
     * NullPointerException at the first bullet.
     */
    static void clearCompatibleAttachments() {
        for ( Bullet b : bullets ) {
            b.itemBullet.clearCompatibleWeapons();
        }
    }

    private void init(Proxy proxy) {
        try {
            this.itemBullet = new ItemBullet(this);
            proxy.registerAttachment(this.itemBullet);
        } catch (Exception e) {
            throw new ReportedException(new CrashReport("Initializing Bullet <" + getName() + ">", e));
        }
    }

    private void apply(BulletSettings settings) {
        try {
            // Turns a missing map entry into a crash report that names this bullet, instead of a
            // failure that shows up later.
            if (settings == null) {
                throw new IllegalArgumentException("settings cannot be null");
            }
            this.settings = settings;
            GoodGuns.logger.info("Attachment[{}] settings '{}' has been applied", itemBullet.getCategory().name(), getName());
        } catch (Exception e) {
            throw new ReportedException(new CrashReport("Applying Bullet <" + getName() + ">", e));
        }
    }

    public String getName() {
        return name;
    }

    public BulletSettings getSettings() {
        return settings;
    }

    public ItemBullet getItemBullet() {
        return itemBullet;
    }

    /**
     * Returns the items in declaration order, not in rawBullets order. Unknown names are skipped,
     * and repeated names give one entry. For example, [bullet9x19_bp, bullet9x18] yields the
     * bullet9x18 item and then the bullet9x19_bp item. ImmutableList.Builder rejects null, so
     * calling this before initialize throws.
     */
    public static List<ItemBullet> getBullets(Collection<String> rawBullets) {
        ImmutableList.Builder<ItemBullet> builder = ImmutableList.builder();
        bullets.stream()
                .filter(bullet -> rawBullets.contains(bullet.name))
                .map(Bullet::getItemBullet)
                    .peek(itemBullet -> GoodGuns.logger.debug("[Bullet#getBullets] ItemBullet: " + itemBullet.getName()))
                .forEach(builder::add);
        return builder.build();
    }

    /**
     * Returns the shared backing list itself, not a copy.
     */
    public static List<Bullet> getBullets() {
        return bullets;
    }
}
