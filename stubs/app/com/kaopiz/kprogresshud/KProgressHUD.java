/*
 * Stand-in for the KProgressHUD library, which is not served here: a small working progress
 * dialog with the members the app calls, a spinner turning on a rounded box over a dimmed screen.
 */
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Each setter changes one Dialog and returns this for chaining, and show() reads the speed when it
 * starts the rotation, so setAnimationSpeed must come before show() to take effect. Unlike the
 * library, setStyle ignores its argument and always draws the same ring, and Style holds only one
 * value.
 */
public class KProgressHUD {

    public enum Style {
        SPIN_INDETERMINATE
    }

    private final Dialog dialog;
    private final FrameLayout box;
    private final ImageView spinner;
    private int animationSpeed = 1;

    private KProgressHUD(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int size = (int) (96 * context.getResources().getDisplayMetrics().density);
        box = new FrameLayout(context);
        spinner = new ImageView(context);
        box.addView(spinner, new FrameLayout.LayoutParams(size / 2, size / 2, android.view.Gravity.CENTER));
        dialog.setContentView(box, new FrameLayout.LayoutParams(size, size));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setBackgroundColor(Color.argb(204, 0, 0, 0));
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD setStyle(Style style) {
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setGradientType(GradientDrawable.SWEEP_GRADIENT);
        ring.setColors(new int[]{Color.TRANSPARENT, Color.WHITE});
        spinner.setImageDrawable(ring);
        return this;
    }

    /** Whether back or a touch outside closes it. */
    public KProgressHUD setCancellable(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    /** The colour of the box behind the spinner. */
    public KProgressHUD setBackgroundColor(int color) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(10 * box.getResources().getDisplayMetrics().density);
        box.setBackground(background);
        return this;
    }

    /** Turns per second of the spinner. */
    public KProgressHUD setAnimationSpeed(int animationSpeed) {
        this.animationSpeed = Math.max(1, animationSpeed);
        return this;
    }

    /** How far the screen behind is dimmed, from 0 to 1. */
    public KProgressHUD setDimAmount(float dimAmount) {
        Window window = dialog.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setDimAmount(dimAmount);
        return this;
    }

    public KProgressHUD show() {
        if (!dialog.isShowing()) {
            RotateAnimation turn = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            turn.setDuration(1000 / animationSpeed);
            turn.setRepeatCount(Animation.INFINITE);
            turn.setInterpolator(new LinearInterpolator());
            spinner.startAnimation(turn);
            dialog.show();
        }
        return this;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            spinner.clearAnimation();
            dialog.dismiss();
        }
    }
}
