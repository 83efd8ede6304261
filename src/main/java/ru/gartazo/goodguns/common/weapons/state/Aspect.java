/*
 * Declares injection points for a StateManager over state type T and for a PermitManager.
 */
package ru.gartazo.goodguns.common.weapons.state;

public interface Aspect<T extends ManagedState<T>, E extends ExtendedState<T>> {

    void setStateManager(StateManager<T, ? super E> stateManager);

    void setPermitManager(PermitManager permitManager);

}
