// Stand-in for the host (Minecraft 1.7.10 with Forge/FML), not the real class: only the members
// this project, the launcher or the game-server stand-in calls exist.
package net.minecraft.client.gui;

public class GuiScreen extends Gui {
}
