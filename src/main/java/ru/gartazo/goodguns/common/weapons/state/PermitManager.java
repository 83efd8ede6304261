package ru.gartazo.goodguns.common.weapons.state;

import java.util.function.BiConsumer;

/**
 * Evaluates permits with the evaluator registered for the permit's class and reports the verdict to
 * a callback.
 */
public interface PermitManager {

    /**
     * The evaluator sets the permit's status to GRANTED or DENIED. A later registration for the same
     * class replaces the earlier one.
     */
    <P extends Permit<?>, E> void registerEvaluator(Class<P> permitClass, BiConsumer<P, E> evaluator);

    /**
     * Evaluates the permit for the context, then passes both to the callback.
     */
    <S extends ManagedState<S>, E> void request(Permit<S> permit, E context, BiConsumer<Permit<S>, E> callback);

}
