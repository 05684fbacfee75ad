// Stand-in for the maker's base library's TabInfo: one tab of a tabbed screen, with its fragment
// (created by the screen the first time the tab is shown).
package com.lilac.lib.ui.widget.tab;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class TabInfo {
    public Context context;
    public String tag;
    public Class<?> fragmentClass;
    public Fragment fragment;

    public TabInfo(Context context, String tag, Class<?> fragmentClass, Bundle args) {
        this.context = context;
        this.tag = tag;
        this.fragmentClass = fragmentClass;
    }
}
