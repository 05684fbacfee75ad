/*
 * Reads the service list from the response's "data" array with Gson. ServiceListAdapter binds
 * these items and shows each one's title.
 */
package cn.gov.draromex.trs.bmapp.main.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.lilac.lib.model.BaseResponse;

public class ServiceListResponse extends BaseResponse {

    public List<ServiceItem> list = new ArrayList<>();

    @Override
    public void parse(JSONObject response) {
        super.parse(response);
        // When "data" is absent or not an array, list keeps its current value, which starts out
        // empty rather than null.
        if (response.optJSONArray("data") != null) {
            list = new Gson().fromJson(response.optJSONArray("data").toString(), new TypeToken<List<ServiceItem>>() {
            }.getType());
        }
    }

    public static class ServiceItem extends BaseResponse {

        public String id;
        public String type;
        public String title;
        public String apply_con;
        public String fee_info;
        public String is_show;
    }
}
