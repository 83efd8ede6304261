/*
 * Stand-in for the host's plain-text chat line (the real game cannot be had here). Only the
 * members this project, the launcher or the game-server stand-in call exist.
 */
package net.minecraft.util;

public class ChatComponentText implements IChatComponent {
    private final String text;

    public ChatComponentText(String text) {
        this.text = text;
    }

    @Override
    public String func_150260_c() {
        return text;
    }

    @Override
    public String func_150254_d() {
        // Formatting codes the callers concatenated into the text stay in it.
        return text;
    }

    @Override
    public String toString() {
        return "TextComponent{text='" + text + "'}";
    }
}
