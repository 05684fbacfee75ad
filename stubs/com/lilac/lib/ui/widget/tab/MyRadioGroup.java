// Stand-in for the maker's base library's MyRadioGroup: the radio group of the main screen's tabs.
package com.lilac.lib.ui.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

public class MyRadioGroup extends RadioGroup {

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
