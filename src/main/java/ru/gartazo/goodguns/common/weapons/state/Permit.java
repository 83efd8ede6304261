package ru.gartazo.goodguns.common.weapons.state;

/**
 * A request to enter a state that a permit manager grants or denies. A new permit is REQUESTED
 * until it is evaluated.
 */
public class Permit<S extends ManagedState<S>> {

    public enum Status {
        REQUESTED,
        GRANTED,
        DENIED
    }

    private Status status = Status.REQUESTED;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
