/*
 * Parses a response by reading the base fields first, then data.url into mUrl.
 */
package cn.gov.draromex.trs.bmapp.mine.ui.request;

import org.json.JSONObject;

import com.lilac.lib.model.BaseResponse;

public class UrlResult extends BaseResponse {

    public String mUrl;

    public UrlResult() {

    }

    @Override
    public void parse(JSONObject obj) {
        super.parse(obj);
        // Without a data object, mUrl stays null. If data has no url, optString gives an empty
        // string.
        if (obj.optJSONObject("data") != null) {
            mUrl = obj.optJSONObject("data").optString("url");
        }
    }
}
