/*
 * Turns an RxJava stream of raw HTTP response bodies into calls on a ResultCallback. onNext passes
 * the body, parsed as JSON, to the supplied BaseResponse and routes on its status. Status 0 goes
 * to onSuccess. Statuses 101–109 log the user out and open the login screen. Any other status goes
 * to onFailure with the server message. onError maps network and HTTP exception types to fixed
 * user-facing messages, while onStart, onComplete and onError show or dismiss a progress dialog
 * when one is set.
 */
package cn.gov.draromex.trs.bmapp.net;

import android.app.ProgressDialog;
import android.util.Log;

import cn.gov.draromex.trs.bmapp.PoliceApplication;
import cn.gov.draromex.trs.bmapp.login.session.UserSession;
import cn.gov.draromex.trs.bmapp.util.Navigator;

import com.lilac.lib.net.callback.ResultCallback;
import com.lilac.lib.model.BaseResponse;

import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.HttpException;

public class ResultSubscriber extends io.reactivex.observers.DisposableObserver<ResponseBody> {

    /**
     * The callback arrives as a raw ResultCallback and is stored as ResultCallback<BaseResponse>
     * without a check. The response instance is the object onNext parses into and, on status 0,
     * hands to onSuccess.
     */
    public ResultSubscriber(ResultCallback callback, BaseResponse response) {
        this.callback = callback;
        this.response = response;
    }

    private ResultCallback<BaseResponse> callback;
    private boolean showProgress = true;
    private ProgressDialog progressDialog;
    public BaseResponse response;


    /**
     * Both dialog helpers act only when showProgress is true and a dialog is set, so with no
     * dialog they do nothing.
     */
    private  void showDialog(){
        if(showProgress && progressDialog != null){
            progressDialog.show();
        }
    }
    private  void dismissDialog(){
        if(showProgress && progressDialog != null){
            progressDialog.dismiss();
        }
    }

    @Override
    public void onError(Throwable e) {
        // An exception thrown by the callback itself is printed and swallowed here, and the
        // finally block still logs and dismisses the dialog.
        try {
            if (e instanceof SocketTimeoutException) {
                // 超时使用通用错误信息
                callback.onFailure("error:" + e.getMessage());
            } else if (e instanceof ConnectException) {
                callback.onFailure("网络连接超时");
            } else if (e instanceof SSLHandshakeException) {
                callback.onFailure("安全证书异常");
            } else if (e instanceof HttpException) {
                HttpException httpException = (HttpException) e;
                // Only 504 and 404 get their own messages; for example 500 or 401 get the generic
                // failure text.
                int code = httpException.code();
                if (code == HttpURLConnection.HTTP_GATEWAY_TIMEOUT) {
                    callback.onFailure("网络异常，请检查您的网络状态");
                } else if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                    callback.onFailure("请求的地址不存在");
                } else {
                    callback.onFailure("请求失败");
                }
            } else if (e instanceof UnknownHostException) {
                callback.onFailure("域名解析失败");
            } else {
                callback.onFailure("error:" + e.getMessage());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            Log.e("OnSuccessAndFaultSub", "error:" + e.getMessage());
            dismissDialog();
            // Nulling the reference makes any later showDialog or dismissDialog call a no-op.
            progressDialog = null;
        }
    }

    @Override
    public void onStart() {
        showDialog();
    }

    @Override
    public void onComplete() {
        dismissDialog();
        progressDialog = null;
    }

    @Override
    public void onNext(ResponseBody responseBody) {
        try {
            // A body that is not valid JSON makes the JSONObject constructor throw, and the
            // callback gets the generic error.
            response.parse(new JSONObject(responseBody.string()));
            // The bounds are exclusive, so only 101 through 109 trigger logout, and 100 or 110
            // fall through to onFailure. That logout branch calls neither onSuccess nor onFailure.
            if (response.status == 0) {
                callback.onSuccess(response);
            } else if (response.status > 100 && response.status < 110) {
                // token已过期，重新登录
                UserSession.getInstance().logout();
                // The application context is not an Activity, which is why the new-task variant of
                // openLogin is used here.
                Navigator.openLoginNewTask(PoliceApplication.appContext);
            } else {
                callback.onFailure(response.msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure("error:" + e.getMessage());
        }
    }
}
