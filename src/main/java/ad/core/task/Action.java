/*
 * Callback with no arguments or result; the task classes run these.
 */
package ad.core.task;

/**
 * 任务执行函数
 */
public interface Action {
    void call();
}
