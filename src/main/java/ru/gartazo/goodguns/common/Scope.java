/*
 * Fixed registry of weapon scopes. Each scope is a static constant, added to a shared list in
 * declaration order. initialize must run first: it creates an ItemScope for every scope and
 * registers it through the proxy. applyAll then stores settings keyed by name and has each item
 * apply them. Name lookups return items in list order. Failures in initialize or applyAll become
 * ReportedExceptions naming the scope.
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
import ru.gartazo.goodguns.common.items.ItemScope;
import ru.gartazo.goodguns.common.proxy.Proxy;
import ru.gartazo.goodguns.utils.settings.ScopeSettings;

public final class Scope {
    private static final List<Scope> scopes = Lists.newArrayList();

    /**
     * Names are case-sensitive mixed case, so settings keys and raw names must be written exactly
     * "EOTech" and "ACOG".
     */
    public static final Scope EOTech = new Scope("EOTech");
    public static final Scope ACOG = new Scope("ACOG");
    public static final Scope cz_32h = new Scope("cz_32h");
    public static final Scope okp_3 = new Scope("okp_3");
    public static final Scope okp_7 = new Scope("okp_7");
    public static final Scope gauss_fr8 = new Scope("gauss_fr8");
    public static final Scope pso_1 = new Scope("pso_1");
    public static final Scope mk4_lr_t = new Scope("mk4_lr_t");

    private final String name;

    private ItemScope itemScope;
    private ScopeSettings settings;

    private Scope(String name) {
        this.name = name;
        scopes.add(this);
    }

    public static void initialize(Proxy proxy) {
        for (Scope scope : scopes) {
            scope.init(proxy);
        }
    }

    /**
     * Each scope needs an entry under its exact name; a missing one reaches apply as null and
     * produces a crash report.
     */
    public static void applyAll(Map<String, ScopeSettings> settings) {
        for (Scope scope : scopes) {
            scope.apply(settings.get(scope.getName()));
        }
    }

    /**
     * Dereferences itemScope, so it must run after initialize.
     */
    static void clearCompatibleAttachments() {
        for ( Scope s : scopes ) {
            s.itemScope.clearCompatibleWeapons();
        }
    }

    private void init(Proxy proxy) {
        try {
            this.itemScope = new ItemScope(this);
            proxy.registerAttachment(this.itemScope);
        } catch (Exception e) {
            throw new ReportedException(new CrashReport("Initializing Scope <" + getName() + ">", e));
        }
    }

    private void apply(ScopeSettings settings) {
        try {
            if (settings == null) {
                throw new IllegalArgumentException("settings cannot be null");
            }
            // Stored before itemScope.applySettings, so getSettings already returns the new
            // settings during that call.
            this.settings = settings;
            itemScope.applySettings();
            GoodGuns.logger.info("Attachment[{}] settings '{}' has been applied", itemScope.getCategory().name(), getName());
        } catch (Exception e) {
            throw new ReportedException(new CrashReport("Applying Scope <" + getName() + ">", e));
        }
    }

    public String getName() {
        return name;
    }

    public ScopeSettings getSettings() {
        return settings;
    }

    public ItemScope getItemScope() {
        return itemScope;
    }

    /**
     * Matching uses rawScopes.contains, so with ordinary lists and sets "eotech" does not match
     * EOTech. Output follows declaration order, and unknown names are skipped. The builder rejects
     * null items, so this must run after initialize.
     */
    public static List<ItemScope> getScopes(Collection<String> rawScopes) {
        ImmutableList.Builder<ItemScope> builder = ImmutableList.builder();
        scopes.stream()
                .filter(scope -> rawScopes.contains(scope.name))
                .map(Scope::getItemScope)
                .forEach(builder::add);
        return builder.build();
    }

    /**
     * Returns the shared backing list itself, not a copy.
     */
    public static List<Scope> getScopes() {
        return scopes;
    }
}
