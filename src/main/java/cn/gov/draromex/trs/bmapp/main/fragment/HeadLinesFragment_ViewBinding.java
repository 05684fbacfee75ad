/*
 * Binds HeadLinesFragment's viewpager and news_tab from the inflated view, each lookup failing if
 * its id is missing, and nulls both on unbind; a second unbind throws IllegalStateException.
 */
package cn.gov.draromex.trs.bmapp.main.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gov.draromex.trs.bmapp.R;

public class HeadLinesFragment_ViewBinding implements Unbinder {
  private HeadLinesFragment target;

  public HeadLinesFragment_ViewBinding(HeadLinesFragment target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.news_tab = Utils.findRequiredViewAsType(source, R.id.news_tab, "field 'news_tab'", TabLayout.class);
  }

  @Override
  public void unbind() {
    HeadLinesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above catches a repeated unbind.
    this.target = null;

    target.viewpager = null;
    target.news_tab = null;
  }
}
