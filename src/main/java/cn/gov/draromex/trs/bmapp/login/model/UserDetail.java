/*
 * Holds a user profile parsed from a JSON reply. parse lets BaseResponse read the common fields
 * first, then copies six fields from "data". If "data" is missing or is not an object, every field
 * keeps its default.
 */
package cn.gov.draromex.trs.bmapp.login.model;

import org.json.JSONObject;

import com.lilac.lib.model.BaseResponse;

/**
 * 用户信息
 */

public class UserDetail extends BaseResponse {

    public String id;
    public String cellphone;
    public String avatar;           // 头像
    public String addtime;
    public int is_realname;     // 认证结果
    public String name;             // 真实姓名

    @Override
    public void parse(JSONObject response) {
        super.parse(response);
        if (response.optJSONObject("data") != null) {
            JSONObject json = response.optJSONObject("data");
            id = json.optString("id");
            cellphone = json.optString("cellphone");
            avatar = json.optString("avatar");
            addtime = json.optString("addtime");
            is_realname = json.optInt("is_realname");
            name = json.optString("name");
        }
    }
}
