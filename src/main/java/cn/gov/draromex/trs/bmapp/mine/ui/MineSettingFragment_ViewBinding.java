/*
 * Binds MineSettingFragment to its layout. Two text views and the logout button are stored in the
 * fragment's fields, and the logout, reset and clean views get debouncing click listeners that
 * call logOut, resetPassword and cleanCache. The clickable views are kept here so that unbind can
 * remove their listeners and null every reference; a second unbind throws.
 */
package cn.gov.draromex.trs.bmapp.mine.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.gov.draromex.trs.bmapp.R;

public class MineSettingFragment_ViewBinding implements Unbinder {
  private MineSettingFragment fragment;

  private View logoutView;

  private View resetView;

  private View cleanView;

  public MineSettingFragment_ViewBinding(final MineSettingFragment fragment, View source) {
    this.fragment = fragment;

    fragment.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    fragment.tv_cache_size = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tv_cache_size'", TextView.class);
    View view;
    // The logout button is both a field and a click target, so it is looked up once, cast to
    // Button for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btn_logout' and method 'logOut'");
    fragment.btn_logout = Utils.castView(view, R.id.btn_logout, "field 'btn_logout'", Button.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.logOut();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_reset, "method 'resetPassword'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.resetPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_clean, "method 'cleanCache'");
    cleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.cleanCache();
      }
    });
  }

  @Override
  public void unbind() {
    MineSettingFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling this first makes any later unbind fail at the check above.
    this.fragment = null;

    fragment.tv_version = null;
    fragment.tv_cache_size = null;
    fragment.btn_logout = null;

    logoutView.setOnClickListener(null);
    logoutView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    cleanView.setOnClickListener(null);
    cleanView = null;
  }
}
