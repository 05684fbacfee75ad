package cn.gov.draromex.trs.bmapp.main.fragment;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;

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
    @BindView(R.id.grid_view)
    GridView gridView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_grid;
    }

    @Override
    public void loadData(boolean useCache) {
        // false gives the whole class list, not the main page's shortened one.
        showClasses(gridView, false);
    }

    /**
     * Loads the consult classes into the grid (the main page's first ones and 更多 when sub is
     * true); a click opens the class. Returns the grid's adapter.
     */
    static ConsultAdapter showClasses(GridView gridView, final boolean sub) {
        // The context comes from the grid, so this static helper serves MainFragment2 as well.
        final Context context = gridView.getContext();
        final ConsultAdapter adapter = new ConsultAdapter(context);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Navigator.openConsultClass(context, adapter.getClassAt(position));
            }
        });
        ApiRequests.fetchConsultClassList(new ResultSubscriber(new ResponseListener() {
            @Override
            public void onSuccess(BaseResponse result) {
                ClassListResponse classes = (ClassListResponse) result;
                // sub true shows getSubList (the main page's list with 更多); false shows the full
                // list.
                adapter.setItems(sub ? classes.getSubList() : classes.list);
            }
        }, new ClassListResponse()));
        // Returned at once, before the list arrives, so the caller can redraw it later.
        return adapter;
    }
}
