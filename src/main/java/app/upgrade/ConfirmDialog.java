/*
 * Shows a dialog with a title, a message and cancel and confirm buttons. The setters only store
 * strings and listeners; show() copies the strings into the views each time it is called, so
 * values set while the dialog is visible appear at the next show. Either button runs its listener,
 * if one is set, and then dismisses. Builder creates the dialog for an activity and forwards each
 * setter, and getDialog hands back the instance to show.
 */
package app.upgrade;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.synono.game.sdk.base.utils.ResourcesUtil;

/**
 * 确认和取消框
 */
public class ConfirmDialog extends BaseDialog implements View.OnClickListener {
    public TextView titleView;
    public TextView messageView;
    public Button cancelButton;
    public Button confirmButton;

    public String title;
    public String message;
    public String cancelText;
    public String confirmText;
    public View.OnClickListener cancelListener;
    public View.OnClickListener confirmListener;

    public ConfirmDialog(@NonNull Context context) {
        // The theme and the layout are resolved by resource name at runtime instead of through
        // generated R constants.
        super(context, ResourcesUtil.getStyleId(context, "jy_sdk_dialog"));
        // Called from the constructor, so the view fields are bound before any setter or show()
        // runs.
        initView(context);
    }

    /**
     * 初始化页面组件
     *
     * @param context 上下文
     */
    public void initView(Context context) {
        setContentView(ResourcesUtil.getLayoutId(context, "jy_sdk_confirm_dialog"));
        // Each view id is looked up by name; a name missing from the layout leaves that field
        // null, and the setOnClickListener calls below would then throw.
        titleView = findViewById(ResourcesUtil.getViewID(context, "titleTv"));
        messageView = findViewById(ResourcesUtil.getViewID(context, "msgTv"));
        cancelButton = findViewById(ResourcesUtil.getViewID(context, "cancelBtn"));
        confirmButton = findViewById(ResourcesUtil.getViewID(context, "confirmBtn"));
        // Both buttons share this dialog as their listener; onClick tells them apart by id.
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /***
     * 设置标题
     * @param titleText 标题
     */
    public ConfirmDialog setTitleText(String titleText) {
        // Only stored here; the title view is updated in show().
        title = titleText;
        return this;
    }

    /**
     * 设置显示信息
     *
     * @param messageText 显示信息
     */
    public void setMessageText(String messageText) {
        message = messageText;
    }

    /**
     * 设置取消按钮文字
     *
     * @param cancelText 取消文字
     * @return 当前对象
     */
    public ConfirmDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    /**
     * 设置确认按钮文字
     *
     * @param confirmText 确认文字
     * @return 当前对象
     */
    public ConfirmDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    /**
     * 设置取消事件
     *
     * @param clickListener 取消事件
     * @return 当前对象
     */
    public ConfirmDialog setCancelListener(View.OnClickListener clickListener) {
        cancelListener = clickListener;
        return this;
    }

    /**
     * 设置确认事件
     *
     * @param clickListener 确认事件
     * @return 当前对象
     */
    public ConfirmDialog setConfirmListener(View.OnClickListener clickListener) {
        confirmListener = clickListener;
        return this;
    }

    /**
     * 点击事件
     *
     * @param v 当前组件
     */
    @Override
    public void onClick(View v) {
        // The ids are looked up by name again for each click. The listener runs before dismiss(),
        // so it sees the dialog still showing.
        if (v.getId() == ResourcesUtil.getViewID(context, "cancelBtn")) {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
            dismiss();
        } else if (v.getId() == ResourcesUtil.getViewID(context, "confirmBtn")) {
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
            dismiss();
        }
    }

    /**
     * 显示弹框并填充文字
     */
    @Override
    public void show() {
        // The views already exist from initView, so filling them after super.show() is safe. A
        // null field clears that view's text.
        super.show();
        titleView.setText(title);
        messageView.setText(message);
        cancelButton.setText(cancelText);
        confirmButton.setText(confirmText);
    }

    /**
     * Each builder setter checks the dialog for null and returns the builder, so calls can be
     * chained before getDialog().
     */
    public static class Builder {
        public ConfirmDialog dialog;

        public Builder(Activity activity) {
            dialog = new ConfirmDialog(activity);
        }

        public Builder setTitleText(String text) {
            if (dialog != null) {
                dialog.setTitleText(text);
            }
            return this;
        }

        public Builder setMessageText(String text) {
            if (dialog != null) {
                dialog.setMessageText(text);
            }
            return this;
        }

        public Builder setCancelText(String text) {
            if (dialog != null) {
                dialog.setCancelText(text);
            }
            return this;
        }

        public Builder setConfirmText(String text) {
            if (dialog != null) {
                dialog.setConfirmText(text);
            }
            return this;
        }

        public Builder setCancelListener(View.OnClickListener clickListener) {
            if (dialog != null) {
                dialog.setCancelListener(clickListener);
            }
            return this;
        }

        public Builder setConfirmListener(View.OnClickListener clickListener) {
            if (dialog != null) {
                dialog.setConfirmListener(clickListener);
            }
            return this;
        }

        public ConfirmDialog getDialog() {
            return dialog;
        }
    }
}
