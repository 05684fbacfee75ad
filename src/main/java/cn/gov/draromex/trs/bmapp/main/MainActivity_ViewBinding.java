package cn.gov.draromex.trs.bmapp.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.gov.draromex.trs.bmapp.R;

import com.lilac.lib.ui.widget.tab.MyRadioGroup;

/**
 * Binds MainActivity's views and wires the four tabs and the left icon to its click handlers.
 * DebouncingOnClickListener drops clicks that follow too closely after one just handled.
 */
public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    private View tabMainView;
    private View tabCultureView;
    private View tabConsultView;
    private View tabMineView;
    private View personView;

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", MyRadioGroup.class);
        View view;
        // tab_main is bound both as a field and as a click target. The other tabs are click
        // targets only, so MainActivity holds no field for them.
        view = Utils.findRequiredView(source, R.id.tab_main, "field 'tab_main' and method 'onRadioButtonClicked'");
        target.tab_main = Utils.castView(view, R.id.tab_main, "field 'tab_main'", RadioButton.class);
        tabMainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // castParam throws if the clicked view is not a CompoundButton, because
                // onRadioButtonClicked takes one.
                target.onRadioButtonClicked(Utils.castParam(p0, "doClick", 0, "onRadioButtonClicked", 0, CompoundButton.class));
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tab_culture, "method 'onRadioButtonClicked'");
        tabCultureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRadioButtonClicked(Utils.castParam(p0, "doClick", 0, "onRadioButtonClicked", 0, CompoundButton.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_consult, "method 'onRadioButtonClicked'");
        tabConsultView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRadioButtonClicked(Utils.castParam(p0, "doClick", 0, "onRadioButtonClicked", 0, CompoundButton.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_mine, "method 'onRadioButtonClicked'");
        tabMineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRadioButtonClicked(Utils.castParam(p0, "doClick", 0, "onRadioButtonClicked", 0, CompoundButton.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_left, "method 'clickPerson'");
        personView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickPerson();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // Unbinding is single-use. A second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.radio_group = null;
        target.tab_main = null;
        target.tv_title = null;

        // Clearing each listener drops its captured reference to target, so the views no longer
        // point back at the activity.
        tabMainView.setOnClickListener(null);
        tabMainView = null;
        tabCultureView.setOnClickListener(null);
        tabCultureView = null;
        tabConsultView.setOnClickListener(null);
        tabConsultView = null;
        tabMineView.setOnClickListener(null);
        tabMineView = null;
        personView.setOnClickListener(null);
        personView = null;
    }
}
