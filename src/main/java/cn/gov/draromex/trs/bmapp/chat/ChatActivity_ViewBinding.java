/*
 * Binds ChatActivity's views from the inflated layout and wires the back arrow's click to
 * clickTitleBack. unbind reverses this by clearing every bound field and the click listener.
 */
package cn.gov.draromex.trs.bmapp.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.gov.draromex.trs.bmapp.R;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  private View clickView;

  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    // iv_left is bound both as a field and as the click target for clickTitleBack.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'iv_left' and method 'clickTitleBack'");
    target.iv_left = Utils.castView(view, R.id.iv_left, "field 'iv_left'", ImageView.class);
    // The click view is kept so that unbind can remove its listener.
    clickView = view;
    // The debouncing listener drops rapid repeat taps, so finish is not called over and over.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTitleBack();
      }
    });
    target.tv_sub_title = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tv_sub_title'", TextView.class);
    target.tv_sub_time = Utils.findRequiredViewAsType(source, R.id.tv_sub_time, "field 'tv_sub_time'", TextView.class);
    target.tv_replay_time = Utils.findRequiredViewAsType(source, R.id.tv_replay_time, "field 'tv_replay_time'", TextView.class);
    target.tv_replay_state = Utils.findRequiredViewAsType(source, R.id.tv_replay_state, "field 'tv_replay_state'", TextView.class);
    target.tv_class_name = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'tv_class_name'", TextView.class);
    target.layout_replay_state = Utils.findRequiredViewAsType(source, R.id.layout_replay_state, "field 'layout_replay_state'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_location = null;
    target.iv_left = null;
    target.tv_sub_title = null;
    target.tv_sub_time = null;
    target.tv_replay_time = null;
    target.tv_replay_state = null;
    target.tv_class_name = null;
    target.layout_replay_state = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
