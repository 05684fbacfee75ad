// Stand-in for the maker's base library's SubActivity: hosts the fragment whose class name is the
// extra "extra_class_name", with all the intent's extras as its arguments, under a title bar
// (built in code) that shows the extra "extra_activity_title" and has a back button.
package com.lilac.lib.ui.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SubActivity extends FragmentActivity {
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        FrameLayout titleBar = new FrameLayout(this);
        titleBar.setBackgroundColor(Color.parseColor("#1E88E5"));
        root.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(48)));

        TextView back = new TextView(this);
        back.setText("<");
        back.setTextColor(Color.WHITE);
        back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        back.setGravity(Gravity.CENTER);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.addView(back, new FrameLayout.LayoutParams(dp(48), FrameLayout.LayoutParams.MATCH_PARENT, Gravity.START));

        titleView = new TextView(this);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        String title = getIntent().getStringExtra("extra_activity_title");
        titleView.setText(title == null ? "" : title);
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        titleParams.leftMargin = dp(48);
        titleParams.rightMargin = dp(48);
        titleBar.addView(titleView, titleParams);

        FrameLayout container = new FrameLayout(this);
        int containerId = View.generateViewId();
        container.setId(containerId);
        root.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        setContentView(root);

        if (savedInstanceState == null) {
            String className = getIntent().getStringExtra("extra_class_name");
            if (TextUtils.isEmpty(className)) {
                finish();
                return;
            }
            Bundle args = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
            Fragment fragment = Fragment.instantiate(this, className, args);
            getSupportFragmentManager().beginTransaction().add(containerId, fragment, className).commit();
        }
    }

    /**
     * The title bar's text view; a hosted fragment may change the title through it.
     */
    public TextView getTitleView() {
        return titleView;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
