/*
 * Response model that, after the base fields are parsed, turns the data array into a list of
 * consult records, using Gson with a TypeToken to carry the generic list type.
 */
package cn.gov.draromex.trs.bmapp.mine.ui.consult;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.gov.draromex.trs.bmapp.push.model.ConsultInfo;

import com.lilac.lib.model.BaseResponse;

public class ConsultList extends BaseResponse {

    public List<ConsultRecord> list = new ArrayList<ConsultRecord>();
    @Override
    public void parse(JSONObject json){
        super.parse(json);
        // When data is missing or is not an array, list keeps its empty default.
        if(json.optJSONArray("data") != null){
            Gson gson = new Gson();
            JSONArray arr = json.optJSONArray("data");
            Type type = new TypeToken<List<ConsultRecord>>(){}.getType();
            // The array is turned back into JSON text because Gson reads strings, not org.json
            // objects; Gson matches JSON keys to the record's field names.
            list = gson.fromJson(arr.toString(), type);
        }
    }

    public static class ConsultRecord extends BaseResponse {
        public String class_id;
        public String groupid;
        public String user_id;
        public String police_id;
        public String police_uid;
        public String department_id;
        public String is_show;
        public String department;
        public String class_name;
        public String title;
        public String addtime;
        public String police_avatar;
        public String hx_username;
        public String police_hx_username;
        public String id;
        public String replytime;
        public int is_reply;
        public ConsultInfo.UserInfo user_info;
        public String status_cn;    //中文状态
        public Object endtime;  //办结时间
        /**
         * The annotation maps the JSON key status to this field.
         */
        @SerializedName("status") public int statusX;
    }

}
