// Stand-in for the host (Minecraft 1.7.10 with Forge/FML), not the real class: only the members
// this project, the launcher or the game-server stand-in calls exist.
package org.lwjgl.opengl;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.client.renderer.DrawLog;

/**
 * There is no GL context here: calls are accepted and do nothing, except that glGenLists hands out
 * list ids from 1 up and glCallList is recorded in DrawLog. Constants have the standard values.
 */
public final class GL11 {
    public static final int GL_TRIANGLES = 4;
    public static final int GL_TRIANGLE_FAN = 6;
    public static final int GL_QUADS = 7;
    public static final int GL_DEPTH_BUFFER_BIT = 0x0100;
    public static final int GL_SRC_ALPHA = 0x0302;
    public static final int GL_ONE_MINUS_SRC_ALPHA = 0x0303;
    public static final int GL_VIEWPORT_BIT = 0x0800;
    public static final int GL_CULL_FACE = 0x0B44;
    public static final int GL_DEPTH_TEST = 0x0B71;
    public static final int GL_ALPHA_TEST = 0x0BC0;
    public static final int GL_BLEND = 0x0BE2;
    public static final int GL_TEXTURE_2D = 0x0DE1;
    public static final int GL_COMPILE = 0x1300;
    public static final int GL_MODELVIEW = 0x1700;
    public static final int GL_PROJECTION = 0x1701;
    public static final int GL_SMOOTH = 0x1D01;
    public static final int GL_ENABLE_BIT = 0x2000;
    public static final int GL_COLOR_BUFFER_BIT = 0x4000;
    public static final int GL_VERTEX_ARRAY = 0x8074;

    private static final AtomicInteger NEXT_LIST = new AtomicInteger(1);

    private GL11() {
    }

    /** Returns the first of range new display list ids. */
    public static int glGenLists(int range) {
        return NEXT_LIST.getAndAdd(range);
    }

    public static void glDeleteLists(int list, int range) {
    }

    public static void glNewList(int list, int mode) {
    }

    public static void glEndList() {
    }

    public static void glCallList(int list) {
        DrawLog.displayList(list);
    }

    public static void glEnable(int cap) {
    }

    public static void glDisable(int cap) {
    }

    public static void glBlendFunc(int sfactor, int dfactor) {
    }

    public static void glColor4f(float red, float green, float blue, float alpha) {
    }

    public static void glDepthMask(boolean flag) {
    }

    public static void glShadeModel(int mode) {
    }

    public static void glPushAttrib(int mask) {
    }

    public static void glPopAttrib() {
    }

    public static void glPushMatrix() {
    }

    public static void glPopMatrix() {
    }

    public static void glMatrixMode(int mode) {
    }

    public static void glLoadIdentity() {
    }

    public static void glViewport(int x, int y, int width, int height) {
    }

    public static void glOrtho(double left, double right, double bottom, double top, double zNear, double zFar) {
    }

    public static void glTranslatef(float x, float y, float z) {
    }

    public static void glRotatef(float angle, float x, float y, float z) {
    }

    public static void glScalef(float x, float y, float z) {
    }

    public static void glScaled(double x, double y, double z) {
    }
}
