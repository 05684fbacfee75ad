/*
 * Parses one service's detail from a "data" object. The scalar fields are copied one by one with
 * optString, and the service_info array is turned into ServiceDoc entries with Gson.
 */
package cn.gov.draromex.trs.bmapp.main.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONObject;

import com.lilac.lib.model.BaseResponse;

public class ServiceDetailResponse extends BaseResponse {

    public String id;
    public String type;
    public String title;
    public String apply_con;
    public String fee_info;
    public String is_show;
    public String time_limit;
    public String approval_basis;

    /**
     * Unlike the list responses, this field has no initial value. It stays null when the response
     * lacks service_info or data, so readers must check for null.
     */
    public List<ServiceDoc> service_info;

    @Override
    public void parse(JSONObject response) {
        super.parse(response);
        if (response.optJSONObject("data") != null) {
            JSONObject data = response.optJSONObject("data");

            // optString gives an empty string for a missing key, so once data exists these fields
            // are not null. Without data they all remain null.
            id = data.optString("id");
            type = data.optString("type");
            title = data.optString("title");
            apply_con = data.optString("apply_con");
            fee_info = data.optString("fee_info");
            is_show = data.optString("is_show");
            time_limit = data.optString("time_limit");
            approval_basis = data.optString("approval_basis");

            if (data.optJSONArray("service_info") != null) {
                service_info = new Gson().fromJson(data.optJSONArray("service_info").toString(),
                        new TypeToken<List<ServiceDoc>>() {
                        }.getType());
            }
        }

    }

    public static class ServiceDoc extends BaseResponse {
        public String id;
        public String doc_title;
        public String doc_standard;
        public String doc_source;
        public String model_doc;
        public String unfilled_doc;
    }
}
