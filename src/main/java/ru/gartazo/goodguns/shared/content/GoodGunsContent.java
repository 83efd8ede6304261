/*
 * Builds a fixed catalog of weapons, attachments, magazines and per-weapon attachment
 * compatibility once, at class load, then answers read-only lookups over it. The static
 * initializer calls weapon, registerAttachment, magazine and compat, which fill shared static
 * lists and insertion-ordered maps. magazine also registers each magazine as a MAGAZINE
 * attachment, so magazines appear in the attachment lookups too. The public queries read those
 * collections and return unmodifiable views, or an empty list, null, false or zero when a name is
 * unknown. Registry names come from plain string rules, and createWeaponRegistry hands the weapon
 * specs to a new WeaponRegistry on each call.
 */
package ru.gartazo.goodguns.shared.content;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ru.gartazo.goodguns.shared.RegistryIds;
import ru.gartazo.goodguns.shared.registry.WeaponRegistry;
import ru.gartazo.goodguns.shared.registry.WeaponSpec;

public final class GoodGunsContent {
    /**
     * Weapon specs in declaration order; the static block is the only writer, so the list is
     * complete before any public method can run.
     */
    private static final List<WeaponSpec> WEAPONS = new ArrayList<WeaponSpec>();
    private static final List<SharedAttachmentSpec> ATTACHMENTS = new ArrayList<SharedAttachmentSpec>();
    /**
     * Every category in SharedAttachmentCategory.VALUES ends up with a list here, either from
     * registration or from the fill loop at the end of the static block.
     */
    private static final Map<SharedAttachmentCategory, List<SharedAttachmentSpec>> ATTACHMENTS_BY_CATEGORY
            = new LinkedHashMap<SharedAttachmentCategory, List<SharedAttachmentSpec>>();
    /**
     * Keyed by whatever SharedAttachmentSpec reports as its registry name; a later spec with the
     * same name replaces the earlier one here, while ATTACHMENTS keeps both.
     */
    private static final Map<String, SharedAttachmentSpec> ATTACHMENTS_BY_REGISTRY_NAME
            = new LinkedHashMap<String, SharedAttachmentSpec>();
    /**
     * Keyed by key(category, name), for example "SCOPE:ACOG", so the same short name may exist in
     * two categories without clashing.
     */
    private static final Map<String, SharedAttachmentSpec> ATTACHMENTS_BY_KEY
            = new LinkedHashMap<String, SharedAttachmentSpec>();
    /**
     * Weapon name to category to allowed choices; the names are stored as given and are not
     * checked against the registered attachments.
     */
    private static final Map<String, Map<SharedAttachmentCategory, List<SharedAttachmentChoice>>> COMPATIBILITY
            = new LinkedHashMap<String, Map<SharedAttachmentCategory, List<SharedAttachmentChoice>>>();
    /**
     * Both magazine maps are keyed by the magazine's short name, the same string that is
     * registered as a MAGAZINE attachment.
     */
    private static final Map<String, Integer> MAGAZINE_CAPACITIES = new LinkedHashMap<String, Integer>();
    private static final Map<String, List<String>> MAGAZINE_BULLETS = new LinkedHashMap<String, List<String>>();

    static {
        // The arguments are offset, name, ammo capacity, max bullets per reload, damage, recoil,
        // fire rate and then any number of fire-mode values. Offsets 0 to 14 give ids 60000 to
        // 60014, and the trailing values become the fire-mode list unchanged, so pkm gets a
        // one-element list [Integer.MAX_VALUE].
        weapon(0, "ak47", 30, 30, 7.75f, 5.50f, 0.65f, Integer.MAX_VALUE, 3, 1);
        weapon(1, "ak47_gold", 30, 30, 9.50f, 5.00f, 0.65f, Integer.MAX_VALUE, 3, 1);
        weapon(2, "gauss", 10, 10, 120.00f, 0.00f, 0.01f, 1);
        weapon(3, "ac_val", 20, 20, 12.00f, 2.00f, 0.55f, Integer.MAX_VALUE, 3, 1);
        weapon(4, "groza_14", 30, 30, 8.50f, 4.00f, 0.70f, Integer.MAX_VALUE, 1);
        weapon(5, "akc_74y", 30, 30, 6.50f, 3.75f, 0.55f, Integer.MAX_VALUE, 3, 1);
        weapon(6, "ah_94", 30, 30, 8.00f, 4.50f, 0.55f, Integer.MAX_VALUE, 3, 1);
        weapon(7, "lr_300", 30, 30, 8.00f, 5.00f, 0.70f, Integer.MAX_VALUE, 3, 1);
        weapon(8, "saiga_410", 10, 10, 25.00f, 10.00f, 0.25f, 1);
        weapon(9, "svd", 10, 10, 60.00f, 37.00f, 0.025f, 1);
        weapon(10, "svu", 10, 10, 50.00f, 30.00f, 0.035f, 1);
        weapon(11, "pkm", 100, 100, 11.00f, 7.00f, 0.55f, Integer.MAX_VALUE);
        weapon(12, "pm", 8, 8, 6.00f, 1.50f, 0.30f, 1);
        weapon(13, "walther_p99", 12, 12, 7.75f, 2.00f, 0.40f, 3, 1);
        weapon(14, "desert_eagle", 8, 8, 12.00f, 5.00f, 0.25f, 1);

        // Each group is registered in array order, and attachments(category) returns it in that
        // order.
        String[] bullets = new String[]{
            "bullet11_43x23", "bullet11_43x23_bp",
            "bullet12x70", "bullet12x70_bp",
            "bullet12x76", "bullet12x76_bp",
            "bullet5_45x39", "bullet5_45x39_bp", "bullet5_45x39_bz",
            "bullet5_56x45", "bullet5_56x45_bp", "bullet5_56x45_bz",
            "bullet5_7x28", "bullet5_7x28_bp", "bullet5_7x28_bz",
            "bullet7_62x39", "bullet7_62x39_bp", "bullet7_62x39_bz",
            "bullet7_62x54", "bullet7_62x54_bp", "bullet7_62x54_bz",
            "bullet9x18", "bullet9x18_bp",
            "bullet9x19", "bullet9x19_bp",
            "bullet9x39", "bullet9x39_bp", "bullet9x39_bz",
            "bulletbattery", "bulletkustar_battery"
        };
        for (String bullet : bullets) {
            registerAttachment(SharedAttachmentCategory.BULLET, bullet);
        }

        String[] silencers = new String[]{
            "silencer11_43x23", "silencer12x70", "silencer12x76", "silencer5_45x39",
            "silencer5_56x45", "silencer5_7x28", "silencer7_62x39", "silencer7_62x54",
            "silencer9x18", "silencer9x19", "silencer9x39",
            "flashSuppressor11_43x23", "flashSuppressor12x70", "flashSuppressor12x76",
            "flashSuppressor5_45x39", "flashSuppressor5_56x45", "flashSuppressor5_7x28",
            "flashSuppressor7_62x39", "flashSuppressor7_62x54", "flashSuppressor9x18",
            "flashSuppressor9x19", "flashSuppressor9x39", "flashSuppressor9x39_groza"
        };
        for (String silencer : silencers) {
            registerAttachment(SharedAttachmentCategory.SILENCER, silencer);
        }

        String[] grips = new String[]{
            "ak47_grip_ak9", "ak47_gold_grip_ak9", "akc_74y_grip_ak8",
            "ah94_grip_ahg94", "lr_300_fab_defense", "saiga_410_grip_vepr_223",
            "svd_grip_tiger", "svd_grip_panther", "pkm_grip_pkm_pc"
        };
        for (String grip : grips) {
            registerAttachment(SharedAttachmentCategory.GRIP, grip);
        }

        String[] scopes = new String[]{
            "EOTech", "ACOG", "cz_32h", "okp_3", "okp_7", "gauss_fr8", "pso_1", "mk4_lr_t"
        };
        for (String scope : scopes) {
            registerAttachment(SharedAttachmentCategory.SCOPE, scope);
        }

        // Each magazine's first listed bullet is the one defaultBulletForMagazine returns, for
        // example bullet7_62x39 for magazine_ak47.
        magazine("magazine_ak47", 30, "bullet7_62x39", "bullet7_62x39_bp", "bullet7_62x39_bz");
        magazine("magazine_ak47_gold", 30, "bullet7_62x39", "bullet7_62x39_bp", "bullet7_62x39_bz");
        magazine("magazine_gauss", 10, "bulletbattery", "bulletkustar_battery");
        magazine("magazine_ac_val", 20, "bullet9x39", "bullet9x39_bp", "bullet9x39_bz");
        magazine("magazine_groza_14", 30, "bullet9x39", "bullet9x39_bp", "bullet9x39_bz");
        magazine("magazine_akc_74y", 30, "bullet5_45x39", "bullet5_45x39_bp", "bullet5_45x39_bz");
        magazine("magazine_ah_94", 30, "bullet5_45x39", "bullet5_45x39_bp", "bullet5_45x39_bz");
        magazine("magazine_lr_300", 30, "bullet5_56x45", "bullet5_56x45_bp", "bullet5_56x45_bz");
        magazine("magazine_saiga_410", 10, "bullet12x76", "bullet12x76_bp");
        magazine("magazine_svd", 10, "bullet7_62x54", "bullet7_62x54_bp", "bullet7_62x54_bz");
        magazine("magazine_svu", 10, "bullet7_62x54", "bullet7_62x54_bp", "bullet7_62x54_bz");
        magazine("magazine_pkm", 100, "bullet7_62x54", "bullet7_62x54_bp", "bullet7_62x54_bz");
        magazine("magazine_pm", 8, "bullet9x18", "bullet9x18_bp");
        magazine("magazine_walther_p99", 12, "bullet9x19", "bullet9x19_bp");
        magazine("magazine_desert_eagle", 8, "bullet11_43x23", "bullet11_43x23_bp");

        // A true flag marks the choice defaultAttachment returns. If a weapon and category pair
        // were listed twice, the second call would replace the first list rather than extend it.
        compat("ac_val", SharedAttachmentCategory.GRIP, "saiga_410_grip_vepr_223", true);
        compat("ac_val", SharedAttachmentCategory.SCOPE, "ACOG", false, "EOTech", false, "cz_32h", false, "gauss_fr8", false, "mk4_lr_t", false, "okp_3", false, "pso_1", false);
        compat("ac_val", SharedAttachmentCategory.MAGAZINE, "magazine_ac_val", true);

        compat("ah_94", SharedAttachmentCategory.SILENCER, "silencer5_45x39", false);
        compat("ah_94", SharedAttachmentCategory.GRIP, "ah94_grip_ahg94", true);
        compat("ah_94", SharedAttachmentCategory.SCOPE, "ACOG", false, "EOTech", false, "cz_32h", false, "gauss_fr8", false, "mk4_lr_t", false, "okp_3", false, "pso_1", false);
        compat("ah_94", SharedAttachmentCategory.MAGAZINE, "magazine_ah_94", true);

        compat("ak47", SharedAttachmentCategory.SILENCER, "flashSuppressor7_62x39", false, "silencer7_62x39", false);
        compat("ak47", SharedAttachmentCategory.GRIP, "ak47_gold_grip_ak9", false, "ak47_grip_ak9", true);
        compat("ak47", SharedAttachmentCategory.SCOPE, "ACOG", false, "EOTech", false, "cz_32h", false, "gauss_fr8", false, "mk4_lr_t", false, "okp_3", false, "pso_1", false);
        compat("ak47", SharedAttachmentCategory.MAGAZINE, "magazine_ak47", true, "magazine_ak47_gold", false);

        compat("ak47_gold", SharedAttachmentCategory.SILENCER, "flashSuppressor7_62x39", false, "silencer7_62x39", false);
        compat("ak47_gold", SharedAttachmentCategory.GRIP, "ak47_gold_grip_ak9", true, "ak47_grip_ak9", false);
        compat("ak47_gold", SharedAttachmentCategory.SCOPE, "ACOG", false, "EOTech", false, "cz_32h", false, "gauss_fr8", false, "mk4_lr_t", false, "okp_3", false, "pso_1", false);
        compat("ak47_gold", SharedAttachmentCategory.MAGAZINE, "magazine_ak47", false, "magazine_ak47_gold", true);

        compat("akc_74y", SharedAttachmentCategory.SILENCER, "flashSuppressor5_45x39", false, "silencer5_45x39", false);
        compat("akc_74y", SharedAttachmentCategory.GRIP, "akc_74y_grip_ak8", true);
        compat("akc_74y", SharedAttachmentCategory.SCOPE, "ACOG", false, "EOTech", false, "cz_32h", false, "gauss_fr8", false, "mk4_lr_t", false, "okp_3", false, "pso_1", false);
        compat("akc_74y", SharedAttachmentCategory.MAGAZINE, "magazine_akc_74y", true);

        compat("desert_eagle", SharedAttachmentCategory.SILENCER, "flashSuppressor11_43x23", false, "silencer11_43x23", false);
        compat("desert_eagle", SharedAttachmentCategory.MAGAZINE, "magazine_desert_eagle", true);

        compat("gauss", SharedAttachmentCategory.SCOPE, "gauss_fr8", false);
        compat("gauss", SharedAttachmentCategory.MAGAZINE, "magazine_gauss", true);

        compat("groza_14", SharedAttachmentCategory.SILENCER, "flashSuppressor9x39", false, "flashSuppressor9x39_groza", false, "silencer9x39", false);
        compat("groza_14", SharedAttachmentCategory.MAGAZINE, "magazine_groza_14", true);

        compat("lr_300", SharedAttachmentCategory.SILENCER, "flashSuppressor5_56x45", false, "silencer5_56x45", false);
        compat("lr_300", SharedAttachmentCategory.GRIP, "lr_300_fab_defense", true);
        compat("lr_300", SharedAttachmentCategory.SCOPE, "ACOG", false, "EOTech", false, "cz_32h", false, "gauss_fr8", false, "okp_3", false);
        compat("lr_300", SharedAttachmentCategory.MAGAZINE, "magazine_lr_300", true);

        compat("pkm", SharedAttachmentCategory.GRIP, "pkm_grip_pkm_pc", true);
        compat("pkm", SharedAttachmentCategory.MAGAZINE, "magazine_pkm", true);

        compat("pm", SharedAttachmentCategory.SILENCER, "flashSuppressor9x18", false, "silencer9x18", false);
        compat("pm", SharedAttachmentCategory.MAGAZINE, "magazine_pm", true);

        compat("saiga_410", SharedAttachmentCategory.SILENCER, "flashSuppressor12x76", false, "silencer12x76", false);
        compat("saiga_410", SharedAttachmentCategory.GRIP, "saiga_410_grip_vepr_223", true);
        compat("saiga_410", SharedAttachmentCategory.SCOPE, "ACOG", false, "EOTech", false, "cz_32h", false, "gauss_fr8", false, "mk4_lr_t", false, "okp_3", false, "pso_1", false);
        compat("saiga_410", SharedAttachmentCategory.MAGAZINE, "magazine_saiga_410", true);

        compat("svd", SharedAttachmentCategory.SILENCER, "flashSuppressor7_62x54", false, "silencer7_62x54", false);
        compat("svd", SharedAttachmentCategory.GRIP, "svd_grip_panther", false, "svd_grip_tiger", true);
        compat("svd", SharedAttachmentCategory.SCOPE, "ACOG", false, "EOTech", false, "cz_32h", false, "gauss_fr8", false, "mk4_lr_t", false, "okp_3", false, "pso_1", false);
        compat("svd", SharedAttachmentCategory.MAGAZINE, "magazine_svd", true);

        compat("svu", SharedAttachmentCategory.SILENCER, "flashSuppressor7_62x54", false, "silencer7_62x54", false);
        compat("svu", SharedAttachmentCategory.SCOPE, "ACOG", false, "EOTech", false, "cz_32h", false, "gauss_fr8", false, "mk4_lr_t", false, "okp_3", false, "pso_1", false);
        compat("svu", SharedAttachmentCategory.MAGAZINE, "magazine_svu", true);

        compat("walther_p99", SharedAttachmentCategory.SILENCER, "flashSuppressor9x19", false, "silencer9x19", false);
        compat("walther_p99", SharedAttachmentCategory.MAGAZINE, "magazine_walther_p99", true);

        // Categories with nothing registered, for example ones without any of the arrays above,
        // still get an empty list so the map covers all VALUES.
        for (SharedAttachmentCategory category : SharedAttachmentCategory.VALUES) {
            if (!ATTACHMENTS_BY_CATEGORY.containsKey(category)) {
                ATTACHMENTS_BY_CATEGORY.put(category, new ArrayList<SharedAttachmentSpec>());
            }
        }
    }

    private GoodGunsContent() {
    }

    /**
     * Every call builds a new registry over the same static WEAPONS list.
     */
    public static WeaponRegistry createWeaponRegistry() {
        return new WeaponRegistry(WEAPONS);
    }

    /**
     * The view is read-only, and it reflects the underlying list, which is no longer changed after
     * class initialization.
     */
    public static List<SharedAttachmentSpec> attachments() {
        return Collections.unmodifiableList(ATTACHMENTS);
    }

    /**
     * Falls back to an empty list for a category that has no map entry, including a null category.
     */
    public static List<SharedAttachmentSpec> attachments(SharedAttachmentCategory category) {
        List<SharedAttachmentSpec> attachments = ATTACHMENTS_BY_CATEGORY.get(category);
        return attachments == null ? Collections.<SharedAttachmentSpec>emptyList() : Collections.unmodifiableList(attachments);
    }

    /**
     * Exact, case-sensitive lookup on the composite key; it returns null for an unknown pair.
     */
    public static SharedAttachmentSpec attachment(SharedAttachmentCategory category, String name) {
        return ATTACHMENTS_BY_KEY.get(key(category, name));
    }

    public static SharedAttachmentSpec attachmentByRegistryName(String registryName) {
        return ATTACHMENTS_BY_REGISTRY_NAME.get(registryName);
    }

    /**
     * Two-level lookup: an unknown weapon or an unconfigured category both yield an empty list.
     * For example, ("gauss", GRIP) is empty because gauss only has SCOPE and MAGAZINE entries.
     */
    public static List<SharedAttachmentChoice> compatibleAttachments(String weaponName, SharedAttachmentCategory category) {
        Map<SharedAttachmentCategory, List<SharedAttachmentChoice>> byCategory = COMPATIBILITY.get(weaponName);
        if (byCategory == null) {
            return Collections.emptyList();
        }

        List<SharedAttachmentChoice> choices = byCategory.get(category);
        return choices == null ? Collections.<SharedAttachmentChoice>emptyList() : Collections.unmodifiableList(choices);
    }

    /**
     * Linear scan with case-sensitive equals. For example, ("lr_300", SCOPE, "pso_1") is false
     * because the lr_300 scope list omits pso_1, while the same query for ak47 is true.
     */
    public static boolean isCompatible(String weaponName, SharedAttachmentCategory category, String attachmentName) {
        for (SharedAttachmentChoice choice : compatibleAttachments(weaponName, category)) {
            if (choice.getAttachmentName().equals(attachmentName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first choice flagged as default, or null when none is flagged. ("ak47",
     * MAGAZINE) gives magazine_ak47, while ("gauss", SCOPE) gives null because its only choice,
     * gauss_fr8, is flagged false.
     */
    public static SharedAttachmentChoice defaultAttachment(String weaponName, SharedAttachmentCategory category) {
        for (SharedAttachmentChoice choice : compatibleAttachments(weaponName, category)) {
            if (choice.isDefaultAttachment()) {
                return choice;
            }
        }
        return null;
    }

    /**
     * Unknown magazines report 0 instead of null, for example magazine_pkm gives 100 and "foo"
     * gives 0.
     */
    public static int magazineCapacity(String magazineName) {
        Integer capacity = MAGAZINE_CAPACITIES.get(magazineName);
        return capacity == null ? 0 : capacity;
    }

    /**
     * Null covers both an unknown magazine and an empty bullet list; otherwise the first bullet in
     * declaration order is returned, for example bullet7_62x54 for magazine_svd.
     */
    public static String defaultBulletForMagazine(String magazineName) {
        List<String> bullets = MAGAZINE_BULLETS.get(magazineName);
        if (bullets == null || bullets.isEmpty()) {
            return null;
        }
        return bullets.get(0);
    }

    /**
     * False for an unknown magazine; otherwise exact list membership, so magazine_gauss accepts
     * bulletbattery but not bullet9x19.
     */
    public static boolean isBulletCompatibleWithMagazine(String magazineName, String bulletName) {
        List<String> bullets = MAGAZINE_BULLETS.get(magazineName);
        return bullets != null && bullets.contains(bulletName);
    }

    /**
     * Upper-cases only the name, with a fixed locale so the result does not change with the
     * default locale's case rules. For example, (SCOPE, "EOTech") becomes "SCOPE_ITEM_EOTECH", and
     * (MAGAZINE, "magazine_pm") becomes "MAGAZINE_ITEM_MAGAZINE_PM".
     */
    public static String attachmentRegistryName(SharedAttachmentCategory category, String name) {
        return String.format("%s_ITEM_%s", category.name(), name.toUpperCase(Locale.ENGLISH));
    }

    /**
     * For example, "ak47" becomes "weapon_ak47".
     */
    public static String weaponRegistryName(String name) {
        return "weapon_" + name;
    }

    /**
     * The category name prefix separates identical names in different categories.
     */
    private static String key(SharedAttachmentCategory category, String name) {
        return category.name() + ":" + name;
    }

    /**
     * The id is the base plus the offset, so the offsets must stay distinct for the ids to stay
     * distinct. The fire-mode varargs may be empty, which gives an empty list.
     */
    private static void weapon(int offset, String name, int ammoCapacity, int maxBulletsPerReload,
                               float damage, float recoil, float fireRate, int... fireModes) {
        WEAPONS.add(new WeaponSpec(RegistryIds.WEAPON_BASE_ID + offset, name, ammoCapacity, maxBulletsPerReload,
                damage, recoil, fireRate, Arrays.asList(toIntegerArray(fireModes))));
    }

    /**
     * Boxing is needed because Arrays.asList on an int[] would produce a one-element List<int[]>
     * rather than a list of integers.
     */
    private static Integer[] toIntegerArray(int[] values) {
        Integer[] boxed = new Integer[values.length];
        for (int i = 0; i < values.length; i++) {
            boxed[i] = values[i];
        }
        return boxed;
    }

    /**
     * Adds the spec to all three indexes at once, creating the category list on first use, so the
     * flat list, the per-category list and both maps stay in step.
     */
    private static void registerAttachment(SharedAttachmentCategory category, String name) {
        SharedAttachmentSpec spec = new SharedAttachmentSpec(category, name);
        ATTACHMENTS.add(spec);
        List<SharedAttachmentSpec> byCategory = ATTACHMENTS_BY_CATEGORY.get(category);
        if (byCategory == null) {
            byCategory = new ArrayList<SharedAttachmentSpec>();
            ATTACHMENTS_BY_CATEGORY.put(category, byCategory);
        }
        byCategory.add(spec);
        ATTACHMENTS_BY_REGISTRY_NAME.put(spec.getRegistryName(), spec);
        ATTACHMENTS_BY_KEY.put(key(category, name), spec);
    }

    /**
     * Registration happens before the capacity and bullets are recorded, so a magazine's
     * attachment entry and its magazine data share the same name. The bullet list is wrapped
     * read-only so callers of the lookups cannot change it.
     */
    private static void magazine(String name, int capacity, String... compatibleBullets) {
        registerAttachment(SharedAttachmentCategory.MAGAZINE, name);
        MAGAZINE_CAPACITIES.put(name, capacity);
        MAGAZINE_BULLETS.put(name, Collections.unmodifiableList(Arrays.asList(compatibleBullets)));
    }

    /**
     * The category map for a weapon is created on the first compat call for that weapon, and each
     * later call adds or replaces one category.
     */
    private static void compat(String weaponName, SharedAttachmentCategory category, Object... pairs) {
        Map<SharedAttachmentCategory, List<SharedAttachmentChoice>> byCategory
                = COMPATIBILITY.get(weaponName);
        if (byCategory == null) {
            byCategory = new LinkedHashMap<SharedAttachmentCategory, List<SharedAttachmentChoice>>();
            COMPATIBILITY.put(weaponName, byCategory);
        }

        // pairs alternate attachment name and whether it is the default choice
        List<SharedAttachmentChoice> choices = new ArrayList<SharedAttachmentChoice>();
        // An odd number of pair values throws ArrayIndexOutOfBoundsException, a non-String name or
        // non-Boolean flag throws ClassCastException, and a null flag fails on unboxing, all of
        // which would abort class initialization.
        for (int i = 0; i < pairs.length; i += 2) {
            choices.add(new SharedAttachmentChoice((String) pairs[i], (Boolean) pairs[i + 1]));
        }
        byCategory.put(category, choices);
    }
}
