/*
 * Models one consult's detail. parse reads the base fields, then copies each field from the data
 * object, and builds report_info and user_info through nested helpers that return themselves.
 * Missing strings become empty and missing numbers become 0. If data is absent, every field keeps
 * its default.
 */
package cn.gov.draromex.trs.bmapp.push.model;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

import com.lilac.lib.model.BaseResponse;

public class ConsultInfo extends BaseResponse {
    public String id;
    public String class_id;
    public String title;
    public String department_id;
    public String department;
    public String addtime;
    public String user_id;
    public String police_uid;
    public String replytime;
    public String endtime;
    public String is_show;
    /**
     * Lets Gson fill statusX from the JSON key status. parse reads the same key by hand.
     */
    @SerializedName("status")
    public int statusX;
    public String police_id;
    public String groupid;
    public String sort;
    public String police_name;
    public String status_cn;
    public String police_hx_username;
    public String police_avatar;
    public String consult_idnumber;
    public String is_reply;
    public String hx_username;
    public int type;
    public String class_name;
    public ReportInfo reportInfo;
    public UserInfo mUserInfo;

    @Override
    public void parse(JSONObject obj) {
        super.parse(obj);
        if(obj.optJSONObject("data") != null) {
            JSONObject jsonObject = obj.optJSONObject("data");
            id = jsonObject.optString("id");
            class_id = jsonObject.optString("class_id");
            title = jsonObject.optString("title");
            department_id = jsonObject.optString("department_id");
            department = jsonObject.optString("department");
            addtime = jsonObject.optString("addtime");
            user_id = jsonObject.optString("user_id");
            police_uid = jsonObject.optString("police_uid");
            replytime = jsonObject.optString("replytime");
            endtime = jsonObject.optString("endtime");
            is_show = jsonObject.optString("is_show");
            statusX = jsonObject.optInt("status");
            police_id = jsonObject.optString("police_id");
            groupid = jsonObject.optString("groupid");
            sort = jsonObject.optString("sort");
            police_name = jsonObject.optString("police_name");
            status_cn = jsonObject.optString("status_cn");
            police_hx_username = jsonObject.optString("police_hx_username");
            police_avatar = jsonObject.optString("police_avatar");
            consult_idnumber = jsonObject.optString("consult_idnumber");
            is_reply = jsonObject.optString("is_reply");
            hx_username = jsonObject.optString("hx_username");
            type = jsonObject.optInt("type");
            class_name = jsonObject.optString("class_name");

            // has is true even for a JSON null. optJSONObject then returns null, and the helper
            // returns an object with all fields unset.
            if(jsonObject.has("report_info")){
                reportInfo = new ReportInfo().parseReportInfo(jsonObject.optJSONObject("report_info"));
            }
            if(jsonObject.has("user_info")){
                mUserInfo = new UserInfo().parseUserInfo(jsonObject.optJSONObject("user_info"));
            }
        }
    }

    /**
     * Fields of the user who submitted the consult, filled by parseUserInfo.
     */
    public static class UserInfo extends BaseResponse{
        public String id_number;
        public String name;
        public String nationality;
        public int gender;

        /**
         * A null input returns this unchanged. Missing keys give empty strings and a gender of 0.
         */
        public UserInfo parseUserInfo(JSONObject jsonObject) {
            if(jsonObject == null){
                return this;
            }
            id_number = jsonObject.optString("id_number");
            name = jsonObject.optString("name");
            nationality = jsonObject.optString("nationality");
            gender = jsonObject.optInt("gender");
            return this;
        }
    }

    /**
     * Report details filled by parseReportInfo.
     */
    public static class ReportInfo extends BaseResponse{
        public String report_content;
        public String report_name;
        public String report_phone;
        public String report_address;
        public String report_idnumber;
        public String crime_time;
        public String crime_address;
        public String report_time;

        /**
         * A null input returns this unchanged. Otherwise each key is read with optString, so a
         * missing key gives an empty string.
         */
        public ReportInfo parseReportInfo(JSONObject jsonObject) {
            if(jsonObject == null){
                return this;
            }
            report_content = jsonObject.optString("report_content");
            report_name = jsonObject.optString("report_name");
            report_phone = jsonObject.optString("report_phone");
            report_address = jsonObject.optString("report_address");
            report_idnumber = jsonObject.optString("report_idnumber");
            crime_time = jsonObject.optString("crime_time");
            crime_address = jsonObject.optString("crime_address");
            report_time = jsonObject.optString("report_time");
            return this;
        }
    }
}
