package cn.gov.draromex.trs.bmapp.mine.ui;

import cn.gov.draromex.trs.bmapp.R;

import com.lilac.lib.ui.base.BaseFragment;

public class MineConsultFragment2 extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_only_recylerview;
    }
}
