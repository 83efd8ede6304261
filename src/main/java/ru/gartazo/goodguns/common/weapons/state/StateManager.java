package ru.gartazo.goodguns.common.weapons.state;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.BiPredicate;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Moves instances between states by the rules each aspect registers. A rule belongs to one aspect
 * and is only tried for that aspect. Rules are tried in registration order, and the first one that
 * applies is taken.
 *
 * <p>Rules are registered fluently, for example
 * {@code in(aspect).change(A).to(B).when(condition).withAction(action).manual()}.
 */
public final class StateManager<S extends ManagedState<S>, E extends ExtendedState<S>> {

    /**
     * Decides whether two states are the same; every state comparison here goes through it.
     */
    private final BiPredicate<S, S> stateComparator;
    private final Map<Aspect<S, ?>, List<Rule>> rules = new HashMap<>();

    public StateManager(BiPredicate<S, S> stateComparator) {
        this.stateComparator = stateComparator;
    }

    public Rules in(Aspect<S, ?> aspect) {
        return new Rules(aspect);
    }

    /**
     * Goes to the first target state that one of the aspect's rules, automatic or not, allows from
     * the current state. Returns whether a rule was taken.
     */
    @SafeVarargs
    public final boolean changeState(Aspect<S, ?> aspect, E instance, S... targetStates) {
        return changeState(aspect, instance, null, targetStates);
    }

    /**
     * As above, but a rule that needs a permit gets the given one instead of making its own.
     */
    @SafeVarargs
    public final boolean changeState(Aspect<S, ?> aspect, E instance, Permit<S> permit, S... targetStates) {
        for (S targetState : targetStates) {
            for (Rule rule : rulesOf(aspect)) {
                if (same(rule.toState, targetState) && rule.appliesTo(instance, permit)) {
                    return rule.apply(instance, permit);
                }
            }
        }
        return false;
    }

    /**
     * Acts only while the current state is one of fromStates. With target states it works as
     * changeState; without any it takes the first automatic rule of the aspect that applies.
     */
    @SafeVarargs
    public final boolean changeStateFromAnyOf(Aspect<S, ?> aspect, E instance, Collection<S> fromStates, S... targetStates) {
        if (!contains(fromStates, instance.getState())) {
            return false;
        }
        if (targetStates.length > 0) {
            return changeState(aspect, instance, null, targetStates);
        }
        for (Rule rule : rulesOf(aspect)) {
            if (rule.automatic && rule.appliesTo(instance, null)) {
                return rule.apply(instance, null);
            }
        }
        return false;
    }

    private List<Rule> rulesOf(Aspect<S, ?> aspect) {
        List<Rule> aspectRules = rules.get(aspect);
        return aspectRules != null ? aspectRules : new ArrayList<Rule>();
    }

    private boolean contains(Collection<S> states, S state) {
        for (S s : states) {
            if (same(s, state)) {
                return true;
            }
        }
        return false;
    }

    private boolean same(S s1, S s2) {
        return stateComparator.test(s1, s2);
    }

    public final class Rules {

        private final Aspect<S, ?> aspect;

        private Rules(Aspect<S, ?> aspect) {
            this.aspect = aspect;
        }

        public Rule change(S fromState) {
            return new Rule(this, fromState);
        }
    }

    public final class Rule {

        private final Rules owner;
        private final S fromState;
        private S toState;
        private Predicate<? super E> condition = instance -> true;
        private Consumer<? super E> action;
        private boolean automatic;

        private Function<? super E, ? extends Permit<S>> permitFactory;
        private PermitManager permitManager;
        private S requestState;
        private BiConsumer<Permit<S>, ? super E> permitCallback;

        private Predicate<Permit<S>> deniedCondition;
        private S deniedState;
        private Consumer<? super E> deniedAction;

        private Rule(Rules owner, S fromState) {
            this.owner = owner;
            this.fromState = fromState;
        }

        public Rule to(S toState) {
            this.toState = toState;
            return this;
        }

        public Rule when(Predicate<? super E> condition) {
            this.condition = condition;
            return this;
        }

        /**
         * Runs right after the instance has entered the target state.
         */
        public Rule withAction(Consumer<? super E> action) {
            this.action = action;
            return this;
        }

        /**
         * The transition then needs a permit from the permit manager. A null factory means the
         * permit must come from the caller; without one the rule does not apply. The instance waits
         * in requestState (when not null) while the permit is evaluated. Once granted it enters the
         * target state and the callback runs; once denied it returns to the state it came from.
         */
        public Rule withPermit(Function<? super E, ? extends Permit<S>> permitFactory, PermitManager permitManager,
                               S requestState, BiConsumer<Permit<S>, ? super E> permitCallback) {
            this.permitFactory = permitFactory;
            this.permitManager = permitManager;
            this.requestState = requestState;
            this.permitCallback = permitCallback;
            return this;
        }

        /**
         * A denied permit that meets the condition sends the instance to deniedState and runs the
         * action, instead of returning it to the state it came from.
         */
        public Rule whenDenied(Predicate<Permit<S>> deniedCondition, S deniedState, Consumer<? super E> deniedAction) {
            this.deniedCondition = deniedCondition;
            this.deniedState = deniedState;
            this.deniedAction = deniedAction;
            return this;
        }

        /**
         * Registers a rule that only an explicit target state can take.
         */
        public Rules manual() {
            return register(false);
        }

        /**
         * Registers a rule that an update without target states may also take.
         */
        public Rules automatic() {
            return register(true);
        }

        private Rules register(boolean automatic) {
            this.automatic = automatic;
            List<Rule> aspectRules = rules.get(owner.aspect);
            if (aspectRules == null) {
                aspectRules = new ArrayList<>();
                rules.put(owner.aspect, aspectRules);
            }
            aspectRules.add(this);
            return owner;
        }

        private boolean appliesTo(E instance, Permit<S> permit) {
            return same(fromState, instance.getState())
                && condition.test(instance)
                && (permitCallback == null || permit != null || permitFactory != null);
        }

        private boolean apply(E instance, Permit<S> callerPermit) {
            if (permitCallback == null) {
                instance.setState(toState);
                if (action != null) {
                    action.accept(instance);
                }
                return true;
            }

            final S startState = instance.getState();
            Permit<S> permit = callerPermit != null ? callerPermit : permitFactory.apply(instance);
            if (requestState != null) {
                instance.setState(requestState);
            }
            permitManager.request(permit, instance, (evaluated, context) -> {
                if (evaluated.getStatus() == Permit.Status.GRANTED) {
                    context.setState(toState);
                    permitCallback.accept(evaluated, context);
                } else if (deniedState != null && deniedCondition.test(evaluated)) {
                    context.setState(deniedState);
                    if (deniedAction != null) {
                        deniedAction.accept(context);
                    }
                } else if (requestState != null) {
                    context.setState(startState);
                }
            });
            return true;
        }
    }
}
