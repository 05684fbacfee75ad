/*
 * Reads the reply to a real-name check. After the base parse it takes is_realname and name from
 * the "data" object; when "data" is absent, they stay at 0 and null.
 */
package cn.gov.draromex.trs.bmapp.login.model;

import org.json.JSONObject;

import com.lilac.lib.model.BaseResponse;

public class RealNameResult extends BaseResponse {

    public String name;
    public int is_realname;

    @Override
    public void parse(JSONObject response) {
        super.parse(response);
        if (response.optJSONObject("data") != null) {
            JSONObject json = response.optJSONObject("data");
            is_realname = json.optInt("is_realname");
            name = json.optString("name");
        }
    }
}
