/*
 * Looks up tv_url as a field and hooks two debounced click listeners: btn_choose calls choose and
 * tv_url calls openUrl. The clicked views are kept in chooseView and urlView so unbind can detach
 * their listeners.
 */
package cn.gov.draromex.trs.bmapp.mine.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.gov.draromex.trs.bmapp.R;

public class MineApplyFragment_ViewBinding implements Unbinder {
  private MineApplyFragment target;

  private View chooseView;

  private View urlView;

  public MineApplyFragment_ViewBinding(final MineApplyFragment target, View source) {
    this.target = target;

    View view;
    target.tv_url = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'tv_url'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_choose, "method 'choose'");
    chooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choose();
      }
    });
    // R.id.tv_url is looked up a second time here, as a click target rather than a field.
    view = Utils.findRequiredView(source, R.id.tv_url, "method 'openUrl'");
    urlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openUrl();
      }
    });
  }

  @Override
  public void unbind() {
    MineApplyFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_url = null;

    // Each listener is removed before its view reference is dropped, so a retained view no longer
    // calls into the fragment.
    chooseView.setOnClickListener(null);
    chooseView = null;

    urlView.setOnClickListener(null);
    urlView = null;
  }
}
