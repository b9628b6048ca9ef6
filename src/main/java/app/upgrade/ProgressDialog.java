/*
 * A progress dialog showing one line of text that cannot be cancelled by touching outside it or by
 * the back key. Its layout is inflated in onCreate, so messageView stays null until the first
 * show.
 */
package app.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.synono.game.sdk.base.utils.ResourcesUtil;

/**
 * 进度条弹框
 */
public class ProgressDialog extends Dialog {

    public Context context;
    public TextView messageView;

    public ProgressDialog(Context context) {
        super(context, ResourcesUtil.getStyleId(context, "jy_sdk_dialog"));
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the content is inflated; touching outside the dialog leaves it open.
        setCanceledOnTouchOutside(false);
        setContentView(ResourcesUtil.getLayoutId(context, "jy_sdk_progress_dialog"));
        initView();
    }

    public final void initView() {
        messageView = findViewById(ResourcesUtil.getViewID(context, "jy_sdk_progress_msg"));
    }

    public void showMessage(String message) {
        try {
            // show() must come first: on the first display it runs onCreate, which binds
            // messageView before the text is set.
            show();
            messageView.setText(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissDialog() {
        cancel();
    }

    @Override
    public void onBackPressed() {
        // Ignoring the back key means only dismissDialog closes the dialog.
        return;
    }
}
