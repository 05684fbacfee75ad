package cn.gov.draromex.trs.bmapp.main.fragment;

import cn.gov.draromex.trs.bmapp.R;

import com.lilac.lib.ui.base.BaseFragment;

public class PoliceFragment extends BaseFragment {
    public void ClickVideo(android.view.View v) {}
    public void startVoiceCall() {}
    public void ClickPic(android.view.View v) {}
    public void ClickPhone(android.view.View v) {}
    @Override
    public int getLayoutId() {
        return R.layout.fragment_only_recylerview;
    }
}
