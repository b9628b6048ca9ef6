/*
 * Shows an upgrade prompt for an UpgradeInfo from Beta and drives its download. setUpgradeInfo
 * must come before show, since show fills the title, details and features through updateViews. The
 * confirm button starts the download, after a confirm dialog when not on Wi-Fi. Its text, colours
 * and progress follow the download status through updateStatus, which the download listener and
 * each regain of window focus call. Dismissing the dialog unregisters Beta's download listener,
 * and a forced upgrade hides the cancel control.
 */
package app.upgrade;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.synono.game.sdk.base.utils.LogUtils;
import com.synono.game.sdk.base.utils.NetUtil;
import com.synono.game.sdk.base.utils.ResourcesUtil;
import com.synono.game.sdk.base.utils.TimeUtils;
import com.synono.game.sdk.base.utils.ToastUtils;
import com.synono.game.sdk.base.widget.ProgressButton;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

public class UpgradeDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Mobile-data warning dialog, created anew on each confirm click made off Wi-Fi.
     */
    public ConfirmDialog tipDialog;
    /**
     * Taken from the context, which must be an Activity; all resource lookups go through it.
     */
    public Activity activity;
    public TextView titleView, infoView, featureView;
    public LinearLayout cancelLayout;
    public ImageView cancelView;
    public ProgressButton confirmButton;
    /**
     * Null until setUpgradeInfo; updateViews then does nothing.
     */
    public UpgradeInfo upgradeInfo;

    public UpgradeDialog(@NonNull Context context) {
        super(context, ResourcesUtil.getStyleId(context, "jy_sdk_dialog"));
        activity = new WeakReference<>((Activity) context).get();
        initViews(context);
    }

    /**
     * Looks views up by name at runtime through ResourcesUtil; this dialog handles clicks on the
     * cancel icon and the confirm button.
     */
    public void initViews(Context context) {
        setContentView(ResourcesUtil.getLayoutId(context, "jy_sdk_app_upgrade_dialog"));

        titleView = findViewById(ResourcesUtil.getViewID(context, "appUpgradeTitleTv"));
        infoView = findViewById(ResourcesUtil.getViewID(context, "appUpgradeInfoTv"));
        featureView = findViewById(ResourcesUtil.getViewID(context, "appUpgradeFeatureTv"));
        cancelLayout = findViewById(ResourcesUtil.getViewID(context, "appUpgradeCancelLl"));
        cancelView = findViewById(ResourcesUtil.getViewID(context, "appUpgradeCancelIv"));
        confirmButton = findViewById(ResourcesUtil.getViewID(context, "appUpgradeConfirmBtn"));
        cancelView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Refreshes the button from the current strategy task each time the window gains
            // focus, so progress made while another window had focus shows up.
            updateStatus(Beta.getStrategyTask());
        }
    }
    /**
     * Call before show; otherwise the views keep their layout contents.
     */
    public void setUpgradeInfo(UpgradeInfo upgradeInfo) {
        this.upgradeInfo = upgradeInfo;
    }
    /**
     * Does nothing when upgradeInfo is null; otherwise builds the detail text and resets the
     * button label.
     */
    public final void updateViews() {
        if (upgradeInfo != null) {
            titleView.setText(upgradeInfo.title);

            DecimalFormat df = new DecimalFormat("0.00");
            // Each line is a label in one colour followed by its value in another; info starts as
            // the version label and gets the rest appended.
            SpannableStringBuilder info = SpannableStringBuilder.valueOf(activity.getResources().getString(ResourcesUtil.getStringId(activity, "jy_sdk_upgrade_new_versionname")));
            SpannableStringBuilder sizeLabel = SpannableStringBuilder.valueOf(activity.getResources().getString(ResourcesUtil.getStringId(activity, "jy_sdk_upgrade_filesize")));
            SpannableStringBuilder timeLabel = SpannableStringBuilder.valueOf(activity.getResources().getString(ResourcesUtil.getStringId(activity, "jy_sdk_upgrade_publishtime")));

            SpannableStringBuilder versionValue = SpannableStringBuilder.valueOf(upgradeInfo.versionName);
            // With the two-decimal format, 5,242,880 divided by 1024 twice gives 5.0, shown as
            // 5.00M.
            double fileSize = upgradeInfo.fileSize / 1024.0 / 1024.0;
            SpannableStringBuilder sizeValue = SpannableStringBuilder.valueOf(df.format(fileSize) + "M");
            SpannableStringBuilder timeValue = SpannableStringBuilder.valueOf(TimeUtils.timeMillisTransformDateByDay(upgradeInfo.publishTime));

            info.setSpan(new ForegroundColorSpan(activity.getResources().getColor(ResourcesUtil.getColorId(activity, "jy_sdk_color_666666"))), 0, info.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            sizeLabel.setSpan(new ForegroundColorSpan(activity.getResources().getColor(ResourcesUtil.getColorId(activity, "jy_sdk_color_666666"))), 0, sizeLabel.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            timeLabel.setSpan(new ForegroundColorSpan(activity.getResources().getColor(ResourcesUtil.getColorId(activity, "jy_sdk_color_666666"))), 0, timeLabel.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            versionValue.setSpan(new ForegroundColorSpan(activity.getResources().getColor(ResourcesUtil.getColorId(activity, "jy_sdk_color_da8000"))), 0, versionValue.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            sizeValue.setSpan(new ForegroundColorSpan(activity.getResources().getColor(ResourcesUtil.getColorId(activity, "jy_sdk_color_da8000"))), 0, sizeValue.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            timeValue.setSpan(new ForegroundColorSpan(activity.getResources().getColor(ResourcesUtil.getColorId(activity, "jy_sdk_color_da8000"))), 0, timeValue.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // The order sets the layout: version, then size, then publish time, one per line.
            info.append(versionValue);
            info.append("\n");
            info.append(sizeLabel);
            info.append(sizeValue);
            info.append("\n");
            info.append(timeLabel);
            info.append(timeValue);
            infoView.setText(info);

            featureView.setText(upgradeInfo.newFeature);

            // Reset to the start text on each show; updateStatus may overwrite it when focus
            // arrives.
            confirmButton.setText(activity.getResources().getString(ResourcesUtil.getStringId(activity, "jy_sdk_upgrade_start")));

            // Nothing in this class shows the cancel row again.
            if (upgradeInfo.upgradeType == 2) {
                // 强制更新，禁掉取消按钮
                cancelLayout.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Null tasks are ignored. INIT, DELETED and FAILED offer a fresh start, COMPLETE offers
     * install, and DOWNLOADING and PAUSED show progress in the button.
     */
    public void updateStatus(DownloadTask downloadTask) {
        if (downloadTask != null) {
            // status: 0 init, 1 complete, 2 downloading, 3 paused, 4 deleted, 5 failed
            switch (downloadTask.getStatus()) {
                case DownloadTask.INIT:
                case DownloadTask.DELETED:
                case DownloadTask.FAILED: {
                    if (confirmButton != null) {
                        LogUtils.d("App更新：准备");
                        confirmButton.setEnabled(true);
                        confirmButton.setText(activity.getResources().getString(ResourcesUtil.getStringId(activity, "jy_sdk_upgrade_start")));
                        confirmButton.setTextColor(activity.getResources().getColor(ResourcesUtil.getColorId(activity, "jy_sdk_color_white")));
                        confirmButton.setBackgroundDrawable(activity.getResources().getDrawable(ResourcesUtil.getDrawableId(activity, "jy_sdk_btn_4_fc524d_to_red_selector")));
                    }
                }
                break;
                // Enabled with the install text; a tap then goes to startDownload, as onClick
                // sends completed tasks there.
                case DownloadTask.COMPLETE: {
                    if (confirmButton != null) {
                        LogUtils.d("App更新：安装");
                        confirmButton.setEnabled(true);
                        confirmButton.setText(activity.getResources().getString(ResourcesUtil.getStringId(activity, "jy_sdk_upgrade_install")));
                        confirmButton.setTextColor(activity.getResources().getColor(ResourcesUtil.getColorId(activity, "jy_sdk_color_white")));
                        confirmButton.setBackgroundDrawable(activity.getResources().getDrawable(ResourcesUtil.getDrawableId(activity, "jy_sdk_btn_4_fc524d_to_red_selector")));
                    }
                }
                break;
                // Does not re-enable the button, so it stays disabled from startDownload while
                // bytes arrive.
                case DownloadTask.DOWNLOADING: {
                    if (confirmButton != null && downloadTask != null) {
                        // A zero total leaves the button unchanged.
                        if (downloadTask.getTotalLength() != 0L) {
                            // 3,145,728 saved of 12,582,912 gives 0.25, so 25; the cast truncates,
                            // so 99.9% shows 99.
                            int progress = (int) ((double) downloadTask.getSavedLength() / downloadTask.getTotalLength() * 100d);
                            LogUtils.e("App更新：正在下载 => " + progress);
                            confirmButton.setText(progress + "%");
                            confirmButton.setProgress(progress);
                            confirmButton.setTextColor(activity.getResources().getColor(ResourcesUtil.getColorId(activity, "jy_sdk_color_fc524d")));
                            confirmButton.setBackgroundDrawable(activity.getResources().getDrawable(ResourcesUtil.getDrawableId(activity, "jy_sdk_round_4_white_fc524d_selector")));
                        }
                    }
                }
                break;
                case DownloadTask.PAUSED: {
                    if (confirmButton != null && downloadTask != null) {
                        if (downloadTask.getTotalLength() != 0L) {
                            int progress = (int) ((double) downloadTask.getSavedLength() / downloadTask.getTotalLength() * 100d);
                            LogUtils.e("App更新：暂停 => 当前进度： => " + progress);
                            // Re-enabled so a tap goes through onClick's network checks and calls
                            // startDownload again.
                            confirmButton.setEnabled(true);
                            confirmButton.setText(activity.getResources().getString(ResourcesUtil.getStringId(activity, "jy_sdk_upgrade_continue_download")));
                            confirmButton.setProgress(progress);
                            confirmButton.setTextColor(activity.getResources().getColor(ResourcesUtil.getColorId(activity, "jy_sdk_color_fc524d")));
                            confirmButton.setBackgroundDrawable(activity.getResources().getDrawable(ResourcesUtil.getDrawableId(activity, "jy_sdk_round_4_white_fc524d_selector")));
                        }
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Ids are looked up by name and compared with the clicked view's id.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == ResourcesUtil.getViewID(activity, "appUpgradeCancelIv")) {
            dismiss();
        } else if (v.getId() == ResourcesUtil.getViewID(activity, "appUpgradeConfirmBtn")) {
            DownloadTask task = Beta.getStrategyTask();
            // A finished download skips the network checks and goes straight to startDownload.
            if (task != null && task.getStatus() == DownloadTask.COMPLETE) {
                startDownload();
            } else {
                // Offline gets only a toast, Wi-Fi downloads at once, and other networks ask first
                // with a confirm dialog.
                if (NetUtil.isNetworkAvailable(activity)) {
                    if (NetUtil.isWifi(activity)) {
                        startDownload();
                    } else {
                        tipDialog = new ConfirmDialog.Builder(activity)
                                .setTitleText(activity.getResources().getString(ResourcesUtil.getStringId(activity, "jy_sdk_upgrade_tip")))
                                .setMessageText(activity.getResources().getString(ResourcesUtil.getStringId(activity, "jy_sdk_upgrade_msg")))
                                .setCancelText(activity.getResources().getString(ResourcesUtil.getStringId(activity, "jy_sdk_upgrade_cancel")))
                                .setConfirmText(activity.getResources().getString(ResourcesUtil.getStringId(activity, "jy_sdk_upgrade_continue")))
                                .setCancelListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Cancelling only logs; the download is not started.
                                        LogUtils.e("当前连接数据网络：取消继续下载");
                                    }
                                })
                                .setConfirmListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        LogUtils.d("当前连接数据网络：继续下载");
                                        // Confirming proceeds on mobile data.
                                        startDownload();
                                    }
                                }).getDialog();
                        tipDialog.show();
                    }
                } else {
                    ToastUtils.showToast(activity, activity.getResources().getString(ResourcesUtil.getStringId(activity, "jy_sdk_upgrade_no_network_available")));
                }
            }
        }
    }

    /**
     * The button stays disabled until updateStatus re-enables it for a state other than
     * downloading. The listener is attached only when Beta returns a task.
     */
    public final void startDownload() {
        confirmButton.setEnabled(false);
        DownloadTask task = Beta.startDownload();
        if (task != null) {
            task.addListener(downloadListener);
        }
    }

    /**
     * All three callbacks refresh the button through updateStatus.
     */
    public DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onReceive(DownloadTask downloadTask) {
            updateStatus(downloadTask);
        }

        @Override
        public void onCompleted(DownloadTask downloadTask) {
            // Installs right away only when Beta's auto-install flag is set and the task reports
            // COMPLETE; the button is refreshed either way.
            if (Beta.autoInstallApk && downloadTask != null && downloadTask.getStatus() == DownloadTask.COMPLETE) {
                Beta.installApk(downloadTask.getSaveFile());
            }
            updateStatus(downloadTask);
        }

        @Override
        public void onFailed(DownloadTask downloadTask, int code, String extMsg) {
            // A failure returns the button to the start state, since FAILED shares the INIT
            // branch.
            updateStatus(downloadTask);
        }
    };
    @Override
    public void show() {
        super.show();
        // Views are filled after the window is shown, from whatever setUpgradeInfo supplied.
        updateViews();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs on every dismiss, including the one from the cancel icon.
        Beta.unregisterDownloadListener();
    }
}
