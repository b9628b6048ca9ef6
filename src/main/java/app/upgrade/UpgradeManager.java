/*
 * Configures Bugly Beta upgrade checks and shows an UpgradeDialog when an upgrade strategy
 * arrives. initUpgrade sets Beta's static options and registers an upgrade listener and a state
 * listener. checkUpgrade then records the calling activity, sets icons, lets that activity class
 * show upgrade UI, and starts a check. The upgrade listener reads the activity through the static
 * weak reference, so a dialog appears only after checkUpgrade has stored one. The dialog is kept
 * in a static field for later access.
 */
package app.upgrade;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;

import com.synono.game.sdk.base.utils.LogUtils;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.upgrade.UpgradeListener;
import com.tencent.bugly.beta.upgrade.UpgradeStateListener;

import java.lang.ref.WeakReference;

/**
 * 描述：版本更新管理类
 */
public class UpgradeManager {

    /**
     * Set only by checkUpgrade, and null until the first check.
     */
    public static WeakReference<Activity> currentActivity;
    public static UpgradeDialog upgradeDialog;

    /**
     * Returns its argument so a caller can store the dialog and use it in one expression.
     */
    public static UpgradeDialog setUpgradeDialog(UpgradeDialog dialog) {
        upgradeDialog = dialog;
        return dialog;
    }

    /**
     * Null when no check has run yet or the activity has been garbage-collected.
     */
    public static Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    public static UpgradeDialog getUpgradeDialog() {
        return upgradeDialog;
    }

    /**
     * Only assigns static Beta fields and listeners, so it should run before checkUpgrade for the
     * listeners to receive that check's result. Automatic checking is off, so checks start through
     * checkUpgrade.
     */
    public static void initUpgrade(Context context) {
        // 设置是否开启自动初始化
        Beta.autoInit = true;
        // 设置是否启动后自动检查更新
        Beta.autoCheckUpgrade = false;
        // 设置初始化延时，单位毫秒
        Beta.initDelay = 1000;
        // 设置下载文件存储路径
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

        Beta.showInterruptedStrategy = false; // 隐藏应用消息提示弹框
        Beta.strToastYourAreTheLatestVersion = ""; // 已是最新版本时不提示

        /**
         * 注册自定义监听
         */
        Beta.upgradeListener = new UpgradeListener() {
            @Override
            public void onUpgrade(int ret, UpgradeInfo strategy, boolean isManual, boolean isSilence) {
                // A null strategy means no upgrade is offered, and only a log line is written.
                if (strategy != null) {
                    LogUtils.d("App Upgrade Info:\n" + "id: " + strategy.id + "\n" +
                            "标题: " + strategy.title + "\n" +
                            "升级说明: " + strategy.newFeature + "\n" +
                            "versionCode: " + strategy.versionCode + "\n" +
                            "versionName: " + strategy.versionName + "\n" +
                            "发布时间: " + strategy.publishTime + "\n" +
                            "安装包Md5: " + strategy.apkMd5 + "\n" +
                            "安装包下载地址: " + strategy.apkUrl + "\n" +
                            "安装包大小: " + strategy.fileSize + "\n" +
                            "弹窗间隔（ms）: " + strategy.popInterval + "\n" +
                            "弹窗次数: " + strategy.popTimes + "\n" +
                            "发布类型（0:测试 1:正式）: " + strategy.publishType + "\n" +
                            "弹窗类型（1:建议 2:强制 3:手工）: " + strategy.upgradeType);
                    Activity activity = getCurrentActivity();
                    if (activity != null && !activity.isFinishing()) {
                        // Each upgrade callback builds a fresh dialog and replaces the static one;
                        // without a current, unfinished activity nothing is shown and the strategy
                        // is only logged.
                        setUpgradeDialog(new UpgradeDialog(activity));
                        getUpgradeDialog().setUpgradeInfo(strategy);
                        getUpgradeDialog().show();
                    }
                } else {
                    LogUtils.d("没有更新");
                }
            }
        };
        // 注册升级状态监听
        Beta.upgradeStateListener = new UpgradeStateListener() {
            // These state callbacks only log; the dialog is driven only by onUpgrade.
            @Override
            public void onUpgradeFailed(boolean isManual) {
                LogUtils.e("app upgrade upgradeStateListener => upgrade fail");
            }

            @Override
            public void onUpgradeSuccess(boolean isManual) {
                LogUtils.d("app upgrade upgradeStateListener => upgrade success");
            }

            @Override
            public void onUpgradeNoVersion(boolean isManual) {
                LogUtils.e("app upgrade upgradeStateListener => upgrade has no new version");
                LogUtils.d("当前已是最新版本");
            }

            @Override
            public void onUpgrading(boolean isManual) {
                LogUtils.d("app upgrade upgradeStateListener => upgrading");
                LogUtils.d("正在检查更新...");
            }

            @Override
            public void onDownloadCompleted(boolean isManual) {
                LogUtils.d("app upgrade upgradeStateListener => download apk file success");
            }
        };
    }

    /**
     * 检查更新
     * @param iconId 应用 icon id
     */
    public static void checkUpgrade(int iconId, Activity activity) {
        // Held weakly, so a closed activity can be collected before the next call replaces it.
        currentActivity = new WeakReference<>(activity);
        // The same icon id serves as the large icon, the small icon and the default banner.
        Beta.largeIconId = iconId;
        Beta.smallIconId = iconId;
        Beta.defaultBannerId = iconId;
        // Adds the activity's class to Beta's collection of classes allowed to show upgrade UI;
        // nothing here removes entries from earlier calls.
        Beta.canShowUpgradeActs.add(activity.getClass());
        // The result comes back through the upgrade listener registered in initUpgrade, which uses
        // the activity stored above.
        Beta.checkUpgrade();
    }
}
