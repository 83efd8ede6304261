/*
 * Declares a holder of a ManagedState T with a boolean-returning setter, an update timestamp and a
 * transaction-preparing step.
 */
package ru.gartazo.goodguns.common.weapons.state;

public interface ExtendedState<T extends ManagedState<T> > {

    boolean setState(T updatedState);

    T getState();

    long getStateUpdateTimestamp();

    <E extends ExtendedState<T>> void prepareTransaction(E change);

}
