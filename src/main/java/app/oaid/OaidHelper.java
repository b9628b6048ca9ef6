/*
 * Gets the device OAID through MdidSdkHelper and hands it to the callback. initOaid starts the SDK
 * with this object as its listener and, if the returned code is one of five listed values, marks
 * OAID unsupported in JYApplication along with that code. The result arrives later in OnSupport,
 * which records support, reads the OAID, shuts the supplier down, and then passes the OAID to the
 * callback.
 */
package app.oaid;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;
import com.synono.game.sdk.JYApplication;
import com.synono.game.sdk.base.utils.LogUtils;

/**
 * 描述：oaid 工具类
 */
public class OaidHelper implements IIdentifierListener {

    public interface OaidCallback {
        void onOaidReceived(@NonNull String oaid);
    }

    public OaidCallback callback;

    public OaidHelper(OaidCallback callback) {
        this.callback = callback;
    }

    public void initOaid(Context context) {
        System.currentTimeMillis();

        int result = initMdidSdk(context);
        System.currentTimeMillis();
        // Only these five codes mark OAID unsupported here; any other code is only logged.
        if (result == 1008612) {
            JYApplication.setIsSupportOaid(false, result);
        } else if (result == 1008613) {
            JYApplication.setIsSupportOaid(false, result);
        } else if (result == 1008611) {
            JYApplication.setIsSupportOaid(false, result);
        } else if (result == 1008614) {
            JYApplication.setIsSupportOaid(false, result);
        } else if (result == 1008615) {
            JYApplication.setIsSupportOaid(false, result);
        }
        LogUtils.d("adid return value: " + String.valueOf(result));
    }

    /**
     * 初始化，结果在 OnSupport 中回调
     */
    public final int initMdidSdk(Context context) {
        boolean isSupport = true;
        return MdidSdkHelper.InitSdk(context, isSupport, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        // A null supplier returns early, so neither the support flag nor the callback is touched.
        if (supplier == null) {
            return;
        }
        JYApplication.setIsSupportOaid(isSupport);
        String oaid = supplier.getOAID();
        // 释放资源
        supplier.shutDown();

        if (this.callback != null) {
            this.callback.onOaidReceived(oaid);
        }
    }
}
