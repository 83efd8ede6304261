/*
 * Client-only Render subclass that leaves entities invisible: its render override has an empty
 * body and its texture lookup returns null.
 */
package ru.gartazo.goodguns.side.client.entities;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.renderer.entity.Render;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

@SideOnly(Side.CLIENT)
public final class EntityBulletRenderer extends Render {
    @Override
    public void func_76986_a(Entity entity, double x, double y, double z, float yaw, float tick) {
    }

    @Override
    public ResourceLocation func_110775_a(Entity entity) {
        return null;
    }
}
