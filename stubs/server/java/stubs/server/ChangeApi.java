package stubs.server;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.TimeZone;

// Endpoints of changes of personal data.
// Each user's change record ("change" in the user, first copied from "change" in data/change.json)
// holds the status flags of the change list and the current values of every change screen. A save
// updates the record, so the matching read returns the new value, and sets the flag that marks the
// change as under review (审核中), which disables its row in the list. The phone and e-mail are the
// user's own fields ("mobile" of the accounts, "email").
final class ChangeApi {
    static void register(StubServer s) {
        // ---- change list ----
        s.on("api/information/informationChangeStatus", r -> body("mApplyStatus", record(s, r).get("status")));

        // ---- phone and e-mail ----
        s.on("api/information/baseInformationChange", r -> {
            JSONObject u = s.needUser(r);
            JSONObject body = body("mobile", u.getString("mobile"));
            body.put("email", record(s, r).getString("email"));
            return body;
        });
        s.on("api/information/saveBaseInformation", r -> {
            JSONObject u = s.needUser(r);
            if (!r.p("mobile", "").matches("1\\d{10}")) {
                throw StubServer.fail(0, "请输入正确的手机号");
            }
            u.put("mobile", r.p("mobile"));
            record(s, r).put("email", r.p("email", ""));
            return body("message", "提交成功");
        });

        // ---- phone with an SMS code (type 4, sent by phone/verification) ----
        s.on("lnPersonApi/api/information/phoneChange", r -> body("mobile", s.needUser(r).getString("mobile")));
        s.on("lnPersonApi/api/information/updatePhone", r -> {
            JSONObject u = s.needUser(r);
            if (!s.checkSms(r.p("mobile"), "4", r.p("verifyCode"))) {
                JSONObject body = body("code", "0");
                body.put("message", "验证码错误");
                return body;
            }
            u.put("mobile", r.p("mobile"));
            JSONObject body = body("code", "");
            body.put("message", "手机号修改成功");
            return body;
        });

        // ---- head image (Base64) ----
        s.on("lnPersonApi/api/information/mImageChange", r -> body("mImage", record(s, r).getString("mImage")));
        s.on("lnPersonApi/api/information/saveMImage", r -> {
            JSONObject change = record(s, r);
            StubServer.Upload f = (StubServer.Upload) s.table("files").get(r.p("filePath", "").replaceFirst(".*/files/", ""));
            if (f == null) {
                throw StubServer.fail(0, "请先上传头像");
            }
            change.put("mImage", Base64.getEncoder().encodeToString(f.data));
            change.getJSONObject("status").put("changeImage", true);
            return body("message", "头像修改已提交");
        });
        // Head image (20): msg "上传成功"; proof of the working years (21) and others: "请求成功"
        // with body code "1".
        s.on("lnPersonApi/api/personinfonet/file", r -> {
            s.needUser(r);
            StubServer.Upload f = r.files.get("file");
            if (f == null) {
                throw StubServer.fail(0, "请选择文件");
            }
            JSONObject body = body("path", s.saveFile(f));
            if (r.i("fileType", 0) == 20) {
                return StubServer.envelope(1, "上传成功", body);
            }
            body.put("code", "1");
            body.put("message", "上传成功");
            return body;
        });

        // ---- work unit, qualification ----
        s.on("api/information/workareaInformationChange", r -> record(s, r).getJSONObject("work"));
        s.on("api/mWorkunitdetailNet/saveMWorkunitdetailNet", r -> save(s, r, "work", "changeWork", "workunitname"));
        s.on("api/information/zigeInformationChange", r -> record(s, r).getJSONObject("zige"));
        s.on("api/mQualificationsdetailNet/saveMQualificationsdetailNet", r -> save(s, r, "zige", "changeQU", "qualificationsno"));

        // ---- education: culturetype 1 full-time, 2 part-time (the "job" fields) ----
        s.on("api/information/cultureInformationChange", r -> {
            JSONObject change = record(s, r);
            JSONObject body = (JSONObject) s.data().getJSONObject("changeCodes").clone();
            for (String k : new String[]{"schoolFile", "jobFile", "mCulturedetail"}) {
                body.put(k, change.get(k));
            }
            return body;
        });
        s.on("api/mCulturedetailNet/saveMCulturedetailNet", r -> {
            JSONObject change = record(s, r);
            String job = "2".equals(r.p("culturetype")) ? "job" : "";
            JSONObject d = change.getJSONObject("mCulturedetail");
            d.put(job + "cultureCode", r.p("cultureCode", ""));
            d.put(job + "degreeCode", r.p("degreeCode", ""));
            d.put(job + "professionCode", r.p("professionCode", ""));
            d.put(job + "educertno", r.p("certificatenum", ""));
            d.put(job + "school", r.p("school", ""));
            // The date comes as "yyyy-MM-dd", or with the time after it.
            String date = r.p("graduatedate", "");
            d.put(job + "graduatedate", date.isEmpty() ? 0 : format(date.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(date).getTime());
            change.put(job.isEmpty() ? "schoolFile" : "jobFile", r.p("filePath", ""));
            change.getJSONObject("status").put("changeCulture", true);
            return body("message", "提交成功");
        });

        // ---- start of accounting work, with its proof (answers read as raw text by the app) ----
        s.on("lnPersonApi/api/information/getOldAccountstartdate", r -> {
            JSONObject change = record(s, r);
            long graduated = change.getJSONObject("mCulturedetail").getLongValue("graduatedate");
            JSONObject body = body("graduateTime", graduated > 0 ? "" + graduated : "");
            body.put("accountstartdate", change.getString("accountstartdate"));
            body.put("accountJobProof", change.getString("accountJobProof"));
            return body;
        });
        s.on("lnPersonApi/api/information/updateAccountstartdate", r -> {
            JSONObject change = record(s, r);
            format("yyyy-MM-dd").parse(r.p("accountstartdate", ""));
            if (r.p("filePath", "").isEmpty()) {
                throw StubServer.fail(0, "请上传从事会计工作时间证明");
            }
            change.put("accountstartdate", r.p("accountstartdate"));
            change.put("accountstartdateProof", r.p("filePath"));
            change.getJSONObject("status").put("changeASD", 1);
            return body("message", "提交成功");
        });
    }

    /** The caller's change record. */
    static JSONObject record(StubServer s, StubServer.Req r) {
        return record(s, s.needUser(r));
    }

    /** A user's change record, made from the fixed data on first use. */
    static JSONObject record(StubServer s, JSONObject u) {
        synchronized (u) {
            if (!u.containsKey("change")) {
                u.put("change", JSONObject.parseObject(s.data().getJSONObject("change").toJSONString()));
            }
            return u.getJSONObject("change");
        }
    }

    /** Saves a form of one required field and a proof file, and marks the change under review. */
    private static JSONObject save(StubServer s, StubServer.Req r, String name, String flag, String field) {
        JSONObject change = record(s, r);
        if (r.p(field, "").isEmpty() || r.p("filePath", "").isEmpty()) {
            throw StubServer.fail(0, "请填写完整必填项");
        }
        change.getJSONObject(name).put(field, r.p(field));
        change.getJSONObject(name).put("filePath", r.p("filePath"));
        change.getJSONObject("status").put(flag, true);
        return body("message", "提交成功");
    }

    private static JSONObject body(String key, Object value) {
        JSONObject body = new JSONObject(true);
        body.put(key, value);
        return body;
    }

    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f;
    }
}
