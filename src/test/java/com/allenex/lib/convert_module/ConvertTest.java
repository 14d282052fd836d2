/*
 * Robolectric tests of the credit conversion screens and the person info screen against the stub
 * server. Before each test, login looks up a user the server already holds, logs it in and stores
 * its id, ID number and name in BaseSp. The apply test walks the whole form, submits it, and
 * follows the saved record through the record list, its details and its deletion. row, pick and
 * upload reach into the form's RecyclerView, its list dialogs and the image picker's result.
 */
package com.allenex.lib.convert_module;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.other_module.PersonInfoActivity;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static com.allenex.app.xjaccountant.TestSupport.lastToast;
import static com.allenex.app.xjaccountant.TestSupport.server;
import static com.allenex.app.xjaccountant.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs F1–F4: credit conversion apply, records and details, continue study, person info.
 */
@RunWith(RobolectricTestRunner.class)
public class ConvertTest {

    @Before
    public void login() {
        // The server must already hold this ID number; otherwise u is null.
        JSONObject u = (JSONObject) server().users().get("110101199003077571");
        // login returns the user id that is stored for the session.
        BaseSp.getInstance().setUserId(server().login(u));
        BaseSp.getInstance().setIDNumber("110101199003077571");
        BaseSp.getInstance().setUserName("张三");
    }

    /** F1 then F2: empty rows prompt; images upload (an empty file fails) and delete; saved, it is listed, shown in details, and deleted. */
    @Test
    public void applyThenRecordsDetailsDelete() throws Exception {
        ConvertApplyActivity a = Robolectric.buildActivity(ConvertApplyActivity.class).setup().get();
        pick(a.findViewById(R.id.convert_hw_year_ConvertApplyActivity), 0);
        pick(a.findViewById(R.id.convert_hw_credit_ConvertApplyActivity), 0);
        RecyclerView rv = a.findViewById(R.id.convert_rv_ConvertApplyActivity);
        // Once a year and a credit are picked, the form is expected to build five field rows.
        waitUntil(() -> rv.getChildCount() == 5);
        a.findViewById(R.id.convert_tv_submit_ConvertApplyActivity).performClick();
        assertEquals("请输入论文题目", lastToast());

        ((EditText) ((LinearLayout) row(rv, 0)).getChildAt(1)).setText("会计准则研究");
        ((EditText) ((LinearLayout) row(rv, 1)).getChildAt(1)).setText("12");
        // Item 1 of the journal-level list, which the details later show as 省级.
        pick(row(rv, 2), 1);
        row(rv, 3).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so month 2 is March, and the details show 2026-03-01.
        date.updateDate(2026, 2, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the date chosen with the positive button reach the form before submit checks it.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.convert_tv_submit_ConvertApplyActivity).performClick();
        assertEquals("请上传论文首页", lastToast());

        GridView grid = row(rv, 4).findViewById(R.id.convert_mgv_ConvertActivity);
        // A grid with no images still has one child, the add cell, so a count of 2 means one
        // image.
        waitUntil(() -> grid.getChildCount() == 1);
        File image = File.createTempFile("page", ".png");
        // The temp file is still empty here and this upload must fail. The three bytes written
        // afterwards make the next upload succeed.
        upload(a, grid, image.getPath());
        waitUntil(() -> "上传图片失败".equals(lastToast()));
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        upload(a, grid, image.getPath());
        waitUntil(() -> grid.getChildCount() == 2);
        grid.getChildAt(0).findViewById(R.id.convert_tv_delete_ConvertApplyActivity).performClick();
        waitUntil(() -> grid.getChildCount() == 1);
        upload(a, grid, image.getPath());
        waitUntil(() -> grid.getChildCount() == 2);
        a.findViewById(R.id.convert_tv_submit_ConvertApplyActivity).performClick();
        waitUntil(a::isFinishing);

        ConvertRecordActivity r = Robolectric.buildActivity(ConvertRecordActivity.class).setup().get();
        RecyclerView list = r.findViewById(R.id.convert_rv_ConvertRecordActivity);
        waitUntil(() -> list.getChildCount() == 1);
        assertTrue(text(list.getChildAt(0), R.id.convert_tv_name_ConvertRecordActivity).startsWith("2026年 发表论文\n待审核"));
        list.getChildAt(0).performClick();
        // The detail intent is taken from the record activity's own shadow.
        Intent detail = shadowOf(r).getNextStartedActivity();
        ConvertRecordDetailActivity d = Robolectric.buildActivity(ConvertRecordDetailActivity.class, detail).setup().get();
        LinearLayout content = d.findViewById(R.id.convert_ll_ConvertRecordDetailActivity);
        waitUntil(() -> content.getChildCount() == 2);
        String shown = text(d.getWindow().getDecorView(), R.id.convert_tv_detail_ConvertRecordDetailActivity);
        assertTrue(shown, shown.contains("论文题目：会计准则研究\n字数（千字）：12\n刊物级别：省级\n发表日期：2026-03-01"));

        list.getChildAt(0).findViewById(R.id.convert_tv_delete_ConvertRecordActivity).performClick();
        waitUntil(() -> "删除成功".equals(lastToast()) && list.getAdapter().getItemCount() == 0);
    }

    /** F3: the continue-study banners. */
    @Test
    public void continueStudyBanners() {
        ContinueStudyActivity a = Robolectric.buildActivity(ContinueStudyActivity.class).setup().get();
        // The banner's first child is taken as its ViewPager, and two pages are expected.
        ViewPager pager = (ViewPager) ((ViewGroup) a.findViewById(R.id.convert_banner_ContinueStudyActivity)).getChildAt(0);
        waitUntil(() -> pager.getAdapter().getCount() == 2);
    }

    /** F4: the logged-in person's information. */
    @Test
    public void personInfo() {
        PersonInfoActivity a = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        waitUntil(() -> "姓名：张三\n证件号码：110101199003077571\n手机号：13800138000".equals(text(a.getWindow().getDecorView(), com.allenex.lib.other_module.R.id.other_tv_info_PersonInfoActivity)));
    }

    private static View row(RecyclerView rv, int position) {
        // Returns null when the row at that position is not laid out, so callers wait for the
        // child count first.
        return rv.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps a drop-down and picks the item at index. */
    private static void pick(View wheel, int index) {
        // The tap is repeated on each pass until a list dialog shows, because the wheel may open
        // nothing before its items arrive.
        waitUntil(() -> {
            wheel.performClick();
            return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
        });
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
    }

    /** The add cell, the album in the bottom dialog, and the picker's answer with one file. */
    private static void upload(ConvertApplyActivity a, GridView grid, String path) {
        // The add cell is taken as the grid's last child, after any uploaded images.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("BottomDialog");
        dialog.getDialog().findViewById(R.id.convert_tv_album_NoWheelBottomDialogFragment).performClick();
        ImageItem item = new ImageItem();
        item.path = path;
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // Answers the intent the activity last started for a result, with result code 1004 and one
        // ImageItem under extra_result_items.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, 1004, new Intent().putExtra("extra_result_items", items));
    }
}
