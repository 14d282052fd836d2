package stubs.server;

import com.alibaba.fastjson.JSONObject;

// Issue 3 (home screen, web pages, announcements, messages, version update): its endpoints are registered here.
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
