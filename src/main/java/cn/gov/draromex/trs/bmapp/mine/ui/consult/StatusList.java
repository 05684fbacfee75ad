/*
 * Supplies the fixed list of four consult status labels, each paired with its code as a string,
 * from 0 to 3 in order.
 */
package cn.gov.draromex.trs.bmapp.mine.ui.consult;

import java.util.ArrayList;
import java.util.List;

public class StatusList {

    public List<StatusItem> getStatusList(){
        List<StatusItem> list = new ArrayList<>();
        list.add(new StatusItem("待处理", "0"));
        list.add(new StatusItem("沟通中", "1"));
        list.add(new StatusItem("待评价", "2"));
        list.add(new StatusItem("已办结", "3"));
        return list;
    }

    /**
     * This is an inner class, not a static one, so creating an item needs a StatusList instance.
     */
    public class StatusItem{
        public String label;
        public String value;

        public StatusItem(String label, String value){
            this.label = label;
            this.value = value;
        }
    }
}
