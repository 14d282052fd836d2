package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

// Endpoints of exam sign-up, orders, subjects and the hotline (payment always unpaid).
// State: s.table("examUsers") ID number -> exam user {userId, idNumber, name, examType (the level last
// asked for), info (the saved form), subjects (level -> chosen codes), records (sign-ups)};
// s.table("examOrders") order number -> order. Payment is a billing service: it answers unpaid unless
// s.table("billing") holds "paid" = true, which only test code sets.
final class ExamApi {
    private static final String P = "xjQualificationApi/";
    private static final String[] STATUS = {"", "待付款", "已付款", "已取消", "已退款"};

    static void register(StubServer s) {
        JSONObject d = s.data();
        s.on(P + "app/pBannerPhoto/findPBannerPhotos", r -> obj("photo", d.getJSONArray("examBanners")));
        s.on(P + "exam/notice/*", r -> StubServer.html("<html><body>" + notice(s, r.rest).getString("content") + "</body></html>"));
        s.on(P + "api/exam/floatWindow", r -> d.getJSONObject("examFloatWindow"));
        s.on(P + "api/exam/systemNoticeList", r -> {
            List<Object> all = d.getJSONArray("examNotices");
            int n = r.i("pageNum", 1);
            JSONObject body = obj("list", StubServer.page(all, n, 10));
            body.put("hasNextPage", n * 10 < all.size());
            return body;
        });
        s.on(P + "api/exam/getSystemNoticeById", r -> notice(s, r.p("id")));
        s.on(P + "api/exam/getSystemNotice", r -> {
            byId(s, r.p("userId"));
            return notice(s, d.getJSONObject("examNoticeOfLevel").getString(level(s, r.p("examType"))));
        });
        s.on(P + "api/exam/successLogin", r -> obj("userId", user(s, r.p("idNumber"), r.p("userName")).getLongValue("userId")));

        // Status of the user for a level: 0 signed up and paid, 1 waiting for payment, 2 free to sign up.
        s.on(P + "api/exam/validUserStatus", r -> {
            JSONObject u = user(s, r.p("idNumber"), null);
            JSONObject body = obj("code", 1);
            if (!d.getJSONObject("examLevels").containsKey(r.p("examType", ""))) {
                body.put("code", 0);
                body.put("msg", "暂未开放该级别的报名");
                return body;
            }
            u.put("examType", r.p("examType"));
            JSONObject rec = active(u, r.p("examType"));
            body.put("controlStatus", rec == null ? 2 : "待缴费".equals(rec.getString("bmzt")) ? 1 : 0);
            body.put("personOrig", u.getJSONObject("info").isEmpty() ? "1" : "2");
            return body;
        });
        // Aptitude: the education saved with the form must reach the level's minimum (99, other, counts as none).
        s.on(P + "api/exam/canSignup", r -> {
            JSONObject u = byId(s, r.p("userId"));
            String type = level(s, r.p("examType"));
            String culture = u.getJSONObject("info").getString("save_cultureCode");
            JSONObject body = new JSONObject(true);
            body.put("cultureName", culture == null || culture.isEmpty() ? "未填写" : name(d.getJSONObject("examCodes").getJSONArray("pCultures"), culture));
            // The start of accounting work and the qualification: those of the user's change record.
            JSONObject account = (JSONObject) s.users().get(u.getString("idNumber"));
            JSONObject change = account == null ? new JSONObject() : ChangeApi.record(s, account);
            JSONObject zige = change.containsKey("zige") ? change.getJSONObject("zige") : new JSONObject();
            body.put("accountstartdate", or(change.getString("accountstartdate"), "未填写"));
            for (String k : new String[]{"qualificationsValue", "qualificationsType", "qualificationsgetmodeName", "qualificationsgetdate"}) {
                body.put(k, or(zige.getString(k), "无"));
            }
            int code = culture == null || culture.isEmpty() ? Integer.MAX_VALUE : "99".equals(culture) ? 0 : Integer.parseInt(culture);
            boolean ok = code >= d.getJSONObject("examMinCulture").getIntValue(type);
            body.put("isOk", ok ? "Y" : "N");
            body.put("msg", ok ? "" : "您的学历不符合" + d.getJSONObject("examLevels").getString(type) + "资格的报考条件");
            return body;
        });

        // Subjects of the user's level with last year's results and the saved choice; saving a choice.
        s.on(P + "api/exam/getUserSubjects", r -> {
            JSONObject u = byId(s, r.p("examUserId"));
            String type = level(s, u.getString("examType"));
            JSONArray passed = d.getJSONObject("examLastYearPassed").getJSONArray(u.getString("idNumber"));
            List<String> chosen = Arrays.asList(u.getJSONObject("subjects").getString(type) == null ? new String[0] : u.getJSONObject("subjects").getString(type).split(","));
            JSONArray list = new JSONArray();
            for (Object o : d.getJSONObject("examSubjects").getJSONArray(type)) {
                JSONObject sub = (JSONObject) ((JSONObject) o).clone();
                sub.put("isPass", passed != null && passed.contains(sub.getString("subjectCode")) ? "Y" : "N");
                sub.put("isSignUp", chosen.contains(sub.getString("subjectCode")) ? "Y" : "N");
                list.add(sub);
            }
            return obj("resultArr", list);
        });
        StubServer.Handler saveSubject = r -> {
            JSONObject u = byId(s, r.p("planId", r.p("examid", "")));
            String codes = r.p("typeIds", r.p("savesubjectids", ""));
            JSONObject body = obj("code", "0");
            if (codes.isEmpty() || subjects(s, level(s, u.getString("examType")), codes) == null) {
                body.put("msg", "请选择报考科目");
                return body;
            }
            u.getJSONObject("subjects").put(level(s, u.getString("examType")), codes);
            body.put("code", "1");
            body.put("msg", "保存成功");
            return body;
        };
        s.on(P + "api/exam/saveSubject", saveSubject);
        s.on(P + "api/exam/saveExamSubject", saveSubject);
        s.on(P + "api/exam/getSubjects", r -> obj("resultArr", d.getJSONObject("examSubjects").getJSONArray(level(s, r.p("apply_type")))));

        // The exam form: places, code tables, what was saved; saving, uploads, submitting.
        s.on(P + "api/exam/getAdministration", r -> {
            JSONObject u = user(s, r.p("credentialsno"), null);
            JSONObject body = obj("administration", new JSONArray(Arrays.<Object>asList(obj("countrys", d.getJSONArray("examCountrys")))));
            body.put("bmInfo", bmInfo(s, u));
            body.put("type", "1");
            return body;
        });
        s.on(P + "api/exam/getUserInfo", r -> {
            JSONObject body = (JSONObject) d.getJSONObject("examCodes").clone();
            body.put("bmInfo", bmInfo(s, user(s, r.p("credentialsno"), null)));
            return body;
        });
        StubServer.Handler saveInfo = r -> {
            JSONObject u = user(s, r.p("credentialsno"), null);
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                if (e.getKey().startsWith("save_")) {
                    u.getJSONObject("info").put(e.getKey(), e.getValue());
                }
            }
            return obj("msg", "保存成功");
        };
        s.on(P + "api/exam/saveUserInfo", saveInfo);
        s.on(P + "api/exam/existSaveUserInfo", saveInfo);
        s.on(P + "api/exam/uploadFile", r -> {
            StubServer.Upload f = r.files.get("file");
            if (f == null) {
                throw StubServer.fail(0, "请选择文件");
            }
            return obj("path", s.saveFile(f));
        });
        s.on(P + "api/exam/submit", r -> {
            JSONObject order = order(s, r.p("ordersn"), byId(s, r.p("examid")));
            if (order.getIntValue("status") != 2) {
                throw StubServer.fail(0, "订单未支付，不能提交");
            }
            return obj("msg", "提交成功");
        });

        // Sign-ups: this year's, all of them, and signing up again (the old one and its unpaid order end).
        s.on(P + "api/exam/bmInformation", r -> {
            JSONObject u = user(s, r.p("idnumber"), null);
            JSONArray list = new JSONArray();
            for (Object o : u.getJSONArray("records")) {
                if (((JSONObject) o).getBooleanValue("active")) {
                    list.add(o);
                }
            }
            JSONObject body = obj("code", list.isEmpty() ? 0 : 1);
            body.put("msg", list.isEmpty() ? "暂无报名信息" : "");
            body.put("information", list);
            return body;
        });
        s.on(P + "api/exam/enrollHistory", r -> {
            if (r.p("idnumber", "").isEmpty()) {
                JSONObject body = obj("code", "0");
                body.put("msg", "请先登录");
                return body;
            }
            JSONObject body = obj("code", "1");
            body.put("information", user(s, r.p("idnumber"), null).getJSONArray("records"));
            return body;
        });
        s.on(P + "api/exam/repeatBmInfo", r -> {
            JSONObject u = user(s, r.p("IDNumber"), null);
            String type = level(s, r.p("KS_type"));
            JSONObject rec = active(u, type);
            if (rec == null) {
                return obj("msg", "没有可重新报名的记录");
            }
            rec.put("active", false);
            rec.put("bmzt", "已重新报名");
            for (Object o : s.table("examOrders").values()) {
                JSONObject order = (JSONObject) o;
                if (order.getString("idNumber").equals(u.getString("idNumber")) && type.equals(order.getString("bkjb")) && order.getIntValue("status") == 1) {
                    status(order, 3);
                }
            }
            u.getJSONObject("subjects").remove(type);
            return obj("msg", "原报名已作废，请重新报名");
        });

        // Buying: who and what, the order (prices checked against the list), and the billing service.
        s.on(P + "api/pay/bmBuyInformation", r -> {
            JSONObject u = byId(s, r.p("examid"));
            s.table("exam").put("buyer", u.getString("idNumber"));
            JSONObject body = obj("name", u.getString("name"));
            body.put("idNumber", u.getString("idNumber"));
            body.put("bkjbName", d.getJSONObject("examLevels").getString(level(s, u.getString("examType"))));
            return body;
        });
        s.on(P + "api/pay/selectSub", r -> {
            JSONObject u = byId(s, r.p("examid"));
            List<JSONObject> subs = subjects(s, level(s, u.getString("examType")), r.p("codes", ""));
            if (subs == null) {
                throw StubServer.fail(0, "请选择报考科目");
            }
            return summary(subs);
        });
        // pay names no user: the logged-in user's exam user, else the one whose buy information was asked last.
        s.on(P + "api/pay/pay", r -> {
            JSONObject acc = s.user(r);
            Object id = acc != null && s.table("examUsers").containsKey(acc.getString("idCard") + "") ? acc.getString("idCard") : s.table("exam").get("buyer");
            JSONObject u = id == null ? null : (JSONObject) s.table("examUsers").get(id);
            if (u == null) {
                throw StubServer.fail(401, "登录已失效，请重新登录");
            }
            String type = level(s, u.getString("examType"));
            List<JSONObject> subs = subjects(s, type, r.p("codes", ""));
            if (subs == null) {
                throw StubServer.fail(0, "请选择报考科目");
            }
            JSONObject sum = summary(subs);
            if (!sum.getString("origPrices").equals(r.p("origPrices"))) {
                throw StubServer.fail(0, "科目价格已变更，请重新确认");
            }
            JSONObject order = null;
            for (Object o : s.table("examOrders").values()) {
                JSONObject x = (JSONObject) o;
                if (x.getString("idNumber").equals(u.getString("idNumber")) && type.equals(x.getString("bkjb")) && x.getIntValue("status") == 1) {
                    order = x;
                }
            }
            if (order == null) {
                int n = s.table("examOrders").size() + 1;
                order = obj("id", n);
                order.put("orderNumber", "KS" + now("yyyyMMdd") + String.format("%04d", n));
                order.put("idNumber", u.getString("idNumber"));
                order.put("bkjb", type);
                order.put("createTime", now("yyyy-MM-dd HH:mm"));
                status(order, 1);
                s.table("examOrders").put(order.getString("orderNumber"), order);
            }
            order.put("kmmc", sum.getString("names"));
            order.put("money", sum.getDoubleValue("total"));
            JSONObject rec = active(u, type);
            if (rec == null) {
                rec = obj("bkjb", type);
                rec.put("active", true);
                rec.put("name", u.getString("name"));
                rec.put("year", now("yyyy"));
                rec.put("bkjbName", d.getJSONObject("examLevels").getString(type));
                rec.put("bmsj", now("yyyy-MM-dd HH:mm"));
                u.getJSONArray("records").add(rec);
            }
            rec.put("kmmc", sum.getString("names"));
            rec.put("bmzt", "待缴费");
            return obj("orderSN", order.getString("orderNumber"));
        });
        s.on(P + "api/pay/confirmPay", r -> pay(s, order(s, r.p("orderSN"), null)));
        s.on(P + "api/order/payOrder", r -> pay(s, order(s, r.p("orderId"), null)));

        // Orders of the exam user: list, cancel, details; and the hotline.
        s.on(P + "api/order/getAllOrder", r -> {
            String idNumber = byId(s, r.p("userId")).getString("idNumber");
            JSONArray list = new JSONArray();
            for (Object o : s.table("examOrders").values()) {
                if (idNumber.equals(((JSONObject) o).getString("idNumber"))) {
                    list.add(o);
                }
            }
            list.sort((a, b) -> ((JSONObject) b).getIntValue("id") - ((JSONObject) a).getIntValue("id"));
            return obj("orderById", list);
        });
        s.on(P + "api/order/cancelOrder", r -> {
            JSONObject order = order(s, r.p("orderId"), null);
            if (order.getIntValue("status") != 1) {
                throw StubServer.fail(0, "该订单不能取消");
            }
            status(order, 3);
            JSONObject rec = active((JSONObject) s.table("examUsers").get(order.getString("idNumber")), order.getString("bkjb"));
            if (rec != null) {
                rec.put("active", false);
                rec.put("bmzt", "已取消");
            }
            return obj("cancelRes", "订单已取消");
        });
        s.on(P + "api/order/orderDetail", r -> {
            JSONObject u = byId(s, r.p("examUserId"));
            JSONObject body = (JSONObject) order(s, r.p("orderNumber"), u).clone();
            body.put("name", u.getString("name"));
            body.put("bkjbName", d.getJSONObject("examLevels").getString(body.getString("bkjb")));
            return body;
        });
        s.on(P + "api/order/hotline", r -> obj("hotline", d.getJSONArray("examHotline")));
    }

    /** The billing service's answer for an unpaid order: unpaid, unless a test has set it to paid. */
    private static JSONObject pay(StubServer s, JSONObject order) {
        if (order.getIntValue("status") != 1) {
            throw StubServer.fail(0, "该订单不能支付");
        }
        boolean paid = Boolean.TRUE.equals(s.table("billing").get("paid"));
        if (paid) {
            status(order, 2);
            JSONObject rec = active((JSONObject) s.table("examUsers").get(order.getString("idNumber")), order.getString("bkjb"));
            if (rec != null) {
                rec.put("bmzt", "已缴费");
            }
        }
        JSONObject body = obj("payStatus", paid ? "1" : "0");
        body.put("msg", paid ? "支付成功" : "支付未完成，请在我的订单中继续支付");
        return body;
    }

    /** The exam user of an ID number (made at the first call). */
    private static JSONObject user(StubServer s, String idNumber, String name) {
        if (idNumber == null || idNumber.isEmpty()) {
            throw StubServer.fail(0, "请先登录");
        }
        JSONObject u = (JSONObject) s.table("examUsers").computeIfAbsent(idNumber, k -> {
            JSONObject n = obj("userId", 1000 + s.table("examUsers").size());
            n.put("idNumber", k);
            n.put("info", new JSONObject());
            n.put("subjects", new JSONObject());
            n.put("records", new JSONArray());
            return n;
        });
        if (name != null && !name.isEmpty()) {
            u.put("name", name);
        }
        return u;
    }

    private static JSONObject byId(StubServer s, String userId) {
        for (Object o : s.table("examUsers").values()) {
            if (((JSONObject) o).getString("userId").equals(userId)) {
                return (JSONObject) o;
            }
        }
        throw StubServer.fail(0, "报名用户不存在，请重新登录");
    }

    private static JSONObject order(StubServer s, String orderNumber, JSONObject owner) {
        JSONObject order = (JSONObject) s.table("examOrders").get(orderNumber == null ? "" : orderNumber);
        if (order == null || owner != null && !owner.getString("idNumber").equals(order.getString("idNumber"))) {
            throw StubServer.fail(0, "订单不存在");
        }
        return order;
    }

    private static void status(JSONObject order, int status) {
        order.put("status", status);
        order.put("statusName", STATUS[status]);
    }

    private static JSONObject active(JSONObject u, String type) {
        for (Object o : u.getJSONArray("records")) {
            JSONObject rec = (JSONObject) o;
            if (rec.getBooleanValue("active") && rec.getString("bkjb").equals(type)) {
                return rec;
            }
        }
        return null;
    }

    /** The level's subjects named by the codes "A,C", or null when none or an unknown one is named. */
    private static List<JSONObject> subjects(StubServer s, String type, String codes) {
        List<JSONObject> list = new ArrayList<>();
        for (String code : codes.split(",")) {
            JSONObject found = null;
            for (Object o : s.data().getJSONObject("examSubjects").getJSONArray(type)) {
                if (((JSONObject) o).getString("subjectCode").equals(code)) {
                    found = (JSONObject) o;
                }
            }
            if (found == null) {
                return null;
            }
            list.add(found);
        }
        return list;
    }

    private static JSONObject summary(List<JSONObject> subs) {
        List<String> names = new ArrayList<>();
        List<String> prices = new ArrayList<>();
        double total = 0;
        for (JSONObject sub : subs) {
            names.add(sub.getString("name"));
            prices.add(String.format("%.2f", sub.getDoubleValue("price")));
            total += sub.getDoubleValue("price");
        }
        JSONObject body = obj("names", String.join("、", names));
        body.put("origPrices", String.join(",", prices));
        body.put("total", total);
        return body;
    }

    private static JSONObject bmInfo(StubServer s, JSONObject u) {
        JSONObject acc = (JSONObject) s.users().get(u.getString("idNumber"));
        JSONObject info = obj("areaCode", acc == null ? "" : acc.getString("areaCode"));
        info.put("cultureCode", u.getJSONObject("info").getString("save_cultureCode"));
        return info;
    }

    private static String or(String value, String none) {
        return value == null || value.isEmpty() ? none : value;
    }

    private static String level(StubServer s, String type) {
        return s.data().getJSONObject("examLevels").containsKey(type) ? type : "1";
    }

    private static JSONObject notice(StubServer s, String id) {
        for (Object o : s.data().getJSONArray("examNotices")) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        throw StubServer.fail(0, "公告不存在");
    }

    private static String name(JSONArray codes, String code) {
        for (Object o : codes) {
            if (((JSONObject) o).getString("code").equals(code)) {
                return ((JSONObject) o).getString("name");
            }
        }
        return code;
    }

    private static String now(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return f.format(new Date());
    }

    private static JSONObject obj(String key, Object value) {
        JSONObject o = new JSONObject(true);
        o.put(key, value);
        return o;
    }
}
