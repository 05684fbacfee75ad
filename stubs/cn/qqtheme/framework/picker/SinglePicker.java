// Stand-in for the wheel-picker library's single-item picker: shows the items
// (by their toString()) on a wheel in a bottom dialog; "确定" hands the chosen index and item to
// the listener.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class SinglePicker<T> {

    /** Listener of the picker: told the item chosen on confirm. */
    public interface OnItemPickListener<T> {
        /** The user confirmed the item at index. */
        void onItemPicked(int index, T item);
    }

    private final Activity activity;
    private final List<T> items;
    private boolean cycle = true;
    private int selectedIndex;
    private boolean cancelOnTouchOutside = true;
    private OnItemPickListener<T> listener;

    public SinglePicker(Activity activity, List<T> items) {
        this.activity = activity;
        this.items = new ArrayList<>(items);
    }

    /** Whether the wheel wraps around from the last item to the first (default true). */
    public void setCanLoop(boolean cycle) {
        this.cycle = cycle;
    }

    /** The index selected when the picker shows (default 0). */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    /** Whether touching outside the dialog closes it (default true). */
    public void setCanceledOnTouchOutside(boolean cancelOnTouchOutside) {
        this.cancelOnTouchOutside = cancelOnTouchOutside;
    }

    /** Sets the listener told the chosen item on confirm. */
    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        this.listener = listener;
    }

    /** Shows the picker. */
    public void show() {
        String[] labels = new String[items.size()];
        for (int k = 0; k < labels.length; k++) {
            labels[k] = String.valueOf(items.get(k));
        }
        final NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setMinValue(0);
        wheel.setDisplayedValues(labels);
        wheel.setMaxValue(labels.length - 1);
        wheel.setValue(selectedIndex);
        wheel.setWrapSelectorWheel(cycle);
        PickerDialog.build(activity, wheel, cancelOnTouchOutside, PickerDialog.DEFAULT_BUTTON_COLOR,
                PickerDialog.DEFAULT_LINE_COLOR, new Runnable() {
                    @Override
                    public void run() {
                        selectedIndex = wheel.getValue();
                        if (listener != null) {
                            listener.onItemPicked(selectedIndex, items.get(selectedIndex));
                        }
                    }
                }).show();
    }
}
