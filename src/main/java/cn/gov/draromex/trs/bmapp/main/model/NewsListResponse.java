/*
 * Reads news entries from the response's "data" array with Gson after the base class parses. An
 * absent array keeps the current list, which is empty on a new instance.
 */
package cn.gov.draromex.trs.bmapp.main.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.lilac.lib.model.BaseResponse;

public class NewsListResponse extends BaseResponse {

    public List<NewsItem> list = new ArrayList<>();

    @Override
    public void parse(JSONObject response) {
        super.parse(response);
        if (response.optJSONArray("data") != null) {
            list = new Gson().fromJson(response.optJSONArray("data").toString(), new TypeToken<List<NewsItem>>() {
            }.getType());
        }
    }

    /**
     * All fields are strings as delivered. NewsRecyclerAdapter2 reads title, source and imgurl,
     * and hides the image view when imgurl is empty.
     */
    public static class NewsItem extends BaseResponse {
        public String type;
        public String id;
        public String focus_img;
        public String source;
        public String title;
        public String focus_sort;
        public String column;
        public String post_id;
        public String post_url;
        public String is_show;
        public String is_focus;
        public String create_uid;
        public String create_time;
        public String publish_time;
        public String imgurl;
    }
}
