/*
 * A centered message dialog with a title, body text and an optional button row. Its content view
 * is inflated in the constructor, so title and text can be set before onCreate attaches it.
 * Builder stores texts and listeners, and create() builds the dialog and fills it. Button mode 1
 * adds a single button, mode 2 a cancel/confirm pair, and any other mode adds none. Every button
 * goes through one shared listener, which calls the matching callback and then cancels the dialog.
 * show and dismiss do nothing while the owning Activity is finishing.
 */
package cn.gov.draromex.trs.bmapp.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.gov.draromex.trs.bmapp.R;

public class TipDialog extends Dialog {
    private View rootView;
    private TextView titleView;
    private TextView contentView;
    private Context context;

    /**
     * Uses the given theme, and the title is never centered with this constructor.
     */
    public TipDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context, false);
    }

    public TipDialog(Context context, boolean centerTitle) {
        super(context, R.style.prompt_dialog);
        initView(context, centerTitle);
    }

    /**
     * Inflated with no parent so the view can later be set as the whole content view;
     * touch-outside cancelling starts on and Builder.create overrides it.
     */
    private void initView(Context context, boolean centerTitle) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_lilac_tip, null);
        titleView = rootView.findViewById(R.id.tv_dialog_title);
        if (centerTitle) {
            titleView.setGravity(Gravity.CENTER);
        }
        contentView = rootView.findViewById(R.id.tv_dialog_content);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void setTitle(CharSequence title) {
        // An empty title hides the view. A later non-empty title only sets the text, so a title
        // hidden this way stays hidden.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
    }

    public void setContent(CharSequence content) {
        if (TextUtils.isEmpty(content)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setText(content);
        }
    }

    private View getRootView() {
        return rootView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the view prepared in initView, so the title, text and buttons set before
        // showing appear.
        setContentView(rootView);
        getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void show() {
        // Skips showing while the owning Activity is finishing, so no window is added for an
        // activity that is going away.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        // Does nothing unless the dialog is showing and still has a context; it also does nothing
        // while the Activity is finishing.
        if (isShowing() && context != null) {
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            super.dismiss();
        }
    }

    public static class Builder {
        public Context context;
        LayoutInflater inflater;
        TipDialog dialog;
        private CharSequence titleText;
        private CharSequence contentText;
        private CharSequence negativeText;
        private CharSequence positiveText;
        private CharSequence singleText;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener singleListener;
        private DialogInterface.OnCancelListener cancelListener;
        private int buttonMode;
        /**
         * Left at -1, this selects the prompt_dialog constructor in create, with centerTitle
         * deciding the title alignment.
         */
        private int styleResId = -1;
        private DialogInterface.OnKeyListener keyListener;
        boolean cancelOnTouchOutside = true;
        boolean centerTitle = false;

        public Builder(Context context, int buttonMode) {
            this.context = context;
            this.buttonMode = buttonMode;
            inflater = LayoutInflater.from(context);
        }


        /**
         * Uses cancel rather than dismiss, so any OnCancelListener set on the dialog also fires;
         * cancel ends in the overridden dismiss.
         */
        private void dismissDialog() {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
            }
        }

        public Builder setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
            this.cancelOnTouchOutside = cancelOnTouchOutside;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            titleText = title;
            return this;
        }

        public Builder setContent(CharSequence content) {
            contentText = content;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setSingleButton(CharSequence text, DialogInterface.OnClickListener listener) {
            singleText = text;
            singleListener = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        /**
         * Each call builds a fresh dialog and replaces the field, so the shared click listener
         * always acts on the most recently created one.
         */
        public TipDialog create() {
            if (styleResId != -1) {
                dialog = new TipDialog(context, styleResId);
            } else {
                dialog = new TipDialog(context, centerTitle);
            }
            // The empty button container from the dialog layout; the button row chosen by
            // buttonMode is added into it below.
            ViewGroup buttonGroup = dialog.getRootView().findViewById(R.id.layout_dialog_button);
            dialog.setTitle(titleText);
            dialog.setContent(contentText);
            dialog.setOnCancelListener(cancelListener);
            dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
            if (null != keyListener) {
                dialog.setOnKeyListener(keyListener);
            }
            // Mode 1 adds one confirm button, mode 2 adds cancel plus confirm; any other value
            // leaves the dialog without buttons.
            switch (buttonMode) {
                case 1:
                    buttonGroup.addView(createSingleButtonView());
                    break;
                case 2:
                    buttonGroup.addView(createDoubleButtonView());
                    break;
            }
            return dialog;
        }

        /**
         * The callback runs before dismissDialog, so it can dismiss the dialog itself, as
         * UpdateManager does. The later cancel then finds it no longer showing and skips. The
         * single button reports BUTTON_POSITIVE, just like the double confirm button.
         */
        private View.OnClickListener buttonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_dialog_single_confirm:
                        if (null != singleListener) {
                            singleListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                        break;
                    case R.id.tv_dialog_double_cancel:
                        if (null != negativeListener) {
                            negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                        break;
                    case R.id.tv_dialog_double_confirm:
                        if (null != positiveListener) {
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                        break;
                }
                dismissDialog();
            }
        };

        /**
         * singleText may be null if setSingleButton was never called, leaving the button without a
         * label.
         */
        public View createSingleButtonView() {
            View view = inflater.inflate(R.layout.dialog_single_button, null);
            TextView singleConfirmButton = view.findViewById(R.id.tv_dialog_single_confirm);
            singleConfirmButton.setText(singleText);
            singleConfirmButton.setOnClickListener(buttonClickListener);
            return view;
        }

        /**
         * Both buttons share buttonClickListener and are told apart by view id; texts left null
         * from missing setters show as empty labels.
         */
        public View createDoubleButtonView() {
            View view = inflater.inflate(R.layout.dialog_double_button, null);
            TextView cancelButton = view.findViewById(R.id.tv_dialog_double_cancel);
            TextView confirmButton = view.findViewById(R.id.tv_dialog_double_confirm);
            cancelButton.setText(negativeText);
            confirmButton.setText(positiveText);
            cancelButton.setOnClickListener(buttonClickListener);
            confirmButton.setOnClickListener(buttonClickListener);
            return view;
        }
    }
}
