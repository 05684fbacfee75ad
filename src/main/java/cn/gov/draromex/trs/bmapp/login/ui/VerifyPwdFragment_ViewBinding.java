/*
 * Binds VerifyPwdFragment's password field and routes taps on R.id.btn_confirm to verify() through
 * a debouncing listener; unbind clears the field, detaches that listener and rejects a second
 * call.
 */
package cn.gov.draromex.trs.bmapp.login.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.gov.draromex.trs.bmapp.R;

public class VerifyPwdFragment_ViewBinding implements Unbinder {
  private VerifyPwdFragment target;

  /**
   * Kept only so unbind can remove the click listener from the same view.
   */
  private View confirmView;

  public VerifyPwdFragment_ViewBinding(final VerifyPwdFragment target, View source) {
    this.target = target;

    View view;
    target.edit_password = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'edit_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'verify'");
    confirmView = view;
    // ButterKnife's debouncing listener ignores repeat taps in quick succession, so a double tap
    // does not send two verify requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verify();
      }
    });
  }

  @Override
  public void unbind() {
    VerifyPwdFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_password = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
