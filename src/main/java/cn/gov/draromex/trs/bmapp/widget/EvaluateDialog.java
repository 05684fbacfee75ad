/*
 * Shows a rating bar for one consultation. Each rating change posts the grade with the consultId
 * and token from setTarget. On success it sends the local broadcast "extra_refresh_list" and
 * closes; on failure it stays open. The close icon also dismisses it, and the window is styled to
 * draw under a transparent status bar.
 */
package cn.gov.draromex.trs.bmapp.widget;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RatingBar;

import cn.gov.draromex.trs.bmapp.PoliceApplication;
import cn.gov.draromex.trs.bmapp.R;
import cn.gov.draromex.trs.bmapp.net.ResultSubscriber;

import com.lilac.lib.net.callback.RequestCallback;
import com.lilac.lib.model.BaseResponse;
import com.lilac.lib.request.ApiRequests;

/**
 * Call setTarget before the rating is changed, since every submission sends consultId and
 * token.
 */
public class EvaluateDialog extends Dialog implements View.OnClickListener {

    RatingBar ratingBar;
    private String consultId;
    private String token;
    private ImageView closeButton;

    public EvaluateDialog(FragmentActivity activity) {
        super(activity, R.style.CommentDialog);
    }

    public EvaluateDialog setTarget(String consultId, String token) {
        this.consultId = consultId;
        this.token = token;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_evaluate);
        applyStatusBarStyle();
        // These views exist only after setContentView, so they are looked up here rather than in
        // the constructor.
        closeButton = findViewById(R.id.iv_left);
        ratingBar = findViewById(R.id.rating_bar);
        // fromUser is ignored, so any rating change, even one set in code, sends a request.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                submitRating(rating);
            }
        });
        closeButton.setOnClickListener(this);
    }

    private void submitRating(float rating) {
        ResultSubscriber subscriber = new ResultSubscriber(new RequestCallback() {
            @Override
            public void onFailure(String message) {

            }

            @Override
            public void onSuccess(BaseResponse data) {
                // 通知刷新列表
                LocalBroadcastManager.getInstance(PoliceApplication.appContext).sendBroadcast(new Intent("extra_refresh_list"));
                dismiss();
            }
        }, new BaseResponse());

        // The float is sent as its string form, e.g. 4.0f becomes "4.0"; consultId and token are
        // null if setTarget was never called.
        ApiRequests.submitConsultGrade(subscriber, rating + "", consultId, token);
    }

    /**
     * Does nothing below KitKat. On KitKat it only makes the status bar translucent. From Lollipop
     * it lays the content out under the status bar and has the window paint that bar fully
     * transparent.
     */
    private void applyStatusBarStyle() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            try {
                window.setStatusBarColor(Color.TRANSPARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the close icon is registered with this listener, so any other id is ignored.
        if (v.getId() == R.id.iv_left) {
            dismiss();
        }
    }
}
