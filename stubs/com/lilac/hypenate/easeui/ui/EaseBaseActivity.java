// Stand-in for the maker's chat UI library's EaseBaseActivity: the base of its activities.
package com.lilac.hypenate.easeui.ui;

import android.support.v4.app.FragmentActivity;

public class EaseBaseActivity extends FragmentActivity {
}
