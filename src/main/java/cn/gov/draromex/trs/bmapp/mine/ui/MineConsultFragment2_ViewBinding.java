/*
 * Sets MineConsultFragment2's tabLayout and recyclerView from the R.id.tab_layout and
 * R.id.recycler_view views of the layout, and sets both back to null in unbind.
 */
package cn.gov.draromex.trs.bmapp.mine.ui;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gov.draromex.trs.bmapp.R;

public class MineConsultFragment2_ViewBinding implements Unbinder {
  private MineConsultFragment2 target;

  public MineConsultFragment2_ViewBinding(MineConsultFragment2 target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MineConsultFragment2 target = this.target;
    // target is null after the first unbind, so a repeated call throws rather than clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.recyclerView = null;
  }
}
