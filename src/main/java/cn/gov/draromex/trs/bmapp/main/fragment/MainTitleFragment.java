/*
 * Menu grid page, plus the helper that draws any list of menu items as icon cells. initViews picks
 * the item list by the page index in the arguments, while MainFragment2 calls showMenus directly
 * for its icon grid. A tap opens the service list with the item's name and code.
 */
package cn.gov.draromex.trs.bmapp.main.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import butterknife.BindView;

import cn.gov.draromex.trs.bmapp.R;
import cn.gov.draromex.trs.bmapp.main.model.MenuProvider;
import cn.gov.draromex.trs.bmapp.util.Navigator;

import com.lilac.lib.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One page of the main pager: the menus of MenuProvider.getMenus(position), the position coming
 * in the int argument "extra_url".
 */
public class MainTitleFragment extends BaseFragment {
    @BindView(R.id.grid_view)
    GridView gridView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_grid;
    }

    @Override
    public void initViews() {
        showMenus(gridView, new MenuProvider().getMenus(getArguments().getInt("extra_url")));
    }

    /**
     * Shows the menus as icon cells; a cell opens the service list of its code.
     */
    public static void showMenus(GridView grid, final List<MenuProvider.MenuItem> menus) {
        // One map per item, keyed to match the from array below, so SimpleAdapter puts the icon
        // into iv_icon and the name into tv_consult.
        List<Map<String, Object>> cells = new ArrayList<>();
        for (MenuProvider.MenuItem item : menus) {
            Map<String, Object> cell = new HashMap<>();
            cell.put("icon", item.iconRes);
            cell.put("name", item.name);
            cells.add(cell);
        }
        grid.setAdapter(new SimpleAdapter(grid.getContext(), cells, R.layout.item_consult,
                new String[]{"icon", "name"}, new int[]{R.id.iv_icon, R.id.tv_consult}));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cells were built in the list's order, so the tapped position indexes the same
                // item in menus.
                Navigator.openServiceList(parent.getContext(), menus.get(position).name, menus.get(position).code);
            }
        });
    }
}
