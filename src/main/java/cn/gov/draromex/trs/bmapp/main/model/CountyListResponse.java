/*
 * Reads the county list from a response's "data" array with Gson. Each County holds an id and the
 * county text.
 */
package cn.gov.draromex.trs.bmapp.main.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.lilac.lib.model.BaseResponse;

public class CountyListResponse extends BaseResponse {

    public List<County> list = new ArrayList<>();

    @Override
    public void parse(JSONObject response) {
        super.parse(response);
        // A missing or non-array "data" leaves list unchanged, so a new instance offers an empty
        // list rather than null.
        if (response.optJSONArray("data") != null) {
            list = new Gson().fromJson(response.optJSONArray("data").toString(), new TypeToken<List<County>>() {
            }.getType());
        }
    }

    public static class County extends BaseResponse {
        public String id;
        public String county;
    }
}
