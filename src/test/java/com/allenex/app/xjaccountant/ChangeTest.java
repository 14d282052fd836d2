/*
 * Exercises the personal-information change screens against the stub server, each test with a user
 * of its own. `setUp` builds a fresh id from a static counter and registers that user. `status`
 * lazily gives the user a private copy of the server's default `change` data, so flags set in one
 * test don't reach another. Tests open the screens, act through the helpers (tap, type, pick,
 * answer the picker with `picked`), then poll with `waitUntil` and check toasts, started
 * activities, reopened screens and the user's server-side `change` record.
 */
package com.allenex.app.xjaccountant;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.allenex.app.xjaccountant.messagechangeactivity.BaseMessageChangeActivity;
import com.allenex.app.xjaccountant.messagechangeactivity.ImageChangeActivity;
import com.allenex.app.xjaccountant.messagechangeactivity.IphoneChangeActivity;
import com.allenex.app.xjaccountant.messagechangeactivity.ProfessionalQualificationActivity;
import com.allenex.app.xjaccountant.messagechangeactivity.SchoolMessageActivity;
import com.allenex.app.xjaccountant.messagechangeactivity.WorkChangeActivity;
import com.allenex.app.xjaccountant.messagechangeactivity.WorkExperienceChangeActivity;
import com.allenex.app.xjaccountant.utils.MyEventBus;
import com.allenex.app.xjaccountant.view.AloneUploadImageView;
import com.allenex.app.xjaccountant.view.ApplyMessageHaveWheelView;
import com.allenex.app.xjaccountant.view.EventBus_UploadSuccessBean;
import com.allenex.lib.base_module.data.BaseSp;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;

import stubs.server.StubServer;

import static com.allenex.app.xjaccountant.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs D1–D8: the change screens against the stub server, each test as a user of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeTest {
    /**
     * Counts the tests run in this JVM, so every `setUp` gets a new suffix.
     */
    private static int users;
    private StubServer s;
    private JSONObject user;

    @Before
    public void setUp() {
        s = TestSupport.server();
        // The first test's id ends in 1001 and the second's in 1002; each test writes to a user
        // that no earlier test has touched.
        String id = "65010219900101" + (1000 + ++users);
        user = new JSONObject();
        user.put("idCard", id);
        user.put("mobile", "13800000001");
        s.users().put(id, user);
        // Here the id card itself is stored as the user id, with no login call.
        BaseSp.getInstance().setUserId(id);
        BaseSp.getInstance().setIDNumber(id);
    }

    /** D1: rows disabled by the server's flags can't be entered; a transfer blocks all but the phone. */
    @Test
    public void changeListFollowsTheServersFlags() {
        // Writing to `status()` before the list opens lets the screen read these flags when it
        // loads.
        status().put("changeWork", true);
        status().put("changeASD", 2);
        ListView list = list(Robolectric.buildActivity(MessageChangeActivity.class).setup().get());
        // Six rows show. `click` reports each row's enabled state, so row 2, marked changed, can't
        // be entered, while row 1 still opens its screen.
        assertEquals(6, list.getCount());
        assertFalse(click(list, 2));
        assertNull(TestSupport.nextStarted());
        assertTrue(click(list, 1));
        assertEquals(ImageChangeActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        // Row 5 stays tappable but answers with a prompt dialog instead of starting a screen.
        click(list, 5);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("您已变更过会计工作年限", ((TextView) prompt.findViewById(R.id.app_tv_one_prompt)).getText().toString());
        assertNull(TestSupport.nextStarted());

        // With `changeRD` also set, a fresh list refuses row 3 by a toast, but row 0, the phone,
        // still opens.
        status().put("changeRD", true);
        list = list(Robolectric.buildActivity(MessageChangeActivity.class).setup().get());
        click(list, 3);
        assertEquals("人员调转申请处理中，暂时不能信息变更！", ShadowToast.getTextOfLatestToast());
        assertNull(TestSupport.nextStarted());
        click(list, 0);
        assertEquals(IphoneChangeActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());

        // No status sent: nothing is under review.
        user.getJSONObject("change").remove("status");
        list = list(Robolectric.buildActivity(MessageChangeActivity.class).setup().get());
        assertEquals(6, list.getCount());
        // Without `status`, row 2 is enabled again.
        assertTrue(click(list, 2));
    }

    /** D2: a new phone number with the SMS code sent for it. */
    @Test
    public void phoneChangesWithItsCode() {
        IphoneChangeActivity a = open(IphoneChangeActivity.class);
        // The screen loads the current number asynchronously; asking for a code while it is
        // unchanged only gives a prompt.
        waitUntil(() -> "13800000001".equals(text(a, R.id.app_ed_phone_IphoneChangeActivity)));
        tap(a, R.id.app_tv_getCode_IphoneChangeActivity);
        assertEquals("请修改手机号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.app_ed_phone_IphoneChangeActivity, "13911112222");
        tap(a, R.id.app_tv_getCode_IphoneChangeActivity);
        // The code button turns selected once the server has sent an SMS for the new number.
        waitUntil(() -> a.findViewById(R.id.app_tv_getCode_IphoneChangeActivity).isSelected());
        // Picks a code that surely differs from the one sent: "654321" if the real code is
        // "123456", else "123456", so the save must fail.
        type(a, R.id.app_et_codeNumber_IphoneChangeActivity, "123456".equals(sms()) ? "654321" : "123456");
        tap(a, R.id.app_tv_save_IphoneChangeActivity);
        waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(a, R.id.app_et_codeNumber_IphoneChangeActivity, sms());
        tap(a, R.id.app_tv_save_IphoneChangeActivity);
        waitUntil(a::isFinishing);
        IphoneChangeActivity again = open(IphoneChangeActivity.class);
        waitUntil(() -> "13911112222".equals(text(again, R.id.app_ed_phone_IphoneChangeActivity)));
    }

    /** D3: a picked head image is uploaded and saved; the list then shows the row under review. */
    @Test
    public void headImageUploadsAndSaves() throws Exception {
        ImageChangeActivity a = open(ImageChangeActivity.class);
        // An empty head image means the screen has not loaded yet, and saving would compare
        // against nothing.
        waitUntil(() -> !BaseSp.getInstance().getUserHeadImage().isEmpty());
        tap(a, R.id.app_tv_save_ImageChangeActivity);
        assertEquals("您没有做任何修改", ShadowToast.getTextOfLatestToast());
        // The picker's answer is fed straight to `onActivityResult`. `filePath` then turns from a
        // local path into the uploaded URL.
        a.onActivityResult(100, 1004, picked());
        waitUntil(() -> ReflectionHelpers.<String>getField(a, "filePath").startsWith("http"));
        tap(a, R.id.app_tv_save_ImageChangeActivity);
        waitUntil(a::isFinishing);
        assertEquals("头像修改已提交", ShadowToast.getTextOfLatestToast());
        // After the save the list disables row 1 while the change is under review.
        assertFalse(click(list(Robolectric.buildActivity(MessageChangeActivity.class).setup().get()), 1));
    }

    /** D4, and an empty required field shows the code's own prompt. */
    @Test
    public void workUnitSavesAndShowsWhenReopened() {
        WorkChangeActivity a = open(WorkChangeActivity.class);
        waitUntil(() -> "示例会计师事务所".equals(field(a, R.id.app_he_workunitname_WorkChangeActivity).getText().toString()));
        // Clearing a required field makes the save stop at the required-field toast, with no
        // request sent.
        field(a, R.id.app_he_workunitname_WorkChangeActivity).setText("");
        tap(a, R.id.app_tv_save_WorkChangeActivity);
        assertEquals(a.getString(R.string.must_edit_text), ShadowToast.getTextOfLatestToast());
        field(a, R.id.app_he_workunitname_WorkChangeActivity).setText("新单位");
        tap(a, R.id.app_tv_save_WorkChangeActivity);
        waitUntil(a::isFinishing);
        WorkChangeActivity again = open(WorkChangeActivity.class);
        waitUntil(() -> "新单位".equals(field(again, R.id.app_he_workunitname_WorkChangeActivity).getText().toString()));
        // Saving the unit also sets the server's `changeWork` flag.
        assertTrue(status().getBooleanValue("changeWork"));
    }

    /** D5: the school is changed and read back; the part-time section takes its own uploads and no crash without a culture. */
    @Test
    public void educationSavesAndPartTimeSectionStandsAlone() {
        SchoolMessageActivity a = open(SchoolMessageActivity.class);
        waitUntil(() -> a.findViewById(R.id.app_tv_save_SchoolMessageActivity).getVisibility() == View.VISIBLE);
        tap(a, R.id.app_tv_save_SchoolMessageActivity);
        assertEquals("您没有做任何修改", ShadowToast.getTextOfLatestToast());

        // Type index 1 shows the part-time section, which has its own wheels and upload view.
        pick(a, R.id.app_hw_type_SchoolMessageActivity, 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.app_ll_no_SchoolMessageActivity).getVisibility());
        pick(a, R.id.app_hw_jobdegree_SchoolMessageActivity, 0);
        // An upload event of type 11 sent on the app's bus must not fill the part-time image, so
        // `check` stays false.
        MyEventBus.sub.onNext(new EventBus_UploadSuccessBean("http://127.0.0.1:8888/img/a.png", 11));
        waitUntil(() -> true);
        assertFalse(((AloneUploadImageView) a.findViewById(R.id.app_ai_jobuploadImage_SchoolMessageActivity)).check());
        // Switching back to type 0 leaves the part-time section with no culture chosen, and saving
        // must still work.
        pick(a, R.id.app_hw_type_SchoolMessageActivity, 0);

        field(a, R.id.app_he_school_SchoolMessageActivity).setText("新大学");
        tap(a, R.id.app_tv_save_SchoolMessageActivity);
        waitUntil(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        SchoolMessageActivity again = open(SchoolMessageActivity.class);
        waitUntil(() -> "新大学".equals(field(again, R.id.app_he_school_SchoolMessageActivity).getText().toString()));
    }

    /** D6: a new certificate image is uploaded, then saved and marked under review. */
    @Test
    public void qualificationCertificateUploadsAndSaves() throws Exception {
        ProfessionalQualificationActivity a = open(ProfessionalQualificationActivity.class);
        waitUntil(() -> "Z2012000001".equals(field(a, R.id.app_he_qualificationsno_ProfessionalQualificationActivity).getText().toString()));
        a.onActivityResult(100, 1004, picked());
        // The uploaded path contains the server's files directory. After saving, that same string
        // is stored as the qualification's `filePath` and `changeQU` is set.
        waitUntil(() -> ReflectionHelpers.<String>getField(a, "filePath").contains("/files/"));
        tap(a, R.id.app_tv_save_ProfessionalQualificationActivity);
        waitUntil(a::isFinishing);
        assertTrue(status().getBooleanValue("changeQU"));
        assertEquals(ReflectionHelpers.<String>getField(a, "filePath"), user.getJSONObject("change").getJSONObject("zige").getString("filePath"));
    }

    /** D7: the list's row opens it until a change; 查看模板 shows the template; the start date must change, have its proof and not precede graduation; then the list shows it under review. */
    @Test
    public void workingYearsNeedAProofAndADateAfterGraduation() throws Exception {
        // Row 5 can be entered only while no working-years change is recorded.
        assertTrue(click(list(Robolectric.buildActivity(MessageChangeActivity.class).setup().get()), 5));
        assertEquals(WorkExperienceChangeActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        WorkExperienceChangeActivity a = open(WorkExperienceChangeActivity.class);
        ApplyMessageHaveWheelView date = a.findViewById(R.id.app_hw_Date_WorkExperienceChangeActivity);
        waitUntil(() -> "2011-03-01".equals(date.getText()));
        // 查看模板 shows the proof's template picture.
        tap(a, R.id.app_tv_moban_WorkExperienceChangeActivity);
        waitUntil(() -> {
            // The template picture shows in a dialog fragment tagged `CenterDialog`, and the check
            // waits until its image is loaded.
            Fragment f = a.getSupportFragmentManager().findFragmentByTag("CenterDialog");
            return f != null && f.getView() != null && ((ImageView) f.getView()).getDrawable() != null;
        });
        tap(a, R.id.app_tv_save_WorkExperienceChangeActivity);
        assertEquals("请修改从事会计工作时间", ShadowToast.getTextOfLatestToast());
        // A new date passed in the form `setText` takes. The next save then asks for the proof
        // instead of a changed date.
        date.setText("1230739200000", "");
        tap(a, R.id.app_tv_save_WorkExperienceChangeActivity);
        assertEquals("请上传从事会计工作时间证明", ShadowToast.getTextOfLatestToast());
        // An upload that the server refuses (it no longer knows the user) is told as failed.
        s.users().remove(user.getString("idCard"));
        a.onActivityResult(100, 1004, picked());
        waitUntil(() -> "上传开始从事会计工作时间证明失败，请重新上传".equals(ShadowToast.getTextOfLatestToast()));
        s.users().put(user.getString("idCard"), user);
        a.onActivityResult(100, 1004, picked());
        AloneUploadImageView proof = a.findViewById(R.id.app_workImage_WorkExperienceChangeActivity);
        waitUntil(proof::check);
        tap(a, R.id.app_tv_save_WorkExperienceChangeActivity);
        // The first date precedes the graduation date on file, so the save stops with this toast;
        // the second value below passes.
        assertEquals("当前开始从事会计工作时间早于全日制毕业时间，请确认无误！", ShadowToast.getTextOfLatestToast());
        date.setText("1335801600000", "");
        tap(a, R.id.app_tv_save_WorkExperienceChangeActivity);
        waitUntil(a::isFinishing);
        assertEquals("从事会计工作时间修改成功!", ShadowToast.getTextOfLatestToast());
        // Once the change is saved, row 5 of the list is disabled.
        assertFalse(click(list(Robolectric.buildActivity(MessageChangeActivity.class).setup().get()), 5));
    }

    /** D8: phone and e-mail, with the empty-phone prompt and the "no change" check. */
    @Test
    public void phoneAndEmailSaveAndShowWhenReopened() {
        BaseMessageChangeActivity a = open(BaseMessageChangeActivity.class);
        waitUntil(() -> "13800000001".equals(text(a, R.id.app_ed_phone_BaseMessageChangeActivity)));
        tap(a, R.id.app_tv_save_BaseMessageChangeActivity);
        assertEquals("您没有做任何修改", ShadowToast.getTextOfLatestToast());
        // An empty phone shows the required-field toast before any "no change" check.
        type(a, R.id.app_ed_phone_BaseMessageChangeActivity, "");
        tap(a, R.id.app_tv_save_BaseMessageChangeActivity);
        assertEquals(a.getString(R.string.must_edit_text), ShadowToast.getTextOfLatestToast());
        // The phone is put back to its old value, so only the e-mail counts as a change.
        type(a, R.id.app_ed_phone_BaseMessageChangeActivity, "13800000001");
        type(a, R.id.app_ed_emil_BaseMessageChangeActivity, "zhang@example.cn");
        tap(a, R.id.app_tv_save_BaseMessageChangeActivity);
        waitUntil(a::isFinishing);
        BaseMessageChangeActivity again = open(BaseMessageChangeActivity.class);
        waitUntil(() -> "zhang@example.cn".equals(text(again, R.id.app_ed_emil_BaseMessageChangeActivity)));
    }

    private JSONObject status() {
        // The first call copies the server's default `change` data into this user by a JSON round
        // trip, so later edits touch only this user's copy.
        if (!user.containsKey("change")) {
            user.put("change", JSONObject.parseObject(s.data().getJSONObject("change").toJSONString()));
        }
        return user.getJSONObject("change").getJSONObject("status");
    }

    private String sms() {
        // The code the stub server stored when it sent the SMS for the new number, looked up under
        // this key.
        return (String) s.table("sms").get("13911112222/4");
    }

    private static <T extends Activity> T open(Class<T> c) {
        return Robolectric.buildActivity(c).setup().get();
    }

    private static ListView list(MessageChangeActivity a) {
        ListView list = a.findViewById(R.id.app_lv_MessageChangeActivity);
        // Waits for at least five rows, then `populateItems` lays them out; without that
        // `getChildAt` in `click` would find no views.
        waitUntil(() -> list.getCount() >= 5);
        shadowOf(list).populateItems();
        return list;
    }

    /** Taps a row; true when the row was enabled. */
    private static boolean click(ListView list, int position) {
        // The row's view is needed both for the click and for its enabled state; `list` must have
        // populated the rows first.
        View row = list.getChildAt(position);
        list.performItemClick(row, position, 0);
        return row.isEnabled();
    }

    /** Picks an item of a wheel's list dialog. */
    private static void pick(Activity a, int id, int index) {
        a.findViewById(id).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
    }

    /** The picker's answer: one image file. */
    private static Intent picked() throws Exception {
        File f = File.createTempFile("pick", ".png");
        // The image bytes come from the server's default `change` data, decoded into a fresh temp
        // file each call.
        Files.write(f.toPath(), Base64.getDecoder().decode(TestSupport.server().data().getJSONObject("change").getString("mImage")));
        ImageItem item = new ImageItem();
        item.path = f.getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        return new Intent().putExtra("extra_result_items", items);
    }

    private static EditText field(Activity a, int id) {
        // As in `ApplyTest`, child 1 of a composite field is its `EditText`.
        return (EditText) ((ViewGroup) a.findViewById(id)).getChildAt(1);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }
}
