/*
 * Wraps an Action so run executes it at most once, using double-checked locking on the executed
 * flag.
 */
package ad.core.task;

import java.util.Queue;

/**
 * 只执行一次的 task
 */
public class OnceAction implements Action, QueuedAction {

    public final Action action;

    public boolean executed = false;

    public OnceAction(Action action) {
        this.action = action;
    }

    public OnceAction(Action action, boolean executed) {
        this.action = action;
        this.executed = executed;
    }

    @Override
    public void run() {
        if (!executed) {
            synchronized (this) {
                if (!executed) {
                    call();
                    // Set only after call returns, so an action that throws can run again.
                    executed = true;
                }
            }
        }
    }

    @Override
    public void call() {
        action.call();
    }

    /**
     * No-op; the queue is not kept.
     */
    @Override
    public void attach(Queue<QueuedAction> queue) {

    }
}
