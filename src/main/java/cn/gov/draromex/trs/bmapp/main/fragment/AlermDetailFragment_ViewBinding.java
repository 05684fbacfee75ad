/*
 * Connects AlermDetailFragment's layout to its fields and click handlers. The constructor finds
 * each required view in the given root, assigns it to the fragment's field and attaches debouncing
 * listeners that call the matching fragment methods. The View fields keep the clickable views so
 * unbind can later remove their listeners. unbind reverses everything once, and a second call
 * throws.
 */
package cn.gov.draromex.trs.bmapp.main.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.gov.draromex.trs.bmapp.R;

public class AlermDetailFragment_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and that null is how a repeated unbind is detected.
     */
    private AlermDetailFragment target;

    private View editTimeView;
    private View commitView;
    private View editLayoutView;
    private View editLocation1LayoutView;
    private View editLocation2LayoutView;
    private View selectLayoutView;

    /**
     * Each findRequired call throws if the id is missing from the layout or the view has the wrong
     * type, naming the field or method in the message, so a layout mismatch shows up at bind time.
     */
    public AlermDetailFragment_ViewBinding(final AlermDetailFragment target, View source) {
        this.target = target;

        target.edit_text = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'edit_text'", EditText.class);
        // edit_time is both a field and a click target, so it is looked up once as a plain View,
        // cast for the field and kept in editTimeView for unbind.
        View editTimeButton = Utils.findRequiredView(source, R.id.edit_time, "field 'edit_time' and method 'clickTime'");
        target.edit_time = Utils.castView(editTimeButton, R.id.edit_time, "field 'edit_time'", TextView.class);
        editTimeView = editTimeButton;

        // DebouncingOnClickListener ignores clicks that follow right after one it has handled, so
        // a double tap opens a single picker.
        editTimeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickTime();
            }
        });

        target.edit_location_1 = Utils.findRequiredViewAsType(source, R.id.edit_location_1, "field 'edit_location_1'", EditText.class);
        target.edit_location_2 = Utils.findRequiredViewAsType(source, R.id.edit_location_2, "field 'edit_location_2'", EditText.class);
        target.edit_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", EditText.class);
        target.edit_certify = Utils.findRequiredViewAsType(source, R.id.edit_certify, "field 'edit_certify'", EditText.class);
        target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", EditText.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        // The commit button has no field: only its click is bound, and commitView keeps it for
        // unbind.
        commitView = Utils.findRequiredView(source, R.id.btn_commit, "method 'commit'");
        commitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.commit();
            }
        });
        editLayoutView = Utils.findRequiredView(source, R.id.layout_edit, "method 'clickEdit'");
        editLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEdit();
            }
        });
        editLocation1LayoutView = Utils.findRequiredView(source, R.id.layout_edit_location_1, "method 'clickEditLocation1'");
        editLocation1LayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEditLocation1();
            }
        });
        editLocation2LayoutView = Utils.findRequiredView(source, R.id.layout_edit_location_2, "method 'clickEditLocation2'");
        editLocation2LayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEditLocation2();
            }
        });
        selectLayoutView = Utils.findRequiredView(source, R.id.select_layout, "method 'selectJurisict'");
        selectLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectJurisict();
            }
        });
    }

    @Override
    public void unbind() {
        AlermDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any later unbind call fail at the check above.
        this.target = null;

        // Every view field is nulled so the fragment holds no reference to the destroyed view
        // tree; the fragment's receiver checks tv_name for exactly this.
        target.edit_text = null;
        target.edit_time = null;
        target.edit_location_1 = null;
        target.edit_location_2 = null;
        target.edit_name = null;
        target.edit_certify = null;
        target.edit_phone = null;
        target.tv_name = null;

        // Removing each listener drops the view's reference back to the fragment.
        editTimeView.setOnClickListener(null);
        editTimeView = null;
        commitView.setOnClickListener(null);
        commitView = null;
        editLayoutView.setOnClickListener(null);
        editLayoutView = null;
        editLocation1LayoutView.setOnClickListener(null);
        editLocation1LayoutView = null;
        editLocation2LayoutView.setOnClickListener(null);
        editLocation2LayoutView = null;
        selectLayoutView.setOnClickListener(null);
        selectLayoutView = null;
    }
}
