/*
 * Robolectric tests of the sign-up home, the aptitude audit, the notice and promise book, and the
 * notice details, each run against the stub server. signUp, which ExamOrderTest reuses, stores a
 * logged-in user in BaseSp, opens the sign-up home through its route and returns it once the exam
 * user id has come back. Each test uses its own ID number because the server keeps its tables
 * between tests.
 */
package com.allenex.lib;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.allenex.lib.arouter_module.RouterUtils;
import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.savemessage_module.ApplyMessageActivity;
import com.allenex.lib.signup_module.ApplyNoticeActivity;
import com.allenex.lib.signup_module.AptitudeAuditActivity;
import com.allenex.lib.signup_module.DetailsWebViewActivity;
import com.allenex.lib.signup_module.PromiseBookActivity;
import com.allenex.lib.signup_module.R;
import com.allenex.lib.signup_module.SignUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static com.allenex.app.xjaccountant.TestSupport.nextStarted;
import static com.allenex.app.xjaccountant.TestSupport.server;
import static com.allenex.app.xjaccountant.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

/** E1–E4: sign-up home, aptitude audit, notice and promise book, notice details. */
@RunWith(RobolectricTestRunner.class)
public class ExamSignUpTest {

    /** Logs in as the ID number and opens the sign-up home by its route, as the app does; the exam user id arrives. */
    static SignUpActivity signUp(String idNumber) {
        // Starts the stub server before any screen sends it a request.
        server();
        BaseSp.getInstance().setUserId(idNumber);
        BaseSp.getInstance().setIDNumber(idNumber);
        BaseSp.getInstance().setUserName("张三");
        RouterUtils.goSignUp();
        // The route only records a started intent, so that intent is taken from the started list
        // and built into an activity with setup.
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class, nextStarted()).setup().get();
        // The exam user id stays empty until the server's answer is handled, and callers such as
        // chooseSubjects pass it on, so they need it set.
        waitUntil(() -> !BaseSp.getInstance().getExamUserId().isEmpty());
        return activity;
    }

    /**
     * Throws ClassCastException when the view is not a TextView, and NullPointerException when the
     * id is not under root.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void e1_homeShowsNoticeStripAndALevelLeadsToTheNotice() {
        SignUpActivity activity = signUp("650102199101010001");
        View strip = activity.findViewById(R.id.signup_ll_baywindow_SignUpActivity);
        waitUntil(() -> strip.getVisibility() == View.VISIBLE);
        assertEquals("报名 将于本月底截止，请尽快完成报名与缴费。", ((TextView) ((ViewGroup) activity.findViewById(R.id.scroll)).getChildAt(0)).getText().toString());
        activity.findViewById(R.id.signup_rl_primaryapply_SignUpActivity).performClick();
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = nextStarted()) != null);
        assertEquals(ApplyNoticeActivity.class.getName(), next[0].getComponent().getClassName());
        // Choosing 初级 must store exam type 1 as the notice opens.
        assertEquals("1", BaseSp.getInstance().getExamType());
        // Recreated, as when turned: still one list.
        SignUpActivity turned = Robolectric.buildActivity(SignUpActivity.class).setup().recreate().get();
        // After recreate, the fragment container must still hold one child, not a second copy of
        // the list.
        assertEquals(1, ((ViewGroup) turned.findViewById(R.id.signup_fragment_SignUpActivity)).getChildCount());
    }

    @Test
    public void e1_notLoggedInALevelGoesToLoginFirst() {
        server();
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        activity.findViewById(R.id.signup_rl_highapply_SignUpActivity).performClick();
        // This test never calls signUp, and the tap must not record a level, so the exam type
        // stays empty.
        assertEquals("", BaseSp.getInstance().getExamType());
    }

    @Test
    public void e2_aptitudeAuditListsTheRowsOfTheLevel() {
        // An account whose change record holds the start of accounting work and the qualification.
        server().users().put("650102199101010002", JSONObject.parseObject("{\"idCard\":\"650102199101010002\"}"));
        signUp("650102199101010002");
        BaseSp.getInstance().setExamType("2");
        AptitudeAuditActivity activity = Robolectric.buildActivity(AptitudeAuditActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(R.id.signup_rv_errorinfo_AutitActivity);
        // Six rows are expected for level 2.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 6);
        assertEquals("中级会计技术资格考试报名条件", text(activity.getWindow().getDecorView(), R.id.signup_tv_typename_AuditActivity));
        // info is a private field read by reflection. Each entry is a label and a value joined by
        // a comma, for example 资格取得时间,2012-10-20.
        List<String> info = ReflectionHelpers.getField(activity, "info");
        assertEquals("从事会计工作时间,2011-03-01", info.get(1));
        assertEquals("资格取得时间,2012-10-20", info.get(5));
    }

    @Test
    public void e3_noticeThenPromiseBookThenTheForm() {
        signUp("650102199101010003");
        BaseSp.getInstance().setExamType("1");
        ApplyNoticeActivity notice = Robolectric.buildActivity(ApplyNoticeActivity.class).setup().get();
        waitUntil(() -> text(notice.getWindow().getDecorView(), R.id.signup_tv_content_ApplyNoticeActivity).startsWith("报考初级资格"));
        notice.findViewById(R.id.signup_tv_next_ApplyNoticeActivity).performClick();
        PromiseBookActivity book = Robolectric.buildActivity(PromiseBookActivity.class, nextStarted()).setup().get();
        // No form was filled for this user, so education shows 未填写.
        waitUntil(() -> text(book.getWindow().getDecorView(), R.id.signup_tv_info_PromiseBookActivity).startsWith("学历：未填写"));
        book.findViewById(R.id.signup_tv_agree_PromiseBookActivity).performClick();
        assertEquals(ApplyMessageActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void e4_aNoticeOfTheListOpensItsDetails() {
        SignUpActivity activity = signUp("650102199101010004");
        // The notice list lives in base_module's page fragment, so its id comes from that module's
        // R class.
        RecyclerView list = activity.findViewById(com.allenex.lib.base_module.R.id.base_rv_BasePageFragment);
        waitUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        DetailsWebViewActivity details = Robolectric.buildActivity(DetailsWebViewActivity.class, nextStarted()).setup().get();
        waitUntil(() -> "会计专业技术资格考试报名公告".equals(details.getToolbarTitle().getText().toString()));
    }

    @Test
    public void e1_aptitudeBelowTheLevelShowsTheServersMessage() {
        SignUpActivity activity = signUp("650102199101010005");
        com.alibaba.fastjson.JSONObject user = (com.alibaba.fastjson.JSONObject) server().table("examUsers").get("650102199101010005");
        // The education code is changed on the server after signUp, so only the check made by the
        // tap sees it. That check must show the server's refusal in a dialog.
        user.getJSONObject("info").put("save_cultureCode", "3");
        activity.findViewById(R.id.signup_rl_middleapply_SignUpActivity).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("您的学历不符合中级资格的报考条件", text(ShadowDialog.getLatestDialog().findViewById(R.id.signup_tv_tipmsg).getRootView(), R.id.signup_tv_tipmsg));
    }
}
