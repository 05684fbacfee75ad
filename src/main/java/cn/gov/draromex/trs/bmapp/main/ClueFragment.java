package cn.gov.draromex.trs.bmapp.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.gov.draromex.trs.bmapp.PoliceApplication;
import cn.gov.draromex.trs.bmapp.R;
import cn.gov.draromex.trs.bmapp.main.model.CategoryList;
import cn.gov.draromex.trs.bmapp.net.ResultSubscriber;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lilac.lib.request.ApiRequests;
import com.lilac.lib.network.callback.ResponseListener;
import com.lilac.lib.model.BaseResponse;
import com.lilac.lib.ui.base.BaseFragment;

/**
 * Lists clue categories. Tapping one sends its id and name in a local broadcast and then closes
 * the hosting activity.
 */
public class ClueFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    ClueAdapter clueAdapter;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    RecyclerView.ItemDecoration itemDecoration;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_only_recylerview;
    }

    @Override
    public void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Nothing in this class assigns itemDecoration, so this call is skipped while it stays
        // null.
        if (itemDecoration != null) {
            mRecyclerView.addItemDecoration(itemDecoration);
        }
        clueAdapter = new ClueAdapter();
        mRecyclerView.setAdapter(clueAdapter);
        clueAdapter.setOnItemClickListener(this);
    }

    @Override
    public void loadData(boolean isRefresh) {
        ResponseListener listener = new ResponseListener() {
            @Override
            public void onSuccess(BaseResponse result) {
                // The result is cast to CategoryList, matching the instance passed to
                // ResultSubscriber. Its list replaces whatever rows were shown before.
                clueAdapter.setNewData(((CategoryList) result).list);
            }

            @Override
            public void onFailure(String error) {

            }
        };
        ApiRequests.fetchClueClassList(new ResultSubscriber(listener, new CategoryList()));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position comes from the adapter's click, so it indexes the adapter's current data.
        // Id and name come from the same tapped item.
        String typeId = clueAdapter.getItem(position).id;
        String typeName = clueAdapter.getItem(position).child_class_name;

        // Receivers must register with LocalBroadcastManager for the action "extra_key_clue_type".
        // The application context keeps the send independent of whether the fragment is still
        // attached.
        LocalBroadcastManager.getInstance(PoliceApplication.appContext).sendBroadcast(new Intent("extra_key_clue_type").putExtra("extra_key_clue_id", typeId).putExtra("extra_key_clue_name", typeName));
        // getActivity() is null once the fragment is detached. The broadcast has already gone out
        // either way.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Each row uses item_department_list and shows only child_class_name.
     */
    public class ClueAdapter extends BaseQuickAdapter<CategoryList.ChildClass, BaseViewHolder> {
        public ClueAdapter() {
            super(R.layout.item_department_list);
        }

        @Override
        protected void convert(BaseViewHolder helper, CategoryList.ChildClass item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, CategoryList.ChildClass item) {
            TextView textView = helper.getView(R.id.tv_name);
            textView.setText(item.child_class_name);
        }
    }
}
