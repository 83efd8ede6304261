/*
 * Two quality levels passed to model draw calls; the shown renderers only pass HIGH.
 */
package ru.gartazo.goodguns.side.client.render;

public enum RenderQuality {
    HIGH,
    LOW;

}
