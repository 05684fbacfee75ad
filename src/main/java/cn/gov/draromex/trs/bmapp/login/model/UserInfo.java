/*
 * Holds the signed-in user as returned by the login call, including user_id and token, which
 * UserSession uses as the login state. parse reads the base fields and then eight fields from
 * "data"; without "data", all of them keep their defaults.
 */
package cn.gov.draromex.trs.bmapp.login.model;

import org.json.JSONObject;

import com.lilac.lib.model.BaseResponse;

/**
 * 用户信息
 */

public class UserInfo extends BaseResponse {
    private static final long serialVersionUID = 1L;

    public String id;
    public String cellphone;
    public String avatar;           // 头像
    public String addtime;
    public int is_realname;     // 认证结果
    public String name;             // 真实姓名
    public String user_id;
    public String token;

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
            user_id = json.optString("user_id");
            // optString gives "" for a missing token, which UserSession reads as not logged in.
            token = json.optString("token");
        }
    }
}
