// Stand-in of the server API (see README): a small working version, not the real one.
package org.bukkit.event;

/** Holds the cancelled state of the events that implement Cancellable. */
public abstract class Event {

    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
