/*
 * Unit tests for StateManager's rule builder and permit flow, on a small enum S and a Thing that
 * accepts any state. Rules are declared per aspect with in(aspect).change(from).to(target), with
 * optional conditions, actions and permits, and are closed with manual() or automatic().
 * changeState moves towards one of the listed targets. changeStateFromAnyOf acts only from listed
 * start states and, given no target, fires automatic rules. Permits go through LocalPermitManager,
 * whose evaluators set GRANTED or DENIED, and a rule's callback runs only on a grant.
 */
package ru.gartazo.goodguns.common.weapons.state;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class StateManagerTest {

    /**
     * REQUESTED is the interim state a permit rule sets while its permit is evaluated.
     */
    enum S implements ManagedState<S> { A, B, C, REQUESTED }

    /**
     * setState always succeeds and the timestamp is fixed at 0, so only the rules decide outcomes;
     * allowed is the flag the first test's condition reads.
     */
    static final class Thing implements ExtendedState<S> {
        S state = S.A;
        boolean allowed;

        @Override
        public boolean setState(S updatedState) {
            state = updatedState;
            return true;
        }

        @Override
        public S getState() {
            return state;
        }

        @Override
        public long getStateUpdateTimestamp() {
            return 0;
        }

        @Override
        public <E extends ExtendedState<S>> void prepareTransaction(E change) {
        }
    }

    static final class TestAspect implements Aspect<S, Thing> {
        @Override
        public void setStateManager(StateManager<S, ? super Thing> stateManager) {
        }

        @Override
        public void setPermitManager(PermitManager permitManager) {
        }
    }

    /**
     * An empty permit type, the class that LocalPermitManager looks up its evaluator by.
     */
    static final class TestPermit extends Permit<S> {
    }

    /**
     * The lambda given here compares states by identity.
     */
    private final StateManager<S, Thing> manager = new StateManager<>((s1, s2) -> s1 == s2);
    private final TestAspect aspect = new TestAspect();
    private final Thing thing = new Thing();
    /**
     * Records actions and callbacks in order, so tests check both that they ran and in what
     * sequence.
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    void takesOnlyRulesWhoseConditionHolds() {
        manager.in(aspect).change(S.A).to(S.B).when(t -> t.allowed).withAction(t -> calls.add("action")).manual();

        // Fails while allowed is false, and a target with no rule fails too, leaving the state at
        // A.
        assertFalse(manager.changeState(aspect, thing, S.B));
        assertFalse(manager.changeState(aspect, thing, S.C));
        assertSame(S.A, thing.state);

        thing.allowed = true;
        // With several targets, the one that has a rule is taken: C has none, so B is reached and
        // the action runs once.
        assertTrue(manager.changeState(aspect, thing, S.C, S.B));
        assertSame(S.B, thing.state);
        assertEquals(Collections.singletonList("action"), calls);
        // Rules belong to their aspect.
        thing.state = S.A;
        assertFalse(manager.changeState(new TestAspect(), thing, S.B));
    }

    @Test
    void changeStateFromAnyOfActsOnlyFromListedStatesAndTakesAutomaticRulesWithoutTargets() {
        manager.in(aspect)
            .change(S.A).to(S.C).manual()
            .change(S.A).to(S.B).automatic();

        // Fails because A is not among the listed start states, even though a rule from A to C
        // exists.
        assertFalse(manager.changeStateFromAnyOf(aspect, thing, Arrays.asList(S.B, S.C), S.C));
        assertFalse(manager.changeStateFromAnyOf(aspect, thing, Collections.singletonList(S.C)));
        assertSame(S.A, thing.state);

        // With no targets the automatic A-to-B rule fires and the manual A-to-C rule is passed
        // over.
        assertTrue(manager.changeStateFromAnyOf(aspect, thing, Collections.singletonList(S.A)));
        assertSame(S.B, thing.state);

        thing.state = S.A;
        // Given target C, the manual rule is chosen over the automatic one to B.
        assertTrue(manager.changeStateFromAnyOf(aspect, thing, Collections.singletonList(S.A), S.C));
        assertSame(S.C, thing.state);
    }

    @Test
    void grantedPermitLeadsToTheTargetAndRunsTheCallback() {
        LocalPermitManager permits = new LocalPermitManager();
        // Recording the state seen here shows the thing is put in REQUESTED before evaluation.
        permits.registerEvaluator(TestPermit.class, (TestPermit permit, Thing t) -> {
            calls.add("evaluated in " + t.state);
            permit.setStatus(Permit.Status.GRANTED);
        });
        manager.in(aspect).change(S.A).to(S.B)
            .withPermit(t -> new TestPermit(), permits, S.REQUESTED,
                (permit, t) -> calls.add("granted in " + t.state + " " + permit.getStatus()))
            .manual();

        assertTrue(manager.changeState(aspect, thing, S.B));
        assertSame(S.B, thing.state);
        // Evaluation happens in REQUESTED, then the callback runs after the move to B and sees
        // GRANTED.
        assertEquals(Arrays.asList("evaluated in REQUESTED", "granted in B GRANTED"), calls);
    }

    @Test
    void deniedPermitReturnsToTheStartState() {
        LocalPermitManager permits = new LocalPermitManager();
        permits.registerEvaluator(TestPermit.class, (TestPermit permit, Thing t) -> permit.setStatus(Permit.Status.DENIED));
        manager.in(aspect).change(S.A).to(S.B)
            .withPermit(null, permits, S.REQUESTED, (permit, t) -> calls.add("granted"))
            .manual();

        // Without a factory the rule needs the caller's permit.
        assertFalse(manager.changeState(aspect, thing, S.B));
        TestPermit permit = new TestPermit();
        // Returns true although the state ends at A: the denied permit sends the thing back to the
        // start state, and the grant callback never runs.
        assertTrue(manager.changeState(aspect, thing, permit, S.B));
        assertSame(S.A, thing.state);
        assertSame(Permit.Status.DENIED, permit.getStatus());
        assertTrue(calls.isEmpty());
    }

    @Test
    void permitWithoutEvaluatorIsGranted() {
        TestPermit permit = new TestPermit();
        // No evaluator is registered for TestPermit, so the request grants it and calls the
        // callback at once.
        new LocalPermitManager().request(permit, thing, (p, t) -> calls.add(p.getStatus().name()));
        assertEquals(Collections.singletonList("GRANTED"), calls);
    }
}
