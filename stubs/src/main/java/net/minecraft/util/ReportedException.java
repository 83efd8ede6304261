/*
 * Stand-in for the host's crash exception (the real game cannot be had here). Only the members
 * this project, the launcher or the game-server stand-in call exist.
 */
package net.minecraft.util;

import net.minecraft.crash.CrashReport;

/** Unchecked, because the callers throw it from methods without a throws clause. */
public class ReportedException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    private final CrashReport crashReport;

    public ReportedException(CrashReport crashReport) {
        super(crashReport.func_71501_a(), crashReport.func_71505_b());
        this.crashReport = crashReport;
    }

    public CrashReport func_71575_a() {
        return crashReport;
    }

    @Override
    public String getMessage() {
        return crashReport.func_71501_a();
    }
}
