/*
 * Supplies exactly two pager pages. Each is a new MainTitleFragment whose only argument is its
 * position, stored under "extra_url". FragmentStatePagerAdapter calls getItem whenever it needs a
 * page it does not hold.
 */
package cn.gov.draromex.trs.bmapp.main.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.gov.draromex.trs.bmapp.main.fragment.MainTitleFragment;

public class MainPagerAdapter extends FragmentStatePagerAdapter {


    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new MainTitleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_url", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }
}
