/*
 * Maps three system time broadcasts onto a SystemTimeListener given at construction: the
 * per-minute tick goes to onTimeTick, a changed clock to onTimeSet and a changed time zone to
 * onTimeZoneChanged. Any other action is ignored. A null listener turns every broadcast into a
 * no-op.
 */
package com.synono.game.sdk.base.reveiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 描述 :修改系统时间的广播监听<br>
 */
public class SystemTimeChangeReceiver extends BroadcastReceiver {

    public SystemTimeListener listener;

    public SystemTimeChangeReceiver(SystemTimeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // A switch on a String throws NullPointerException when the intent carries no action.
        switch (action) {
            case Intent.ACTION_TIME_TICK:
                if (listener != null) {
                    listener.onTimeTick();
                }
                break;
            case Intent.ACTION_TIME_CHANGED:
                if (listener != null) {
                    listener.onTimeSet();
                }
                break;
            case Intent.ACTION_TIMEZONE_CHANGED:
                if (listener != null) {
                    listener.onTimeZoneChanged();
                }
                break;
        }
    }

    /**
     * 时间改变监听回调
     */
    public interface SystemTimeListener {
        /**
         * 时间在变化的过程中,每分钟会调用
         */
        void onTimeTick();

        /**
         * 时间被修改
         */
        void onTimeSet();

        /**
         * 时区被修改
         */
        void onTimeZoneChanged();
    }
}
