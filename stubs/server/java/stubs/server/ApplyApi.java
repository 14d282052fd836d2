package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

// Endpoints of information collection, records, progress and the faith declaration.
// Per user (kept on the user object): "applyForm" the saved form, "applyFiles" uploads by type,
// "applyRecords" the records, and MainApi's "collectStatus" (0 editable, 2 under review) and
// "replyStatus" (1 while a record is unread). Code tables are "applyMessage" in data/apply.json.
final class ApplyApi {
    static void register(StubServer s) {
        s.on("api/personinfonet/data", r -> {
            s.needUser(r);
            return s.data().getJSONObject("applyMessage");
        });
        s.on("api/personinfonet/file", r -> {
            JSONObject u = s.needUser(r);
            StubServer.Upload f = r.files.get("file");
            if (f == null || f.data.length == 0) {
                throw StubServer.fail(0, "请选择上传的文件");
            }
            String url = s.saveFile(f);
            obj(u, "applyFiles").put(r.p("fileType", ""), url);
            JSONObject body = new JSONObject();
            // The personal photo (type 1) comes back as the image itself, in base64.
            body.put("path", "1".equals(r.p("fileType")) ? Base64.getEncoder().encodeToString(f.data) : url);
            return body;
        });
        s.on("api/personinfonet/deleteFile", r -> {
            JSONObject u = s.needUser(r);
            JSONObject body = new JSONObject();
            body.put("message", obj(u, "applyFiles").remove(r.p("fileType", "")) == null ? "没有该附件" : "删除成功");
            return body;
        });
        s.on("api/personinfonet", r -> {
            JSONObject u = s.needUser(r);
            editable(u);
            for (String key : new String[]{"name", "credentialstypeCode", "birthdaydate", "getWay", "cultureCode", "qualificationslevelCode", "technicaldutyCode", "pAbacuslevelCode"}) {
                if (r.p(key, "").isEmpty()) {
                    throw StubServer.fail(0, "缺少必填项 " + key);
                }
            }
            u.put("applyForm", new JSONObject(new java.util.LinkedHashMap<String, Object>(r.params)));
            return new JSONObject();
        });
        s.on("api/personinfonet/applySubmit", r -> {
            JSONObject u = s.needUser(r);
            editable(u);
            JSONObject form = u.getJSONObject("applyForm");
            if (form == null) {
                throw StubServer.fail(0, "请先填写并保存申报信息");
            }
            JSONObject before = u.getJSONObject("applyFormSubmitted");
            String[] names = {"基本信息", "工作单位信息", "学历信息", "专业技术资格信息"};
            for (int type = 4; type <= 7; type++) {
                JSONObject record = new JSONObject(true);
                record.put("id", u.getString("idCard") + "-" + System.nanoTime());
                record.put("type", type);
                record.put("typeName", "信息采集-" + names[type - 4]);
                record.put("status", 0);
                record.put("applydate", System.currentTimeMillis());
                record.put("read", false);
                record.put("formateDetail", detail(s, before == null ? new JSONObject() : before));
                record.put("detail", detail(s, form));
                arr(u, "applyRecords").add(0, record);
            }
            u.put("applyFormSubmitted", form);
            u.put("collectStatus", 2);
            u.put("replyStatus", 1);
            JSONObject admin = admin(s, form.getString("1".equals(form.getString("getWay")) ? "areaCode2" : "areaCode"));
            JSONObject body = new JSONObject();
            body.put("message", "提交成功，请等待审核");
            body.put("areaName", admin.getString("name"));
            body.put("areaPhone", admin.getString("phone"));
            return body;
        });
        s.on("api/personinfonet/edit", r -> {
            JSONObject u = s.needUser(r);
            JSONObject body = new JSONObject();
            int status = u.getIntValue("collectStatus");
            boolean can = status == 2 || status == -1;
            if (can) {
                u.put("collectStatus", 0);
            }
            body.put("code", can ? "1" : "0");
            body.put("message", can ? "请修改后重新提交" : "当前状态不能修改");
            return body;
        });
        s.on("api/mApply/findMApplys", r -> {
            JSONObject u = s.needUser(r);
            List<Object> list = new ArrayList<>();
            for (Object o : arr(u, "applyRecords")) {
                if (r.p("status", "").isEmpty() || r.p("status").equals(((JSONObject) o).getString("status"))) {
                    list.add(o);
                }
            }
            List<Object> page = StubServer.page(list, r.i("pageNum", 1), 10);
            JSONObject mapplyList = new JSONObject(true);
            mapplyList.put("list", page);
            mapplyList.put("hasNextPage", r.i("pageNum", 1) * 10 < list.size());
            JSONObject body = new JSONObject();
            body.put("mapplyList", mapplyList);
            return body;
        });
        s.on("api/mApply/haveRead", r -> {
            JSONObject u = s.needUser(r);
            for (Object o : arr(u, "applyRecords")) {
                ((JSONObject) o).put("read", true);
            }
            u.put("replyStatus", 0);
            return "已读";
        });
        s.on("api/mApply/mApplyDetail", r -> {
            for (Object o : arr(s.needUser(r), "applyRecords")) {
                if (((JSONObject) o).getString("id").equals(r.p("id"))) {
                    return o;
                }
            }
            throw StubServer.fail(0, "记录不存在");
        });
    }

    private static void editable(JSONObject u) {
        if (u.getIntValue("collectStatus") == 2) {
            throw StubServer.fail(0, "信息正在审核中，不能修改");
        }
    }

    private static JSONObject obj(JSONObject u, String key) {
        if (u.getJSONObject(key) == null) {
            u.put(key, new JSONObject(true));
        }
        return u.getJSONObject(key);
    }

    private static JSONArray arr(JSONObject u, String key) {
        if (u.getJSONArray(key) == null) {
            u.put(key, new JSONArray());
        }
        return u.getJSONArray(key);
    }

    /** The managing department (third level of citys) with this code, or an empty one. */
    private static JSONObject admin(StubServer s, String code) {
        for (Object city : s.data().getJSONObject("applyMessage").getJSONArray("citys")) {
            for (Object county : ((JSONObject) city).getJSONArray("countrys")) {
                for (Object a : ((JSONObject) county).getJSONArray("adminList")) {
                    if (((JSONObject) a).getString("code").equals(code)) {
                        return (JSONObject) a;
                    }
                }
            }
        }
        return new JSONObject();
    }

    /** The name of a code in one of the code tables, "" when unset. */
    private static String name(StubServer s, String list, String code) {
        for (Object o : s.data().getJSONObject("applyMessage").getJSONArray(list)) {
            if (((JSONObject) o).getString("code").equals(code)) {
                return ((JSONObject) o).getString("name");
            }
        }
        return code == null ? "" : code;
    }

    /** A sent date (yyyy-MM-dd, Asia/Shanghai) as epoch ms, 0 when unset. */
    private static long millis(String date) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            return date == null || date.isEmpty() ? 0 : f.parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** One side of a record's details, from a saved form (fields the form lacks are ""). */
    private static JSONObject detail(StubServer s, JSONObject form) {
        Map<String, Object> f = form;
        java.util.function.Function<String, String> v = k -> f.get(k) == null ? "" : String.valueOf(f.get(k));
        JSONObject d = new JSONObject(true);
        d.put("mobile", v.apply("mobile"));
        d.put("email", v.apply("email"));
        JSONObject w = new JSONObject(true);
        w.put("iswork", "1".equals(v.apply("getWay")) ? "1" : "0");
        w.put("isatwork", v.apply("isatwork"));
        w.put("workunitname", v.apply("workunitname"));
        w.put("workunitcode", v.apply("workunitcode"));
        w.put("begindate", millis(v.apply("hireDate")));
        w.put("enddate", "");
        w.put("address", v.apply("workAddress"));
        w.put("phone", v.apply("phone"));
        w.put("administrativedutyCode", name(s, "administrativedutyList", v.apply("administrativedutyCode")));
        w.put("accountpostCode", name(s, "accountpostList", v.apply("accountpostCode")));
        d.put("mWorkunitdetailNet", w);
        JSONObject c = new JSONObject(true);
        c.put("culturetype", "全日制");
        c.put("cultureCode", name(s, "cultureList", v.apply("cultureCode")));
        c.put("school", v.apply("school"));
        c.put("graduatedate", millis(v.apply("graduatedate")));
        c.put("certificatenum", v.apply("educertno"));
        c.put("professionCode", name(s, "professionList", v.apply("professionCode")));
        c.put("degreeCode", name(s, "degreeList", v.apply("degreeCode")));
        d.put("mCulturedetailNet", c);
        JSONObject q = new JSONObject(true);
        q.put("qualificationstypeCode", name(s, "qualificationstypeList", v.apply("qualificationstypeCode")));
        q.put("qualificationslevelCode", name(s, "qualificationslevelList", v.apply("qualificationslevelCode")));
        q.put("qualificationsgetdate", millis(v.apply("qualificationsgetdate")));
        q.put("qualificationsgetmodeCode", name(s, "qualificationsgetmodeList", v.apply("qualificationsgetmodeCode")));
        q.put("qualificationsno", v.apply("qualificationsfileno"));
        q.put("dutyCode", name(s, "technicaldutyList", v.apply("technicaldutyCode")));
        q.put("dutygetdate", millis(v.apply("technicaldutyhiredate")));
        q.put("abacuslevelCode", name(s, "pAbacuslevelList", v.apply("pAbacuslevelCode")));
        q.put("abacusno", v.apply("abacusno"));
        q.put("iscpa", v.apply("iscpa"));
        q.put("iscta", v.apply("iscta"));
        q.put("iscpv", v.apply("iscpv"));
        d.put("mQualificationsdetailNet", q);
        return d;
    }
}
