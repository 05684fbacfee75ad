/*
 * Binds MainTitleFragment's gridView to R.id.grid_view, failing when the layout lacks it, and
 * nulls it on unbind; a second unbind throws IllegalStateException.
 */
package cn.gov.draromex.trs.bmapp.main.fragment;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gov.draromex.trs.bmapp.R;

public class MainTitleFragment_ViewBinding implements Unbinder {
  private MainTitleFragment target;

  public MainTitleFragment_ViewBinding(MainTitleFragment target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridView.class);
  }

  @Override
  public void unbind() {
    MainTitleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeated unbind fails at the check above.
    this.target = null;

    target.gridView = null;
  }
}
