package ru.gartazo.goodguns.side.client.utils.positions;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;

/**
 * One transform of a position file: {"translate":[x,y,z], "rotate":[[angle,x,y,z],...],
 * "scale":[x,y,z], "utg":"name"}, every key optional. Gson fills the fields by name.
 */
@SideOnly(Side.CLIENT)
public final class ModulePosition {
    private float[] translate;
    private float[][] rotate;
    private float[] scale;
    private String utg;

    /**
     * Gson and the identity transform use this; all fields stay null.
     */
    ModulePosition() {}

    /**
     * Applies to the current matrix in the order translate, rotations as listed, scale. Absent
     * parts are skipped, so an empty transform changes nothing.
     */
    public void apply() {
        if (translate != null) GL11.glTranslatef(translate[0], translate[1], translate[2]);
        if (rotate != null) {
            for (float[] rotation : rotate) GL11.glRotatef(rotation[0], rotation[1], rotation[2], rotation[3]);
        }
        if (scale != null) GL11.glScalef(scale[0], scale[1], scale[2]);
    }

    /**
     * The name of the UTG (mount) model drawn under a scope, or null for none.
     */
    public String getUtg() {
        return utg;
    }
}
