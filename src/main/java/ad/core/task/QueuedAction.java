/*
 * Task type the queues hold; attach receives the queue it joined.
 */
package ad.core.task;

import java.util.Queue;

public interface QueuedAction extends Runnable, Token {
    void attach(Queue<QueuedAction> queue);
}
