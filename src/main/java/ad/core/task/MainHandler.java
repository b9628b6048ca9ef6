/*
 * Runs queued tasks on a Looper's thread in time-boxed batches. enqueue offers a task to the
 * primary TaskQueue and, if that queue is idle, sends a message. handleMessage then calls drain on
 * the matching queue, which runs tasks until the static time slice in milliseconds elapses and
 * then sends another message for the rest. The draining flag stops enqueue from sending a second
 * message while one is pending.
 */
package ad.core.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.util.LinkedList;
import java.util.NoSuchElementException;
import java.util.Queue;

public final class MainHandler extends Handler {

    /**
     * Static, so each constructor overwrites it for every handler.
     */
    public static int timeSlice = 16;

    public final TaskQueue primaryQueue;

    public final TaskQueue secondaryQueue;

    /**
     * With sharedQueue true, both fields name one queue that drains through the primary message
     * code.
     */
    public MainHandler(Looper looper, int timeSlice, boolean sharedQueue) {
        super(looper);
        MainHandler.timeSlice = timeSlice;
        primaryQueue = new TaskQueue(new LinkedList<QueuedAction>(), new TaskQueue.DrainListener() {
            @Override
            public void onDrain() {
                sendWhat(0x10101010);
            }
        });

        if (sharedQueue) {
            secondaryQueue = primaryQueue;
        } else {
            secondaryQueue = new TaskQueue(new LinkedList<QueuedAction>(), new TaskQueue.DrainListener() {
                @Override
                public void onDrain() {
                    sendWhat(0x20202020);
                }
            });
        }
    }

    /**
     * Only the primary queue is filled here.
     */
    public void enqueue(QueuedAction action) {
        primaryQueue.enqueue(action);
    }

    @Override
    public void handleMessage(Message message) {

        if (message.what == 0x10101010) {
            primaryQueue.drain();
        } else if (message.what == 0x20202020) {
            secondaryQueue.drain();
        } else {
            super.handleMessage(message);
        }

    }

    /**
     * Throws when sendMessage returns false, as when the looper is quitting, instead of leaving
     * the queue flagged as draining.
     */
    public final void sendWhat(int what) {

        boolean result = sendMessage(obtainMessage(what));
        if (!result) {
            throw new RuntimeException("Could not send handler message");
        }

    }

    public static class TaskQueue {

        public final Queue<QueuedAction> tasks;

        public boolean draining;

        public DrainListener drainListener;

        public TaskQueue(Queue<QueuedAction> tasks, DrainListener drainListener) {
            this.tasks = tasks;
            this.drainListener = drainListener;
        }

        public void enqueue(QueuedAction task) {

            synchronized (tasks) {
                tasks.offer(task);
                task.attach(tasks);

                if (!draining) {
                    draining = true;
                    if (drainListener != null) {
                        drainListener.onDrain();
                    }
                }
            }

        }

        /**
         * At least one task runs per call, since the time check follows it.
         */
        public void drain() {

            try {
                long timeStart = SystemClock.uptimeMillis();

                do {

                    Runnable task = next();
                    if (task == null) {
                        // Re-checking under the lock catches a task offered after the unlocked
                        // poll: its enqueue saw draining still true and sent no message.
                        synchronized (tasks) {
                            task = next();
                            if (task == null) {
                                draining = false;
                                return;
                            }
                        }
                    }

                    task.run();

                } while (SystemClock.uptimeMillis() - timeStart < MainHandler.getTimeSlice());

                // time slice used up: schedule the rest for the next message
                if (drainListener != null) {
                    drainListener.onDrain();
                }
            } catch (Throwable tx) {
                // Clearing the flag lets the next enqueue schedule a fresh drain.
                draining = false;
                throw tx;
            }
            draining = true;

        }

        /**
         * Returns null when the queue is empty.
         */
        public final Runnable next() {
            synchronized (tasks) {
                Runnable task = null;
                try {
                    task = tasks.poll();
                } catch (NoSuchElementException e) {
                    e.printStackTrace();
                }

                return task;
            }

        }

        public interface DrainListener {
            void onDrain();
        }

    }

    public static int getTimeSlice() {
        return timeSlice;
    }

}
