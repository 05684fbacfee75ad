/*
 * Connects ConsultDetailFragment's layout to its fields and click handlers. Each required view is
 * found in the root and stored in the fragment's field. Clickable views also get a debouncing
 * listener that calls the matching fragment method. unbind clears the fields and listeners once
 * and throws on a second call.
 */
package cn.gov.draromex.trs.bmapp.main.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.gov.draromex.trs.bmapp.R;

public class ConsultDetailFragment_ViewBinding implements Unbinder {
    private ConsultDetailFragment target;

    private View clueLayoutView;
    private View editLayoutView;
    private View commitView;
    private View selectLayoutView;

    public ConsultDetailFragment_ViewBinding(final ConsultDetailFragment target, View source) {
        this.target = target;

        target.edit_text = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'edit_text'", EditText.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_clue_name = Utils.findRequiredViewAsType(source, R.id.tv_clue_name, "field 'tv_clue_name'", TextView.class);
        // clue_layout is both a field and a click target, so it is found once, cast to
        // RelativeLayout for the field and kept in clueLayoutView for unbind.
        View clueLayoutButton = Utils.findRequiredView(source, R.id.clue_layout, "field 'clue_layout' and method 'seletClueLayout'");
        target.clue_layout = Utils.castView(clueLayoutButton, R.id.clue_layout, "field 'clue_layout'", RelativeLayout.class);
        clueLayoutView = clueLayoutButton;
        // The listener is debounced, so a quick double tap opens the clue screen only once.
        clueLayoutButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.seletClueLayout();
            }
        });
        target.tv_police = Utils.findRequiredViewAsType(source, R.id.tv_police, "field 'tv_police'", TextView.class);
        editLayoutView = Utils.findRequiredView(source, R.id.layout_edit, "method 'clickEdit'");
        editLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEdit();
            }
        });
        // The commit button is bound only for its click; the fragment has no field for it.
        commitView = Utils.findRequiredView(source, R.id.btn_commit, "method 'commitConsult'");
        commitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.commitConsult();
            }
        });
        selectLayoutView = Utils.findRequiredView(source, R.id.select_layout, "method 'selectJurisdiction'");
        selectLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectJurisdiction();
            }
        });
    }

    @Override
    public void unbind() {
        ConsultDetailFragment target = this.target;
        // target also acts as the bound flag: null means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields is what the fragment's receiver detects through its null checks once
        // the views are gone.
        target.edit_text = null;
        target.tv_name = null;
        target.tv_clue_name = null;
        target.clue_layout = null;
        target.tv_police = null;

        // Clearing each listener removes the view's reference back to the fragment.
        clueLayoutView.setOnClickListener(null);
        clueLayoutView = null;
        editLayoutView.setOnClickListener(null);
        editLayoutView = null;
        commitView.setOnClickListener(null);
        commitView = null;
        selectLayoutView.setOnClickListener(null);
        selectLayoutView = null;
    }
}
