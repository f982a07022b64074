/*
 * Turns a player's next chat message into input for a waiting prompt. Constructing a
 * ChatListenerEvent subclass starts a 1200-tick timeout, and addListener registers it. The chat
 * handler then passes that player's next message to onChat on the main thread, hides the chat line
 * and drops the prompt. If no message arrives in time, the timeout drops the prompt instead.
 */
package de.garbezo.ilobby.utils;

import de.garbezo.ilobby.ILobby;

import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatFactory implements Listener {

    /**
     * The asynchronous chat handler and the main-thread timeouts both use this list; the
     * copy-on-write list lets removals happen while the handler iterates a snapshot.
     */
    private static final CopyOnWriteArrayList<ChatListenerEvent> events = new CopyOnWriteArrayList<>();

    public static void addListener(ChatListenerEvent event) {
        events.add(event);
    }

    @EventHandler(priority = EventPriority.LOWEST)
    public void onAsyncPlayerChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();
        String message = event.getMessage();
        for(ChatListenerEvent chatListenerEvent : events) {
            if (chatListenerEvent.getPlayer().getUniqueId().equals(player.getUniqueId())) {
                // The chat event fires off the main thread, so onChat is scheduled onto the server
                // thread instead of being called here.
                Bukkit.getScheduler().runTask(ILobby.instance, () -> chatListenerEvent.onChat(message));
                event.setCancelled(true);
                // The loop breaks right after removing; one listener per message.
                events.remove(chatListenerEvent);
                break;
            }
        }
    }

    public static abstract class ChatListenerEvent {
        private final Player player;
        private int taskID = -1;

        public ChatListenerEvent(Player player) {
            this.player = player;
            startTask();
        }

        public Player getPlayer() {
            return this.player;
        }

        public abstract void onChat(String message);

        /**
         * Only cancels the pending timeout; taskID keeps its old value, and no new timeout starts
         * unless startTask is called again.
         */
        public void resetCounter() {
            if (taskID != -1) {
                Bukkit.getScheduler().cancelTask(taskID);
            }
        }

        /**
         * At the normal 20 ticks per second, the 1200-tick delay is about one minute, counted from
         * construction rather than from addListener.
         */
        public void startTask() {
            // Stop waiting for the player's chat input after 1200 ticks
            this.taskID = Bukkit.getScheduler().runTaskLater(ILobby.instance, new Runnable() {
                @Override
                public void run() {
                    events.remove(ChatListenerEvent.this);
                }
            }, 1200L).getTaskId();
        }
    }

}
