// Stand-in for Architectury's EventResult: a listener's answer; pass lets the action go on.
package dev.architectury.event;

public final class EventResult {
    private static final EventResult PASS = new EventResult();

    public static EventResult pass() {
        return PASS;
    }

    private EventResult() {}
}
