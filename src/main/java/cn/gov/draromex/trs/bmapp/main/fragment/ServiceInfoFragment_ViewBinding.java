/*
 * Fills the eight view fields of a ServiceInfoFragment from its inflated layout and nulls them
 * again on unbind. Each lookup checks both the id and the expected class. unbind may run only once
 * and only after the constructor.
 */
package cn.gov.draromex.trs.bmapp.main.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gov.draromex.trs.bmapp.R;

import com.lilac.lib.ui.widget.MyListView;

public class ServiceInfoFragment_ViewBinding implements Unbinder {
  private ServiceInfoFragment target;

  public ServiceInfoFragment_ViewBinding(ServiceInfoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not the given class. The
    // order of the lookups does not matter, since each one is independent.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_apply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'tv_apply'", TextView.class);
    target.tv_charge = Utils.findRequiredViewAsType(source, R.id.tv_charge, "field 'tv_charge'", TextView.class);
    target.my_listview = Utils.findRequiredViewAsType(source, R.id.my_listview, "field 'my_listview'", MyListView.class);
    target.layout_content = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layout_content'", LinearLayout.class);
    target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", RelativeLayout.class);
    target.tv_approval_basis = Utils.findRequiredViewAsType(source, R.id.tv_approval_basis, "field 'tv_approval_basis'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  public void unbind() {
    // A local copy lets the fields be cleared after this.target is nulled. Nulling it first makes
    // a repeated unbind throw.
    ServiceInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_apply = null;
    target.tv_charge = null;
    target.my_listview = null;
    target.layout_content = null;
    target.empty_layout = null;
    target.tv_approval_basis = null;
    target.tv_time = null;
  }
}
