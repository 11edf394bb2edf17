/*
 * Wraps an Android Dialog around one inflated layout whose parts are shown or hidden by a type
 * chosen at construction. Chained setters fill the title, message, button texts, an embedded view
 * and two callbacks. The confirm callback decides whether the dialog closes, while the dismiss
 * callback runs on every dismissal. Call show or show(heightDp) last, because the window size is
 * set only after the dialog appears.
 */
package com.mm.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mm.calendar.R;

/**
 * One dialog in three kinds: 0 asks for confirmation (title, message, cancel and confirm buttons),
 * 5 shows a spinner with a message, 6 shows a given view (a message set on it becomes a tap-to-close
 * line). The setters return the dialog so they can be chained.
 */
public class LoadingDialog {
    /**
     * Only these three values are tested in the constructor. With any other type the spinner and
     * buttons stay hidden and tapping the message does nothing.
     */
    public static final int TYPE_CONFIRM = 0;
    public static final int TYPE_PROGRESS = 5;
    public static final int TYPE_CUSTOM = 6;

    public interface ConfirmCallback {
        void onConfirm(LoadingDialog dialog);
    }

    /** Colours the spinner. */
    public static class ProgressHelper {
        private final ProgressBar bar;

        ProgressHelper(ProgressBar bar) {
            this.bar = bar;
        }

        public void setBarColor(int color) {
            bar.setIndeterminateTintList(ColorStateList.valueOf(color));
        }

        public void setColor(int color) {
            setBarColor(color);
        }
    }

    private final Dialog dialog;
    private final TextView title;
    private final TextView message;
    private final FrameLayout content;
    private final Button cancel;
    private final Button confirm;
    private final ProgressHelper progressHelper;
    private ConfirmCallback confirmCallback;
    private Runnable dismissCallback;

    public LoadingDialog(Context context, int type) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        title = root.findViewById(R.id.loading_title);
        message = root.findViewById(R.id.loading_message);
        content = root.findViewById(R.id.loading_content);
        cancel = root.findViewById(R.id.loading_cancel);
        confirm = root.findViewById(R.id.loading_confirm);
        ProgressBar progress = root.findViewById(R.id.loading_progress);
        progressHelper = new ProgressHelper(progress);
        // Type 5 makes the spinner visible. Types 0 and 6 leave it gone, so ProgressHelper colours
        // a hidden bar for them.
        progress.setVisibility(type == TYPE_PROGRESS ? View.VISIBLE : View.GONE);
        root.findViewById(R.id.loading_buttons).setVisibility(type == TYPE_CONFIRM ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(v -> dismiss());
        // With a callback set, pressing confirm does not close the dialog. The callback receives
        // this dialog and must call dismiss itself, for example after its own work succeeds.
        confirm.setOnClickListener(v -> {
            if (confirmCallback != null) {
                confirmCallback.onConfirm(this);
            } else {
                dismiss();
            }
        });
        if (type == TYPE_CUSTOM) {
            message.setOnClickListener(v -> dismiss());
        }
        dialog.setContentView(root);
        // The dismiss callback is read when the dismissal happens, not here, so withCallback may
        // be called at any point before the dialog closes. Cancel taps, confirm without a
        // callback, back presses and outside taps all pass through this listener.
        dialog.setOnDismissListener(d -> {
            if (dismissCallback != null) {
                dismissCallback.run();
            }
        });
    }

    public LoadingDialog setTitle(String text) {
        title.setText(text);
        // A null or empty text hides the title row instead of leaving a blank line.
        title.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    public LoadingDialog setMessage(String text) {
        message.setText(text);
        message.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * Despite its name this sets the message line, not the title.
     */
    public LoadingDialog setTitleText(String text) {
        return setMessage(text);
    }

    public LoadingDialog setCancelText(String text) {
        cancel.setText(text);
        return this;
    }

    public LoadingDialog setConfirmText(String text) {
        confirm.setText(text);
        return this;
    }

    public LoadingDialog setConfirmCallback(ConfirmCallback confirmCallback) {
        this.confirmCallback = confirmCallback;
        return this;
    }

    public LoadingDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        // One flag governs both the back key and taps outside the dialog.
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public LoadingDialog setDialogCancelable(boolean cancelable) {
        return setCancelable(cancelable);
    }

    public LoadingDialog withCancelable(boolean cancelable) {
        return setCancelable(cancelable);
    }

    public LoadingDialog setView(View view) {
        // Removes any earlier view first, so repeated calls replace the content instead of
        // stacking it.
        content.removeAllViews();
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        content.setVisibility(View.VISIBLE);
        return this;
    }

    public LoadingDialog withView(View view) {
        return setView(view);
    }

    /** Runs when the dialog is dismissed. */
    public LoadingDialog withCallback(Runnable callback) {
        this.dismissCallback = callback;
        return this;
    }

    public LoadingDialog setDimAmount(float amount) {
        dialog.getWindow().setDimAmount(amount);
        return this;
    }

    public ProgressHelper getProgressHelper() {
        return progressHelper;
    }

    public ProgressHelper getLoadingView() {
        return progressHelper;
    }

    public TextView getTextView() {
        return message;
    }

    /** Shows the dialog as wide as the screen and as tall as its content. */
    public void show() {
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Shows the dialog heightDp tall. */
    public void show(int heightDp) {
        dialog.show();
        float density = dialog.getContext().getResources().getDisplayMetrics().density;
        // The height is dp converted to pixels and truncated. For example, 100 dp at density 1.5
        // gives 150 px, and 100 dp at density 2.625 gives 262 px.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (heightDp * density));
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
