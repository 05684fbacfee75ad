/*
 * Shows service list entries from ServiceListResponse in item_service_list rows. BaseQuickAdapter
 * calls convert for each bound row, and convert hands the work to bindService.
 */
package cn.gov.draromex.trs.bmapp.main.adapter;

import android.widget.TextView;

import cn.gov.draromex.trs.bmapp.R;
import cn.gov.draromex.trs.bmapp.main.model.ServiceListResponse;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 便民服务列表
 */
public class ServiceListAdapter extends BaseQuickAdapter<ServiceListResponse.ServiceItem, BaseViewHolder> {

    public ServiceListAdapter() {
        super(R.layout.item_service_list);
    }

    /**
     * Only title is bound. The other ServiceItem fields do not appear in this row.
     */
    protected void bindService(BaseViewHolder helper, ServiceListResponse.ServiceItem item) {
        ((TextView) helper.getView(R.id.tv_name)).setText(item.title);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceListResponse.ServiceItem item) {
        bindService(helper, item);
    }
}
