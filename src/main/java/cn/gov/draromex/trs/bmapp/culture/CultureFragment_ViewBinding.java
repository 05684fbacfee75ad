/*
 * Binds CultureFragment's three view fields to views in its layout and clears them again on
 * unbind. The constructor looks up each view by id and requires it to have the expected type, so a
 * missing or mistyped view fails at bind time.
 */
package cn.gov.draromex.trs.bmapp.culture;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gov.draromex.trs.bmapp.R;

public class CultureFragment_ViewBinding implements Unbinder {
  private CultureFragment target;

  public CultureFragment_ViewBinding(CultureFragment target, View source) {
    this.target = target;

    target.iv_mine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'iv_mine'", ImageView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.news_tab = Utils.findRequiredViewAsType(source, R.id.news_tab, "field 'news_tab'", TabLayout.class);
  }

  @Override
  public void unbind() {
    CultureFragment target = this.target;
    // Clearing target first means a second unbind throws IllegalStateException instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_mine = null;
    target.viewpager = null;
    target.news_tab = null;
  }
}
