package cn.gov.draromex.trs.bmapp.mine.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.gov.draromex.trs.bmapp.R;

import com.lilac.lib.util.AppUtils;
import com.lilac.lib.ui.base.BaseFragment;

/**
 * 关于我们: the app's name and version.
 */
public class AboutUsFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.item_department_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CharSequence name = context.getApplicationInfo().loadLabel(context.getPackageManager());
        ((TextView) view.findViewById(R.id.tv_name)).setText(name + " 版本 " + AppUtils.getVersionName(context));
    }
}
