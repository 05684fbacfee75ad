/*
 * Reads is_grade from the response's data object after the base fields; without data it keeps its
 * current value, 0 on a new instance.
 */
package cn.gov.draromex.trs.bmapp.chat.model;

import org.json.JSONObject;

import com.lilac.lib.model.BaseResponse;

/**
 * 咨询评价状态: is_grade 0 未评价, 1 已评价
 */
public class ChatGrade extends BaseResponse {

    public int is_grade;

    @Override
    public void parse(JSONObject response) {
        super.parse(response);
        if (response.optJSONObject("data") != null) {
            is_grade = response.optJSONObject("data").optInt("is_grade");
        }
    }
}
