/*
 * County picker with two uses, chosen by the boolean argument read on each tap. loadData fills a
 * single-column list from the county request; a tap either opens the station list for that county
 * and stays open underneath it, or broadcasts the county's id and name to a waiting form and
 * closes the host activity. Arguments must be set, since the tap reads them without a null check.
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
import cn.gov.draromex.trs.bmapp.main.model.CountyListResponse;
import cn.gov.draromex.trs.bmapp.main.model.CountyListResponse.County;
import cn.gov.draromex.trs.bmapp.net.ResultSubscriber;
import cn.gov.draromex.trs.bmapp.util.Navigator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lilac.lib.model.BaseResponse;
import com.lilac.lib.network.callback.ResponseListener;
import com.lilac.lib.request.ApiRequests;
import com.lilac.lib.ui.base.BaseFragment;

/**
 * 选择辖区: the counties. With "extra_data" true a county goes on to its police stations; with
 * false it goes back to the report form in the "extra_key_jurisdiction_type" broadcast.
 */
public class JurisdictionFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    BaseQuickAdapter<County, BaseViewHolder> adapter = new BaseQuickAdapter<County, BaseViewHolder>(R.layout.item_department_list) {
        @Override
        protected void convert(BaseViewHolder helper, County item) {
            ((TextView) helper.getView(R.id.tv_name)).setText(item.county);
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
        ApiRequests.fetchCountyList(new ResultSubscriber(new ResponseListener() {
            @Override
            public void onSuccess(BaseResponse result) {
                // Every successful reply replaces the list outright.
                adapter.setNewData(((CountyListResponse) result).list);
            }
        }, new CountyListResponse()));
    }

    @Override
    public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        County county = adapter.getItem(position);
        if (getArguments().getBoolean("extra_data")) {
            // This screen is not finished here, so Back from the station list returns to the
            // counties; the county id is passed for both of openDepartmentList's id parameters.
            Navigator.openDepartmentList(mContext, county.id, county.id);
        } else {
            // LocalBroadcastManager is one per process, so the application context reaches the
            // form's receiver; the broadcast goes out before finish so the form has the county
            // when this screen closes.
            LocalBroadcastManager.getInstance(PoliceApplication.appContext).sendBroadcast(new Intent("extra_key_jurisdiction_type")
                    .putExtra("extra_key_jurisdiction_id", county.id).putExtra("extra_key_jurisdiction_county_name", county.county));
            getActivity().finish();
        }
    }
}
