// Stand-in for the host (Minecraft 1.20.1 / Forge 47): not the real code.
package net.minecraftforge.eventbus.api;

import java.io.Serializable;
import java.util.function.Consumer;

/** A bus of listeners; the plain implementation is net.minecraftforge.eventbus.EventBus. */
public interface IEventBus {
    /** A Class: its static @SubscribeEvent methods; any other object: its instance ones. */
    void register(Object target);

    /** A consumer of one event type, found from the method or lambda it was made of. */
    <T extends Event> void addListener(Listener<T> listener);

    <T extends Event> void addListener(Class<T> type, Consumer<T> listener);

    /** Calls each listener whose type takes the event; returns true when the event was cancelled. */
    boolean post(Event event);

    /** A serializable Consumer, so the event type of a lambda or method reference can be read back. */
    interface Listener<T> extends Consumer<T>, Serializable {
    }
}
