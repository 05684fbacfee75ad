package cn.gov.draromex.trs.bmapp.main.fragment;

import cn.gov.draromex.trs.bmapp.R;

import com.lilac.lib.ui.base.BaseFragment;

public class MainTitleFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_only_recylerview;
    }
}
