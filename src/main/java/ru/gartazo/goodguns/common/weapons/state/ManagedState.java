package ru.gartazo.goodguns.common.weapons.state;

/**
 * Marks a state type that a StateManager moves instances between. T is self-bounded, so each state
 * type names itself.
 */
public interface ManagedState<T extends ManagedState<T>> {
}
