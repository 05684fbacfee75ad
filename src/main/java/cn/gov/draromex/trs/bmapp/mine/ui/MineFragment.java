package cn.gov.draromex.trs.bmapp.mine.ui;

import cn.gov.draromex.trs.bmapp.R;

import com.lilac.lib.ui.base.BaseFragment;

public class MineFragment extends BaseFragment {
    android.widget.ImageView iv_person;
    android.widget.TextView tv_name;
    android.widget.TextView tv_verify;
    public void onItemClick(android.view.View v) {}
    public void login() {}
    @Override
    public int getLayoutId() {
        return R.layout.fragment_only_recylerview;
    }
}
