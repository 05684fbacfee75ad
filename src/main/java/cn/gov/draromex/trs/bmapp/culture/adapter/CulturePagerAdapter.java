/*
 * Feeds a ViewPager from a list of nav channels. Each channel becomes one NewsRecyclerFragment
 * that gets the channel code under "extra_url", and the channel name is used as the tab title. The
 * list defaults to NavProvider's police-info channels, and the two-argument constructor replaces
 * it.
 */
package cn.gov.draromex.trs.bmapp.culture.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.gov.draromex.trs.bmapp.main.fragment.NewsRecyclerFragment;
import cn.gov.draromex.trs.bmapp.main.model.NavProvider;

import java.util.List;

public class CulturePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * This initializer runs after super(fm), so the two-argument constructor overwrites it
     * afterwards.
     */
    List<NavProvider.NavItem> channels = new NavProvider().getPoliceInfo();

    public CulturePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /** Pages for the given channels instead (HeadLinesFragment's news channels). */
    public CulturePagerAdapter(FragmentManager fm, List<NavProvider.NavItem> channels) {
        super(fm);
        this.channels = channels;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new NewsRecyclerFragment();
        Bundle args = new Bundle();
        args.putString("extra_url", channels.get(position).code);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return channels.get(position).name;
    }
}
