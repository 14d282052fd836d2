/*
 * Registers home-screen, version, status, announcement, message and web-page endpoints on the
 * StubServer; answers come from its merged fixed data and from fields kept on the calling user's
 * object. The version check sets isUpdate when the app's version is below versionNumber and
 * isForce when it is below minVersion, comparing dotted parts as numbers with non-digits dropped.
 * The update package it serves is 64 KiB of zero bytes, not an installable archive.
 */
package stubs.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

// Endpoints of the home screen, web pages, announcements, messages and version update.
final class MainApi {
    static void register(StubServer s) {
        s.on("personWeb/app/pBannerPhoto/findPBannerPhotos", r -> {
            JSONObject body = new JSONObject(true);
            body.put("photo", s.data().getJSONArray("banners"));
            return body;
        });
        // MainPresenter posts JSON to the first, ConnectChange a form to the second.
        StubServer.Handler version = r -> {
            JSONObject v = s.data().getJSONObject("versions").getJSONObject(r.p("appType", "1"));
            if (v == null) {
                throw StubServer.fail(0, "未知的应用类型");
            }
            String app = r.p("versionNumber", "0");
            JSONObject body = new JSONObject(true);
            body.put("isUpdate", compare(app, v.getString("versionNumber")) < 0 ? 1 : 0);
            body.put("isForce", compare(app, v.getString("minVersion")) < 0 ? 1 : 0);
            body.put("versionNumber", v.getString("versionNumber"));
            body.put("content", v.getString("content"));
            body.put("appUrl", v.getString("appUrl"));
            return body;
        };
        s.on("personWeb/app/p_version/pVersion", version);
        s.on("xjPersonApi/api/p_version/pVersion", version);
        // The update package that appUrl names.
        s.on("files/xjaccountant.apk", r -> StubServer.raw("application/vnd.android.package-archive", new byte[64 * 1024]));

        // Home tiles: statuses kept on the logged-in user (a session token or personinfoId), 0 by default for
        // collectStatus and changeStatus, 1 (no transfer running) for transferStatus; "msg" goes with them.
        s.on("personWeb/app/mPersoninfo/index", r -> status(s, r, "collectStatus", 0));
        s.on("personWeb/app/mPersoninfo/findByTransferinfo", r -> status(s, r, "transferStatus", 1));
        s.on("personWeb/app/mPersoninfo/findByinfoChange", r -> status(s, r, "changeStatus", 0));

        // Information-collection status calls: the caller is named only when a session goes with them.
        s.on("xjPersonApi/api/checkStatus", r -> field(s.user(r), "status", "collectStatus"));
        s.on("xjPersonApi/api/mApply/findReplyStatus", r -> field(s.user(r), "status", "replyStatus"));
        s.on("xjPersonApi/api/information/informationChangeStatus", r -> {
            JSONObject body = new JSONObject(true);
            body.put("mApplyStatus", s.user(r) == null ? new JSONObject() : ChangeApi.record(s, r).get("status"));
            return body;
        });

        // Announcements (paged, those of the area or of all areas) and system messages (paged).
        s.on("xjPersonApi/api/announcement", r -> {
            String area = r.p("areaCode", "");
            List<Object> list = new ArrayList<>();
            for (Object o : s.data().getJSONArray("announcements")) {
                String a = ((JSONObject) o).getString("areaCode");
                if (area.isEmpty() || a == null || a.isEmpty() || a.equals(area)) {
                    list.add(o);
                }
            }
            return page(list, r.i("pageNum", 1));
        });
        s.on("api/message", r -> page(s.data().getJSONArray("messages"), r.i("pageNum", 1)));

        // The web pages that the app shows: protocol pages and the H5 pages (with the login form).
        s.on("apmstatic/*", r -> StubServer.html(htmlPage(r.rest.replaceAll("^.*/|\\.html$", ""), "<p>" + r.rest + "</p>")));
        s.on("h5/*", r -> {
            if (!r.rest.equals("login")) {
                return StubServer.html(htmlPage(r.rest, "<p>" + r.rest + "</p><button onclick=\"android.returnHomePage()\">返回首页</button>"));
            }
            JSONObject u = (JSONObject) s.users().get(r.p("idCard", ""));
            if (u == null || !u.getString("name").equals(r.p("name")) || !u.getString("password").equals(r.p("password"))) {
                return StubServer.html(htmlPage("登录", (r.p("idCard") == null ? "" : "<p>姓名、证件号码或密码错误</p>")
                        + "<form method=\"post\"><input name=\"name\" placeholder=\"姓名\"><input name=\"idCard\" placeholder=\"证件号码\">"
                        + "<input name=\"password\" type=\"password\" placeholder=\"密码\"><button>登录</button></form>"));
            }
            JSONObject info = new JSONObject(true);
            info.put("appSsoSessionToken", s.login(u));
            info.put("idCard", u.getString("idCard"));
            info.put("name", u.getString("name"));
            return StubServer.html(htmlPage("登录", "<script>android.setUserInfo('" + info.toJSONString() + "')</script>"));
        });
    }

    private static JSONObject status(StubServer s, StubServer.Req r, String key, int def) {
        JSONObject u = s.session(r.p("appSsoSessionToken", ""));
        if (u == null) {
            throw StubServer.fail(401, "登录已失效，请重新登录");
        }
        if (!u.getString("idCard").equals(r.p("credentialsno"))) {
            throw StubServer.fail(0, "证件号码与登录用户不符");
        }
        JSONObject body = new JSONObject(true);
        body.put("status", u.containsKey(key) ? u.getIntValue(key) : def);
        body.put("msg", u.getString("msg"));
        return body;
    }

    private static JSONObject field(JSONObject u, String name, String key) {
        JSONObject body = new JSONObject(true);
        body.put(name, u == null ? 0 : u.getIntValue(key));
        return body;
    }

    private static JSONObject page(List<Object> all, int pageNum) {
        JSONObject body = new JSONObject(true);
        body.put("list", StubServer.page(all, pageNum, 10));
        body.put("hasNextPage", pageNum * 10 < all.size());
        return body;
    }

    private static String htmlPage(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body + "</body></html>";
    }

    /** Compares dotted version numbers part by part. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(num(x, i), num(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int num(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
