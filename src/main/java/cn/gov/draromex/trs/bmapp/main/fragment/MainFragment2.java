package cn.gov.draromex.trs.bmapp.main.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.gov.draromex.trs.bmapp.R;
import cn.gov.draromex.trs.bmapp.main.adapter.ConsultAdapter;
import cn.gov.draromex.trs.bmapp.main.adapter.MainPagerAdapter;
import cn.gov.draromex.trs.bmapp.main.model.ClassListResponse;
import cn.gov.draromex.trs.bmapp.main.model.MenuProvider;
import cn.gov.draromex.trs.bmapp.net.ResultSubscriber;
import cn.gov.draromex.trs.bmapp.util.Navigator;

import com.lilac.lib.model.BaseResponse;
import com.lilac.lib.net.callback.ResultCallback;
import com.lilac.lib.request.ApiRequests;
import com.lilac.lib.ui.base.BaseFragment;

/**
 * The main tab: the menu pages, the police call panel, the consult classes (with 更多) and the
 * service icons.
 */
public class MainFragment2 extends BaseFragment {

    private ConsultAdapter consultAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((ViewPager) view.findViewById(R.id.viewpager)).setAdapter(new MainPagerAdapter(getChildFragmentManager()));
        MainTitleFragment.showMenus((GridView) view.findViewById(R.id.grid_icon), new MenuProvider().getIconMenus());
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().add(R.id.layout_police, new PoliceFragment()).commit();
        }

        consultAdapter = new ConsultAdapter(context);
        GridView grid = (GridView) view.findViewById(R.id.grid_consult);
        grid.setAdapter(consultAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Navigator.openConsultClass(context, consultAdapter.getClassAt(position));
            }
        });
        ApiRequests.fetchConsultClassList(new ResultSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                consultAdapter.setItems(((ClassListResponse) response).getSubList());
            }
        }, new ClassListResponse()));
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Redraws the unread badge of the consult cell.
        if (visible && consultAdapter != null) {
            consultAdapter.notifyDataSetChanged();
        }
    }
}
