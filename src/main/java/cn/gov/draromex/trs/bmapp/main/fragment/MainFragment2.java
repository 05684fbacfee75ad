package cn.gov.draromex.trs.bmapp.main.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import cn.gov.draromex.trs.bmapp.R;
import cn.gov.draromex.trs.bmapp.main.adapter.ConsultAdapter;
import cn.gov.draromex.trs.bmapp.main.adapter.MainPagerAdapter;
import cn.gov.draromex.trs.bmapp.main.model.MenuProvider;

import com.lilac.lib.ui.base.BaseFragment;

/**
 * The main tab: the menu pages, the police call panel, the consult classes (with 更多) and the
 * service icons.
 */
public class MainFragment2 extends BaseFragment {

    private ConsultAdapter consultAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((ViewPager) view.findViewById(R.id.viewpager)).setAdapter(new MainPagerAdapter(getChildFragmentManager()));
        MainTitleFragment.showMenus((GridView) view.findViewById(R.id.grid_icon), new MenuProvider().getIconMenus());
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().add(R.id.layout_police, new PoliceFragment()).commit();
        }

        consultAdapter = ConsultFragment.showClasses((GridView) view.findViewById(R.id.grid_consult), true);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Redraws the unread badge of the consult cell.
        if (visible && consultAdapter != null) {
            consultAdapter.notifyDataSetChanged();
        }
    }
}
