package cn.gov.draromex.trs.bmapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that takes the height of all its rows, so that it can sit in a scrolling page.
 */
public class FullGridView extends GridView {

    public FullGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is measured AT_MOST a very large size, so the grid reports the height of all
        // its rows. MAX_VALUE >> 2 is 536870911, which fits in the 30 size bits a MeasureSpec
        // keeps beside its 2 mode bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
