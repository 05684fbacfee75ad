// Stand-in for the maker's base library's TipDialog: a small dialog (views built in code) that
// shows a loading text with a spinner, or a plain message, and can dismiss itself after a delay.
package com.lilac.lib.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class TipDialog extends Dialog {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (isShowing()) {
                dismiss();
            }
        }
    };
    private ProgressBar progressBar;
    private TextView textView;

    public TipDialog(Context context, int themeResId) {
        super(context, themeResId);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(16);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(dp(8));
        root.setBackground(background);

        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(dp(32), dp(32));
        progressParams.rightMargin = dp(12);
        root.addView(progressBar, progressParams);

        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        root.addView(textView);

        setContentView(root);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Shows text, with the spinner beside it when showProgress is true. Returns this dialog so
     * that autoDismiss can follow.
     */
    public TipDialog showLoading(boolean showProgress, String text) {
        setCancelable(false);
        return showText(showProgress, text);
    }

    /**
     * Shows a plain message without the spinner; the user may cancel it.
     */
    public TipDialog showMessage(String message) {
        setCancelable(true);
        return showText(false, message);
    }

    /**
     * Dismisses the dialog after delayMillis; a later call replaces an earlier pending one.
     */
    public TipDialog autoDismiss(long delayMillis) {
        handler.removeCallbacks(dismissRunnable);
        handler.postDelayed(dismissRunnable, delayMillis);
        return this;
    }

    @Override
    public void dismiss() {
        handler.removeCallbacks(dismissRunnable);
        super.dismiss();
    }

    private TipDialog showText(boolean showProgress, String text) {
        // New content drops a dismissal that was planned for the old one.
        handler.removeCallbacks(dismissRunnable);
        progressBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        textView.setText(text == null ? "" : text);
        if (!isShowing()) {
            show();
        }
        return this;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }
}
