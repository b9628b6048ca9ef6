/*
 * Turns on Bugly Beta hotfix with automatic patch download and merging, and installs a listener
 * that only logs each patch stage: the patch URL, download progress, download and apply results,
 * and rollback. setupHotfix only assigns static Beta fields, so calling it again replaces the
 * listener.
 */
package app.upgrade;

import com.synono.game.sdk.base.utils.LogUtils;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.interfaces.BetaPatchListener;

import java.util.Locale;

/**
 * 描述：补丁初始化
 */
public class HotfixInit {

    public static void setupHotfix() {
        Beta.enableHotfix = true; // 设置开启热更新能力
        Beta.canAutoDownloadPatch = true; // 设置是否自动下载补丁
        Beta.canAutoPatch = true; // 设置是否自动合成补丁
        Beta.betaPatchListener = new BetaPatchListener() {
            @Override
            public void onPatchReceived(String patchFileUrl) {
                LogUtils.d("补丁下载地址" + patchFileUrl);
            }

            @Override
            public void onDownloadReceived(long savedLength, long totalLength) {
                // Progress is savedLength*100/totalLength in long arithmetic before the int cast,
                // so 512 of 2048 bytes prints 25%. A zero total prints 0 instead of dividing by
                // zero.
                LogUtils.d(String.format(Locale.getDefault(), "%s %d%%",
                        Beta.strNotificationDownloading, (int) (totalLength == 0 ? 0 : savedLength * 100 / totalLength)));
            }

            @Override
            public void onDownloadSuccess(String msg) {
                // 下载成功
                LogUtils.d("补丁下载成功，msg：" + msg);
            }

            @Override
            public void onDownloadFailure(String msg) {
                // 下载失败
                LogUtils.e("补丁下载失败，msg：" + msg);
            }

            @Override
            public void onApplySuccess(String msg) {
                // 应用成功
                LogUtils.d("补丁应用成功，msg：" + msg);
            }

            @Override
            public void onApplyFailure(String msg) {
                // 应用失败
                LogUtils.e("补丁应用失败，msg：" + msg);
            }

            @Override
            public void onPatchRollback() {
                LogUtils.d("补丁回滚");
            }
        };
    }
}
