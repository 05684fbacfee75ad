/*
 * Connects LoginActivity's two input fields and three clickable views. The login button calls
 * login with the clicked view, while the forgot-password and register links call their handlers
 * with no argument. Each clickable view is kept in a field so unbind can detach its listener.
 * unbind also nulls the input fields and throws if called twice.
 */
package cn.gov.draromex.trs.bmapp.login.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.gov.draromex.trs.bmapp.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View loginView;

  private View forgetView;

  private View registerView;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", EditText.class);
    target.tv_password = Utils.findRequiredViewAsType(source, R.id.tv_password, "field 'tv_password'", EditText.class);
    // The three clickable views have no fields on the activity, so they are found with
    // findRequiredView and never cast.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed through because login takes a View parameter.
        target.login(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_foget, "method 'fogotPwd'");
    forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.fogotPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'registerUser'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.registerUser();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any second unbind hit the exception above.
    this.target = null;

    target.tv_username = null;
    target.tv_password = null;

    loginView.setOnClickListener(null);
    loginView = null;
    forgetView.setOnClickListener(null);
    forgetView = null;
    registerView.setOnClickListener(null);
    registerView = null;
  }
}
