/*
 * Response model holding two lists of group ids, read from the ing_groupids and end_groupids
 * arrays inside the data object after the base response fields are parsed.
 */
package cn.gov.draromex.trs.bmapp.mine.ui.consult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.lilac.lib.model.BaseResponse;

/**
 * 获取用户所有组id
 */

public class ConsultGroups extends BaseResponse {
    public List<String> ing_groupids = new ArrayList<String>();
    public List<String> end_groupids = new ArrayList<String>();
    @Override
    public void parse(JSONObject data){
        super.parse(data);
        // Without a data object, both lists keep their empty defaults.
        if(data.optJSONObject("data") != null){
            JSONObject json = data.optJSONObject("data");
            ing_groupids = parseList(json.optJSONArray("ing_groupids"));
            end_groupids = parseList(json.optJSONArray("end_groupids"));
        }
    }

    private List<String> parseList(JSONArray arr){
        List<String> list = new ArrayList<>();
        for(int i = 0; i < arr.length();i++){
            // Entries keep their array order; optString converts non-string values such as numbers
            // to text.
            list.add(arr.optString(i));
        }
        return list;
    }
}
