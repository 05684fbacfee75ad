package cn.gov.draromex.trs.bmapp.chat;

import cn.gov.draromex.trs.bmapp.R;

import com.lilac.lib.ui.base.BaseFragment;

public class ImageGridFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_only_recylerview;
    }
}
