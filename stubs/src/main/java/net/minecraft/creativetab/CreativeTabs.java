/*
 * Stand-in for the host's creative inventory tab (the real game cannot be had here). Only the
 * members this project, the launcher or the game-server stand-in call exist.
 */
package net.minecraft.creativetab;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.Item;

public abstract class CreativeTabs {
    private static final List<CreativeTabs> TABS = new ArrayList<CreativeTabs>();

    /** The stock combat tab. */
    public static final CreativeTabs field_78037_j = new CreativeTabs(getNextID(), "combat") {
        @Override
        public Item func_78016_d() {
            return null;
        }
    };

    private final int index;
    private final String label;

    public CreativeTabs(int index, String label) {
        this.index = index;
        this.label = label;
        TABS.add(this);
    }

    /** The id the next tab takes: one past the tabs made so far. */
    public static int getNextID() {
        return TABS.size();
    }

    /** The item whose icon the tab shows. */
    public abstract Item func_78016_d();

    public int func_78021_a() {
        return index;
    }

    public String func_78013_b() {
        return label;
    }

    @Override
    public String toString() {
        return "CreativeTab{" + index + ", " + label + "}";
    }
}
