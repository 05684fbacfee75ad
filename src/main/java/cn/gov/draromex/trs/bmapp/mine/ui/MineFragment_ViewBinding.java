/*
 * Connects a MineFragment to its inflated layout. The constructor looks up three display views and
 * stores them in the fragment's fields, then wires six clickable layouts to the fragment's
 * handlers through debouncing listeners. Five of those layouts share onItemClick, which receives
 * the clicked view, while the user layout calls login. The clickable views are kept in this
 * object's fields so that unbind can later detach their listeners and clear every reference;
 * unbind may be called only once.
 */
package cn.gov.draromex.trs.bmapp.mine.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.gov.draromex.trs.bmapp.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which makes a second unbind call fail.
   */
  private MineFragment fragment;

  private View applyView;

  private View consultView;

  private View settingView;

  private View verifyView;

  private View aboutView;

  private View userView;

  /**
   * Each findRequired lookup throws when its id is absent from source, so the layout must contain
   * all nine ids.
   */
  public MineFragment_ViewBinding(final MineFragment fragment, View source) {
    this.fragment = fragment;

    fragment.iv_person = Utils.findRequiredViewAsType(source, R.id.iv_person, "field 'iv_person'", ImageView.class);
    fragment.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    fragment.tv_verify = Utils.findRequiredViewAsType(source, R.id.tv_verify, "field 'tv_verify'", TextView.class);
    View view;
    // One local variable is reused for each clickable view; the field assignment keeps each view
    // reachable for unbind.
    view = Utils.findRequiredView(source, R.id.layout_apply, "method 'onItemClick'");
    applyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so the shared handler receives which of the five layouts
        // was pressed.
        fragment.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_consult, "method 'onItemClick'");
    consultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_setting, "method 'onItemClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_verify, "method 'onItemClick'");
    verifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_about, "method 'onItemClick'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_user, "method 'login'");
    userView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.login();
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before anything else so that a repeated call hits the check above instead of
    // touching null views.
    this.fragment = null;

    fragment.iv_person = null;
    fragment.tv_name = null;
    fragment.tv_verify = null;

    applyView.setOnClickListener(null);
    applyView = null;
    consultView.setOnClickListener(null);
    consultView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    verifyView.setOnClickListener(null);
    verifyView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    userView.setOnClickListener(null);
    userView = null;
  }
}
