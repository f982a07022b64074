// Stand-in of the server API (see README): a small working version, not the real one.
package org.bukkit.scheduler;

public class BukkitTask {

    private final int taskId;
    final Runnable runnable;
    final long period;
    long due;

    BukkitTask(int taskId, Runnable runnable, long due, long period) {
        this.taskId = taskId;
        this.runnable = runnable;
        this.due = due;
        this.period = period;
    }

    public int getTaskId() {
        return taskId;
    }
}
