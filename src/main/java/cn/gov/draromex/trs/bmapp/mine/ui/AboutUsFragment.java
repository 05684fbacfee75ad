/*
 * Shows one line made of the application's label, as read through the package manager, followed by
 * the version name from AppUtils.
 */
package cn.gov.draromex.trs.bmapp.mine.ui;

import android.widget.TextView;

import butterknife.BindView;

import cn.gov.draromex.trs.bmapp.R;

import com.lilac.lib.util.AppUtils;
import com.lilac.lib.ui.base.BaseFragment;

/**
 * 关于我们: the app's name and version.
 */
public class AboutUsFragment extends BaseFragment {
    @BindView(R.id.tv_name)
    TextView tv_name;

    @Override
    public int getLayoutId() {
        return R.layout.item_department_list;
    }

    @Override
    public void initView() {
        CharSequence name = context.getApplicationInfo().loadLabel(context.getPackageManager());
        // For a label "X" and version "1.2" the text is "X 版本 1.2".
        tv_name.setText(name + " 版本 " + AppUtils.getVersionName(context));
    }
}
