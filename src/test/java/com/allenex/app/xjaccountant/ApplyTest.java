/*
 * Drives the account-application screens end to end under Robolectric against the stub server,
 * from the six-page form through the record list, record details, progress screen and
 * faith-declaration upload. Before each test, `login` registers one user object in the server's
 * user map and logs it in, and the tests later read that same object to see what the app sent.
 * Small helpers find the form's widgets by id, pick items from the newest dialog, type into
 * composite fields and answer the image picker, and `waitUntil` polls until the asynchronous HTTP
 * work has landed. `fillAndSave` has to run before the other form steps in the first test, because
 * it leaves `form` pointing at a saved form.
 */
package com.allenex.app.xjaccountant;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.allenex.app.xjaccountant.http.ApplyMessageApiService;
import com.allenex.app.xjaccountant.progress.ApplyProgressActivity;
import com.allenex.app.xjaccountant.view.AloneUploadImageView;
import com.allenex.app.xjaccountant.view.ApplyMessageHaveWheelView;
import com.allenex.app.xjaccountant.view.UploadImageView;
import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.http.OkHttpUtils;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import stubs.server.StubServer;

import static com.allenex.app.xjaccountant.TestSupport.lastToast;
import static com.allenex.app.xjaccountant.TestSupport.nextStarted;
import static com.allenex.app.xjaccountant.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C1–C4: the six-page form, records and details, progress and edit, the faith declaration upload. */
@RunWith(RobolectricTestRunner.class)
public class ApplyTest {
    /**
     * The identity number under which the user is put into the server's map; `BaseSp` gets it too.
     */
    private static final String ID = "650102199001011234";
    /**
     * A tiny PNG that `uploadAll` writes to disk so the picker's answer points at a real image
     * file.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");
    /**
     * The server-side record of the logged-in user, which holds the saved `applyForm`,
     * `collectStatus`, `replyStatus` and `applyFiles`.
     */
    private JSONObject user;
    /**
     * The form screen that `openForm` opened most recently; every helper below works on it.
     */
    private ApplyMessageActivity form;

    @Before
    public void login() {
        // The user is registered under its id card before `login`, so the server already knows the
        // user when the session is created.
        StubServer s = TestSupport.server();
        user = new JSONObject();
        user.put("idCard", ID);
        s.users().put(ID, user);
        // `login` returns the id the app must send as its user id.
        BaseSp.getInstance().setUserId(s.login(user));
        BaseSp.getInstance().setIDNumber(ID);
        BaseSp.getInstance().setPhoneNumber("13900000000");
    }

    /**
     * Returns only once the control bar is visible, meaning the form has finished its asynchronous
     * setup; before that the pager and buttons are not ready.
     */
    private ApplyMessageActivity openForm() {
        form = Robolectric.buildActivity(ApplyMessageActivity.class).setup().get();
        waitUntil(() -> form.findViewById(R.id.app_ll_control_ApplyMessageActivity).getVisibility() == View.VISIBLE);
        return form;
    }

    private void next() {
        // Clicks the title bar's right button, which moves the pager forward when the current page
        // validates, and on the last page submits.
        form.findViewById(R.id.app_tv_right_ApplyMessageActivity).performClick();
        waitUntil(() -> true);
    }

    /**
     * Each index goes to whichever alert dialog is newest when it is clicked, so a cascade such as
     * area (1, 0, 0) gives one index to each level that opens.
     */
    private void pick(int id, int... items) {
        form.findViewById(id).performClick();
        for (int item : items) {
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        }
    }

    private void date(int id, String date) {
        form.findViewById(id).performClick();
        // The date dialog has an editable text field, so the test types the date there instead of
        // turning the wheels.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.app_et_date_ApplyMessageHaveWheelView)).setText(date);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> true);
    }

    private void confirm() {
        // Accepting the "start before graduation" prompt must move the pager from page 2 to page
        // 3.
        ShadowDialog.getLatestDialog().findViewById(R.id.app_tv_sure_prompt).performClick();
        assertEquals(3, page());
    }

    /**
     * Composite fields keep their `EditText` as child 1; `shown` reads wheel fields instead.
     */
    private void type(int id, String text) {
        ((EditText) ((ViewGroup) form.findViewById(id)).getChildAt(1)).setText(text);
    }

    private String shown(int id) {
        return ((ApplyMessageHaveWheelView) form.findViewById(id)).getText();
    }

    private int page() {
        return ((ViewPager) form.findViewById(R.id.app_vp_ApplyMessageActivity)).getCurrentItem();
    }

    /** Picks a picture for each upload cell of the grid through the picker's answer, and waits for the uploads. */
    private void uploadAll(int gridId, int cellId) throws IOException {
        // The file goes into the activity's cache directory so each picker answer has a readable
        // path.
        File picture = new File(form.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(PNG);
        }
        ViewGroup grid = form.findViewById(gridId);
        // The grid fills asynchronously, so the number of cells is only reliable once it has at
        // least one.
        waitUntil(() -> grid.getChildCount() > 0);
        for (int i = 0; i < grid.getChildCount(); i++) {
            UploadImageView cell = grid.getChildAt(i).findViewById(cellId);
            cell.performClick();
            // Tapping the cell launches the picker for a result; the intent captured here is the
            // one the result must answer.
            Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
            ImageItem item = new ImageItem();
            item.path = picture.getAbsolutePath();
            ArrayList<ImageItem> items = new ArrayList<>();
            items.add(item);
            // The reply carries one `ImageItem` under the key the screen reads, with result code
            // 1004.
            shadowOf(form).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", items));
            // Cells are done one at a time; each waits until its own upload has succeeded.
            waitUntil(cell::isUploadSuccess);
        }
    }

    /**
     * Fills pages 0 to 4 with valid values and saves. On return the pager is on page 5 and the
     * server holds `applyForm`.
     */
    private void fillAndSave() throws IOException {
        openForm();
        // Calling `next` on an empty first page must show the required-field toast and leave the
        // pager on page 0.
        next();
        assertEquals(form.getString(R.string.must_edit_text), lastToast());
        assertEquals(0, page());
        type(R.id.app_he_name_ApplyMessageNo_1Fragment, "张三");
        pick(R.id.app_hw_credentialstype_ApplyMessageNo_1Fragment, 0);
        pick(R.id.app_hw_sex_ApplyMessageNo_1Fragment, 0);
        pick(R.id.app_hw_nation_ApplyMessageNo_1Fragment, 0);
        date(R.id.app_hw_birthdaydate_ApplyMessageNo_1Fragment, "1990-06-01");
        pick(R.id.app_hw_country_ApplyMessageNo_1Fragment, 0);
        pick(R.id.app_hw_politicalface_ApplyMessageNo_1Fragment, 2);
        next();
        date(R.id.app_hw_accountstartdate_ApplyMessageNo_2Fragment, "2010-09-01");
        pick(R.id.app_hw_isatwork_ApplyMessageNo_2Fragment, 1);
        pick(R.id.app_hw_area_ApplyMessageNo_2Fragment, 1, 0, 0);
        type(R.id.app_he_address_ApplyMessageNo_2Fragment, "石河子市北四路1号");
        next();
        pick(R.id.app_hw_culture_ApplyMessageNo_3Fragment, 4);
        pick(R.id.app_hw_degree_ApplyMessageNo_3Fragment, 0);
        date(R.id.app_hw_graduatedate_ApplyMessageNo_3Fragment, "2012-07-01");
        type(R.id.app_he_educertno_ApplyMessageNo_3Fragment, "1001");
        pick(R.id.app_hw_profession_ApplyMessageNo_3Fragment, 1);
        type(R.id.app_he_school_ApplyMessageNo_3Fragment, "石河子大学");
        // The accounting start date picked on page 1 is earlier than the graduation date on page
        // 2, so this `next` stops and opens the prompt checked below.
        next();
        // Accounting work that starts before the full-time graduation needs the user's confirmation.
        assertEquals(2, page());
        assertEquals("当前开始从事会计工作时间早于全日制毕业时间，请确认无误！", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.app_tv_one_prompt)).getText().toString());
        confirm();
        pick(R.id.app_hw_qualificationslevel_ApplyMessageNo_4Fragment, 3);
        pick(R.id.app_hw_pAbacuslevel_ApplyMessageNo_4Fragment, 6);
        pick(R.id.app_hw_iscpa_ApplyMessageNo_4Fragment, 1);
        pick(R.id.app_hw_iscta_ApplyMessageNo_4Fragment, 1);
        pick(R.id.app_hw_iscpv_ApplyMessageNo_4Fragment, 1);
        next();
        assertEquals(4, page());
        uploadAll(R.id.app_gv_ApplyMessageNo_5Fragment, R.id.app_uv_uploadImage_ApplyMessageNo_5Adapter);
        next();
        // Moving to page 5 follows the save, so the server's copy is checked only after that.
        waitUntil(() -> page() == 5);
        assertEquals("石河子大学", user.getJSONObject("applyForm").getString("school"));
    }

    @Test
    public void formIsSavedReadBackSubmittedListedAndReopenedForEditing() throws IOException {
        fillAndSave();
        // Level 99 locked the duty to 无职务/7, which the save sent.
        assertEquals("7", user.getJSONObject("applyForm").getString("technicaldutyCode"));
        // A personal declaration asks for the form, the full-time certificate and the residence permit.
        waitUntil(() -> ((ViewGroup) form.findViewById(R.id.app_gv_ApplyMessageNo_6Fragment)).getChildCount() == 3);
        // This section is shown for the personal declaration and holds the attachment grid.
        assertEquals(View.VISIBLE, form.findViewById(R.id.app_ll_ApplyMessageNo_6Fragment).getVisibility());
        uploadAll(R.id.app_gv_ApplyMessageNo_6Fragment, R.id.app_uv_uploadImage_ApplyMessageNo_6Adapter);

        // Reopened, the form reads back what was filled in and passes every page again.
        openForm();
        // Values come back from the server on reopen, so the name, culture and the full
        // three-level area name show again.
        assertEquals("张三", ((EditText) ((ViewGroup) form.findViewById(R.id.app_he_name_ApplyMessageNo_1Fragment)).getChildAt(1)).getText().toString());
        assertEquals("本科", shown(R.id.app_hw_culture_ApplyMessageNo_3Fragment));
        assertEquals("第八师石河子市第八师财政局会计管理科", shown(R.id.app_hw_area_ApplyMessageNo_2Fragment));
        // The first three `next` calls pass pages 0 to 2. The date prompt appears again on page 2,
        // and after `confirm` two more calls reach page 5, saving on the way.
        next();
        next();
        next();
        confirm();
        next();
        next();
        waitUntil(() -> page() == 5);
        // On page 5 this submits the form. A successful submit shows its toast, starts
        // `MainActivity`, stores the area name and moves the server's `collectStatus` to 2.
        next();
        waitUntil(() -> "提交成功，请等待审核".equals(lastToast()));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("第八师财政局会计管理科", BaseSp.getInstance().getAreaName());
        assertEquals(2, user.getIntValue("collectStatus"));

        // Listed in the records, with its details.
        ApplyRecordActivity records = Robolectric.buildActivity(ApplyRecordActivity.class).setup().get();
        RecyclerView list = (RecyclerView) records.findViewById(R.id.base_rv_BasePageFragment);
        // The adapter can exist before its data arrives, so the wait also needs all four records
        // to be counted.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        Intent details = null;
        // Rows are scanned in order until the one titled with the education change is found; its
        // click yields the details intent.
        for (int i = 0; details == null; i++) {
            waitUntil(() -> list.getChildCount() == 4);
            View row = list.getChildAt(i);
            if ("信息采集-学历信息".equals(((TextView) row.findViewById(R.id.app_tv_changeTitle_ApplyRecorderList)).getText().toString())) {
                row.performClick();
                details = nextStarted();
            }
        }
        // The details screen is built from the intent the row click produced, so it shows the
        // record that row carries.
        ApplyRecorderDetailsActivity detailsScreen = Robolectric.buildActivity(ApplyRecorderDetailsActivity.class, details).setup().get();
        waitUntil(() -> ((ViewGroup) detailsScreen.findViewById(R.id.app_fl_after_ApplyRecorderDetailsActivity)).getChildCount() > 0);
        ListView afterList = detailsScreen.findViewById(R.id.app_fl_after_ApplyRecorderDetailsActivity).findViewById(R.id.app_lv_ApplyRecorderDetailsActivity);
        // Row 1 of the "after" list holds the education level that was saved.
        assertEquals("本科", afterList.getAdapter().getItem(1));

        // The progress screen's 去修改 makes the form editable again and opens the notice.
        ApplyProgressActivity progress = Robolectric.buildActivity(ApplyProgressActivity.class,
                new Intent().putExtra("type", 1).putExtra("msg", "审核中")).setup().get();
        // With type 1 the button is accepted: the screen finishes, opens the notice and sets the
        // server's `collectStatus` back to 0 so the form can be edited.
        progress.findViewById(R.id.app_tv_button_ApplyProgressActivity).performClick();
        waitUntil(progress::isFinishing);
        assertEquals(ReadNoticeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(0, user.getIntValue("collectStatus"));
    }

    /** At work, but no economy type of the unit saved yet: the attachments ask for the work proof. */
    @Test
    public void attachmentsAskForTheWorkProofWhileNoEconomyTypeIsSaved() {
        openForm();
        // These keys are set after the form opens, so they are in place when page 5 builds its
        // attachment list.
        BaseSp.getInstance().setValueForKey(form.getString(R.string.isatworkCode), "1");
        BaseSp.getInstance().setValueForKey(form.getString(R.string.workuniteconomytypeCode), "");
        ((ViewPager) form.findViewById(R.id.app_vp_ApplyMessageActivity)).setCurrentItem(5);
        ViewGroup grid = form.findViewById(R.id.app_gv_ApplyMessageNo_6Fragment);
        waitUntil(() -> grid.getChildCount() > 0);
        boolean proof = false;
        for (int i = 0; i < grid.getChildCount(); i++) {
            // `|=` gives true if any cell has upload type 6, wherever it sits in the grid.
            proof |= ((UploadImageView) grid.getChildAt(i).findViewById(R.id.app_uv_uploadImage_ApplyMessageNo_6Adapter)).getType() == 6;
        }
        assertTrue(proof);
    }

    /** Saves and submits a work-unit form through the app's own service, as the form's last two pages do. */
    private void submitted() {
        // Uses the app's own Retrofit service, so the requests go through the same client and base
        // URL as the screens.
        ApplyMessageApiService api = OkHttpUtils.getRetrofit().create(ApplyMessageApiService.class);
        Map<String, String> f = new HashMap<>();
        // Seven fields each set to "1" fill what the save needs, and fixed codes below give the
        // post, duty and area.
        for (String field : "name credentialstypeCode getWay cultureCode qualificationslevelCode technicaldutyCode pAbacuslevelCode".split(" ")) {
            f.put(field, "1");
        }
        f.put("birthdaydate", "1990-06-01");
        f.put("accountpostCode", "02");
        f.put("administrativedutyCode", "03");
        f.put("areaCode2", "66010101");
        // `blockingFirst` waits for the first response, so the save is done before the submit is
        // sent and both are done before the records screen opens.
        api.submit(f).blockingFirst();
        api.applySubmit().blockingFirst();
    }

    @Test
    public void recordsFilterByStatusMarkReadAndOpenTheirDetails() {
        submitted();
        ApplyRecordActivity records = Robolectric.buildActivity(ApplyRecordActivity.class,
                new Intent().putExtra("havePoint", true)).setup().get();
        waitUntil(() -> user.getIntValue("replyStatus") == 0);
        ViewPager pager = records.findViewById(R.id.app_vp_ApplyRecorderActivity);
        pager.setCurrentItem(2);
        // Tab 2 must be empty and tab 1 must hold all four records. Both checks wait for the
        // fragments' views, since `rows` returns null until a view exists.
        waitUntil(() -> rows(pager, 2) != null && rows(pager, 2).getItemCount() == 0 && rows(pager, 1) != null && rows(pager, 1).getItemCount() == 4);
        RecyclerView all = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.base_rv_BasePageFragment);
        waitUntil(() -> all.getChildCount() == 4);
        // The third row of the "all" tab opens a details intent of type 5; its "after" rows 8 and
        // 9 show the post and duty names for the codes "02" and "03".
        all.getChildAt(2).performClick();
        Intent details = nextStarted();
        assertEquals(5, details.getIntExtra("type", 0));
        ApplyRecorderDetailsActivity screen = Robolectric.buildActivity(ApplyRecorderDetailsActivity.class, details).setup().get();
        ViewGroup after = screen.findViewById(R.id.app_fl_after_ApplyRecorderDetailsActivity);
        waitUntil(() -> after.getChildCount() > 0);
        ListView rows = after.findViewById(R.id.app_lv_ApplyRecorderDetailsActivity);
        assertEquals("出纳", rows.getAdapter().getItem(8));
        assertEquals("财务科长", rows.getAdapter().getItem(9));
    }

    /**
     * Returns null while the tab's fragment has no view yet, so a polling wait can go on until it
     * is created.
     */
    private static RecyclerView.Adapter rows(ViewPager pager, int tab) {
        Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
        return f.getView() == null ? null : ((RecyclerView) f.getView().findViewById(R.id.base_rv_BasePageFragment)).getAdapter();
    }

    @Test
    public void progressEditIsRefusedWhileNothingIsUnderReview() {
        ApplyProgressActivity progress = Robolectric.buildActivity(ApplyProgressActivity.class,
                new Intent().putExtra("type", -1).putExtra("msg", "材料不全\\n请补充")).setup().get();
        assertEquals("材料不全\n请补充", ((TextView) progress.findViewById(R.id.app_tv_msg_ApplyProgressActivity)).getText().toString());
        // With type -1 the edit is refused by a toast, the screen stays open and nothing is
        // started.
        progress.findViewById(R.id.app_tv_button_ApplyProgressActivity).performClick();
        waitUntil(() -> "当前状态不能修改".equals(lastToast()));
        assertFalse(progress.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void faithDeclarationUploadsThePickedImage() throws IOException {
        ApplyFaithActivity faith = Robolectric.buildActivity(ApplyFaithActivity.class).setup().get();
        AloneUploadImageView image = faith.findViewById(R.id.app_ai_uploadImage_ApplyFaithActivity);
        // Before anything is picked, `check` reports the image as missing.
        assertFalse(image.check());
        image.performClick();
        Intent picker = shadowOf(faith).getNextStartedActivityForResult().intent;
        File picture = new File(faith.getCacheDir(), "faith.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(PNG);
        }
        ImageItem item = new ImageItem();
        item.path = picture.getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        shadowOf(faith).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", items));
        waitUntil(image::check);
        assertTrue(image.isUploadSuccess());
        // The upload is stored on the server under key "30" in `applyFiles`, as a URL below the
        // stub server's files path.
        assertTrue(user.getJSONObject("applyFiles").getString("30").startsWith(StubServer.BASE + "files/"));
    }
}
