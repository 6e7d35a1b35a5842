/*
 * Local replacement for the app's backend (the real server cannot be had). One small HTTP server on
 * 127.0.0.1 (JDK com.sun.net.httpserver): POST {base}appapi/{action} and {base}appapi/appuser/{action}
 * with the body {"key":[action],"postData":{...}} and the verify headers, answered with the envelope
 * {"code":bool,"message":..,"data":..}; plus the GET files the app loads (update package, captcha,
 * H5 pages, media, images). Its state (users, courses, topic classes, columns, banners, favourites,
 * progress, sign-ups, search counts, ...) is loaded from stubs/server/seed.json and changed by the
 * requests. Run: java backend.Backend <port> [seed.json].
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Backend {

    private final HttpServer server;
    private final JSONObject state;
    /** 已收到的接口名，按顺序 */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final Map<String, String> sessions = new LinkedHashMap<>();

    private Backend(int port, JSONObject state) throws IOException {
        this.state = state;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** 启动服务，port 为 0 时用空闲端口 */
    public static Backend start(int port, File seed) throws IOException {
        String text = new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8);
        return new Backend(port, JSON.parseObject(text));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        File seed = new File(args.length > 1 ? args[1] : "stubs/server/seed.json");
        Backend backend = start(port, seed);
        System.out.println("backend listening on " + backend.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** 服务器当前的数据（测试用来检查请求的结果） */
    public synchronized JSONObject state() {
        return state;
    }

    public List<String> requests() {
        return requests;
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/appapi/") && "POST".equals(exchange.getRequestMethod())) {
                handleApi(exchange, path.substring(path.lastIndexOf('/') + 1));
            } else {
                handleFile(exchange, path.substring(1));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8), null);
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body, Map<String, String> headers) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                exchange.getResponseHeaders().set(e.getKey(), e.getValue());
            }
        }
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        if (head) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    public static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void handleApi(HttpExchange exchange, String pathAction) throws IOException {
        String time = exchange.getRequestHeaders().getFirst("verifytime");
        boolean verified = "SWYAPP".equals(exchange.getRequestHeaders().getFirst("verifyname")) && time != null
                && md5("SWYAPP" + time).equals(exchange.getRequestHeaders().getFirst("verifymd5"));
        JSONObject body = JSON.parseObject(readAll(exchange.getRequestBody()));
        JSONArray keys = body == null ? null : body.getJSONArray("key");
        String action = keys != null && !keys.isEmpty() ? keys.getString(0) : pathAction;
        action = action.substring(action.lastIndexOf('/') + 1);
        requests.add(action);
        JSONObject response;
        if (!verified) {
            response = fail("校验失败");
        } else {
            JSONObject post = body.getJSONObject("postData");
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            String sid = cookie != null && cookie.contains("ASP.NET_SessionId=") ? cookie.substring(cookie.indexOf('=') + 1).trim() : "";
            synchronized (this) {
                response = new Api(post == null ? new JSONObject() : post, sessions.get(sid), base(exchange)).call(action);
            }
        }
        byte[] out = JSON.toJSONString(response, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
        send(exchange, 200, "application/json;charset=utf-8", out, null);
    }

    private static String base(HttpExchange exchange) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private void handleFile(HttpExchange exchange, String path) throws IOException {
        requests.add("GET " + path);
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("apk/") && state.getJSONObject("apks").containsKey(name)) {
            // Only the first two bytes are set ('P' and 'K', how a ZIP file begins); the rest of
            // the seed-sized array stays zero, so the download cannot be opened or installed,
            // since an APK must be a whole ZIP archive.
            byte[] apk = new byte[state.getJSONObject("apks").getIntValue(name)];
            apk[0] = 'P';
            apk[1] = 'K';
            send(exchange, 200, "application/vnd.android.package-archive", apk, null);
        } else if (path.startsWith("media/") && course(name.substring(0, name.lastIndexOf('.'))) != null) {
            JSONObject course = course(name.substring(0, name.lastIndexOf('.')));
            // Every course file is the same 1024 zero bytes, whatever the MP3 or MP4 type says, so
            // no player can decode it. The only timing data is the X-Content-Duration header,
            // copied from the course's "seconds" in the seed.
            send(exchange, 200, name.endsWith(".mp3") ? "audio/mpeg" : "video/mp4", new byte[1024],
                    Collections.singletonMap("X-Content-Duration", course.getString("seconds")));
        } else if (path.startsWith("polyv/") && state.getJSONObject("polyv").containsKey(name)) {
            JSONObject video = state.getJSONObject("polyv").getJSONObject(name);
            // The video body is the seed's byte count of zeros, so apart from its length and the
            // duration header it holds no playable MP4 data.
            sendRange(exchange, new byte[video.getIntValue("bytes")], video.getString("seconds"));
        } else if (path.startsWith("appzwy/api/VerifyCode/activeyzmcode/") || path.startsWith("images/")) {
            send(exchange, 200, "image/png", Png.solid(path.startsWith("images/") ? 0x8FB3E0 : 0xF2C230), null);
        } else if (path.endsWith(".html")) {
            send(exchange, 200, "text/html;charset=utf-8", page(path, exchange.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8), null);
        } else if (path.startsWith("files/")) {
            // The body is only the "%PDF-1.4 " header line plus the file name, with no objects,
            // cross-reference table or trailer, so a PDF viewer cannot render it.
            send(exchange, 200, "application/pdf", ("%PDF-1.4 " + name).getBytes(StandardCharsets.UTF_8), null);
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), null);
        }
    }

    /** 支持 Range 续传 */
    private static void sendRange(HttpExchange exchange, byte[] data, String seconds) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("X-Content-Duration", seconds);
        if (range != null && range.startsWith("bytes=")) {
            // Only the start of the Range header is read: for "bytes=100-199" the answer is 206
            // with bytes 100 to the end and "Content-Range: bytes 100-(length-1)/length", whereas
            // HTTP lets a server stop at byte 199 as asked.
            int from = Integer.parseInt(range.substring(6, range.indexOf('-')));
            byte[] part = new byte[Math.max(0, data.length - from)];
            System.arraycopy(data, Math.min(from, data.length), part, 0, part.length);
            headers.put("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
            send(exchange, 206, "video/mp4", part, headers);
        } else {
            send(exchange, 200, "video/mp4", data, headers);
        }
    }

    /** 网页：标题为页面名，内容列出地址参数，页面调用 js 接口的按钮 */
    private static String page(String path, String query) {
        String title = path.substring(path.lastIndexOf('/') + 1);
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + "<h1>" + title + "</h1><p>" + (query == null ? "" : query.replace("&", " ")) + "</p>"
                + "<button onclick=\"closeCurrentPage()\">返回</button>"
                + "<script>function LoadPage(){location.reload();}"
                + "function closeCurrentPage(){(window._ActionJS||window._ActionJs).exitCurrentPage();}</script>"
                + "</body></html>";
    }

    // ------------------------------------------------------------------ data helpers

    JSONObject course(String id) {
        for (Object o : state.getJSONArray("courses")) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    JSONObject find(String list, String key, String value) {
        for (Object o : state.getJSONArray(list)) {
            if (value != null && value.equals(((JSONObject) o).getString(key))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    JSONObject userByStudent(String studentId) {
        return find("users", "studentId", studentId);
    }

    /** 学员名下的一个列表（收藏、报名、在学……），没有时建一个空的 */
    JSONArray listOf(String map, String studentId) {
        JSONObject all = state.getJSONObject(map);
        if (all == null) {
            all = new JSONObject();
            state.put(map, all);
        }
        JSONArray list = all.getJSONArray(studentId == null ? "" : studentId);
        if (list == null) {
            list = new JSONArray();
            all.put(studentId == null ? "" : studentId, list);
        }
        return list;
    }

    /** 学员某课件的学习记录：pkey、位置、观看秒数、是否学完 */
    JSONObject progress(String studentId, String courseId) {
        JSONObject all = state.getJSONObject("progress");
        if (all == null) {
            all = new JSONObject();
            state.put("progress", all);
        }
        String key = studentId + "/" + courseId;
        JSONObject record = all.getJSONObject(key);
        if (record == null) {
            record = new JSONObject();
            record.put("position", 0);
            record.put("watched", 0);
            record.put("finished", false);
            all.put(key, record);
        }
        return record;
    }

    static JSONObject ok(Object data) {
        JSONObject envelope = new JSONObject(true);
        envelope.put("code", true);
        envelope.put("message", "成功");
        envelope.put("data", data);
        return envelope;
    }

    static JSONObject fail(String message) {
        JSONObject envelope = new JSONObject(true);
        envelope.put("code", false);
        envelope.put("message", message);
        return envelope;
    }

    static JSONObject result(boolean result, String message) {
        JSONObject data = new JSONObject(true);
        data.put("result", result);
        data.put("message", message);
        return data;
    }

    /** {code, message, data:list} 包一层 */
    static JSONObject inner(Object list) {
        JSONObject data = new JSONObject(true);
        data.put("code", true);
        data.put("message", "成功");
        data.put("data", list);
        return data;
    }

    /** 从第 from 行起取 pageSize 行 */
    static JSONArray page(List<?> items, int from, int pageSize) {
        JSONArray out = new JSONArray();
        from = Math.max(from, 0);
        for (int i = from; i < items.size() && i < from + pageSize; i++) {
            out.add(items.get(i));
        }
        return out;
    }

    /**
     * 一次接口调用：post 为 postData，sessionStudent 为会话（cookie）对应的学员
     */
    private final class Api {
        private final JSONObject post;
        private final String sessionStudent;
        private final String base;

        Api(JSONObject post, String sessionStudent, String base) {
            this.post = post;
            this.sessionStudent = sessionStudent;
            this.base = base;
        }

        private String student() {
            String id = post.getString("studentid");
            if (id == null || id.isEmpty()) {
                id = post.getString("studentId");
            }
            if (id == null || id.isEmpty()) {
                id = post.getString("userid");
            }
            return id == null || id.isEmpty() ? sessionStudent : id;
        }

        private String abs(String relative) {
            return relative == null ? null : base + relative;
        }

        JSONObject call(String action) {
            Handlers handlers = new Handlers(this);
            return handlers.call(action);
        }

        // ---------------------------------------------------------- views of the data

        JSONObject courseInfo(String id) {
            JSONObject c = course(id);
            if (c == null) {
                return null;
            }
            String sid = student();
            JSONObject p = progress(sid, id);
            JSONObject info = new JSONObject(true);
            info.put("id", id);
            info.put("coursewareid", id);
            info.put("courseid", id);
            info.put("name", c.getString("name"));
            info.put("coursename", c.getString("name"));
            info.put("coursewarename", c.getString("name"));
            info.put("playtype", c.getString("playtype"));
            if (c.getBooleanValue("audio")) {
                info.put("audio_url", abs(c.getString("media")));
                info.put("ifmp3", 1);
            } else {
                info.put("ifmp3", 0);
            }
            info.put("teachervideo", abs(c.getString("media")));
            info.put("phonerichmediaurl", abs(c.getString("richmedia")));
            info.put("duration", c.getIntValue("duration"));
            info.put("realduration", c.getString("realduration"));
            info.put("teachersname", c.getString("teachersname"));
            info.put("imagephoto", "images/" + id + ".png");
            info.put("image_servername", "images/" + id + ".png");
            info.put("clickrate", c.getString("clickrate"));
            info.put("lookcount", c.getString("clickrate"));
            info.put("grade", c.getString("grade"));
            info.put("studytime", c.getString("studytime"));
            info.put("comment", c.getString("comment"));
            info.put("description", c.getString("description"));
            info.put("publishtime", c.getString("publishtime"));
            info.put("category", c.getString("category"));
            info.put("ifenablecomment", c.getIntValue("ifenablecomment"));
            info.put("ifcollectedcourse", listOf("favourites", sid).contains(id) ? "1" : "0");
            info.put("isappraised", listOf("appraised", sid).contains(id) ? "1" : "0");
            info.put("isfinished", p.getBooleanValue("finished") ? "1" : "0");
            int seconds = c.getIntValue("seconds");
            int percent = seconds == 0 ? 0 : Math.min(100, p.getIntValue("watched") * 100 / seconds);
            info.put("playpercentage", percent + "%");
            info.put("progress", String.valueOf(percent));
            info.put("lastplaytime", p.getIntValue("position"));
            info.put("pkey", p.getString("pkey"));
            info.put("iscategories", 0);
            info.put("fileType", "2");
            info.put("courseifexam", c.getBooleanValue("exam") ? "1" : "0");
            info.put("courseifpass", listOf("passedExams", sid).contains(id) ? "1" : "0");
            if (c.containsKey("suite")) {
                info.put("suitejson", c.getJSONArray("suite").toJSONString());
            }
            return info;
        }

        JSONArray courseList(List<?> ids) {
            JSONArray list = new JSONArray();
            for (Object id : ids) {
                JSONObject info = courseInfo(String.valueOf(id));
                if (info != null) {
                    list.add(info);
                }
            }
            return list;
        }

        int finishedCount(JSONArray courseIds, String sid) {
            int count = 0;
            for (Object id : courseIds) {
                if (progress(sid, String.valueOf(id)).getBooleanValue("finished")) {
                    count++;
                }
            }
            return count;
        }

        /** 专题班：SpecialInfo 和列表中的 CourseInfo 都用这些字段 */
        JSONObject classInfo(JSONObject k) {
            String sid = student();
            JSONObject info = new JSONObject(true);
            String id = k.getString("classid");
            JSONArray required = k.getJSONArray("courses");
            JSONArray electives = k.getJSONArray("electives");
            if (k.containsKey("groups")) {
                required = new JSONArray();
                for (Object g : k.getJSONArray("groups")) {
                    required.addAll(((JSONObject) g).getJSONArray("courses"));
                }
            }
            info.put("id", id);
            info.put("classid", id);
            info.put("name", k.getString("classname"));
            info.put("classname", k.getString("classname"));
            info.put("iscategories", k.getIntValue("iscategories"));
            info.put("ifmustclass", k.getString("ifmustclass"));
            info.put("imagephoto", "images/" + id + ".png");
            info.put("classimg", "images/" + id + ".png");
            info.put("image_servername", "images/" + id + ".png");
            info.put("comment", k.getString("comment"));
            info.put("commentforapp", k.getString("comment"));
            info.put("requirecount", String.valueOf(required.size()));
            info.put("electivecount", String.valueOf(electives == null ? 0 : electives.size()));
            info.put("compulsorynumber", String.valueOf(finishedCount(required, sid)));
            info.put("electivenumber", String.valueOf(electives == null ? 0 : finishedCount(electives, sid)));
            info.put("requiredpassmark", k.getString("requiredpassmark"));
            info.put("electivepassmark", k.getString("electivepassmark"));
            info.put("requiredstudytime", k.getString("requiredpassmark"));
            info.put("electivestudytime", k.getString("electivepassmark"));
            info.put("isexam", k.getString("isexam"));
            int examCount = 0;
            double examScore = 0;
            double maxScore = 0;
            for (Object o : listOf("finishedExams", sid)) {
                JSONObject exam = (JSONObject) o;
                if (id.equals(exam.getString("classid"))) {
                    examCount++;
                    examScore = exam.getDoubleValue("examscore");
                    maxScore = Math.max(maxScore, examScore);
                }
            }
            info.put("examcount", examCount);
            info.put("examscore", examScore);
            info.put("maxexamscore", maxScore);
            info.put("guidingideologyforapp", k.getString("guidingideology"));
            info.put("targetrequirementsforapp", k.getString("targetrequirements"));
            info.put("teachingarrangementforapp", k.getString("teachingarrangement"));
            info.put("graduationrequirementforapp", k.getString("graduationrequirement"));
            boolean signed = listOf("signups", sid).contains(id);
            info.put("ifsignup", signed ? "1" : "0");
            info.put("ifsignupclass", signed ? "1" : "0");
            info.put("ifinclass", required.isEmpty() && (electives == null || electives.isEmpty()) ? "0" : "1");
            int total = required.size() + (electives == null ? 0 : electives.size());
            int done = finishedCount(required, sid) + (electives == null ? 0 : finishedCount(electives, sid));
            info.put("finishprogress", String.valueOf(total == 0 ? 0.0 : (double) done / total));
            info.put("fileType", "1");
            return info;
        }

        JSONArray classList(List<?> ids) {
            JSONArray list = new JSONArray();
            for (Object id : ids) {
                JSONObject k = find("classes", "classid", String.valueOf(id));
                if (k != null) {
                    list.add(classInfo(k));
                }
            }
            return list;
        }
    }

    /** 各接口的处理 */
    private final class Handlers {
        private final Api api;
        private final JSONObject post;

        Handlers(Api api) {
            this.api = api;
            this.post = api.post;
        }

        private String sid() {
            return api.student();
        }

        private int intParam(String key, int def) {
            String value = post.getString(key);
            try {
                return value == null || value.isEmpty() ? def : Integer.parseInt(value);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** pageindex 为页码，从 1 起 */
        private JSONArray byPage(List<?> items, String indexKey, String sizeKey, int size) {
            int pageSize = Math.max(intParam(sizeKey, size), 1);
            return page(items, (intParam(indexKey, 1) - 1) * pageSize, pageSize);
        }

        /** pageindex 为行偏移（0、10、20……） */
        private JSONArray byOffset(List<?> items, int size) {
            return page(items, intParam("pageindex", 0), intParam("pagesize", size));
        }

        JSONObject call(String action) {
            switch (action) {
                case "GetVersionData": return versions();
                case "login": return login();
                case "GetSessionId": return sessionId();
                case "verifySMSCode": return smsCode();
                case "Active": return activate();
                case "UpdateUserPwd": return updatePassword();
                case "UpdateUserCellPhoneGetPCode": return phoneCode();
                case "UpdateUserCellPhone": return updatePhone();
                case "userStudyInfo": return studyInfo();
                case "gethomenoticedata": return ok(JSON.parseObject("{\"noticeImg\":\"\",\"isHoliday\":false}"));
                case "getAllbannerImgForApp":
                case "AppBannerList": return banners();
                case "HomePageClassList": return homeClasses();
                case "boutiqueColumnList": return columns();
                case "boutiqueColumnCourseList": return columnCourses();
                case "getBoutiqueIntroduction": return columnIntroduction();
                case "getallcoursewarelist":
                case "getcoursewarelistforwcateNoSession": return allCourses();
                case "courseSetList": return courseSets();
                case "HotSearchGetCourseList": return hotSearchCourses();
                case "GetHotSearchList": return hotWords();
                case "ProjectileFrameList":
                case "MyTaskList": return tasks();
                case "getStudyingCourse": return studying();
                case "deleteDeleteStudyingCourse": return deleteStudying();
                case "haveStudyCourse": return myCourses();
                case "mycollect": return favourites();
                case "getMyClassListUseWeicatApp":
                case "getSignClassByUser":
                case "GetPlanInClassListNoSession": return myClasses();
                case "getMustOrChoiceClassDataListForWCate": return mustOrChoiceClasses();
                case "GetOnlyQrCode": return ok("student:" + sid());
                case "getIfFinishClassInfoUseWeicatApp": return ok(listOf("finishedExams", sid()));
                case "selectFrontCoursewareDetailById":
                case "selectFrontCoursewareById": return courseDetail();
                case "GetCommonCourseInfo": return commonCourseInfo();
                case "getVideoLogPKey": return videoLogPKey();
                case "saveAppProcess": return saveProgress();
                case "richvideoplayforapp": return saveRichProgress();
                case "selectTeachersByCoursewareId": return teachers();
                case "addCollect": return collect(true);
                case "cancelCollect": return collect(false);
                case "GetCommentDataList": return commentItems();
                case "submitAppraise": return appraise();
                case "selectFinishedCourseware": return finishedCourses();
                case "TriggerAction": return triggerAction();
                case "mystudy-allcourse-category": return catalogs();
                case "courseClassificationList": return ok(inner(state.getJSONArray("catalogs")));
                case "getTopicClassInfo":
                case "refreshClassList": return topicClassInfo();
                case "GetIsSignUp": return isSignUp();
                case "SignUp": return signUp();
                case "calctopicprogress": return ok(true);
                case "getTopicClassRequiredElectiveCourseListUseWeicatTwo": return classCourses();
                case "selectClassCategoryCourseLog": return lessonGroups();
                case "getAllCoursewareListByClassCategory":
                case "getAllCoursewareListByColumnCategory": return groupCourses();
                case "getstudymaterials": return materials();
                case "getAppTopicClassProgress": return classProgress();
                case "getExamInfo":
                case "getLastExamDetailsInfo": return examInfo();
                case "GetZoneData": return zone();
                case "selectDialogueColumn": return dialogueColumns();
                case "getajimideList": return ok(api.courseList(state.getJSONArray("ajimide")));
                case "getFrequencyChannelList": return channels("fmChannels");
                case "getStationaryClassList": return channels("channels");
                case "getChannelCourselList": return channelCourses("fmChannels", post.getString("id"));
                case "getStationaryCourseList": return channelCourses("channels", post.getString("classid"));
                case "getUnderLineClass": return offlineClasses();
                case "getstudentattendancelist": return attendance();
                case "getSpecialColumnList": return columns();
                default: return fail("不支持的接口 " + action);
            }
        }

        // ---------------------------------------------------------- account

        private JSONObject versions() {
            JSONArray list = new JSONArray();
            for (Object o : state.getJSONArray("versions")) {
                JSONObject v = (JSONObject) ((JSONObject) o).clone();
                v.put("url", api.abs(v.getString("url")));
                list.add(v);
            }
            return ok(list);
        }

        private JSONObject userJson(JSONObject u, String sessionId) {
            JSONObject user = new JSONObject(true);
            for (String key : new String[]{"studentId", "accountId", "logname", "name", "cellphone", "photopath"}) {
                user.put(key, u.getString(key));
            }
            user.put("userid", u.getString("id"));
            user.put("sessionId", sessionId);
            return user;
        }

        private JSONObject login() {
            JSONObject u = find("users", "logname", post.getString("logname"));
            JSONObject data = new JSONObject(true);
            if (u == null || !u.getString("password").equals(post.getString("password"))) {
                data.put("result", false);
                data.put("index", "2");
                data.put("message", "账号或密码错误");
            } else if (!u.getBooleanValue("active")) {
                data.put("result", false);
                data.put("index", "-1");
                data.put("message", "账号未激活，请先激活");
            } else {
                String sessionId = UUID.randomUUID().toString();
                sessions.put(sessionId, u.getString("studentId"));
                data.put("result", true);
                data.put("index", "0");
                data.put("message", "登录成功");
                data.put("loginUser", userJson(u, sessionId));
            }
            return ok(data);
        }

        private JSONObject sessionId() {
            String sessionId = UUID.randomUUID().toString();
            sessions.put(sessionId, null);
            JSONObject data = new JSONObject(true);
            data.put("code", true);
            data.put("sessionId", sessionId);
            return ok(data);
        }

        private JSONObject smsCode() {
            String phone = post.getString("phone");
            JSONObject data = new JSONObject(true);
            if (phone == null || !phone.matches("1\\d{10}")) {
                data.put("code", "fail");
                data.put("message", "手机号格式不正确");
            } else {
                // No message is sent. The code is 100000 plus the absolute hashCode of the phone
                // string mod 900000, so the same number always gets the same six-digit code.
                // activate and updatePhone compare against this stored value.
                smsCodes().put(phone, String.valueOf(100000 + Math.abs(phone.hashCode()) % 900000));
                data.put("code", "success");
                data.put("message", "验证码已发送");
            }
            return ok(data);
        }

        private JSONObject smsCodes() {
            JSONObject codes = state.getJSONObject("smsCodes");
            if (codes == null) {
                codes = new JSONObject();
                state.put("smsCodes", codes);
            }
            return codes;
        }

        private JSONObject activate() {
            JSONObject loginObj = post.getJSONObject("loginObj");
            JSONObject activeObj = post.getJSONObject("activeObj");
            JSONObject u = loginObj == null ? null : find("users", "logname", loginObj.getString("logname"));
            if (u == null || !u.getString("password").equals(loginObj.getString("password"))) {
                return ok(result(false, "账号或密码错误"));
            }
            String phone = activeObj.getString("cellphone");
            if (phone == null || !activeObj.getString("inputsmscode").equals(smsCodes().getString(phone))) {
                return ok(result(false, "短信验证码错误"));
            }
            u.put("active", true);
            u.put("cellphone", phone);
            u.put("name", activeObj.getString("name"));
            smsCodes().remove(phone);
            return ok(result(true, "激活成功"));
        }

        private JSONObject updatePassword() {
            JSONObject u = userByStudent(sid());
            if (u == null) {
                return fail("用户不存在");
            }
            if (!post.getString("pwdone").equals(post.getString("pwdtwo"))) {
                return ok(JSON.parseObject("{\"code\":false,\"message\":\"两次密码不一致\"}"));
            }
            u.put("password", post.getString("pwdone"));
            return ok(JSON.parseObject("{\"code\":true,\"message\":\"修改成功\"}"));
        }

        private JSONObject phoneCode() {
            String phone = post.getString("cellphone");
            JSONObject data = new JSONObject(true);
            if (phone == null || !phone.matches("1\\d{10}")) {
                data.put("code", false);
                data.put("message", "手机号格式不正确");
            } else {
                // As in smsCode, nothing is sent; the stored code is computed from the number's
                // hashCode, so updatePhone accepts it whenever it matches that value.
                smsCodes().put(phone, String.valueOf(100000 + Math.abs(phone.hashCode()) % 900000));
                data.put("code", true);
                data.put("message", "验证码已发送");
            }
            return ok(data);
        }

        private JSONObject updatePhone() {
            JSONObject u = userByStudent(sid());
            String phone = post.getString("cellphone");
            if (u == null || phone == null || !String.valueOf(post.getString("pcode")).equals(smsCodes().getString(phone))) {
                return fail("验证码错误");
            }
            u.put("cellphone", phone);
            smsCodes().remove(phone);
            return ok(JSON.parseObject("{\"code\":true,\"message\":\"修改成功\"}"));
        }

        private JSONObject studyInfo() {
            String sid = sid();
            int finished = 0;
            int seconds = 0;
            double score = 0;
            JSONObject all = state.getJSONObject("progress");
            if (all != null) {
                for (Map.Entry<String, Object> e : all.entrySet()) {
                    if (e.getKey().startsWith(sid + "/")) {
                        JSONObject p = (JSONObject) e.getValue();
                        seconds += p.getIntValue("watched");
                        JSONObject c = course(e.getKey().substring(sid.length() + 1));
                        if (p.getBooleanValue("finished")) {
                            finished++;
                            score += c == null ? 0 : c.getDoubleValue("studytime");
                        }
                    }
                }
            }
            JSONObject info = new JSONObject(true);
            info.put("myclasscount", String.valueOf(listOf("signups", sid).size()));
            info.put("mystudycoursecount", String.valueOf(listOf("studying", sid).size()));
            info.put("finishedcount", String.valueOf(finished));
            info.put("mycollectioncount", String.valueOf(listOf("favourites", sid).size()));
            info.put("myexamcount", String.valueOf(listOf("finishedExams", sid).size()));
            JSONArray tasks = ownTasks(sid);
            int hours = 0;
            for (Object o : tasks) {
                hours += ((JSONObject) o).getIntValue("hours");
            }
            int certificates = 0;
            for (Object o : listOf("finishedExams", sid)) {
                if ("1".equals(((JSONObject) o).getString("isexampass"))) {
                    certificates++;
                }
            }
            info.put("mytaskcount", String.valueOf(tasks.size()));
            info.put("yeartotaltask", String.valueOf(hours));
            info.put("certificatecount", String.valueOf(certificates));
            info.put("alltime", seconds / 60);
            info.put("allscore", Math.round(score * 10) / 10.0);
            JSONArray list = new JSONArray();
            list.add(info);
            return ok(inner(list));
        }

        // ---------------------------------------------------------- home

        private JSONObject banners() {
            return ok(JSON.parseObject("{}").fluentPut("data", state.getJSONArray("banners")));
        }

        private JSONObject homeClasses() {
            List<Object> ids = new ArrayList<>();
            for (Object o : state.getJSONArray("classes")) {
                ids.add(((JSONObject) o).getString("classid"));
            }
            JSONArray list = byPage(api.classList(ids), "pageindex", "pagesize", 10);
            return ok(inner(list));
        }

        private JSONObject columnJson(JSONObject c) {
            JSONObject column = new JSONObject(true);
            column.put("id", c.getString("id"));
            column.put("name", c.getString("name"));
            column.put("imgurl", c.getString("imgurl"));
            column.put("isexcellent", c.getIntValue("isexcellent"));
            return column;
        }

        private JSONObject columns() {
            String excellent = post.getString("isexcellent");
            String search = post.getString("search");
            List<Object> matched = new ArrayList<>();
            for (Object o : state.getJSONArray("columns")) {
                JSONObject c = (JSONObject) o;
                if ((excellent == null || excellent.isEmpty() || excellent.equals(c.getString("isexcellent")))
                        && (search == null || c.getString("name").contains(search))) {
                    matched.add(columnJson(c));
                }
            }
            JSONObject data = inner(byPage(matched, "pageindex", "pagesize", 6));
            data.put("total", matched.size());
            return ok(data);
        }

        private JSONObject columnCourses() {
            JSONObject c = find("columns", "id", post.getString("id"));
            if (c == null) {
                return fail("专栏不存在");
            }
            JSONObject data = inner(api.courseList(c.getJSONArray("courses")));
            data.put("name", c.getString("name"));
            data.put("introduction", c.getString("introduction"));
            int learners = 0;
            for (Object list : state.getJSONObject("studying").values()) {
                for (Object id : (JSONArray) list) {
                    learners += c.getJSONArray("courses").contains(id) ? 1 : 0;
                }
            }
            data.put("learncount", String.valueOf(learners));
            data.put("isexcellent", c.getString("isexcellent"));
            return ok(data);
        }

        private JSONObject columnIntroduction() {
            JSONObject c = find("columns", "id", post.getString("id"));
            JSONArray list = new JSONArray();
            if (c != null) {
                list.add(JSON.parseObject("{}").fluentPut("introduction", c.getString("introduction")));
            }
            return ok(list);
        }

        /** 课程筛选：关键词、目录，按时间或点击排序 */
        private List<Object> filterCourses(String keyword, String catalog, boolean byTime, boolean byClicks) {
            List<Object> matched = new ArrayList<>();
            for (Object o : state.getJSONArray("courses")) {
                JSONObject c = (JSONObject) o;
                String category = c.getString("category");
                boolean inCatalog = catalog == null || catalog.isEmpty() || category.equals(catalog)
                        || (find("catalogs", "id", category) != null && catalog.equals(find("catalogs", "id", category).getString("fid")));
                if ((keyword == null || keyword.isEmpty() || c.getString("name").contains(keyword)) && inCatalog) {
                    matched.add(c);
                }
            }
            if (byTime) {
                matched.sort((a, b) -> ((JSONObject) b).getString("createtime").compareTo(((JSONObject) a).getString("createtime")));
            } else if (byClicks) {
                matched.sort((a, b) -> Integer.compare(((JSONObject) b).getIntValue("clickrate"), ((JSONObject) a).getIntValue("clickrate")));
            }
            List<Object> ids = new ArrayList<>();
            for (Object o : matched) {
                ids.add(((JSONObject) o).getString("id"));
            }
            return ids;
        }

        private JSONObject allCourses() {
            int searchType = intParam("searchType", 1);
            String catalog = post.getString("twocate");
            if (catalog == null || catalog.isEmpty()) {
                catalog = post.getString("onecate");
            }
            if (catalog == null || catalog.isEmpty()) {
                catalog = post.getString("catalogid");
            }
            boolean byType = searchType == 1 || searchType == 2 || searchType == 4;
            List<Object> ids = filterCourses(post.getString("condation"), catalog,
                    byType ? searchType != 2 : intParam("orderCreatetime", 0) == 1, byType ? searchType == 2 : intParam("orderGradecount", 0) == 1);
            ids.removeIf(id -> ("app".equals(post.getString("filterCourse")) && "pc".equals(course((String) id).getString("playtype")))
                    || (searchType == 4 && !course((String) id).getBooleanValue("recommend")));
            JSONArray list = api.courseList(byPage(ids, "pageIndex", "pageSize", 10));
            JSONObject data = inner(list);
            data.put("list", list);
            data.put("total", ids.size());
            data.put("result", true);
            return ok(data);
        }

        private JSONObject courseSets() {
            List<Object> ids = filterCourses(post.getString("searchname"), post.getString("catalogid"), true, false);
            JSONArray list = api.courseList(byPage(ids, "pageindex", "pagesize", 10));
            JSONObject data = inner(list);
            data.put("list", list);
            data.put("total", ids.size());
            return ok(data);
        }

        private JSONObject hotSearchCourses() {
            String keyword = post.getString("searchName");
            if (keyword != null && !keyword.isEmpty()) {
                JSONObject counts = state.getJSONObject("searchCounts");
                if (counts == null) {
                    counts = new JSONObject();
                    state.put("searchCounts", counts);
                }
                counts.put(keyword, counts.getIntValue(keyword) + 1);
            }
            String order = post.getString("orderBy");
            List<Object> ids = filterCourses(keyword, null, "1".equals(order), "2".equals(order));
            return ok(inner(api.courseList(byPage(ids, "pageIndex", "pageSize", 15))));
        }

        private JSONObject hotWords() {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (Object w : state.getJSONArray("hotWords")) {
                counts.put(String.valueOf(w), 0);
            }
            JSONObject searched = state.getJSONObject("searchCounts");
            if (searched != null) {
                for (Map.Entry<String, Object> e : searched.entrySet()) {
                    counts.put(e.getKey(), counts.getOrDefault(e.getKey(), 0) + (Integer) e.getValue());
                }
            }
            List<Map.Entry<String, Integer>> sorted = new ArrayList<>(counts.entrySet());
            sorted.sort((a, b) -> b.getValue() - a.getValue());
            JSONArray list = new JSONArray();
            for (int i = 0; i < sorted.size() && i < 10; i++) {
                list.add(JSON.parseObject("{}").fluentPut("id", String.valueOf(i + 1)).fluentPut("name", sorted.get(i).getKey()));
            }
            return ok(inner(list));
        }

        private JSONObject tasks() {
            JSONObject data = new JSONObject();
            data.put("data", ownTasks(sid()));
            return ok(data);
        }

        private JSONArray ownTasks(String sid) {
            JSONArray own = new JSONArray();
            for (Object o : state.getJSONArray("tasks")) {
                if (((JSONObject) o).getJSONArray("students").contains(sid)) {
                    own.add(o);
                }
            }
            return own;
        }

        // ---------------------------------------------------------- my lists

        private JSONObject studying() {
            String sid = sid();
            JSONArray classes = api.classList(listOf("signups", sid));
            JSONArray courses = api.courseList(listOf("studying", sid));
            JSONObject data = new JSONObject(true);
            data.put("classlist", JSON.parseObject("{}").fluentPut("datacount", classes.size())
                    .fluentPut("data", byPage(classes, "pageindex", "pagesize", 10)));
            data.put("coursewarelist", JSON.parseObject("{}").fluentPut("datacount", courses.size())
                    .fluentPut("data", byPage(courses, "pageindex", "pagesize", 10)));
            return ok(data);
        }

        private JSONObject deleteStudying() {
            JSONArray list = listOf("studying", sid());
            if (!list.remove(post.getString("coursewareid"))) {
                return fail("课程不在在学列表中");
            }
            return ok(null);
        }

        private JSONObject myCourses() {
            String sid = sid();
            List<Object> ids = new ArrayList<>();
            for (Object id : listOf("studying", sid)) {
                if (progress(sid, String.valueOf(id)).getBooleanValue("finished") || !"1".equals(post.getString("isfinished"))) {
                    ids.add(id);
                }
            }
            String filter = post.getString("filterCourse");
            if (filter != null && !filter.isEmpty() && !"all".equals(filter)) {
                ids.removeIf(id -> !filter.equals(course(String.valueOf(id)).getString("playtype")));
            }
            JSONArray list = api.courseList(byPage(ids, "pageindex", "pagesize", 10));
            JSONObject data = new JSONObject();
            data.put("dataList", list);
            return ok(data);
        }

        private JSONObject favourites() {
            return ok(api.courseList(byOffset(listOf("favourites", sid()), 10)));
        }

        private JSONObject myClasses() {
            return ok(api.classList(byOffset(listOf("signups", sid()), 10)));
        }

        private JSONObject mustOrChoiceClasses() {
            String must = post.getString("ifmustclass");
            List<Object> ids = new ArrayList<>();
            for (Object o : state.getJSONArray("classes")) {
                JSONObject k = (JSONObject) o;
                if (must == null || must.equals(k.getString("ifmustclass"))) {
                    ids.add(k.getString("classid"));
                }
            }
            return ok(api.classList(byOffset(ids, 10)));
        }

        // ---------------------------------------------------------- playback

        private JSONObject courseDetail() {
            JSONObject info = api.courseInfo(post.getString("id"));
            if (info == null) {
                return fail("课件不存在");
            }
            JSONObject data = (JSONObject) info.clone();
            JSONArray list = new JSONArray();
            list.add(info);
            data.put("data", list);
            return ok(data);
        }

        private JSONObject commonCourseInfo() {
            JSONObject info = api.courseInfo(post.getString("coursewareid"));
            JSONArray list = new JSONArray();
            if (info != null) {
                list.add(info);
            }
            return ok(list);
        }

        private JSONObject videoLogPKey() {
            String courseId = post.getString("coursewareid");
            if (course(courseId) == null) {
                return fail("课件不存在");
            }
            String sid = sid();
            JSONObject p = progress(sid, courseId);
            String pkey = UUID.randomUUID().toString();
            p.put("pkey", pkey);
            JSONArray studying = listOf("studying", sid);
            if (!studying.contains(courseId)) {
                studying.add(courseId);
            }
            JSONObject data = new JSONObject(true);
            data.put("code", true);
            data.put("pkey", pkey);
            data.put("lastPlayInfo", JSON.parseObject("{}").fluentPut("studentid", sid).fluentPut("coursewareid", courseId)
                    .fluentPut("laststudytime", p.getIntValue("position")));
            return ok(data);
        }

        private JSONObject saveProgress() {
            String courseId = post.getString("coursewareid");
            JSONObject c = course(courseId);
            JSONObject p = progress(sid(), courseId);
            JSONObject data = new JSONObject(true);
            if (c == null || p.getString("pkey") == null || !p.getString("pkey").equals(post.getString("pkey"))) {
                data.put("code", false);
                data.put("message", "无效的学习记录");
                return ok(data);
            }
            p.put("position", intParam("time", 0));
            p.put("watched", Math.max(p.getIntValue("watched"), intParam("timestamp", 0)));
            p.put("saves", p.getIntValue("saves") + 1);
            if (p.getIntValue("watched") * 100 >= c.getIntValue("seconds") * 95) {
                p.put("finished", true);
            }
            data.put("code", true);
            data.put("message", "保存成功");
            return ok(data);
        }

        private JSONObject saveRichProgress() {
            String courseId = post.getString("coursewareid");
            JSONObject c = course(courseId);
            if (c == null) {
                return fail("课件不存在");
            }
            JSONObject p = progress(sid(), courseId);
            p.put("watched", p.getIntValue("watched") + intParam("studytime", 0));
            if (p.getIntValue("watched") * 100 >= c.getIntValue("seconds") * 95) {
                p.put("finished", true);
            }
            return ok(JSON.parseObject("{\"code\":true}"));
        }

        private JSONObject teachers() {
            JSONObject teacher = state.getJSONObject("teachers").getJSONObject(post.getString("id"));
            JSONArray list = new JSONArray();
            if (teacher != null) {
                list.add(teacher);
            }
            return ok(list);
        }

        private JSONObject collect(boolean add) {
            String courseId = post.getString("courseId");
            JSONArray list = listOf("favourites", post.getString("studentId"));
            if (course(courseId) == null) {
                return ok(result(false, "课件不存在"));
            }
            if (add == list.contains(courseId)) {
                return ok(result(false, add ? "已收藏" : "未收藏"));
            }
            if (add) {
                list.add(courseId);
            } else {
                list.remove(courseId);
            }
            return ok(result(true, add ? "收藏成功" : "取消收藏成功"));
        }

        private JSONObject commentItems() {
            JSONArray stars = new JSONArray();
            for (Object o : state.getJSONArray("commentItems")) {
                JSONObject item = (JSONObject) ((JSONObject) o).clone();
                item.put("rate", 0);
                item.put("percent", 0);
                item.put("ifselected", false);
                item.put("isReadonly", false);
                stars.add(item);
            }
            return ok(JSON.parseObject("{}").fluentPut("starlist", stars));
        }

        private JSONObject appraise() {
            String courseId = post.getString("coursewareid");
            JSONArray scores = post.getJSONArray("scoreList");
            if (course(courseId) == null || scores == null || scores.isEmpty()) {
                return ok(false);
            }
            for (Object o : scores) {
                if (((JSONObject) o).getFloatValue("rate") <= 0) {
                    JSONObject response = ok(false);
                    response.put("message", "请为每一项打分");
                    return response;
                }
            }
            JSONArray appraised = listOf("appraised", sid());
            if (appraised.contains(courseId)) {
                JSONObject response = ok(false);
                response.put("message", "已评价过");
                return response;
            }
            appraised.add(courseId);
            JSONObject all = state.getJSONObject("appraisals");
            if (all == null) {
                all = new JSONObject();
                state.put("appraisals", all);
            }
            all.put(sid() + "/" + courseId, scores);
            return ok(true);
        }

        private JSONObject finishedCourses() {
            String sid = sid();
            List<Object> ids = new ArrayList<>();
            for (Object o : state.getJSONArray("courses")) {
                String id = ((JSONObject) o).getString("id");
                if (progress(sid, id).getBooleanValue("finished")) {
                    ids.add(id);
                }
            }
            return ok(api.courseList(byOffset(ids, 10)));
        }

        private JSONObject triggerAction() {
            JSONObject task = find("tasks", "id", post.getString("taskid"));
            String courseId = post.getString("triggerflag");
            JSONArray complete = new JSONArray();
            if (task != null && courseId != null && courseId.equals(task.getString("coursewareid"))
                    && progress(sid(), courseId).getBooleanValue("finished")) {
                complete.add(JSON.parseObject("{}").fluentPut("level", "3").fluentPut("name", task.getString("name"))
                        .fluentPut("message", "恭喜您完成" + task.getString("name")));
            }
            return ok(JSON.parseObject("{}").fluentPut("data", JSON.parseObject("{}").fluentPut("completeModel", complete)));
        }

        // ---------------------------------------------------------- catalogues, topic classes

        private JSONObject catalogs() {
            String fid = post.getString("fid");
            JSONArray list = new JSONArray();
            for (Object o : state.getJSONArray("catalogs")) {
                if (((JSONObject) o).getString("fid").equals(fid == null ? "0" : fid)) {
                    list.add(o);
                }
            }
            return ok(list);
        }

        private JSONObject topicClassInfo() {
            JSONObject k = find("classes", "classid", post.getString("classid"));
            if (k == null) {
                return fail("专题班不存在");
            }
            JSONObject response = ok(new JSONArray().fluentAdd(api.classInfo(k)));
            response.put("appbannerdata", k.containsKey("banners") ? k.getJSONArray("banners") : new JSONArray());
            return response;
        }

        private JSONObject isSignUp() {
            String classId = post.getString("classid");
            JSONArray list = new JSONArray();
            if (listOf("signups", sid()).contains(classId)) {
                list.add(JSON.parseObject("{}").fluentPut("classid", classId).fluentPut("userid", sid()));
            }
            return ok(list);
        }

        private JSONObject signUp() {
            String classId = post.getString("classid");
            if (api.sessionStudent == null) {
                return ok(result(false, "请先登录"));
            }
            boolean known = find("classes", "classid", classId) != null;
            for (Object o : state.getJSONArray("classes")) {
                if (((JSONObject) o).containsKey("groups")) {
                    for (Object g : ((JSONObject) o).getJSONArray("groups")) {
                        known |= ((JSONObject) g).getString("id").equals(classId);
                    }
                }
            }
            JSONArray signups = listOf("signups", api.sessionStudent);
            if (!known) {
                return ok(result(false, "专题班不存在"));
            }
            if (signups.contains(classId)) {
                return ok(result(false, "已报名"));
            }
            signups.add(classId);
            return ok(result(true, "报名成功"));
        }

        private JSONObject classCourses() {
            JSONObject k = find("classes", "classid", post.getString("classid"));
            JSONObject zone = find("zones", "id", post.getString("classid"));
            if (k == null && zone == null) {
                return fail("专题班不存在");
            }
            if (k == null) {
                return ok(byOffset(api.courseList(zone.getJSONArray("courses")), 15));
            }
            JSONArray list = new JSONArray();
            for (Object o : api.courseList(k.getJSONArray("courses"))) {
                list.add(((JSONObject) o).fluentPut("isrequire", "0"));
            }
            for (Object o : api.courseList(k.getJSONArray("electives"))) {
                list.add(((JSONObject) o).fluentPut("isrequire", "1"));
            }
            return ok(byOffset(list, 15));
        }

        private JSONObject lessonGroups() {
            JSONObject k = find("classes", "classid", post.getString("classid"));
            JSONArray list = new JSONArray();
            if (k != null && k.containsKey("groups")) {
                int sort = 0;
                for (Object o : k.getJSONArray("groups")) {
                    JSONObject g = (JSONObject) o;
                    JSONObject group = new JSONObject(true);
                    group.put("id", g.getString("id"));
                    group.put("classid", k.getString("classid"));
                    group.put("name", g.getString("name"));
                    group.put("coursecout", String.valueOf(g.getJSONArray("courses").size()));
                    group.put("requirecount", String.valueOf(g.getJSONArray("courses").size()));
                    group.put("finishcount", String.valueOf(api.finishedCount(g.getJSONArray("courses"), sid())));
                    group.put("requiredpassmark", "1");
                    group.put("sortnum", String.valueOf(++sort));
                    list.add(group);
                }
            }
            return ok(list);
        }

        private JSONObject groupCourses() {
            JSONArray ids = new JSONArray();
            for (Object o : state.getJSONArray("classes")) {
                JSONObject k = (JSONObject) o;
                if (k.containsKey("groups")) {
                    for (Object g : k.getJSONArray("groups")) {
                        if (((JSONObject) g).getString("id").equals(post.getString("categoryid"))) {
                            ids = ((JSONObject) g).getJSONArray("courses");
                        }
                    }
                }
            }
            int size = Math.max(intParam("pageSize", 10), 1);
            JSONArray list = api.courseList(page(ids, intParam("pageIndex", 0) * size, size));
            return ok(JSON.parseObject("{}").fluentPut("list", list));
        }

        private JSONObject materials() {
            JSONObject k = find("classes", "classid", post.getString("classid"));
            JSONArray list = new JSONArray();
            if (k != null && k.containsKey("materials")) {
                for (Object o : k.getJSONArray("materials")) {
                    list.add(((JSONObject) ((JSONObject) o).clone()).fluentPut("classid", k.getString("classid")));
                }
            }
            return ok(list);
        }

        private JSONObject classProgress() {
            JSONObject k = find("classes", "classid", post.getString("classid"));
            JSONArray list = new JSONArray();
            if (k != null) {
                JSONObject info = api.classInfo(k);
                list.add(JSON.parseObject("{}").fluentPut("classid", k.getString("classid"))
                        .fluentPut("compulsorynumber", info.getString("compulsorynumber"))
                        .fluentPut("electivenumber", info.getString("electivenumber")));
            }
            return ok(list);
        }

        private JSONObject examInfo() {
            return ok(JSON.parseObject("{}").fluentPut("userexam", listOf("finishedExams", sid())));
        }

        private JSONObject zone() {
            JSONObject z = find("zones", "id", post.getString("classid"));
            if (z == null) {
                return fail("专区不存在");
            }
            JSONObject data = new JSONObject(true);
            data.put("classname", z.getString("classname"));
            data.put("imgdata", z.getString("imgdata"));
            data.put("classdata", api.classList(z.getJSONArray("classes")));
            data.put("topicdata", api.classList(z.getJSONArray("topics")));
            data.put("coursedata", api.courseList(z.getJSONArray("courses")));
            return ok(data);
        }

        /** 对话栏目：专题班和专栏，各带自己的 iscategories */
        private JSONObject dialogueColumns() {
            JSONArray list = new JSONArray();
            for (Object id : state.getJSONArray("dialogueColumns")) {
                JSONObject k = find("classes", "classid", String.valueOf(id));
                JSONObject c = find("columns", "id", String.valueOf(id));
                if (k != null) {
                    list.add(api.classInfo(k));
                } else if (c != null) {
                    list.add(columnJson(c).fluentPut("iscategories", 4).fluentPut("image_servername", c.getString("imgurl")));
                }
            }
            return ok(byOffset(list, 15));
        }

        private JSONObject channels(String list) {
            JSONArray out = new JSONArray();
            String name = post.getString("name");
            for (Object o : state.getJSONArray(list)) {
                JSONObject ch = (JSONObject) o;
                if (name == null || name.isEmpty() || ch.getString("classname").contains(name)) {
                    out.add(JSON.parseObject("{}").fluentPut("classid", ch.getString("classid"))
                            .fluentPut("classname", ch.getString("classname")).fluentPut("imagephoto", ch.getString("imagephoto")));
                }
            }
            return ok(inner(out));
        }

        private JSONObject channelCourses(String list, String id) {
            for (Object o : state.getJSONArray(list)) {
                JSONObject ch = (JSONObject) o;
                if (ch.getString("classid").equals(id)) {
                    return ok(inner(api.courseList(ch.getJSONArray("courses"))));
                }
            }
            return fail("频道不存在");
        }

        private JSONObject offlineClasses() {
            JSONArray list = new JSONArray();
            for (Object o : state.getJSONArray("offlineClasses")) {
                JSONObject k = (JSONObject) ((JSONObject) o).clone();
                k.remove("attendance");
                list.add(k);
            }
            return ok(JSON.parseObject("{}").fluentPut("data", list));
        }

        private JSONObject attendance() {
            JSONObject k = find("offlineClasses", "id", post.getString("classid"));
            if (k == null) {
                return fail("班级不存在");
            }
            return ok(JSON.parseObject("{}").fluentPut("data", k.getJSONArray("attendance")));
        }
    }
}
