// Stand-in for the host (Minecraft 1.7.10 with Forge/FML), not the real class: only the members
// this project, the launcher or the game-server stand-in calls exist.
package net.minecraft.client.renderer;

import org.lwjgl.opengl.GL11;

/** Collects vertices between a start and func_78381_a, which records the draw in DrawLog. */
public class Tessellator {
    public static final Tessellator field_78398_a = new Tessellator();

    private int drawMode;
    private int vertexCount;
    private boolean textured;

    /** startDrawingQuads */
    public void func_78382_b() {
        func_78371_b(GL11.GL_QUADS);
    }

    /** startDrawing */
    public void func_78371_b(int glMode) {
        drawMode = glMode;
        vertexCount = 0;
        textured = false;
    }

    /** addVertex */
    public void func_78377_a(double x, double y, double z) {
        vertexCount++;
    }

    /** addVertexWithUV */
    public void func_78374_a(double x, double y, double z, double u, double v) {
        vertexCount++;
        textured = true;
    }

    /** setNormal */
    public void func_78375_b(float x, float y, float z) {
    }

    /** draw: returns the number of vertices drawn; the log tells textured draws from plain ones. */
    public int func_78381_a() {
        int drawn = vertexCount;
        DrawLog.tessellatorDraw("mode " + drawMode + ", " + drawn + (textured ? " textured" : "") + " vertices");
        vertexCount = 0;
        return drawn;
    }
}
