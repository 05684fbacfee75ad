// Stand-in for the maker's base library's BaseLocationActivity: a BaseActivity whose hooks are
// setupViews() and setupData(). No location work is done here: no caller asks for any.
package com.lilac.lib.ui.location;

import android.os.Bundle;

import com.lilac.lib.ui.base.BaseActivity;

public abstract class BaseLocationActivity extends BaseActivity {

    @Override
    protected void initView() {
        setupViews();
    }

    /**
     * setupData runs once onCreate has fully returned, so a subclass may read its intent extras in
     * onCreate after super.onCreate and use them in setupData.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setupData();
    }

    /**
     * Sets up the bound views.
     */
    protected void setupViews() {
    }

    /**
     * Loads the screen's data; subclasses call super at the end.
     */
    protected void setupData() {
    }
}
