// Stand-in for the host (Minecraft 1.7.10 with Forge/FML), not the real class: only the members
// this project, the launcher or the game-server stand-in calls exist.
package net.minecraft.client.model;

/** One part of a model: its boxes are not kept, since nothing is drawn here. */
public class ModelRenderer {
    /** rotationPointX, Y, Z */
    public float field_78800_c;
    public float field_78797_d;
    public float field_78798_e;
    /** rotateAngleX, Y, Z in radians */
    public float field_78795_f;
    public float field_78796_g;
    public float field_78808_h;
    /** showModel */
    public boolean field_78806_j = true;

    public ModelRenderer(ModelBase model, int textureOffsetX, int textureOffsetY) {
    }

    /** addBox */
    public ModelRenderer func_78789_a(float x, float y, float z, int width, int height, int depth) {
        return this;
    }

    /** setRotationPoint */
    public void func_78793_a(float x, float y, float z) {
        field_78800_c = x;
        field_78797_d = y;
        field_78798_e = z;
    }

    /** render: draws nothing here. */
    public void func_78785_a(float scale) {
    }
}
