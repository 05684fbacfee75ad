// Stand-in for the maker's base library's BaseResponse: the common part of every server answer
// ({"status":0|n,"msg":"…","data":…}); subclasses read "data" in their own parse.
package com.lilac.lib.model;

import java.io.Serializable;

import org.json.JSONObject;

public class BaseResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 0 is success; anything else is an error whose text is in msg. Transient so that Gson, which
     * fills list items by reflection, skips it: some items (ConsultRecord, ConsultInfo) map their
     * own field to the JSON key "status", and two fields under one key make Gson throw.
     */
    public transient int status;
    public String msg;

    public BaseResponse() {
    }

    /**
     * Reads "status" and "msg" of the answer.
     */
    public void parse(JSONObject json) {
        if (json == null) {
            return;
        }
        status = json.optInt("status");
        msg = json.optString("msg");
    }
}
