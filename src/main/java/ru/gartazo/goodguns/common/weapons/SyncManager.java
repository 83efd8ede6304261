package ru.gartazo.goodguns.common.weapons;

import ru.gartazo.goodguns.common.weapons.state.PermitManager;

/**
 * Shares the permit manager with the aspects. Instances reach the server through their permits
 * (Proxy.syncOnServer), so nothing else is kept here.
 */
public class SyncManager<S> {

    private final PermitManager permitManager;

    public SyncManager(PermitManager permitManager) {
        this.permitManager = permitManager;
    }
}
