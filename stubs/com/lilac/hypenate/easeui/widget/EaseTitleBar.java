// Stand-in for the maker's chat UI library's title bar: a back arrow on the left and a title.
package com.lilac.hypenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EaseTitleBar extends LinearLayout {
    private final TextView leftView;
    private final TextView titleView;

    public EaseTitleBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        setMinimumHeight(height);
        leftView = new TextView(context);
        leftView.setText("\u2039");
        leftView.setTextSize(28);
        leftView.setTextColor(Color.WHITE);
        leftView.setPadding(height / 3, 0, height / 3, 0);
        addView(leftView, new LayoutParams(LayoutParams.WRAP_CONTENT, height));
        leftView.setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setLeftLayoutClickListener(View.OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }
}
