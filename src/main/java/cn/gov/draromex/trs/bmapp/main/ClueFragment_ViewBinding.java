package cn.gov.draromex.trs.bmapp.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.gov.draromex.trs.bmapp.R;

public class ClueFragment_ViewBinding implements Unbinder {
    private ClueFragment target;

    @UiThread
    public ClueFragment_ViewBinding(ClueFragment target, View source) {
        this.target = target;

        // This throws if the layout has no recycler_view or it is not a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClueFragment target = this.target;
        // Unbinding is single-use. A second call throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
