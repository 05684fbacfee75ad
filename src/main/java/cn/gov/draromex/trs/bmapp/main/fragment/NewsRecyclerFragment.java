/*
 * Fills one list from a single request: loadData asks ApiRequests for the news list of the channel
 * code taken from the fragment arguments, and its success callback casts the answer to
 * NewsListResponse and hands the list to the adapter. initViews only wires the list view and the
 * tap handler. The tap handler reads the tapped row back from the same adapter.
 */
package cn.gov.draromex.trs.bmapp.main.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.gov.draromex.trs.bmapp.R;
import cn.gov.draromex.trs.bmapp.main.adapter.NewsRecyclerAdapter2;
import cn.gov.draromex.trs.bmapp.main.model.NewsListResponse;
import cn.gov.draromex.trs.bmapp.net.ResultSubscriber;
import cn.gov.draromex.trs.bmapp.util.Navigator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lilac.lib.model.BaseResponse;
import com.lilac.lib.net.callback.ResultCallback;
import com.lilac.lib.request.ApiRequests;
import com.lilac.lib.ui.base.BaseFragment;

/**
 * The news of the channel whose code is the argument "extra_url"; a row opens its page.
 */
public class NewsRecyclerFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Created once with the fragment and never replaced, so initViews, the tap handler and the
     * loadData callback all use the same rows.
     */
    private final NewsRecyclerAdapter2 adapter = new NewsRecyclerAdapter2();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_only_recylerview;
    }

    @Override
    public void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View v, int position) {
                // The position comes from the adapter, so the item and its post_url and title
                // match the row that was tapped.
                NewsListResponse.NewsItem item = adapter.getItem(position);
                Navigator.openWebWithTitle(context, item.post_url, item.title);
            }
        });
    }

    @Override
    public void loadData(boolean useCache) {
        // The empty NewsListResponse passed with the callback is what the success path later casts
        // the answer to. The fragment must be created with arguments, or getArguments() is null
        // here.
        ApiRequests.fetchNewsList(new ResultSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // setNewData replaces the rows rather than appending, so a second load does not
                // duplicate items.
                adapter.setNewData(((NewsListResponse) response).list);
            }
        }, new NewsListResponse()), getArguments().getString("extra_url"));
    }
}
