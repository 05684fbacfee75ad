/*
 * Builds the icon menus as MenuItem lists, each item pairing a label, a mipmap icon and a string
 * code. getMenus maps a page position to a menu set. Each getter rebuilds its list and stores it
 * in the matching public field, so the field holds only the most recent build.
 */
package cn.gov.draromex.trs.bmapp.main.model;

import cn.gov.draromex.trs.bmapp.R;

import java.util.ArrayList;
import java.util.List;

public class MenuProvider {

    public List<MenuItem> homeMenus = new ArrayList<>();
    public List<MenuItem> webPoliceMenus = new ArrayList<>();
    public List<MenuItem> iconMenus = new ArrayList<>();

    public List<MenuItem> getMenus(int pos) {
        List<MenuItem> results = null;
        // Position 0 and any unknown position give the home menus, and 1 gives the web police
        // menu. Positions 0 and 1 are the same two page positions MainPagerAdapter counts.
        switch (pos) {
            case 0:
                results = getHomeMenus();
                break;
            case 1:
                results = getWebPoliceMenus();
                break;
            default:
                results = getHomeMenus();
                break;
        }
        return results;
    }

    public List<MenuItem> getHomeMenus() {
        homeMenus = new ArrayList<>();
        homeMenus.add(new MenuItem("交警", R.mipmap.home_menu_jj, "1"));
        homeMenus.add(new MenuItem("户政", R.mipmap.home_menu_hz, "2"));
        homeMenus.add(new MenuItem("出入境", R.mipmap.home_menu_crj, "3"));
        homeMenus.add(new MenuItem("消防", R.mipmap.home_menu_xf, "4"));
        homeMenus.add(new MenuItem("禁毒", R.mipmap.home_menu_jd, "5"));
        homeMenus.add(new MenuItem("刑侦", R.mipmap.home_menu_xz, "6"));
        homeMenus.add(new MenuItem("边防", R.mipmap.home_menu_bf, "7"));
        homeMenus.add(new MenuItem("保安", R.mipmap.home_menu_ba, "8"));
        return homeMenus;
    }

    /**
     * Codes 1 to 6 here repeat codes the home menus use for items with other labels, so a code
     * alone does not tell which menu an item came from.
     */
    public List<MenuItem> getIconMenus() {
        iconMenus = new ArrayList<>();
        iconMenus.add(new MenuItem("交警", R.mipmap.ic_traffic, "1"));
        iconMenus.add(new MenuItem("户籍", R.mipmap.ic_census, "2"));
        iconMenus.add(new MenuItem("出入境", R.mipmap.ic_exit_entry, "3"));
        iconMenus.add(new MenuItem("治安", R.mipmap.ic_security, "4"));
        iconMenus.add(new MenuItem("居住证", R.mipmap.ic_residence, "5"));
        iconMenus.add(new MenuItem("其他", R.mipmap.ic_other, "6"));
        return iconMenus;
    }


    public List<MenuItem> getWebPoliceMenus() {
        webPoliceMenus = new ArrayList<>();
        webPoliceMenus.add(new MenuItem("网警", R.mipmap.home_menu_wj, "9"));
        return webPoliceMenus;
    }

    /**
     * MenuItem is an inner class, so it can only be created through a MenuProvider instance.
     */
    public class MenuItem {
        public String name;
        public int iconRes;
        public String code;

        public MenuItem(String name, int iconRes, String code) {
            this.name = name;
            this.iconRes = iconRes;
            this.code = code;
        }
    }
}
