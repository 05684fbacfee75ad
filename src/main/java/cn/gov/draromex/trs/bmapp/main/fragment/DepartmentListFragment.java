/*
 * Police station picker: loadData fetches the stations of one county into a single-column list,
 * and a tap broadcasts the chosen station and closes the host activity. The county id must be in
 * the fragment arguments before loadData runs. No result intent is used; the reply travels only by
 * local broadcast, so only a receiver registered at that moment gets it.
 */
package cn.gov.draromex.trs.bmapp.main.fragment;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.gov.draromex.trs.bmapp.PoliceApplication;
import cn.gov.draromex.trs.bmapp.R;
import cn.gov.draromex.trs.bmapp.main.model.ContactListResponse;
import cn.gov.draromex.trs.bmapp.main.model.ContactListResponse.Contact;
import cn.gov.draromex.trs.bmapp.net.ResultSubscriber;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lilac.lib.model.BaseResponse;
import com.lilac.lib.network.callback.ResponseListener;
import com.lilac.lib.request.ApiRequests;
import com.lilac.lib.ui.base.BaseFragment;

/**
 * 选择派出所: the police stations of the county "extra_country_id". The chosen one goes back to the
 * consult form in the "extra_key_department_type" broadcast, under the keys the form reads (its
 * name under "extra_key_jurisdiction_id").
 */
public class DepartmentListFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    BaseQuickAdapter<Contact, BaseViewHolder> adapter = new BaseQuickAdapter<Contact, BaseViewHolder>(R.layout.item_department_list) {
        @Override
        protected void convert(BaseViewHolder helper, Contact item) {
            ((TextView) helper.getView(R.id.tv_name)).setText(item.department);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_only_recylerview;
    }

    @Override
    public void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void loadData(boolean useCache) {
        ApiRequests.fetchDepartmentList(new ResultSubscriber(new ResponseListener() {
            @Override
            public void onSuccess(BaseResponse result) {
                // Each successful reply replaces the whole list, so a repeated load does not
                // append duplicates.
                adapter.setNewData(((ContactListResponse) result).list);
            }
        }, new ContactListResponse()), getArguments().getString("extra_country_id"));
    }

    @Override
    public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        Contact department = adapter.getItem(position);
        // LocalBroadcastManager keeps one instance per process, so using the application context
        // reaches receivers registered from any screen.
        LocalBroadcastManager.getInstance(PoliceApplication.appContext).sendBroadcast(new Intent("extra_key_department_type")
                .putExtra("extra_key_department_id", department.id).putExtra("extra_key_jurisdiction_id", department.department));
        // The broadcast is sent before finish, so the form has its station by the time this screen
        // closes; the station's id and its name go under the two keys shown.
        getActivity().finish();
    }
}
