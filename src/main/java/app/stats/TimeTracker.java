/*
 * Tracks how long the app stays in the foreground, in whole seconds: each activity resume stores a
 * start time, and each pause passes the elapsed seconds to JYBI.sendOnlineLog. All state lives in
 * static fields shared by the lifecycle callbacks registered in init, the time-tick listener and
 * two main-looper handlers. When a once-a-minute time tick arrives at 23:59 while the app is in
 * the foreground, midnightTask is scheduled 50 seconds later; it reports the time so far and
 * restarts the count, so the span is split across days. setInForeground waits one second before
 * foregroundCheckTask decides whether a switch into the foreground happened. init must run before
 * activities are created, because the callbacks register the filter and receiver it builds.
 */
package app.stats;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.synono.game.sdk.base.reveiver.SystemTimeChangeReceiver;
import com.synono.game.sdk.base.utils.LogUtils;
import com.synono.game.sdk.base.utils.TimeUtils;
import com.synono.game.sdk.bi.JYBI;

import java.lang.ref.WeakReference;
import java.util.Calendar;

/**
 * App用户时长统计
 */
public class TimeTracker {
    /**
     * Seconds since the epoch, set when the class loads and reset on every resume and by
     * midnightTask; both the pause handler and midnightTask subtract it from the current seconds.
     */
    public static long startTime = System.currentTimeMillis() / 1000;
    /**
     * Refreshed on each resume and at each midnight split; in this class it is only read for
     * logging.
     */
    public static String lastActiveDate;
    public static SystemTimeChangeReceiver timeChangeReceiver;//时间变化事件监听
    public static IntentFilter intentFilter;//Intent响应时间过滤
    public static Activity currentActivity;//当前Activity

    /**
     * Bound to the main looper, so midnightTask runs on the same thread as the lifecycle callbacks
     * and reads their flags without interleaving.
     */
    public static Handler midnightHandler = new Handler(Looper.getMainLooper());//用于根据系统时间进行跨天时长统计
    /**
     * Acts only if the app is still in the foreground when it fires; a pause in between removes it
     * first. It fires 50 seconds after the tick, so a tick handled at 23:59:20 runs it at
     * 00:00:10.
     */
    public static Runnable midnightTask = new Runnable() {
        @Override
        public void run() {
            if (inForeground) {
                LogUtils.d("最后活跃时间：" + getLastActiveDate());
                LogUtils.d("当前系统时间：" + TimeUtils.getStringDate());
                LogUtils.d("APP在前台=>跨天=>时长统计：" + "结算上一天时长");
                long endTime = System.currentTimeMillis() / 1000;
                // Seconds since the last resume or split; for example, a start of 1000 and an end
                // of 4600 give 3600.
                long onlineDuration = endTime - getStartTime();
                JYBI.sendOnlineLog(onlineDuration);
                LogUtils.d("APP在前台=>跨天=>时长统计：" + "开始新一天时长");
                // Reusing endTime as the new start leaves no gap and no overlap between the
                // reported span and the next one.
                setStartTime(endTime);
                setLastActiveDate(TimeUtils.getStringDate());
            }
        }
    };
    public static boolean inForeground;//当前应用是否在前台
    public static boolean lastInForeground;//上一次应用是否在前台
    public static Handler mainHandler = new Handler(Looper.getMainLooper());//用于处理应用进入前台的任务
    /**
     * Because of the one-second debounce, a pause followed by a resume within a second leaves both
     * flags true when the task runs. Switching between activities therefore sends no show log;
     * only a real change from background to foreground sends one.
     */
    public static Runnable foregroundCheckTask = new Runnable() {
        @Override
        public void run() {
            LogUtils.d("APP是否在前台: " + inForeground);
            LogUtils.d("上一次APP是否在前台: " + lastInForeground);
            if (inForeground != lastInForeground) {
                if (inForeground) {
                    JYBI.sendShowLog();
                }
                // Stored on both kinds of change, so the next check compares against the latest
                // settled state.
                lastInForeground = inForeground;
            }
        }
    };
    public static SystemTimeChangeReceiver.SystemTimeListener timeChangeListener = new SystemTimeChangeReceiver.SystemTimeListener() {
        @Override
        public void onTimeTick() {
            LogUtils.d("当前系统时间：" + TimeUtils.getStringDate());
            //若应用处于前台且当前为23:59，则延迟50秒进行一次时长结算
            if (inForeground) {
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int monthOfYear = calendar.get(Calendar.MONTH) + 1;
                int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                int second = calendar.get(Calendar.SECOND);
                // removeCallbacks first ensures at most one midnightTask is pending, even if this
                // minute is seen more than once.
                if (hour == 23 && minute == 59) {
                    LogUtils.d("当前系统时间：" + year + "-" + monthOfYear + "-" + dayOfMonth + "-" + hour + "-" + minute + "-" + second);
                    LogUtils.d("当天（23：59）倒计时（50秒）进行时长统计结算");
                    if (getMidnightHandler() != null && getMidnightTask() != null) {
                        getMidnightHandler().removeCallbacks(getMidnightTask());
                        getMidnightHandler().postDelayed(getMidnightTask(), 50 * 1000);
                    }
                }
            }
        }

        @Override
        public void onTimeSet() {
            // Only logged; startTime is not adjusted, so the next pause measures across the
            // changed clock.
            LogUtils.d("设置了系统时间=>" + TimeUtils.getStringDate());
        }

        @Override
        public void onTimeZoneChanged() {
            LogUtils.d("设置了系统时区=>" + TimeUtils.getStringDate());
        }
    };

    /**
     * This setter and the ones below return their argument so a call can be used inside an
     * expression.
     */
    public static long setStartTime(long startTime) {
        TimeTracker.startTime = startTime;
        return startTime;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static Activity setCurrentActivity(Activity currentActivity) {
        TimeTracker.currentActivity = currentActivity;
        return currentActivity;
    }

    public static String setLastActiveDate(String lastActiveDate) {
        TimeTracker.lastActiveDate = lastActiveDate;
        return lastActiveDate;
    }

    public static IntentFilter getIntentFilter() {
        return intentFilter;
    }

    public static SystemTimeChangeReceiver getTimeChangeReceiver() {
        return timeChangeReceiver;
    }

    public static long getStartTime() {
        return startTime;
    }

    public static String getLastActiveDate() {
        return lastActiveDate;
    }

    public static Handler getMidnightHandler() {
        return midnightHandler;
    }

    public static Runnable getMidnightTask() {
        return midnightTask;
    }

    /**
     * 用于追踪App时长的初始化
     */
    public static void init(Context context) {
        // The filter starts empty; its actions are added when an activity is created.
        intentFilter = new IntentFilter();//初始化系统监听Intent过滤
        timeChangeReceiver = new SystemTimeChangeReceiver(timeChangeListener);//初始化系统时间变化监听
        //注册Activity的生命周期回调
        Application application = (Application) context.getApplicationContext();
        // These callbacks fire for every activity of the application, on the main thread.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                //防止重复注册监听
                if (getCurrentActivity() == null || getCurrentActivity().isFinishing() && getIntentFilter() != null && getTimeChangeReceiver() != null) {
                    getIntentFilter().addAction(Intent.ACTION_TIME_TICK);//每隔1分钟的系统时间广播
                    getIntentFilter().addAction(Intent.ACTION_TIMEZONE_CHANGED);//设置系统时区广播
                    getIntentFilter().addAction(Intent.ACTION_TIME_CHANGED);//设置系统时间广播
                    // The receiver is registered on the activity's own context, which is why
                    // onActivityDestroyed unregisters it from that same activity.
                    activity.registerReceiver(getTimeChangeReceiver(), getIntentFilter());
                    // Records this activity as the holder that the next onActivityCreated checks.
                    setCurrentActivity(new WeakReference<>(activity).get());
                }
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                //界面显示，获取当前活动回调（onResume：从其他界面回到当前游戏时）
                LogUtils.d("时长统计，Activity状态：" + activity.getLocalClassName() + " Resumed");
                // Any activity's resume restarts the count, so each activity's visible span is
                // measured on its own.
                long startTime = System.currentTimeMillis() / 1000;//单位：s
                setStartTime(startTime);
                setLastActiveDate(TimeUtils.getStringDate());
                LogUtils.d("时长统计，开始时间：" + TimeUtils.getStringDate());
                setInForeground(true);//设置游戏进入前台
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                //界面被其他界面遮挡，暂停时回调（onPause：离开游戏到其他界面时）
                LogUtils.d(activity.getLocalClassName());
                LogUtils.d("时长统计，Activity状态：" + activity.getLocalClassName() + " Paused");
                LogUtils.d("时长统计，暂停时间：" + TimeUtils.getStringDate());
                long endTime = System.currentTimeMillis() / 1000;
                long onlineDuration = endTime - getStartTime();
                // Sent on every activity pause; with the reset on resume, moving between
                // activities produces one report per visible span.
                JYBI.sendOnlineLog(onlineDuration);
                setInForeground(false);//设置游戏从前台消失
                // The pause report already covers up to now, so a pending midnight split is
                // cancelled to avoid counting the same seconds twice.
                if (getMidnightHandler() != null && getMidnightTask() != null) {
                    getMidnightHandler().removeCallbacks(getMidnightTask());
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                //销毁时间监听
                LogUtils.d("Activity状态：" + activity.getLocalClassName() + " Destroyed");
                // Runs for every destroyed activity, including ones that never registered the
                // receiver; unregisterReceiver then throws IllegalArgumentException, which the
                // catch absorbs.
                try {
                    if (getTimeChangeReceiver() != null) {
                        activity.unregisterReceiver(getTimeChangeReceiver());
                    }
                    // Its receiver is gone with it, so the next activity created registers again.
                    if (activity == getCurrentActivity()) {
                        setCurrentActivity(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 设置应用前后台状态
     *
     * @param value true 进入前台，false 从前台消失
     */
    public static void setInForeground(boolean value) {
        inForeground = value;
        // Any pending check is dropped and a new one is posted, so only the state left one second
        // after the last call is evaluated.
        if (mainHandler != null) {
            mainHandler.removeCallbacks(foregroundCheckTask);
            mainHandler.postDelayed(foregroundCheckTask, 1000);
        }
    }
}
