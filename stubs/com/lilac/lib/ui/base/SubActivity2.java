// Stand-in for the maker's base library's SubActivity2: a SubActivity for long titles (15
// characters and more), shown smaller and scrolling (marquee) instead of cut off.
package com.lilac.lib.ui.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

public class SubActivity2 extends SubActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = getTitleView();
        if (title != null) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            title.setMarqueeRepeatLimit(-1);
            title.setSelected(true);
        }
    }
}
