/*
 * Fixed registry of weapon grips. Each is a static constant that joins a shared list in
 * declaration order. initialize must run first to create and register an ItemGrip for every grip.
 * applyAll then stores the settings found by name and asks each item to apply them. Failures are
 * rethrown as ReportedExceptions whose crash reports name the grip.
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
import ru.gartazo.goodguns.common.items.ItemGrip;
import ru.gartazo.goodguns.common.proxy.Proxy;
import ru.gartazo.goodguns.utils.settings.GripSettings;

public final class Grip {
    /**
     * Declared before the constants so it already exists when their constructors add to it.
     */
    private static final List<Grip> grips = Lists.newArrayList();

    public static final Grip ak47_grip_ak9 = new Grip("ak47_grip_ak9");
    public static final Grip ak47_gold_grip_ak9 = new Grip("ak47_gold_grip_ak9");
    public static final Grip akc_74y_grip_ak8 = new Grip("akc_74y_grip_ak8");
    public static final Grip ah94_grip_ahg94 = new Grip("ah94_grip_ahg94");
    public static final Grip lr_300_fab_defense = new Grip("lr_300_fab_defense");
    /**
     * Registered under the string name, which is longer than the field name. Settings keys and
     * getGrips lookups must use the string.
     */
    public static final Grip saiga_410_grip_vepr = new Grip("saiga_410_grip_vepr_223");
    public static final Grip svd_grip_tiger = new Grip("svd_grip_tiger");
    public static final Grip svd_grip_panther = new Grip("svd_grip_panther");
    public static final Grip pkm_grip_pkm_pc = new Grip("pkm_grip_pkm_pc");

    private final String name;

    private ItemGrip itemGrip;
    private GripSettings settings;

    private Grip(String name) {
        this.name = name;
        grips.add(this);
    }

    public static void initialize(Proxy proxy) {
        for (Grip grip : grips) {
            grip.init(proxy);
        }
    }

    /**
     * Every grip's name must be a key; a missing entry becomes null and then a crash report.
     */
    public static void applyAll(Map<String, GripSettings> settings) {
        for (Grip grip : grips) {
            grip.apply(settings.get(grip.getName()));
        }
    }

    /**
     * Assumes initialize has run, because itemGrip is null before that.
     */
    static void clearCompatibleAttachments() {
        for ( Grip g : grips ) {
            g.itemGrip.clearCompatibleWeapons();
        }
    }

    private void init(Proxy proxy) {
        try {
            this.itemGrip = new ItemGrip(this);
            proxy.registerAttachment(this.itemGrip);
        } catch (Exception e) {
            throw new ReportedException(new CrashReport("Initializing Grip <" + getName() + ">", e));
        }
    }

    private void apply(GripSettings settings) {
        try {
            if (settings == null) {
                throw new IllegalArgumentException("settings cannot be null");
            }
            // Stored first, so getSettings already returns the new settings while
            // itemGrip.applySettings runs.
            this.settings = settings;
            itemGrip.applySettings();
            GoodGuns.logger.info("Attachment[{}] settings '{}' has been applied", itemGrip.getCategory().name(), getName());
        } catch (Exception e) {
            throw new ReportedException(new CrashReport("Applying Grip <" + getName() + ">", e));
        }
    }

    public String getName() {
        return name;
    }

    public GripSettings getSettings() {
        return settings;
    }

    public ItemGrip getItemGrip() {
        return itemGrip;
    }

    /**
     * Matches on the registry names, not the field names. The result follows declaration order and
     * skips unknown names. Builder.add rejects null, so this fails if initialize has not run.
     */
    public static List<ItemGrip> getGrips(Collection<String> rawGrips) {
        ImmutableList.Builder<ItemGrip> builder = ImmutableList.builder();
        grips.stream()
                .filter(grip -> rawGrips.contains(grip.name))
                .map(Grip::getItemGrip)
                .forEach(builder::add);
        return builder.build();
    }

    /**
     * The shared backing list itself, not a copy.
     */
    public static List<Grip> getGrips() {
        return grips;
    }
}
