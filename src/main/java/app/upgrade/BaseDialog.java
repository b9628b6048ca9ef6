/*
 * Dialog that stores its context and, once created, cannot be closed by the back key or an outside
 * touch.
 */
package app.upgrade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public class BaseDialog extends Dialog {
    public Context context;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // The cast requires an Activity context.
        Activity activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false); // 外部点击取消
        setCancelable(false);
    }
}
