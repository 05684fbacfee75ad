/*
 * Parses consultation classes from the "data" array. It also builds the shortened list that
 * ConsultAdapter displays, which ends with an isMore marker.
 */
package cn.gov.draromex.trs.bmapp.main.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.lilac.lib.model.BaseResponse;

public class ClassListResponse extends BaseResponse {

    public List<ConsultClass> list = new ArrayList<>();

    @Override
    public void parse(JSONObject response) {
        super.parse(response);
        if (response.optJSONArray("data") != null) {
            list = new Gson().fromJson(response.optJSONArray("data").toString(), new TypeToken<List<ConsultClass>>() {
            }.getType());
        }
    }

    public List<ConsultClass> getSubList() {
        ArrayList<ConsultClass> results = new ArrayList<>();
        // An empty source gives an empty result with no marker. Otherwise 10 classes give 7 plus
        // the marker (8 rows), and 3 classes give 3 plus the marker.
        if (list.isEmpty()) return results;
        // The grid shows the first 7 classes, then 更多.
        results.addAll(list.subList(0, Math.min(7, list.size())));
        results.add(new ConsultClass(true));
        return results;
    }

    public static class ConsultClass extends BaseResponse {
        public String id;
        public String class_name;
        public String notice;
        public String is_show;
        public String logo;
        public int type;

        public boolean isMore;  //标识是否为更多

        /**
         * The marker built through this constructor has every other field unset. Its type is
         * therefore 0, so ConsultAdapter shows no badge on it.
         */
        public ConsultClass(boolean isMore) {
            this.isMore = isMore;
        }
    }
}
