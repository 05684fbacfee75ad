package cn.gov.draromex.trs.bmapp.main.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.gov.draromex.trs.bmapp.R;
import cn.gov.draromex.trs.bmapp.main.adapter.ConsultAdapter;
import cn.gov.draromex.trs.bmapp.main.model.ClassListResponse;
import cn.gov.draromex.trs.bmapp.net.ResultSubscriber;
import cn.gov.draromex.trs.bmapp.util.Navigator;

import com.lilac.lib.model.BaseResponse;
import com.lilac.lib.network.callback.ResponseListener;
import com.lilac.lib.request.ApiRequests;
import com.lilac.lib.ui.base.BaseFragment;

/**
 * 便民咨询: every consult class in a grid; a class opens where it does on the main page.
 */
public class ConsultFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_grid;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        final ConsultAdapter adapter = new ConsultAdapter(mContext);
        GridView gridView = (GridView) view.findViewById(R.id.grid_view);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Navigator.openConsultClass(mContext, adapter.getClassAt(position));
            }
        });
        ApiRequests.fetchConsultClassList(new ResultSubscriber(new ResponseListener() {
            @Override
            public void onSuccess(BaseResponse result) {
                adapter.setItems(((ClassListResponse) result).list);
            }
        }, new ClassListResponse()));
    }
}
