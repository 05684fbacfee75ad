/*
 * Shows the details of one service, chosen by an id passed in the fragment arguments. onCreate
 * reads that id. loadData sends it to ApiRequests.fetchServiceInfo and fills the bound text views
 * from the ServiceDetailResponse that comes back. The response's document list feeds
 * ServiceAdapter, which builds one row per required document with optional links that open in an
 * outside viewer. Either the content layout or the empty layout is visible, never both, depending
 * on whether the request succeeded and a document list came back.
 */
package cn.gov.draromex.trs.bmapp.main.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.gov.draromex.trs.bmapp.R;
import cn.gov.draromex.trs.bmapp.main.model.ServiceDetailResponse;
import cn.gov.draromex.trs.bmapp.net.ResultSubscriber;

import com.lilac.lib.net.callback.ResultCallback;
import com.lilac.lib.model.BaseResponse;
import com.lilac.lib.request.ApiRequests;
import com.lilac.lib.ui.base.BaseFragment;
import com.lilac.lib.ui.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

public class ServiceInfoFragment extends BaseFragment {
    /**
     * Stays null when the fragment has no arguments or the key is absent, and is sent to the
     * request unchanged.
     */
    String serviceId;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_apply)
    TextView tv_apply;
    @BindView(R.id.tv_approval_basis)
    TextView tv_approval_basis;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_charge)
    TextView tv_charge;
    @BindView(R.id.my_listview)
    MyListView my_listview;
    @BindView(R.id.layout_content)
    LinearLayout layout_content;
    @BindView(R.id.empty_layout)
    RelativeLayout empty_layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            serviceId=getArguments().getString("extra_service_id");
        }
    }

    @Override
    public void initViews() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_service_detail;
    }

    @Override
    public void loadData(boolean useCache) {
        // The callbacks write straight into the bound views, so they expect the views to still be
        // bound when the result arrives.
        ApiRequests.fetchServiceInfo(new ResultSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                ServiceDetailResponse result = (ServiceDetailResponse) response;
                tv_title.setText(result.title);
                tv_apply.setText(result.apply_con);
                tv_approval_basis.setText(result.approval_basis);
                tv_time.setText(result.time_limit);
                tv_charge.setText(result.fee_info);
                // Only a null list switches to the empty layout. An empty but non-null list still
                // shows the content with zero rows, because getCount returns 0.
                if(result.service_info!=null){
                    my_listview.setAdapter(new ServiceAdapter(result.service_info));
                    empty_layout.setVisibility(View.GONE);
                    layout_content.setVisibility(View.VISIBLE);
                }else{
                    empty_layout.setVisibility(View.VISIBLE);
                    layout_content.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFail(String errorMsg) {
                // On failure the text views keep whatever they showed before; only visibility
                // changes.
                empty_layout.setVisibility(View.VISIBLE);
                layout_content.setVisibility(View.GONE);
            }
        },new ServiceDetailResponse()),serviceId);
    }

    /**
     * Adapter over the document list of one response. The list may be null, and position is also
     * used as the item id.
     */
    class ServiceAdapter extends BaseAdapter {
        List<ServiceDetailResponse.ServiceDoc> items = new ArrayList<>();

        public ServiceAdapter(List<ServiceDetailResponse.ServiceDoc> list) {
            // Replaces the initial empty list, so items holds whatever the caller passed,
            // including null.
            items = list;
        }

        @Override
        public int getCount() {
            // Guards against a null list so the list view sees zero rows instead of getting a
            // NullPointerException.
            if (items == null) {
                return 0;
            } else {
                return items.size();
            }
        }

        @Override
        public Object getItem(int position) {
            return getServiceItem(position);
        }

        public ServiceDetailResponse.ServiceDoc getServiceItem(int position) {
            // List.get throws for any position outside 0..size-1. The list view asks only for
            // positions below getCount.
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a row is inflated and its child views looked up only the first
            // time. After that the holder kept in the view's tag supplies them.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_service_info_science, parent, false);
                holder = new ViewHolder();
                holder.titleView = convertView.findViewById(R.id.tv_title);
                holder.standardView = convertView.findViewById(R.id.tv_standard);
                holder.sourceView = convertView.findViewById(R.id.tv_source);
                holder.modelView = convertView.findViewById(R.id.tv_model);
                holder.emptyView = convertView.findViewById(R.id.tv_empty);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Joins the document id and title with a dot; for example, id 3 and title "Photo" give
            // "3.Photo". A null field is shown as the text "null" because of string concatenation.
            holder.titleView.setText(getServiceItem(position).id + "." + getServiceItem(position).doc_title);
            holder.standardView.setText("材料要求：" + getServiceItem(position).doc_standard);
            holder.sourceView.setText("材料来源：" + getServiceItem(position).doc_source);
            // The sample-document link is shown only when model_doc is non-empty. The listener is
            // set again on every bind because a recycled row may have belonged to another
            // position.
            if(!TextUtils.isEmpty(getServiceItem(position).model_doc)){
                holder.modelView.setVisibility(View.VISIBLE);
                holder.modelView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri browserUri = Uri.parse(getServiceItem(position).model_doc);
                        Intent intent = new Intent(Intent.ACTION_VIEW, browserUri);
                        // ACTION_VIEW hands the URI to whatever app is registered to open it, such
                        // as a browser for an http link.
                        startActivity(intent);
                    }
                });

            }else {
                // A recycled row may still carry an earlier item's listener, but a GONE view
                // receives no taps.
                holder.modelView.setVisibility(View.GONE);
            }
            // Same rule as the sample link, for the blank form: shown only when unfilled_doc is
            // non-empty.
            if(!TextUtils.isEmpty(getServiceItem(position).unfilled_doc)){
                holder.emptyView.setVisibility(View.VISIBLE);
                holder.emptyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri browserUri = Uri.parse(getServiceItem(position).unfilled_doc);
                        Intent intent = new Intent(Intent.ACTION_VIEW, browserUri);
                        startActivity(intent);
                    }
                });

            }else {
                holder.emptyView.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Holds a row's five child views so getView does not search the row again on each bind.
         */
        public class ViewHolder {
            TextView titleView;
            TextView standardView;
            TextView sourceView;
            TextView modelView;
            TextView emptyView;

        }
    }
}
