/*
 * Stand-in for the host's crash report (the real game cannot be had here). Only the members this
 * project, the launcher or the game-server stand-in call exist.
 */
package net.minecraft.crash;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashReport {
    private final String description;
    private final Throwable cause;

    public CrashReport(String description, Throwable cause) {
        this.description = description;
        this.cause = cause;
    }

    public String func_71501_a() {
        return description;
    }

    public Throwable func_71505_b() {
        return cause;
    }

    /** A readable text: the description, then the cause's stack trace. */
    public String func_71502_e() {
        StringWriter trace = new StringWriter();
        if (cause != null) {
            cause.printStackTrace(new PrintWriter(trace));
        }
        return "---- Crash Report ----\nDescription: " + description + "\n\n" + trace;
    }
}
