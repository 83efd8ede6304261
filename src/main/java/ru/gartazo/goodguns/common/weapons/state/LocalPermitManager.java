package ru.gartazo.goodguns.common.weapons.state;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

/**
 * Evaluates permits at once, on the calling thread, so the callback has run when request returns.
 */
public class LocalPermitManager implements PermitManager {

    private final Map<Class<?>, BiConsumer<Permit<?>, Object>> evaluators = new HashMap<>();

    @Override
    @SuppressWarnings("unchecked")
    public <P extends Permit<?>, E> void registerEvaluator(Class<P> permitClass, BiConsumer<P, E> evaluator) {
        evaluators.put(permitClass, (BiConsumer<Permit<?>, Object>) (BiConsumer<?, ?>) evaluator);
    }

    /**
     * The evaluator is looked up by the permit's exact class. A permit with no evaluator is granted.
     */
    @Override
    public <S extends ManagedState<S>, E> void request(Permit<S> permit, E context, BiConsumer<Permit<S>, E> callback) {
        BiConsumer<Permit<?>, Object> evaluator = evaluators.get(permit.getClass());
        if (evaluator == null) {
            permit.setStatus(Permit.Status.GRANTED);
        } else {
            evaluator.accept(permit, context);
        }
        callback.accept(permit, context);
    }
}
