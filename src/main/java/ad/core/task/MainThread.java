/*
 * Runs an Action on the main thread: directly when already there, otherwise through a lazily
 * created MainHandler with a 16 ms slice and separate queues.
 */
package ad.core.task;

import android.os.Looper;

/**
 * 在主线程放行任务
 */
public final class MainThread {

    public static MainHandler handler = null;

    public static MainHandler getHandler() {
        if (handler == null) {
            synchronized (MainThread.class) {
                if (handler == null) {
                    handler = new MainHandler(Looper.getMainLooper(), 16, false);
                }
            }
        }
        return handler;
    }

    public static Token post(Action action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.call();
            // Marked executed, so running the returned token does nothing.
            return new OnceAction(action, true);
        } else {
            OnceAction task = new OnceAction(action);
            getHandler().enqueue(task);
            return task;
        }
    }

}
