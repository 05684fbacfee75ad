// Stand-in for the base library's ApiRequests: the app's HTTP calls to its backend. Each method
// posts its arguments as form fields with Retrofit + RxJava to the address of the system property
// "bmapp.server" (default "http://127.0.0.1:8090/"), and hands the raw answer body to the observer
// on the main thread. The backend stand-in (backend.BackendServer) answers these paths.
package com.lilac.lib.request;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class ApiRequests {

    public static final String SERVER_PROPERTY = "bmapp.server";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8090/";

    private static Retrofit retrofit;
    private static Api api;

    /**
     * The backend's paths and form fields.
     */
    interface Api {
        @FormUrlEncoded
        @POST("login")
        Observable<ResponseBody> login(@Field("username") String userName, @Field("password") String password,
                                       @Field("device_id") String deviceId);

        @FormUrlEncoded
        @POST("register")
        Observable<ResponseBody> register(@Field("username") String userName, @Field("password") String password);

        @FormUrlEncoded
        @POST("resetPassword")
        Observable<ResponseBody> resetPassword(@Field("username") String userName, @Field("password") String newPassword);

        @FormUrlEncoded
        @POST("verifyPassword")
        Observable<ResponseBody> verifyPassword(@Field("password") String password, @Field("token") String token);

        @FormUrlEncoded
        @POST("getUserInfo")
        Observable<ResponseBody> getUserInfo(@Field("token") String token);

        @FormUrlEncoded
        @POST("bindPushToken")
        Observable<ResponseBody> bindPushToken(@Field("push_token") String pushToken, @Field("type") String type,
                                               @Field("token") String token);

        @FormUrlEncoded
        @POST("uploadHwToken")
        Observable<ResponseBody> uploadHwToken(@Field("hw_token") String hwToken, @Field("type") String type,
                                               @Field("token") String token);

        @FormUrlEncoded
        @POST("verifyRealName")
        Observable<ResponseBody> verifyRealName(@Field("id_number") String idNumber, @Field("address") String address,
                                                @Field("gender") String gender, @Field("name") String fullName,
                                                @Field("token") String token);

        @FormUrlEncoded
        @POST("getGradeStatus")
        Observable<ResponseBody> getGradeStatus(@Field("consult_id") String consultId, @Field("token") String token);

        @FormUrlEncoded
        @POST("getRequestDetail")
        Observable<ResponseBody> getRequestDetail(@Field("request_id") String requestId, @Field("token") String token);

        @FormUrlEncoded
        @POST("getCallStatus")
        Observable<ResponseBody> getCallStatus(@Field("username") String userName, @Field("token") String token);

        @FormUrlEncoded
        @POST("addConsult")
        Observable<ResponseBody> addConsult(@Field("title") String title, @Field("department_id") String departmentId,
                                            @Field("token") String token, @Field("user_id") String userId,
                                            @Field("class_id") String classId, @Field("clue_id") String clueId);

        @FormUrlEncoded
        @POST("addReportPolice")
        Observable<ResponseBody> addReportPolice(@Field("report_content") String content, @Field("report_name") String name,
                                                 @Field("report_phone") String phone, @Field("crime_address") String crimeAddress,
                                                 @Field("report_idnumber") String idNumber, @Field("crime_time") String crimeTime,
                                                 @Field("report_address") String reportAddress,
                                                 @Field("jurisdiction_id") String jurisdictionId,
                                                 @Field("token") String token, @Field("class_id") String classId);

        @FormUrlEncoded
        @POST("submitConsultGrade")
        Observable<ResponseBody> submitConsultGrade(@Field("grade") String rating, @Field("consult_id") String consultId,
                                                    @Field("token") String token);

        @FormUrlEncoded
        @POST("fetchConsultList")
        Observable<ResponseBody> fetchConsultList(@Field("status") String status, @Field("token") String token);

        @FormUrlEncoded
        @POST("fetchServiceListByType")
        Observable<ResponseBody> fetchServiceListByType(@Field("type") String type);

        @FormUrlEncoded
        @POST("fetchServiceInfo")
        Observable<ResponseBody> fetchServiceInfo(@Field("id") String serviceId);

        @FormUrlEncoded
        @POST("fetchNewsList")
        Observable<ResponseBody> fetchNewsList(@Field("channel") String channelCode);

        @FormUrlEncoded
        @POST("fetchDepartmentList")
        Observable<ResponseBody> fetchDepartmentList(@Field("county_id") String countyId);

        @FormUrlEncoded
        @POST("getAppVersion")
        Observable<ResponseBody> getAppVersion(@Field("type") int type);

        @POST("fetchClueClassList")
        Observable<ResponseBody> fetchClueClassList();

        @POST("fetchConsultClassList")
        Observable<ResponseBody> fetchConsultClassList();

        @POST("fetchCountyList")
        Observable<ResponseBody> fetchCountyList();
    }

    /**
     * The current server address from the "bmapp.server" setting, always ending in "/".
     */
    public static String baseUrl() {
        String url = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        if (url == null || url.trim().isEmpty()) {
            url = DEFAULT_SERVER;
        }
        url = url.trim();
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * The Retrofit service for the current address; rebuilt when the setting has changed.
     */
    private static synchronized Api api() {
        String base = baseUrl();
        if (retrofit == null || !retrofit.baseUrl().toString().equals(base)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(base)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            api = retrofit.create(Api.class);
        }
        return api;
    }

    /**
     * Runs the call on the io scheduler and delivers its answer to the observer on the main thread.
     */
    private static void send(Observable<ResponseBody> call, Observer<ResponseBody> observer) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public static void login(Observer<ResponseBody> observer, String userName, String password, String deviceId) {
        send(api().login(userName, password, deviceId), observer);
    }

    public static void register(Observer<ResponseBody> observer, String userName, String password) {
        send(api().register(userName, password), observer);
    }

    public static void resetPassword(Observer<ResponseBody> observer, String userName, String newPassword) {
        send(api().resetPassword(userName, newPassword), observer);
    }

    public static void verifyPassword(Observer<ResponseBody> observer, String password, String token) {
        send(api().verifyPassword(password, token), observer);
    }

    public static void getUserInfo(Observer<ResponseBody> observer, String token) {
        send(api().getUserInfo(token), observer);
    }

    public static void bindPushToken(Observer<ResponseBody> observer, String pushToken, String type, String token) {
        send(api().bindPushToken(pushToken, type, token), observer);
    }

    public static void uploadHwToken(Observer<ResponseBody> observer, String hwToken, String type, String token) {
        send(api().uploadHwToken(hwToken, type, token), observer);
    }

    public static void verifyRealName(Observer<ResponseBody> observer, String idNumber, String address, String gender,
                                      String fullName, String token) {
        send(api().verifyRealName(idNumber, address, gender, fullName, token), observer);
    }

    public static void getGradeStatus(Observer<ResponseBody> observer, String consultId, String token) {
        send(api().getGradeStatus(consultId, token), observer);
    }

    public static void getRequestDetail(Observer<ResponseBody> observer, String requestId, String token) {
        send(api().getRequestDetail(requestId, token), observer);
    }

    public static void getCallStatus(Observer<ResponseBody> observer, String userName, String token) {
        send(api().getCallStatus(userName, token), observer);
    }

    public static void addConsult(Observer<ResponseBody> observer, String title, String departmentId, String token,
                                  String userId, String classId, String clueId) {
        send(api().addConsult(title, departmentId, token, userId, classId, clueId), observer);
    }

    public static void addReportPolice(Observer<ResponseBody> observer, String content, String name, String phone,
                                       String crimeAddress, String idNumber, String crimeTime, String reportAddress,
                                       String jurisdictionId, String token, String classId) {
        send(api().addReportPolice(content, name, phone, crimeAddress, idNumber, crimeTime, reportAddress,
                jurisdictionId, token, classId), observer);
    }

    public static void submitConsultGrade(Observer<ResponseBody> observer, String rating, String consultId, String token) {
        send(api().submitConsultGrade(rating, consultId, token), observer);
    }

    public static void fetchConsultList(Observer<ResponseBody> observer, String status, String token) {
        send(api().fetchConsultList(status, token), observer);
    }

    public static void fetchServiceListByType(Observer<ResponseBody> observer, String type) {
        send(api().fetchServiceListByType(type), observer);
    }

    public static void fetchServiceInfo(Observer<ResponseBody> observer, String serviceId) {
        send(api().fetchServiceInfo(serviceId), observer);
    }

    public static void fetchNewsList(Observer<ResponseBody> observer, String channelCode) {
        send(api().fetchNewsList(channelCode), observer);
    }

    public static void fetchClueClassList(Observer<ResponseBody> observer) {
        send(api().fetchClueClassList(), observer);
    }

    public static void fetchConsultClassList(Observer<ResponseBody> observer) {
        send(api().fetchConsultClassList(), observer);
    }

    public static void fetchCountyList(Observer<ResponseBody> observer) {
        send(api().fetchCountyList(), observer);
    }

    public static void fetchDepartmentList(Observer<ResponseBody> observer, String countyId) {
        send(api().fetchDepartmentList(countyId), observer);
    }

    public static void getAppVersion(Observer<ResponseBody> observer, int type) {
        send(api().getAppVersion(type), observer);
    }
}
