/*
 * Stand-in for the host's translation table (the real game cannot be had here). Only the members
 * this project, the launcher or the game-server stand-in call exist.
 */
package net.minecraft.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;
import java.util.regex.Pattern;

public class StatCollector {
    private static final String LANG_FILE = "assets/goodguns/lang/en_US.lang";

    /** As the host does, numeric placeholders are read as %s so any argument type fits. */
    private static final Pattern NUMERIC_VARIABLE = Pattern.compile("%(\\d+\\$)?[\\d\\.]*[df]");

    private static Map<String, String> translations;

    private StatCollector() {
    }

    /** The translation, or the key itself when there is none. */
    public static String func_74838_a(String key) {
        String value = table().get(key);
        return value != null ? value : key;
    }

    /** The translation (or the key) formatted with the arguments. */
    public static String func_74837_a(String key, Object... arguments) {
        String pattern = func_74838_a(key);
        try {
            return String.format(pattern, arguments);
        } catch (IllegalFormatException exception) {
            return "Format error: " + pattern;
        }
    }

    public static boolean func_94522_b(String key) {
        return table().containsKey(key);
    }

    /** Reads every copy of the mod's language file on the class path once: key=value, # comments. */
    private static synchronized Map<String, String> table() {
        if (translations == null) {
            Map<String, String> loaded = new HashMap<String, String>();
            try {
                Enumeration<URL> files = StatCollector.class.getClassLoader().getResources(LANG_FILE);
                while (files.hasMoreElements()) {
                    read(files.nextElement(), loaded);
                }
            } catch (IOException exception) {
                throw new UncheckedIOException("Could not read " + LANG_FILE, exception);
            }
            translations = loaded;
        }
        return translations;
    }

    private static void read(URL file, Map<String, String> into) throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(file.openStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isEmpty() || line.charAt(0) == '#') {
                    continue;
                }
                int equals = line.indexOf('=');
                if (equals < 0) {
                    continue;
                }
                String value = NUMERIC_VARIABLE.matcher(line.substring(equals + 1)).replaceAll("%$1s");
                into.put(line.substring(0, equals), value);
            }
        }
    }
}
