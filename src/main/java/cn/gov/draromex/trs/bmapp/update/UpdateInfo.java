/*
 * Parses a version-update response by running the base parse and then reading id, version, url,
 * app and type from the nested "data" object. Without a "data" object these fields stay null.
 * Inside it, optString turns any missing key into an empty string.
 */
package cn.gov.draromex.trs.bmapp.update;

import org.json.JSONObject;

import com.lilac.lib.model.BaseResponse;

/**
 * description: 版本更新信息
 * ~~~~~~~~~~~
 *
 */
public class UpdateInfo extends BaseResponse {
    public String id;
    public String version;
    public String url;
    public String app;
    public String type;

    @Override
    public void parse(JSONObject jsonObject) {
        super.parse(jsonObject);

        if (jsonObject.has("data")) {
            JSONObject data = jsonObject.optJSONObject("data");
            if(data != null){
                id = data.optString("id");
                version = data.optString("version");
                url = data.optString("url");
                app = data.optString("app");
                type = data.optString("type");
            }
        }
    }


}
