/*
 * Shows a header image above a tab bar and a pager of news lists. initView stretches the image to
 * the screen width. It then gives the pager a CulturePagerAdapter and links the pager to the tab
 * bar, so the tab titles come from the adapter's page titles.
 */
package cn.gov.draromex.trs.bmapp.culture;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import cn.gov.draromex.trs.bmapp.R;
import cn.gov.draromex.trs.bmapp.culture.adapter.CulturePagerAdapter;

import com.lilac.lib.ui.base.BaseFragment;

public class CultureFragment extends BaseFragment {

    @BindView(R.id.iv_mine)
    ImageView iv_mine;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.news_tab)
    TabLayout news_tab;

    private CulturePagerAdapter pagerAdapter;

    @Override
    public void initView() {
        DisplayMetrics dm = getResources().getDisplayMetrics();

        // 动态修改imageview的显示比例
        ViewGroup.LayoutParams params = iv_mine.getLayoutParams();
        params.width = dm.widthPixels;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        iv_mine.setLayoutParams(params);
        // The width is pinned to the screen width and the height is capped at three times that
        // width. For example, a 1080 px wide screen gives a cap of 3240 px.
        iv_mine.setMaxWidth(dm.widthPixels);
        iv_mine.setMaxHeight(dm.widthPixels * 3);

        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than the activity's.
        pagerAdapter = new CulturePagerAdapter(getChildFragmentManager());
        news_tab.setupWithViewPager(viewpager);
        viewpager.setAdapter(pagerAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_culture;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {

    }
}
