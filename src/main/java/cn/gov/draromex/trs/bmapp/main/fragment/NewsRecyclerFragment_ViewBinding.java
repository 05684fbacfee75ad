/*
 * Connects NewsRecyclerFragment's recyclerView field to the R.id.recycler_view view of the
 * inflated layout, and clears it in unbind.
 */
package cn.gov.draromex.trs.bmapp.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gov.draromex.trs.bmapp.R;

public class NewsRecyclerFragment_ViewBinding implements Unbinder {
  private NewsRecyclerFragment target;

  public NewsRecyclerFragment_ViewBinding(NewsRecyclerFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewsRecyclerFragment target = this.target;
    // target is set to null by the first unbind, so calling unbind again throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
