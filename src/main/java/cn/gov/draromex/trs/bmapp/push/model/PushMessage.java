/*
 * Holds a push payload read in the constructor. In PushClickReceiver, type 0 selects url and type
 * 1 selects consult_id. A missing type reads as 0, and a null object leaves every field at its
 * default.
 */
package cn.gov.draromex.trs.bmapp.push.model;

import org.json.JSONObject;

import com.lilac.lib.model.BaseResponse;

public class PushMessage extends BaseResponse{
    public String url;
    public String consult_id;
    public int type;
    public int s_type;

    public PushMessage(JSONObject data) {
        if(data != null){
            url = data.optString("url");
            consult_id = data.optString("consult_id");
            type = data.optInt("type");
            s_type = data.optInt("s_type");
        }
    }
}
