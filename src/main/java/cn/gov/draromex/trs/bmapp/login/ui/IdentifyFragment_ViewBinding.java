/*
 * Wires IdentifyFragment's six view fields to its layout. It routes clicks on the gender field to
 * clickGender and clicks on the confirm button to confirm. The two clickable views are kept in
 * fields so unbind can detach their listeners. unbind also nulls the fragment's fields, and a
 * second call throws.
 */
package cn.gov.draromex.trs.bmapp.login.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.gov.draromex.trs.bmapp.R;

public class IdentifyFragment_ViewBinding implements Unbinder {
  private IdentifyFragment target;

  private View genderView;

  private View confirmView;

  public IdentifyFragment_ViewBinding(final IdentifyFragment target, View source) {
    this.target = target;

    View view;
    target.edit_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", EditText.class);
    target.edit_certify = Utils.findRequiredViewAsType(source, R.id.edit_certify, "field 'edit_certify'", EditText.class);
    target.edit_full_name = Utils.findRequiredViewAsType(source, R.id.edit_full_name, "field 'edit_full_name'", EditText.class);
    // The gender view is both a field and a click source, so it is found once as a plain View and
    // then cast, serving both uses from one lookup.
    view = Utils.findRequiredView(source, R.id.edit_gender, "field 'edit_gender' and method 'clickGender'");
    target.edit_gender = Utils.castView(view, R.id.edit_gender, "field 'edit_gender'", TextView.class);
    genderView = view;
    // The debounced listener ignores a quick repeat tap, so a double tap does not open two
    // pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickGender();
      }
    });
    target.edit_nation = Utils.findRequiredViewAsType(source, R.id.edit_nation, "field 'edit_nation'", EditText.class);
    target.edit_location = Utils.findRequiredViewAsType(source, R.id.edit_location, "field 'edit_location'", EditText.class);
    // The confirm button has no field on the fragment; it exists here only as a click source held
    // in confirmView.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'confirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.confirm();
      }
    });
  }

  @Override
  public void unbind() {
    IdentifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_name = null;
    target.edit_certify = null;
    target.edit_full_name = null;
    target.edit_gender = null;
    target.edit_nation = null;
    target.edit_location = null;

    // Removing the listeners drops the anonymous classes that still reference the fragment.
    genderView.setOnClickListener(null);
    genderView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
