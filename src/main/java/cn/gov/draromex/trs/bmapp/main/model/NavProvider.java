/*
 * Returns fixed navigation tabs as name and code pairs: four news sections and eight police
 * information sections. Each call builds a new list, so a caller may change the result without
 * affecting later calls.
 */
package cn.gov.draromex.trs.bmapp.main.model;

import java.util.ArrayList;
import java.util.List;

public class NavProvider {

    public List<NavItem> getNews() {
        List<NavItem> items = new ArrayList<>();
        items.add(new NavItem("公安新闻", "gaxw"));
        items.add(new NavItem("公告公示", "gsgg"));
        items.add(new NavItem("防范中心", "ffzx"));
        items.add(new NavItem("警界人物", "jjrw"));
        return items;
    }

    public List<NavItem> getPoliceInfo() {
        List<NavItem> items = new ArrayList<>();
        items.add(new NavItem("警务报道", "jwbd"));
        items.add(new NavItem("荣誉室", "rys"));
        items.add(new NavItem("警营人物", "jyrw"));
        items.add(new NavItem("警察摄影", "jcsy"));
        items.add(new NavItem("警察文学", "jcwx"));
        items.add(new NavItem("警察文体", "jcwt"));
        items.add(new NavItem("警察书画", "jcsh"));
        items.add(new NavItem("我要当警察", "wydjc"));
        return items;
    }

    /**
     * NavItem is non-static, so code outside this class needs a NavProvider instance to construct
     * one.
     */
    public class NavItem {
        public String name;
        public String code;

        public NavItem(String name, String code) {
            this.name = name;
            this.code = code;
        }
    }
}
