/*
 * Turns a response's "data" array into ChildClass entries with Gson, after the base class has
 * parsed its own fields.
 */
package cn.gov.draromex.trs.bmapp.main.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.lilac.lib.model.BaseResponse;

public class CategoryList extends BaseResponse {

    public List<ChildClass> list = new ArrayList<>();

    @Override
    public void parse(JSONObject response) {
        super.parse(response);
        // When "data" is missing or not an array, list keeps its current value, which is the empty
        // list on a new instance.
        if (response.optJSONArray("data") != null) {
            list = new Gson().fromJson(response.optJSONArray("data").toString(), new TypeToken<List<ChildClass>>() {
            }.getType());
        }
    }

    public static class ChildClass extends BaseResponse {
        public String id;
        public String child_class_name;
    }
}
