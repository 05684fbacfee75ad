/*
 * Main tab that assembles the home page from shared pieces: a child PoliceFragment, the menu
 * pager, the icon grid built by MainTitleFragment.showMenus and the consult grid built by
 * ConsultFragment.showClasses. The consult adapter is kept so each return to view can redraw it.
 */
package cn.gov.draromex.trs.bmapp.main.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import butterknife.BindView;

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

    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.grid_icon)
    GridView gridIcon;
    @BindView(R.id.grid_consult)
    GridView gridConsult;

    private ConsultAdapter consultAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the child fragment manager restores the PoliceFragment itself, so adding
        // another here would stack a second copy.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().add(R.id.layout_police, new PoliceFragment()).commit();
        }
    }

    @Override
    public void initViews() {
        viewPager.setAdapter(new MainPagerAdapter(getChildFragmentManager()));
        MainTitleFragment.showMenus(gridIcon, new MenuProvider().getIconMenus());
    }

    @Override
    public void loadData(boolean useCache) {
        consultAdapter = ConsultFragment.showClasses(gridConsult, true);
    }

    /**
     * consultAdapter is null until loadData runs, so a visibility change before then does nothing.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        // Redraws the unread badge of the consult cell.
        if (visible && consultAdapter != null) {
            consultAdapter.notifyDataSetChanged();
        }
    }
}
