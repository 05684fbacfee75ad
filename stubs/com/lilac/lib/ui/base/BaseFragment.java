// Stand-in for the maker's base library's BaseFragment: inflates getLayoutId(), binds the
// ButterKnife views (unbound again in onDestroyView), runs initView(), initViews() and
// loadData(boolean), and reports visibility changes.
package com.lilac.lib.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {
    /**
     * Both are the context the fragment is attached to (its activity).
     */
    protected Context mContext;
    protected Context context;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        initViews();
        loadData(false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Shown or hidden by a fragment transaction (the main screen's tabs).
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onVisibilityChanged(!hidden);
        onVisibleChanged(!hidden);
    }

    /**
     * A fragment that is not hidden becomes visible when it resumes and stops being so when it
     * pauses.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            onVisibilityChanged(true);
            onVisibleChanged(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            onVisibilityChanged(false);
            onVisibleChanged(false);
        }
    }

    /**
     * The layout resource of this fragment.
     */
    public abstract int getLayoutId();

    /**
     * Sets up the bound views (first of the two view hooks).
     */
    public void initView() {
    }

    /**
     * Sets up the bound views (second of the two view hooks).
     */
    public void initViews() {
    }

    /**
     * Loads the fragment's data once its views exist; the flag is false on this first load.
     */
    public void loadData(boolean useCache) {
    }

    public void onVisibilityChanged(boolean visible) {
    }

    public void onVisibleChanged(boolean visible) {
    }

    /**
     * The user logged in (true) or out (false).
     */
    public void onLoginStateChanged(boolean isLoginSuccess) {
    }
}
