/*
 * Holds the mod logger and proxy shared process-wide. Both stay null until bootstrap runs, so
 * every user must come after it.
 */
package ru.gartazo.goodguns;

import org.apache.logging.log4j.Logger;

import ru.gartazo.goodguns.common.proxy.Proxy;

public final class GoodGuns {

    public static Logger logger;

    private static Proxy proxy;

    private GoodGuns() {}

    /**
     * Overwrites both fields on each call and does not check for null.
     */
    public static void bootstrap(Logger logger, Proxy proxy) {
        GoodGuns.logger = logger;
        GoodGuns.proxy = proxy;
    }

    public static Proxy getProxy() {
        return proxy;
    }
}
