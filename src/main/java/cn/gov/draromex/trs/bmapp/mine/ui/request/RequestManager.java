/*
 * Keeps one Volley request queue for the whole app. The queue is created from the application
 * context the first time a request is added.
 */
package cn.gov.draromex.trs.bmapp.mine.ui.request;

import cn.gov.draromex.trs.bmapp.PoliceApplication;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 共享的Volley请求队列，首次使用时创建
 */
public class RequestManager {

    private static RequestQueue requestQueue;

    public static void addRequest(Request<String> request) {
        // A null request is ignored and does not create the queue.
        if(request == null){
            return;
        }
        if(requestQueue == null){
            requestQueue = Volley.newRequestQueue(PoliceApplication.appContext);
        }
        requestQueue.add(request);
    }
}
