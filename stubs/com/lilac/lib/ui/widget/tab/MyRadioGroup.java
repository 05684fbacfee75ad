// Stand-in for the maker's base library's MyRadioGroup: a RadioGroup whose radio buttons may also
// sit inside nested layouts; checking any of them unchecks the others.
package com.lilac.lib.ui.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class MyRadioGroup extends RadioGroup {

    public MyRadioGroup(Context context) {
        super(context);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Direct children are handled by RadioGroup itself; nested buttons check through it.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ViewGroup && !(child instanceof RadioButton)) {
                watchNested((ViewGroup) child);
            }
        }
    }

    private void watchNested(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                if (child.getId() == View.NO_ID) {
                    child.setId(View.generateViewId());
                }
                ((RadioButton) child).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            // check() unchecks the previously checked button, found by id.
                            check(buttonView.getId());
                        }
                    }
                });
            } else if (child instanceof ViewGroup) {
                watchNested((ViewGroup) child);
            }
        }
    }
}
