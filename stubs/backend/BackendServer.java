// Stand-in for the app's backend server: answers the calls of com.lilac.lib.request.ApiRequests
// (form-encoded POSTs, one path per call), the file upload of the "mine" screens, the news pages,
// the update apk and the uploaded files. It keeps users, tokens, consults, reports, grades and
// uploads in memory, seeded from seed.json beside this file. Every API answer is
// {"status":0|n,"msg":"...","data":...} in the shape the app's model classes parse; a missing or
// unknown token answers status 101, which the app's ResultSubscriber turns into a logout.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.lilac.lib.net.support.PasswordEncoder;
import com.lilac.lib.request.ApiRequests;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class BackendServer implements HttpHandler {

    /** Classpath location of the seed: the build copies stubs/backend/seed.json there. */
    private static final String SEED_RESOURCE = "/backend/seed.json";

    /** Labels of the consult statuses 0..3, as the app's StatusList names them. */
    private static final String[] STATUS_LABELS = {"待处理", "沟通中", "待评价", "已办结"};

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private HttpServer server;

    private final List<Map<String, Object>> users = new ArrayList<>();
    private final List<Map<String, Object>> consults = new ArrayList<>();
    private final List<Map<String, Object>> reports = new ArrayList<>();
    private final List<Map<String, Object>> grades = new ArrayList<>();
    private final List<Map<String, Object>> uploads = new ArrayList<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();

    private List<Map<String, Object>> consultClasses;
    private List<Map<String, Object>> clueClasses;
    private List<Map<String, Object>> counties;
    private List<Map<String, Object>> departments;
    private Map<String, Object> news;
    private Map<String, Object> services;
    private Map<String, Object> appVersion;
    private Map<String, Object> apk;

    /** Next id for new users, consults, reports and uploads. */
    private int nextId;

    /**
     * Loads the seed, creates the IM accounts of the seeded users and starts listening on
     * 127.0.0.1 at the given port (0 picks a free one; see port()).
     */
    @SuppressWarnings("unchecked")
    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer();
        Map<String, Object> seed = (Map<String, Object>) toJava(readSeed());
        backend.load(seed);
        for (Map<String, Object> user : backend.users) {
            createImAccount(str(user.get("username")), str(user.get("password")));
        }
        backend.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        backend.server.createContext("/", backend);
        backend.server.start();
        return backend;
    }

    /**
     * Starts the server on the port of the "bmapp.server" setting (default 8090) and keeps running.
     */
    public static void main(String[] args) throws IOException {
        String base = ApiRequests.baseUrl();
        int port = URI.create(base).getPort();
        BackendServer backend = start(port == -1 ? 80 : port);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + backend.port() + "/");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    // ---- test hooks: copies of what the server has stored ----

    /** Test hook: the users (username, password, token, id, real-name data, push tokens...). */
    public synchronized List<Map<String, Object>> users() {
        return copy(users);
    }

    /** Test hook: the consults, seeded and added by addConsult. */
    public synchronized List<Map<String, Object>> consults() {
        return copy(consults);
    }

    /** Test hook: the police reports added by addReportPolice (report data under "report_info"). */
    public synchronized List<Map<String, Object>> reports() {
        return copy(reports);
    }

    /** Test hook: the grades (consult_id, user_id, grade, addtime). */
    public synchronized List<Map<String, Object>> grades() {
        return copy(grades);
    }

    /** Test hook: the uploaded files (name, filename, user_id, size, url); bytes via file(name). */
    public synchronized List<Map<String, Object>> uploads() {
        return copy(uploads);
    }

    /** Test hook: the stored bytes of an uploaded file, or null. */
    public synchronized byte[] file(String name) {
        return files.get(name);
    }

    // ---- seed ----

    private static JsonElement readSeed() throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream(SEED_RESOURCE);
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }

    @SuppressWarnings("unchecked")
    private void load(Map<String, Object> seed) {
        users.addAll((List<Map<String, Object>>) seed.get("users"));
        consultClasses = (List<Map<String, Object>>) seed.get("consult_classes");
        clueClasses = (List<Map<String, Object>>) seed.get("clue_classes");
        counties = (List<Map<String, Object>>) seed.get("counties");
        departments = (List<Map<String, Object>>) seed.get("departments");
        news = (Map<String, Object>) seed.get("news");
        services = (Map<String, Object>) seed.get("services");
        appVersion = (Map<String, Object>) seed.get("app_version");
        apk = (Map<String, Object>) seed.get("apk");
        grades.addAll((List<Map<String, Object>>) seed.get("grades"));
        // Seeded consults name their user; the derived fields are filled as addConsult fills them.
        for (Map<String, Object> c : (List<Map<String, Object>>) seed.get("consults")) {
            Map<String, Object> user = findBy(users, "username", str(c.remove("username")));
            c.put("user_id", user.get("id"));
            c.put("hx_username", "HX_" + user.get("username"));
            Map<String, Object> cls = findBy(consultClasses, "id", str(c.get("class_id")));
            c.put("class_name", cls == null ? "" : cls.get("class_name"));
            Map<String, Object> dep = findBy(departments, "id", str(c.get("department_id")));
            c.put("department", dep == null ? "" : dep.get("department"));
            c.put("is_show", "1");
            consults.add(c);
        }
        reports.addAll((List<Map<String, Object>>) seed.get("reports"));
        int max = 0;
        for (List<Map<String, Object>> list : java.util.Arrays.asList(users, consults, reports)) {
            for (Map<String, Object> item : list) {
                max = Math.max(max, Integer.parseInt(str(item.get("id"))));
            }
        }
        nextId = max + 1;
    }

    /** Gson tree to plain maps, lists, strings, integral numbers as Integer/Long, booleans. */
    private static Object toJava(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) e).entrySet()) {
                map.put(entry.getKey(), toJava(entry.getValue()));
            }
            return map;
        }
        if (e.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : (JsonArray) e) {
                list.add(toJava(item));
            }
            return list;
        }
        JsonPrimitive p = (JsonPrimitive) e;
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isNumber()) {
            double d = p.getAsDouble();
            if (d == Math.rint(d)) {
                long l = p.getAsLong();
                return l == (int) l ? (Object) (int) l : (Object) l;
            }
            return d;
        }
        return p.getAsString();
    }

    /** The IM account the real backend creates through the IM service; an existing one is kept. */
    private static void createImAccount(String userName, String password) {
        try {
            EMClient.getInstance().createAccount("HX_" + userName,
                    PasswordEncoder.encode("HX1204_" + PasswordEncoder.encode(password)));
        } catch (HyphenateException e) {
            // the account exists already
        }
    }

    // ---- HTTP ----

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/")) {
                path = path.substring(1);
            }
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            byte[] body = readAll(ex.getRequestBody());
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }

            synchronized (this) {
                if (path.equals("apk")) {
                    send(ex, 200, "application/vnd.android.package-archive", apkBytes());
                } else if (path.startsWith("files/") && files.containsKey(path.substring(6))) {
                    String name = path.substring(6);
                    String type = URLConnection.guessContentTypeFromName(name);
                    send(ex, 200, type == null ? "application/octet-stream" : type, files.get(name));
                } else if (path.startsWith("news/") && newsItem(path.substring(5)) != null) {
                    send(ex, 200, "text/html; charset=utf-8", newsPage(newsItem(path.substring(5))));
                } else {
                    Map<String, Object> answer = path.equals("upload")
                            ? upload(contentType, body, params, base) : call(path, params, base);
                    if (answer == null) {
                        send(ex, 404, "text/plain; charset=utf-8", ("no such path: /" + path).getBytes(StandardCharsets.UTF_8));
                    } else {
                        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Answers one API call, or null for an unknown path. */
    private Map<String, Object> call(String path, Map<String, String> p, String base) {
        switch (path) {
            case "login":
                return login(p.get("username"), p.get("password"));
            case "register":
                return register(p.get("username"), p.get("password"));
            case "resetPassword":
                return resetPassword(p.get("username"), p.get("password"));
            case "fetchNewsList":
                return fetchNewsList(p.get("channel"), base);
            case "fetchServiceListByType":
                return fetchServiceListByType(p.get("type"));
            case "fetchServiceInfo":
                return fetchServiceInfo(p.get("id"));
            case "fetchClueClassList":
                return ok(copy(clueClasses));
            case "fetchConsultClassList":
                return ok(copy(consultClasses));
            case "fetchCountyList":
                return ok(copy(counties));
            case "fetchDepartmentList":
                return fetchDepartmentList(p.get("county_id"));
            case "getAppVersion":
                return getAppVersion(p.get("type"), base);
            default:
                break;
        }
        // The remaining calls act for the user of the token.
        Map<String, Object> user;
        switch (path) {
            case "verifyPassword":
            case "getUserInfo":
            case "bindPushToken":
            case "uploadHwToken":
            case "verifyRealName":
            case "getGradeStatus":
            case "getRequestDetail":
            case "getCallStatus":
            case "addConsult":
            case "addReportPolice":
            case "submitConsultGrade":
            case "fetchConsultList":
                user = userByToken(p.get("token"));
                if (user == null) {
                    return error(101, "登录已失效，请重新登录");
                }
                break;
            default:
                return null;
        }
        switch (path) {
            case "verifyPassword":
                return str(user.get("password")).equals(p.get("password")) ? ok(null) : error(1, "密码错误");
            case "getUserInfo":
                return ok(userDetail(user));
            case "bindPushToken":
                user.put("push_token", p.get("push_token"));
                return ok(null);
            case "uploadHwToken":
                user.put("hw_token", p.get("hw_token"));
                return ok(null);
            case "verifyRealName":
                return verifyRealName(user, p);
            case "getGradeStatus":
                return getGradeStatus(user, p.get("consult_id"));
            case "getRequestDetail":
                return getRequestDetail(user, p.get("request_id"));
            case "getCallStatus":
                // ChatFragment ignores the answer.
                return ok(null);
            case "addConsult":
                return addConsult(user, p);
            case "addReportPolice":
                return addReportPolice(user, p);
            case "submitConsultGrade":
                return submitConsultGrade(user, p.get("grade"), p.get("consult_id"));
            case "fetchConsultList":
                return fetchConsultList(user, p.get("status"));
            default:
                return null;
        }
    }

    // ---- accounts ----

    private Map<String, Object> login(String userName, String password) {
        Map<String, Object> user = findBy(users, "username", userName);
        if (user == null || !str(user.get("password")).equals(password)) {
            return error(1, "用户名或密码错误");
        }
        if (str(user.get("token")).isEmpty()) {
            user.put("token", UUID.randomUUID().toString().replace("-", ""));
        }
        Map<String, Object> data = userDetail(user);
        data.put("user_id", user.get("id"));
        data.put("token", user.get("token"));
        return ok(data);
    }

    private Map<String, Object> register(String userName, String password) {
        if (isEmpty(userName) || isEmpty(password)) {
            return error(1, "用户名和密码不能为空");
        }
        if (findBy(users, "username", userName) != null) {
            return error(2, "用户已存在");
        }
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", String.valueOf(nextId++));
        user.put("username", userName);
        user.put("password", password);
        user.put("token", "");
        user.put("avatar", "");
        user.put("addtime", now());
        user.put("is_realname", 0);
        user.put("name", "");
        user.put("id_number", "");
        user.put("gender", 0);
        user.put("nationality", "");
        user.put("address", "");
        users.add(user);
        createImAccount(userName, password);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", user.get("id"));
        data.put("cellphone", userName);
        return ok(data);
    }

    private Map<String, Object> resetPassword(String userName, String newPassword) {
        Map<String, Object> user = findBy(users, "username", userName);
        if (user == null) {
            return error(3, "用户不存在");
        }
        if (isEmpty(newPassword)) {
            return error(1, "密码不能为空");
        }
        user.put("password", newPassword);
        EMClient.getInstance().changePassword("HX_" + userName,
                PasswordEncoder.encode("HX1204_" + PasswordEncoder.encode(newPassword)));
        // The old token stops working; the next login issues a new one.
        user.put("token", "");
        return ok(null);
    }

    /** The UserDetail shape. */
    private static Map<String, Object> userDetail(Map<String, Object> user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", user.get("id"));
        data.put("cellphone", user.get("username"));
        data.put("avatar", user.get("avatar"));
        data.put("addtime", user.get("addtime"));
        data.put("is_realname", user.get("is_realname"));
        data.put("name", user.get("name"));
        return data;
    }

    private Map<String, Object> verifyRealName(Map<String, Object> user, Map<String, String> p) {
        String idNumber = p.get("id_number");
        String name = p.get("name");
        if (isEmpty(name) || idNumber == null || !idNumber.matches("\\d{17}[\\dXx]")) {
            return error(1, "身份信息有误");
        }
        user.put("is_realname", 1);
        user.put("name", name);
        user.put("id_number", idNumber);
        user.put("address", p.get("address"));
        user.put("gender", "女".equals(p.get("gender")) ? 1 : 0);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("is_realname", 1);
        data.put("name", name);
        return ok(data);
    }

    private Map<String, Object> userByToken(String token) {
        return isEmpty(token) ? null : findBy(users, "token", token);
    }

    // ---- consults and reports ----

    /** A consult or report of this user, by id. */
    private Map<String, Object> request(Map<String, Object> user, String id) {
        Map<String, Object> c = findBy(consults, "id", id);
        if (c == null) {
            c = findBy(reports, "id", id);
        }
        return c != null && str(c.get("user_id")).equals(str(user.get("id"))) ? c : null;
    }

    private Map<String, Object> getGradeStatus(Map<String, Object> user, String consultId) {
        Map<String, Object> c = request(user, consultId);
        if (c == null) {
            return error(1, "咨询不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        // Only a finished consult (status 2 and on) can be graded; an open one answers 2.
        data.put("is_grade", (Integer) c.get("status") < 2 ? 2 : c.get("is_grade"));
        return ok(data);
    }

    private Map<String, Object> getRequestDetail(Map<String, Object> user, String requestId) {
        Map<String, Object> c = request(user, requestId);
        return c == null ? error(1, "咨询不存在") : ok(requestView(c));
    }

    private Map<String, Object> addConsult(Map<String, Object> user, Map<String, String> p) {
        if (isEmpty(p.get("title"))) {
            return error(1, "主题不能为空");
        }
        Map<String, Object> dep = findBy(departments, "id", p.get("department_id"));
        if (dep == null) {
            return error(1, "必须选择辖区派出所");
        }
        Map<String, Object> c = newRequest(user, p.get("class_id"));
        c.put("title", p.get("title"));
        c.put("department_id", dep.get("id"));
        c.put("department", dep.get("department"));
        c.put("clue_id", p.get("clue_id") == null ? "" : p.get("clue_id"));
        Map<String, Object> clue = findBy(clueClasses, "id", p.get("clue_id"));
        c.put("clue_name", clue == null ? "" : clue.get("child_class_name"));
        consults.add(c);
        return ok(idData(c));
    }

    private Map<String, Object> addReportPolice(Map<String, Object> user, Map<String, String> p) {
        if (isEmpty(p.get("report_content")) || isEmpty(p.get("report_phone"))) {
            return error(1, "案件内容和联系电话不能为空");
        }
        Map<String, Object> county = findBy(counties, "id", p.get("jurisdiction_id"));
        if (county == null) {
            return error(1, "所在区县不能为空");
        }
        Map<String, Object> c = newRequest(user, p.get("class_id"));
        c.put("title", p.get("report_content"));
        c.put("county_id", county.get("id"));
        c.put("department_id", "");
        c.put("department", county.get("county"));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("report_content", p.get("report_content"));
        info.put("report_name", str(p.get("report_name")));
        info.put("report_phone", p.get("report_phone"));
        info.put("report_address", str(p.get("report_address")));
        info.put("report_idnumber", str(p.get("report_idnumber")));
        info.put("crime_time", str(p.get("crime_time")));
        info.put("crime_address", str(p.get("crime_address")));
        info.put("report_time", c.get("addtime"));
        c.put("report_info", info);
        reports.add(c);
        return ok(idData(c));
    }

    /** A new consult or report of this user in the given class: status 0 and a new chat group. */
    private Map<String, Object> newRequest(Map<String, Object> user, String classId) {
        Map<String, Object> cls = findBy(consultClasses, "id", classId);
        String id = String.valueOf(nextId++);
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", id);
        c.put("user_id", user.get("id"));
        c.put("class_id", classId == null ? "" : classId);
        c.put("class_name", cls == null ? "" : cls.get("class_name"));
        c.put("type", cls == null ? 0 : cls.get("type"));
        c.put("status", 0);
        c.put("groupid", "g" + id);
        c.put("addtime", now());
        c.put("replytime", "");
        c.put("endtime", "");
        c.put("is_show", "1");
        c.put("police_id", "");
        c.put("police_uid", "");
        c.put("police_name", "");
        c.put("police_hx_username", "");
        c.put("police_avatar", "");
        c.put("hx_username", "HX_" + user.get("username"));
        c.put("is_reply", 0);
        c.put("is_grade", 0);
        return c;
    }

    private static Map<String, Object> idData(Map<String, Object> c) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", c.get("id"));
        data.put("groupid", c.get("groupid"));
        return data;
    }

    private Map<String, Object> submitConsultGrade(Map<String, Object> user, String grade, String consultId) {
        Map<String, Object> c = request(user, consultId);
        if (c == null) {
            return error(1, "咨询不存在");
        }
        if (((Integer) c.get("is_grade")) == 1) {
            return error(1, "已评价");
        }
        float value;
        try {
            value = Float.parseFloat(grade);
        } catch (Exception e) {
            return error(1, "评分无效");
        }
        if (value < 0 || value > 5) {
            return error(1, "评分无效");
        }
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("consult_id", c.get("id"));
        g.put("user_id", user.get("id"));
        g.put("grade", grade);
        g.put("addtime", now());
        grades.add(g);
        c.put("status", 3);
        c.put("is_grade", 1);
        if (str(c.get("endtime")).isEmpty()) {
            c.put("endtime", g.get("addtime"));
        }
        return ok(null);
    }

    /** This user's consults and reports, newest first; an empty status means all. */
    private Map<String, Object> fetchConsultList(Map<String, Object> user, String status) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : concat(consults, reports)) {
            if (str(c.get("user_id")).equals(str(user.get("id")))
                    && (isEmpty(status) || String.valueOf(c.get("status")).equals(status))) {
                list.add(requestView(c));
            }
        }
        Collections.sort(list, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Long.compare(Long.parseLong(str(b.get("addtime"))), Long.parseLong(str(a.get("addtime"))));
            }
        });
        return ok(list);
    }

    /** The ConsultInfo / ConsultList record shape of a consult or report. */
    private Map<String, Object> requestView(Map<String, Object> c) {
        Map<String, Object> v = new LinkedHashMap<>(c);
        v.put("status_cn", STATUS_LABELS[(Integer) c.get("status")]);
        Map<String, Object> user = findBy(users, "id", str(c.get("user_id")));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id_number", user.get("id_number"));
        info.put("name", user.get("name"));
        info.put("nationality", user.get("nationality"));
        info.put("gender", user.get("gender"));
        v.put("user_info", info);
        v.put("consult_idnumber", user.get("id_number"));
        return v;
    }

    // ---- content ----

    @SuppressWarnings("unchecked")
    private Map<String, Object> fetchNewsList(String channel, String base) {
        List<Map<String, Object>> items = (List<Map<String, Object>>) news.get(channel);
        if (items == null) {
            return error(1, "栏目不存在");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> item : items) {
            Map<String, Object> n = new LinkedHashMap<>();
            n.put("id", item.get("id"));
            n.put("source", item.get("source"));
            n.put("title", item.get("title"));
            n.put("column", channel);
            n.put("post_id", item.get("id"));
            n.put("post_url", base + "news/" + item.get("id"));
            n.put("create_time", item.get("publish_time"));
            n.put("publish_time", item.get("publish_time"));
            n.put("imgurl", "");
            list.add(n);
        }
        return ok(list);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> newsItem(String id) {
        for (Object items : news.values()) {
            Map<String, Object> item = findBy((List<Map<String, Object>>) items, "id", id);
            if (item != null) {
                return item;
            }
        }
        return null;
    }

    private static byte[] newsPage(Map<String, Object> item) {
        String html = "<html><head><meta charset=\"utf-8\"><title>" + item.get("title") + "</title></head><body>"
                + "<h1>" + item.get("title") + "</h1><p>" + item.get("source") + " " + item.get("publish_time") + "</p>"
                + "<p>" + item.get("content") + "</p></body></html>";
        return html.getBytes(StandardCharsets.UTF_8);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> fetchServiceListByType(String type) {
        List<Map<String, Object>> items = (List<Map<String, Object>>) services.get(type);
        if (items == null) {
            return error(1, "服务类别不存在");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> s : items) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", s.get("id"));
            item.put("title", s.get("title"));
            list.add(item);
        }
        return ok(list);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> fetchServiceInfo(String id) {
        for (Map.Entry<String, Object> entry : services.entrySet()) {
            Map<String, Object> s = findBy((List<Map<String, Object>>) entry.getValue(), "id", id);
            if (s != null) {
                Map<String, Object> data = new LinkedHashMap<>(s);
                data.put("type", entry.getKey());
                data.put("is_show", "1");
                return ok(data);
            }
        }
        return error(1, "服务不存在");
    }

    private Map<String, Object> fetchDepartmentList(String countyId) {
        if (findBy(counties, "id", countyId) == null) {
            return error(1, "区县不存在");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> d : departments) {
            if (str(d.get("county_id")).equals(countyId)) {
                list.add(new LinkedHashMap<>(d));
            }
        }
        return ok(list);
    }

    private Map<String, Object> getAppVersion(String type, String base) {
        if (!str(appVersion.get("type")).equals(type)) {
            return error(1, "没有版本信息");
        }
        Map<String, Object> data = new LinkedHashMap<>(appVersion);
        data.put("url", base + "apk");
        return ok(data);
    }

    /** The update package: a zip holding the seed's one entry, built the same way every time. */
    private byte[] apkBytes() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            ZipEntry entry = new ZipEntry(str(apk.get("entry")));
            entry.setTime(0L);
            zip.putNextEntry(entry);
            zip.write(str(apk.get("content")).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    // ---- upload ----

    /** Stores the multipart field "file" for the user of the "token" field or query parameter. */
    private Map<String, Object> upload(String contentType, byte[] body, Map<String, String> params, String base) {
        String fileName = null;
        byte[] bytes = null;
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b >= 0) {
            String boundary = contentType.substring(b + 9).split(";")[0].trim().replace("\"", "");
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delimiter, 0);
            while (pos >= 0) {
                int start = pos + delimiter.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                start += 2;
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, delimiter, headerEnd);
                if (headerEnd < 0 || next < 0) {
                    break;
                }
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
                String name = headerParam(headers, "name");
                String partFile = headerParam(headers, "filename");
                if ("file".equals(name) && partFile != null) {
                    fileName = partFile;
                    bytes = content;
                } else if (name != null) {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }
        Map<String, Object> user = userByToken(params.get("token"));
        if (user == null) {
            return error(101, "登录已失效，请重新登录");
        }
        if (bytes == null) {
            return error(1, "未选择文件");
        }
        String ext = "";
        int dot = fileName.lastIndexOf('.');
        if (dot >= 0 && fileName.substring(dot + 1).matches("[A-Za-z0-9]{1,8}")) {
            ext = fileName.substring(dot);
        }
        String stored = "f" + (nextId++) + ext;
        files.put(stored, bytes);
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("name", stored);
        record.put("filename", fileName);
        record.put("user_id", user.get("id"));
        record.put("size", bytes.length);
        record.put("url", base + "files/" + stored);
        uploads.add(record);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("url", record.get("url"));
        return ok(data);
    }

    /** A quoted parameter (name="...") of a part's Content-Disposition header, or null. */
    private static String headerParam(String headers, String param) {
        for (String line : headers.split("\r\n")) {
            if (line.toLowerCase().startsWith("content-disposition:")) {
                for (String piece : line.split(";")) {
                    String t = piece.trim();
                    if (t.startsWith(param + "=")) {
                        return t.substring(param.length() + 1).replace("\"", "");
                    }
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        if (from < 0) {
            return -1;
        }
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- helpers ----

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", 0);
        answer.put("msg", "ok");
        answer.put("data", data == null ? new LinkedHashMap<String, Object>() : data);
        return answer;
    }

    /** Error answers carry no "data", so the models keep their defaults. */
    private static Map<String, Object> error(int status, String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", status);
        answer.put("msg", msg);
        return answer;
    }

    private static Map<String, Object> findBy(List<Map<String, Object>> list, String key, String value) {
        if (value == null) {
            return null;
        }
        for (Map<String, Object> item : list) {
            if (value.equals(str(item.get(key)))) {
                return item;
            }
        }
        return null;
    }

    private static List<Map<String, Object>> concat(List<Map<String, Object>> a, List<Map<String, Object>> b) {
        List<Map<String, Object>> all = new ArrayList<>(a);
        all.addAll(b);
        return all;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> copy(List<Map<String, Object>> list) {
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> item : list) {
            Map<String, Object> c = new LinkedHashMap<>(item);
            for (Map.Entry<String, Object> e : c.entrySet()) {
                if (e.getValue() instanceof Map) {
                    e.setValue(new LinkedHashMap<>((Map<String, Object>) e.getValue()));
                }
            }
            result.add(c);
        }
        return result;
    }

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            into.put(key, value);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
