package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicLong;

// Endpoints of credit conversion and person info.
// A student id is given to a user (ID number and name) on first ask; tables "convertStudents"
// (student id -> user), "convertFiles" (file id -> URL) and "convertRecords" (record id -> record).
// Years, credit items with their apply forms, and the continue-study banners are in data/convert.json.
final class ConvertApi {
    private static final AtomicLong IDS = new AtomicLong(1000);

    static void register(StubServer s) {
        Map<String, Object> students = s.table("convertStudents");
        Map<String, Object> files = s.table("convertFiles");
        Map<String, Object> records = s.table("convertRecords");
        s.on("api/creditConvert/getStudentId", r -> {
            JSONObject u = (JSONObject) s.users().get(r.p("code", ""));
            if (u == null || !u.getString("name").equals(r.p("customerIdentification"))) {
                throw StubServer.fail(0, "未找到学员信息");
            }
            if (u.get("studentId") == null) {
                u.put("studentId", IDS.incrementAndGet());
                students.put(u.getString("studentId"), u);
            }
            JSONObject body = new JSONObject();
            body.put("studentId", u.getLong("studentId"));
            return body;
        });
        s.on("api/creditConvert/getYearAndCreditList", r -> {
            if (s.users().get(r.p("code", "")) == null) {
                throw StubServer.fail(0, "未找到学员信息");
            }
            JSONArray credits = new JSONArray();
            for (Object o : s.data().getJSONArray("convertCredits")) {
                JSONObject c = (JSONObject) ((JSONObject) o).clone();
                c.remove("fields");
                credits.add(c);
            }
            JSONObject body = new JSONObject();
            body.put("yearList", s.data().getJSONArray("convertYears"));
            body.put("creditList", credits);
            return body;
        });
        s.on("api/creditConvert/getApplyCreditViewInfo", r -> {
            year(s, r.p("creditYear"));
            JSONObject body = new JSONObject();
            body.put("creditContentList", credit(s, r.p("kemuId"), r.p("creditId")).getJSONArray("fields"));
            return body;
        });
        s.on("api/creditConvert/uploadImgFile", r -> {
            StubServer.Upload f = r.files.get("file");
            if (f == null || f.data.length == 0) {
                throw StubServer.fail(0, "请选择上传的文件");
            }
            String url = s.saveFile(f);
            String id = url.substring(url.lastIndexOf('/') + 1);
            files.put(id, url);
            JSONObject body = new JSONObject();
            body.put("fileId", id);
            body.put("filePath", url);
            return body;
        });
        s.on("api/creditConvert/removeFile", r -> {
            if (files.remove(r.p("fileId", "")) == null) {
                throw StubServer.fail(0, "图片不存在");
            }
            return new JSONObject();
        });
        s.on("api/creditConvert/saveCreditApply", r -> {
            String studentId = r.p("studentId", "");
            if (!students.containsKey(studentId)) {
                throw StubServer.fail(0, "未找到学员信息");
            }
            JSONObject credit = credit(s, r.p("kemuId"), r.p("creditId"));
            if (!credit.getString("newCreditId").equals(r.p("newCreditId")) || !credit.getString("jklb").equals(r.p("jklb"))) {
                throw StubServer.fail(0, "学分项目不符");
            }
            JSONObject object = JSON.parseObject(r.p("object", "{}"));
            JSONObject record = new JSONObject(true);
            record.put("id", IDS.incrementAndGet());
            record.put("studentId", studentId);
            record.put("creditName", credit.getString("name"));
            record.put("creditYear", year(s, object.getString("creditYear")));
            record.put("status", "待审核");
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            record.put("applyTime", format.format(new Date()));
            JSONArray fields = new JSONArray();
            List<String> images = new ArrayList<>();
            for (Object o : credit.getJSONArray("fields")) {
                JSONObject field = (JSONObject) o;
                String value = object.getString(field.getString("code"));
                if (value == null || value.trim().isEmpty()) {
                    throw StubServer.fail(0, "请填写" + field.getString("name"));
                }
                if ("3".equals(field.getJSONObject("contentType").getString("value"))) {
                    for (String id : value.split(",")) {
                        if (!files.containsKey(id)) {
                            throw StubServer.fail(0, "图片不存在");
                        }
                        images.add((String) files.get(id));
                    }
                } else {
                    JSONObject f = new JSONObject(true);
                    f.put("name", field.getString("name"));
                    f.put("value", value);
                    fields.add(f);
                }
            }
            record.put("fields", fields);
            record.put("images", images);
            records.put(record.getString("id"), record);
            return new JSONObject();
        });
        s.on("api/creditConvert/creditApplyList", r -> {
            List<Object> list = new ArrayList<>();
            for (Object o : records.values()) {
                JSONObject record = (JSONObject) o;
                if (record.getString("studentId").equals(r.p("studentId"))) {
                    JSONObject item = (JSONObject) record.clone();
                    item.remove("fields");
                    item.remove("images");
                    list.add(item);
                }
            }
            list.sort((a, b) -> Long.compare(((JSONObject) b).getLongValue("id"), ((JSONObject) a).getLongValue("id")));
            JSONObject body = new JSONObject();
            body.put("list", list);
            return body;
        });
        s.on("api/creditConvert/deleteCreditApply", r -> {
            if (records.remove(r.p("id", "")) == null) {
                throw StubServer.fail(0, "记录不存在");
            }
            JSONObject body = new JSONObject();
            body.put("msg", "删除成功");
            return body;
        });
        s.on("api/creditConvert/toShowCreditApply", r -> {
            Object record = records.get(r.p("id", ""));
            if (record == null) {
                throw StubServer.fail(0, "记录不存在");
            }
            return record;
        });
        s.on("xjPersonApi/app/pBannerPhoto/findPBannerPhotos", r -> {
            JSONObject body = new JSONObject();
            body.put("photo", s.data().getJSONArray("continueStudyBanners"));
            return body;
        });
        s.on("api/personinfonet/personInfoNet", r -> {
            JSONObject u = s.needUser(r);
            JSONObject body = new JSONObject(true);
            for (String key : new String[]{"name", "idCard", "mobile"}) {
                body.put(key, u.getString(key));
            }
            return body;
        });
    }

    private static JSONObject credit(StubServer s, String kemuId, String creditId) {
        for (Object o : s.data().getJSONArray("convertCredits")) {
            JSONObject c = (JSONObject) o;
            if (c.getString("kemuId").equals(kemuId) && c.getString("creditId").equals(creditId)) {
                return c;
            }
        }
        throw StubServer.fail(0, "没有该学分项目");
    }

    private static String year(StubServer s, String year) {
        if (!s.data().getJSONArray("convertYears").contains(year)) {
            throw StubServer.fail(0, "该年度不能申请");
        }
        return year;
    }
}
