package ru.gartazo.goodguns.common.weapons;

import ru.gartazo.goodguns.common.weapons.state.ManagedState;

/**
 * States of a weapon instance. The ordinal is written into the serialized instance, so new
 * constants go at the end.
 */
public enum WeaponState implements ManagedState<WeaponState> {
    READY,
    PAUSED,
    EJECT_REQUIRED,
    EJECTING,
    FIRING,
    RECOILED,
    ALERT,
    MODIFYING,
    MODIFYING_REQUESTED,
    NEXT_ATTACHMENT,
    NEXT_ATTACHMENT_REQUESTED,
    LOAD_REQUESTED,
    LOAD,
    LOAD_ITERATION,
    LOAD_ITERATION_COMPLETED,
    ALL_LOAD_ITERATIONS_COMPLETED
}
