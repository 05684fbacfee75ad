/*
 * Fills the three result views of a SubmitResultFragment by id and type, and wires the commit
 * button to finishSub through a debouncing listener. unbind clears the target, the view fields and
 * the button listener, and fails if it is called again.
 */
package cn.gov.draromex.trs.bmapp.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.gov.draromex.trs.bmapp.R;

public class SubmitResultFragment_ViewBinding implements Unbinder {
  private SubmitResultFragment target;

  private View commitView;

  public SubmitResultFragment_ViewBinding(final SubmitResultFragment target, View source) {
    this.target = target;

    View view;
    target.tv_submit_msg = Utils.findRequiredViewAsType(source, R.id.tv_submit_msg, "field 'tv_submit_msg'", TextView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.iv_submit = Utils.findRequiredViewAsType(source, R.id.iv_submit, "field 'iv_submit'", ImageView.class);
    // The button is looked up without a type because it only needs a click listener. The field
    // keeps it so unbind can remove that listener.
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'finishSub'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishSub();
      }
    });
  }

  @Override
  public void unbind() {
    SubmitResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_submit_msg = null;
    target.tv_submit = null;
    target.iv_submit = null;

    // Removing the listener means the button no longer holds an anonymous listener that refers to
    // the fragment.
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
