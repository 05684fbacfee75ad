/*
 * Connects four tappable views in a PoliceFragment's layout to its handler methods, then detaches
 * them again. The constructor finds each required view by id, keeps it in a field, and gives it a
 * debouncing listener that forwards the tap to the fragment. unbind undoes this: it clears the
 * target, then each listener and view field. It may run only once and only after the constructor.
 */
package cn.gov.draromex.trs.bmapp.main.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.gov.draromex.trs.bmapp.R;

public class PoliceFragment_ViewBinding implements Unbinder {
  private PoliceFragment target;

  private View videoView;

  private View voiceView;

  private View picView;

  private View phoneView;

  public PoliceFragment_ViewBinding(final PoliceFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id. The quoted text names the
    // bound method and is used only in that error message.
    view = Utils.findRequiredView(source, R.id.call_video, "method 'ClickVideo'");
    videoView = view;
    // The debouncing listener drops extra clicks that arrive before the first one is handled, so a
    // quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickVideo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_voice, "method 'startVoiceCall'");
    voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other three handlers, startVoiceCall gets no view argument.
        target.startVoiceCall();
      }
    });
    view = Utils.findRequiredView(source, R.id.call_pic, "method 'ClickPic'");
    picView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickPic(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_phone, "method 'ClickPhone'");
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickPhone(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is set to null before the listeners are cleared, so a second call fails this check
    // instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    videoView.setOnClickListener(null);
    videoView = null;
    voiceView.setOnClickListener(null);
    voiceView = null;
    picView.setOnClickListener(null);
    picView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
  }
}
