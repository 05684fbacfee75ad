/*
 * Lists the services that belong to one category id, which is read from the fragment arguments.
 * initViews sets up a vertical RecyclerView with a ServiceListAdapter and registers the fragment
 * as its item click listener. loadData fetches the list for serviceId and hands it to the adapter,
 * showing the empty layout when the request fails or the list is null or empty. A tap opens the
 * detail screen for the tapped service's id and title.
 */
package cn.gov.draromex.trs.bmapp.main.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.gov.draromex.trs.bmapp.R;
import cn.gov.draromex.trs.bmapp.main.adapter.ServiceListAdapter;
import cn.gov.draromex.trs.bmapp.main.model.ServiceListResponse;
import cn.gov.draromex.trs.bmapp.net.ResultSubscriber;
import cn.gov.draromex.trs.bmapp.util.Navigator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lilac.lib.net.callback.ResultCallback;
import com.lilac.lib.model.BaseResponse;
import com.lilac.lib.request.ApiRequests;
import com.lilac.lib.ui.base.BaseFragment;

public class ServiceListFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener{
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_layout)
    RelativeLayout empty_layout;
    String serviceId;

    /**
     * Created in initViews, so initViews must run before loadData or onItemClick use it.
     */
    public ServiceListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            serviceId=getArguments().getString("extra_service_id");
        }
    }

    @Override
    public void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter=new ServiceListAdapter();
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_service_list;
    }

    @Override
    public void loadData(boolean useCache) {
        ApiRequests.fetchServiceListByType(new ResultSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
               final ServiceListResponse result=(ServiceListResponse)response;
                // The empty layout appears for a null or empty list. The list is still passed to
                // setNewData either way.
                if(result.list==null||result.list.isEmpty()){
                    empty_layout.setVisibility(View.VISIBLE);
                }
                adapter.setNewData(result.list);


            }

            @Override
            public void onFail(String errorMsg) {
                // Guards against the view field having been set to null by unbind before the
                // failure arrives.
                if(empty_layout!=null){
                    empty_layout.setVisibility(View.VISIBLE);
                }

            }
        },new ServiceListResponse()),serviceId);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the item from the fragment's own adapter field (this.adapter), not from the
        // callback parameter of the same name. The tapped item's id and title are passed on.
        Navigator.openServiceInfo(getContext(),this.adapter.getItem(position).id,
                this.adapter.getItem(position).title);
    }

}
