// Stand-in for the host (Minecraft 1.7.10 with Forge/FML), not the real class: only the members
// this project, the launcher or the game-server stand-in calls exist.
package net.minecraft.client.model;

/** The player-shaped model: head, body and arms at their usual places. */
public class ModelBiped extends ModelBase {
    /** bipedHead */
    public ModelRenderer field_78116_c;
    /** bipedBody */
    public ModelRenderer field_78115_e;
    /** bipedRightArm */
    public ModelRenderer field_78112_f;
    /** bipedLeftArm */
    public ModelRenderer field_78113_g;
    /** heldItemRight: 0 nothing, 1 an item, 3 an item held like a bow. */
    public int field_78120_m;
    /** aimedBow */
    public boolean field_78118_o;

    public ModelBiped() {
        field_78116_c = new ModelRenderer(this, 0, 0);
        field_78116_c.func_78789_a(-4.0F, -8.0F, -4.0F, 8, 8, 8);
        field_78116_c.func_78793_a(0.0F, 0.0F, 0.0F);
        field_78115_e = new ModelRenderer(this, 16, 16);
        field_78115_e.func_78789_a(-4.0F, 0.0F, -2.0F, 8, 12, 4);
        field_78115_e.func_78793_a(0.0F, 0.0F, 0.0F);
        field_78112_f = new ModelRenderer(this, 40, 16);
        field_78112_f.func_78789_a(-3.0F, -2.0F, -2.0F, 4, 12, 4);
        field_78112_f.func_78793_a(-5.0F, 2.0F, 0.0F);
        field_78113_g = new ModelRenderer(this, 40, 16);
        field_78113_g.func_78789_a(-1.0F, -2.0F, -2.0F, 4, 12, 4);
        field_78113_g.func_78793_a(5.0F, 2.0F, 0.0F);
    }
}
