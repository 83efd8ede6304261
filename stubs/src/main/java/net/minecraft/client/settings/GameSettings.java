// Stand-in for the host (Minecraft 1.7.10 with Forge/FML), not the real class: only the members
// this project, the launcher or the game-server stand-in calls exist.
package net.minecraft.client.settings;

public class GameSettings {
    /** mouseSensitivity, 0..1 in the options screen. */
    public float field_74341_c = 0.5F;
    /** thirdPersonView: 0 is first person. */
    public int field_74320_O = 0;
    /** fovSetting in degrees. */
    public float field_74334_X = 70.0F;
}
