/*
 * Lists the session user's consults, one tab per status from StatusList, with each tab's tag
 * holding the status value sent to fetchConsultList along with the session token. Both a tab
 * change and the refresh broadcast go through loadData, which reads the selected tab at call time.
 * Its callback applies the answer only if that tab is still selected. The receiver is registered
 * in onCreate and unregistered in onDestroy, so it lasts as long as the fragment instance rather
 * than its views.
 */
package cn.gov.draromex.trs.bmapp.mine.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import cn.gov.draromex.trs.bmapp.PoliceApplication;
import cn.gov.draromex.trs.bmapp.R;
import cn.gov.draromex.trs.bmapp.login.session.UserSession;
import cn.gov.draromex.trs.bmapp.mine.ui.adapter.MineConsultAdapter;
import cn.gov.draromex.trs.bmapp.mine.ui.consult.ConsultList;
import cn.gov.draromex.trs.bmapp.mine.ui.consult.StatusList;
import cn.gov.draromex.trs.bmapp.net.ResultSubscriber;
import cn.gov.draromex.trs.bmapp.util.Navigator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lilac.lib.model.BaseResponse;
import com.lilac.lib.net.callback.ResponseCallback;
import com.lilac.lib.request.ApiRequests;
import com.lilac.lib.ui.base.BaseFragment;

/**
 * 我的咨询: the logged-in user's consults of the selected status tab. A row opens its group chat;
 * the list reloads on the "extra_refresh_list" broadcast (sent once a consult is graded).
 */
public class MineConsultFragment2 extends BaseFragment {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Created in initViews; the click listener and loadData's callback use it after that.
     */
    private MineConsultAdapter adapter;
    /**
     * Reloads whichever tab is selected when the broadcast arrives, without the cache.
     */
    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadData(false);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_consult;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It is registered on the application context in onCreate, so it is added once per
        // fragment instance. onDestroy removes it with the same LocalBroadcastManager.
        LocalBroadcastManager.getInstance(PoliceApplication.appContext).registerReceiver(refreshReceiver, new IntentFilter("extra_refresh_list"));
    }

    @Override
    public void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MineConsultAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View v, int position) {
                // The record is taken from the adapter by position, so it matches the tapped row.
                ConsultList.ConsultRecord record = adapter.getItem(position);
                // The chat's user id is the consult's IM group.
                Navigator.openChat(context, record.groupid, record);
            }
        });
        recyclerView.setAdapter(adapter);
        // The first tab added is selected; loadData then loads its list.
        for (StatusList.StatusItem item : new StatusList().getStatusList()) {
            // The tag carries the status value used in requests; the label is only displayed.
            tabLayout.addTab(tabLayout.newTab().setText(item.label).setTag(item.value));
        }
        // The listener is added only after every tab exists, so creating the tabs starts no
        // request of its own.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only a change of tab reloads; reselecting the current tab does nothing.
                loadData(false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private String selectedStatus() {
        // Reads the tag set in initViews. It relies on a tab being selected, which holds once any
        // tab has been added.
        return (String) tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getTag();
    }

    @Override
    public void loadData(boolean useCache) {
        // Captured before the request. Example: a request starts with status "A", the user
        // switches to tab "B", and A's answer arrives; "A".equals("B") is false, so the list is
        // left as it is.
        final String status = selectedStatus();
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(BaseResponse response) {
                // An answer for a tab that is no longer selected is dropped.
                if (status.equals(selectedStatus())) {
                    adapter.setNewData(((ConsultList) response).list);
                }
            }

            @Override
            public void onFailure(String errMsg) {
                // Failures are toasted whichever tab the request was for.
                Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
            }
        };
        ApiRequests.fetchConsultList(new ResultSubscriber(callback, new ConsultList()), status, UserSession.getInstance().getToken());
    }

    @Override
    public void onDestroy() {
        // Removed before super.onDestroy, mirroring the registration in onCreate.
        LocalBroadcastManager.getInstance(PoliceApplication.appContext).unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }
}
