/*
 * Binds MainFragment2's pager and its two grids from the inflated view, each lookup failing if its
 * id is missing, and nulls all three on unbind; a second unbind throws IllegalStateException.
 */
package cn.gov.draromex.trs.bmapp.main.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gov.draromex.trs.bmapp.R;

public class MainFragment2_ViewBinding implements Unbinder {
  private MainFragment2 target;

  public MainFragment2_ViewBinding(MainFragment2 target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.gridIcon = Utils.findRequiredViewAsType(source, R.id.grid_icon, "field 'gridIcon'", GridView.class);
    target.gridConsult = Utils.findRequiredViewAsType(source, R.id.grid_consult, "field 'gridConsult'", GridView.class);
  }

  @Override
  public void unbind() {
    MainFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the fragment is released and a repeat call is caught by the
    // check above.
    this.target = null;

    target.viewPager = null;
    target.gridIcon = null;
    target.gridConsult = null;
  }
}
