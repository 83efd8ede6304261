/*
 * Stand-in for the host's chat formatting codes (the real game cannot be had here). Only the
 * members this project, the launcher or the game-server stand-in call exist.
 */
package net.minecraft.util;

public enum EnumChatFormatting {
    BLACK('0'),
    DARK_BLUE('1'),
    DARK_GREEN('2'),
    DARK_AQUA('3'),
    DARK_RED('4'),
    DARK_PURPLE('5'),
    GOLD('6'),
    GRAY('7'),
    DARK_GRAY('8'),
    BLUE('9'),
    GREEN('a'),
    AQUA('b'),
    RED('c'),
    LIGHT_PURPLE('d'),
    YELLOW('e'),
    WHITE('f'),
    OBFUSCATED('k'),
    BOLD('l'),
    STRIKETHROUGH('m'),
    UNDERLINE('n'),
    ITALIC('o'),
    RESET('r');

    private final String controlString;

    EnumChatFormatting(char code) {
        this.controlString = "\u00a7" + code;
    }

    /** Callers concatenate the constants with strings, so this is the section sign and the code. */
    @Override
    public String toString() {
        return controlString;
    }
}
