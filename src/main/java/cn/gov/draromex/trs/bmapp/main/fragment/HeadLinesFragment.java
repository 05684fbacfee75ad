package cn.gov.draromex.trs.bmapp.main.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.gov.draromex.trs.bmapp.R;
import cn.gov.draromex.trs.bmapp.culture.adapter.CulturePagerAdapter;
import cn.gov.draromex.trs.bmapp.main.model.NavProvider;

import com.lilac.lib.ui.base.BaseFragment;

/**
 * The news tab: like CultureFragment, a tab strip over one news list page per channel of
 * NavProvider.getNews().
 */
public class HeadLinesFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_culture;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ViewPager viewpager = (ViewPager) view.findViewById(R.id.viewpager);
        ((TabLayout) view.findViewById(R.id.news_tab)).setupWithViewPager(viewpager);
        viewpager.setAdapter(new CulturePagerAdapter(getChildFragmentManager(), new NavProvider().getNews()));
    }
}
