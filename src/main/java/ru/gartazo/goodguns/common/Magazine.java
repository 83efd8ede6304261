/*
 * Fixed registry of magazines. Each instance adds itself to a shared list, and the lifecycle runs
 * in order. initialize creates and registers an ItemMagazine for every entry. applyAll stores
 * settings found by name and has the item apply them. The lookups map names back to items in list
 * order. Any failure in the first two steps becomes a ReportedException naming the magazine.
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
import ru.gartazo.goodguns.common.items.ItemMagazine;
import ru.gartazo.goodguns.common.proxy.Proxy;
import ru.gartazo.goodguns.utils.settings.MagazineSettings;

public final class Magazine {
    /**
     * Must come before the constants in the file, because static fields initialize in textual
     * order.
     */
    private static final List<Magazine> magazines = Lists.newArrayList();

    public static final Magazine magazine_ak47 = new Magazine("magazine_ak47");
    public static final Magazine magazine_ak47_gold = new Magazine("magazine_ak47_gold");
    public static final Magazine magazine_gauss = new Magazine("magazine_gauss");
    public static final Magazine magazine_ac_val = new Magazine("magazine_ac_val");
    public static final Magazine magazine_groza_14 = new Magazine("magazine_groza_14");
    public static final Magazine magazine_akc_74y = new Magazine("magazine_akc_74y");
    public static final Magazine magazine_ah_94 = new Magazine("magazine_ah_94");
    public static final Magazine magazine_lr_300 = new Magazine("magazine_lr_300");
    public static final Magazine magazine_saiga_410 = new Magazine("magazine_saiga_410");
    public static final Magazine magazine_svd = new Magazine("magazine_svd");
    public static final Magazine magazine_svu = new Magazine("magazine_svu");
    public static final Magazine magazine_pkm = new Magazine("magazine_pkm");
    public static final Magazine magazine_pm = new Magazine("magazine_pm");
    public static final Magazine magazine_walther_p99 = new Magazine("magazine_walther_p99");
    public static final Magazine magazine_desert_eagle = new Magazine("magazine_desert_eagle");

    private final String name;

    private ItemMagazine itemMagazine;
    private MagazineSettings settings;

    /**
     * Public, unlike the other registries, so code outside this class can add magazines. An
     * instance created after initialize has no item, and applyAll or clearCompatibleAttachments
     * would then fail on it.
     */
    public Magazine(String name) {
        this.name = name;
        magazines.add(this);
    }

    public static void initialize(Proxy proxy) {
        for (Magazine magazine : magazines) { magazine.init(proxy); }
    }

    /**
     * Looks settings up by getName. A magazine with no entry gets null, and apply rejects it with
     * a crash report.
     */
    public static void applyAll(Map<String, MagazineSettings> settings) {
        for (Magazine magazine : magazines) { magazine.apply(settings.get(magazine.getName())); }
    }

    /**
     * Assumes every magazine has been initialized, because itemMagazine is null before that.
     */
    static void clearCompatibleAttachments() {
        for ( Magazine m : magazines ) {
            m.itemMagazine.clearCompatibleWeapons();
        }
    }

    private void init(Proxy proxy) {
        try {
            this.itemMagazine = new ItemMagazine(this);
            proxy.registerAttachment(this.itemMagazine);
        } catch (Exception e) {
            throw new ReportedException(new CrashReport("Initializing Magazine <" + getName() + ">", e));
        }
    }

    /**
     * Each exception, including the null check and anything thrown by applySettings, is wrapped
     * with the magazine's name for the crash report.
     */
    private void apply(MagazineSettings settings) {
        try {
            if (settings == null) {
                throw new IllegalArgumentException("settings cannot be null");
            }
            // Assigned before itemMagazine.applySettings, so getSettings returns these settings
            // during that call.
            this.settings = settings;
            itemMagazine.applySettings();
            GoodGuns.logger.info("Attachment[{}] settings '{}' has been applied", itemMagazine.getCategory().name(), getName());
        } catch (Exception e) {
            throw new ReportedException(new CrashReport("Applying Magazine <" + getName() + ">", e));
        }
    }

    public String getName() {
        return name;
    }

    public MagazineSettings getSettings() {
        return settings;
    }

    public ItemMagazine getItemMagazine() {
        return itemMagazine;
    }

    /**
     * Result order follows the shared list, not rawMagazines. Names not registered are dropped,
     * and duplicate names appear once. Builder.add rejects null, so this must run after
     * initialize.
     */
    public static List<ItemMagazine> getMagazines(Collection<String> rawMagazines) {
        ImmutableList.Builder<ItemMagazine> builder = ImmutableList.builder();
        magazines.stream()
                .filter(magazine -> rawMagazines.contains(magazine.name))
                .map(Magazine::getItemMagazine)
                .forEach(builder::add);
        return builder.build();
    }

    /**
     * Exposes the shared backing list, so changes made through it change the registry.
     */
    public static List<Magazine> getMagazines() {
        return magazines;
    }
}
