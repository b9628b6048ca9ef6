/*
 * Button that paints a rounded colored fill under its text, its width proportional to progress
 * within the min/max range. setProgress stores the value, switches to the progress background and
 * requests a redraw. onDraw then sizes the fill from the measured width. When progress reaches the
 * maximum, onDraw restores the idle background and sets completed, after which setProgress is
 * ignored. Colors, inset and corner radius are looked up by resource name at construction.
 */
package com.synono.game.sdk.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.synono.game.sdk.base.utils.ResourcesUtil;

/**
 * 带进度条的按钮
 */
public class ProgressButton extends AppCompatButton {

    public GradientDrawable progressFill;
    public Drawable progressBackground;
    public Drawable idleBackground;
    public float cornerRadius = 0,inset = 0;
    public int progress, maxProgress = 100, minProgress = 0;
    public boolean completed;

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }


    public final void initView(Context context, AttributeSet attrs) {
        progressBackground = getResources().getDrawable(ResourcesUtil.getDrawableId(context, "jy_sdk_round_4_white_fc524d_selector"));
        progressFill = new GradientDrawable();
        idleBackground = getResources().getDrawable(ResourcesUtil.getDrawableId(context, "jy_sdk_round_4_white_fc524d_selector"));
        int textColor = getResources().getColor(ResourcesUtil.getColorId(context, "jy_sdk_color_white"));
        int progressColor = getResources().getColor(ResourcesUtil.getColorId(context, "jy_sdk_color_55fc524d"));
        int strokeColor = getResources().getColor(ResourcesUtil.getColorId(context, "jy_sdk_color_white"));
        inset = getResources().getDimension(ResourcesUtil.getDimenId(context, "jy_sdk_dp_1"));
        cornerRadius = getResources().getDimension(ResourcesUtil.getDimenId(context, "jy_sdk_dp_4"));
        progressFill.setColor(progressColor);
        // Radii go in pairs clockwise from top-left, so only the left corners are rounded and the
        // leading edge of the fill stays square.
        progressFill.setCornerRadii(new float[]{cornerRadius, cornerRadius, 0, 0, 0, 0, cornerRadius, cornerRadius});
        setBackgroundDrawable(idleBackground);
        completed = false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The fill is drawn only for progress strictly above min and up to max; any other value
        // shows just the background.
        if (progress > minProgress && progress <= maxProgress && !completed) {
            // With min 0, max 100, progress 40 and width 300, the fill is 120 px wide, drawn from
            // inset to 120 minus inset.
            float width = getMeasuredWidth() * ((float) (progress - minProgress) / (maxProgress - minProgress));
            progressFill.setBounds((int) inset, (int) inset, (int) (width - inset), getMeasuredHeight() - (int) inset);
            progressFill.draw(canvas);
            // The frame that reaches max still draws the full fill.
            if (progress == maxProgress) {
                setBackgroundDrawable(idleBackground);
                completed = true;
            }
        }
        // Called last so the text is painted over the fill.
        super.onDraw(canvas);
    }

    public void setProgress(int progress) {
        if (!completed) {
            this.progress = progress;
            setBackgroundDrawable(progressBackground);
            invalidate();
        }
    }

    /**
     * Neither setter redraws; new bounds apply on the next onDraw.
     */
    public void setMaxProgress(int max) {
        this.maxProgress = max;
    }

    public void setMinProgress(int min) {
        this.minProgress = min;
    }

}
