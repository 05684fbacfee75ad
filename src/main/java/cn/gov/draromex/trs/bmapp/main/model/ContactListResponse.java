/*
 * Holds the contact entries that Gson reads from a response's "data" array once the base fields
 * are parsed.
 */
package cn.gov.draromex.trs.bmapp.main.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.lilac.lib.model.BaseResponse;

public class ContactListResponse extends BaseResponse {

    public List<Contact> list = new ArrayList<>();

    @Override
    public void parse(JSONObject response) {
        super.parse(response);
        // Without a "data" array the list stays as it was, empty on a new instance.
        if (response.optJSONArray("data") != null) {
            list = new Gson().fromJson(response.optJSONArray("data").toString(), new TypeToken<List<Contact>>() {
            }.getType());
        }
    }

    public static class Contact extends BaseResponse {
        public String id;
        public String county_id;
        public String department;
        public String phone;
        public String address;

        /**
         * isSeclecd is filled only if the JSON carries a key of that exact name; otherwise it
         * defaults to false.
         */
        public boolean isSeclecd;
    }
}
