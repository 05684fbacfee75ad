// Stand-in for the maker's base library's BaseActivity: lays out getLayoutId(), binds the
// ButterKnife views, then runs the subclass hooks initView(), initData(), initPushAndPower().
package com.lilac.lib.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;

public abstract class BaseActivity extends FragmentActivity {
    /**
     * Both are this activity.
     */
    protected Context mContext;
    protected Context context;
    /**
     * The class's simple name, for logging.
     */
    protected String tag = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        context = this;
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
        initData();
        initPushAndPower();
    }

    /**
     * The layout resource of this screen.
     */
    public abstract int getLayoutId();

    /**
     * Sets up the bound views.
     */
    protected void initView() {
    }

    /**
     * Loads or prepares the screen's data.
     */
    protected void initData() {
    }

    /**
     * Starts push and power-saving related work; only the main screen needs it.
     */
    protected void initPushAndPower() {
    }
}
