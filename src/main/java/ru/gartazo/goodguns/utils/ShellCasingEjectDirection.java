/*
 * Side toward which spent casings are ejected; config strings match case-insensitively, and
 * anything unrecognised becomes RIGHT.
 */
package ru.gartazo.goodguns.utils;

import java.util.Locale;

public enum ShellCasingEjectDirection {
    LEFT,
    RIGHT;

    public static ShellCasingEjectDirection match(String str){
        try {
            return ShellCasingEjectDirection.valueOf(str.toUpperCase(Locale.ENGLISH));
        } catch (IllegalArgumentException e) {
            return RIGHT;
        }
    }
}
