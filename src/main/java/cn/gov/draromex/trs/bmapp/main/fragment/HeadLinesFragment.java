/*
 * News tab that reuses the fragment_culture layout and CulturePagerAdapter: initViews ties the tab
 * strip to the pager, then gives the pager one page per news channel.
 */
package cn.gov.draromex.trs.bmapp.main.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import cn.gov.draromex.trs.bmapp.R;
import cn.gov.draromex.trs.bmapp.culture.adapter.CulturePagerAdapter;
import cn.gov.draromex.trs.bmapp.main.model.NavProvider;

import com.lilac.lib.ui.base.BaseFragment;

/**
 * The news tab: like CultureFragment, a tab strip over one news list page per channel of
 * NavProvider.getNews().
 */
public class HeadLinesFragment extends BaseFragment {
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.news_tab)
    TabLayout news_tab;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_culture;
    }

    @Override
    public void initViews() {
        // Attached before the adapter exists; TabLayout follows adapter changes on a pager it was
        // set up with, so its tabs appear once the next line sets one.
        news_tab.setupWithViewPager(viewpager);
        viewpager.setAdapter(new CulturePagerAdapter(getChildFragmentManager(), new NavProvider().getNews()));
    }
}
