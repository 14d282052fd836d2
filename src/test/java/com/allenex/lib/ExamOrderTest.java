/*
 * Robolectric tests that drive the order and subject screens against the shared stub server, whose
 * tables persist between tests. Each test first calls ExamSignUpTest.signUp with its own ID
 * number, so its exam user and orders stay apart from those of other tests. chooseSubjects picks
 * two subjects and returns the confirm screen, and pay enters a card number and waits for the
 * expected toast. rows and tab read the order tabs of MyOrderActivity. Tests that set the billing
 * table's paid flag remove it in a finally block, so later tests see unpaid billing again.
 */
package com.allenex.lib;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.order_module.EnrollHistoryActivity;
import com.allenex.lib.order_module.EnrollStatusActivity;
import com.allenex.lib.order_module.HotlineActivity;
import com.allenex.lib.order_module.MyOrderActivity;
import com.allenex.lib.order_module.OrderDetailActivity;
import com.allenex.lib.order_module.R;
import com.allenex.lib.order_module.SelectSubjectActivity;
import com.allenex.lib.savemessage_module.ApplyMessageActivity;
import com.allenex.lib.savemessage_module.ConfirmBuyActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.allenex.app.xjaccountant.TestSupport.lastToast;
import static com.allenex.app.xjaccountant.TestSupport.nextStarted;
import static com.allenex.app.xjaccountant.TestSupport.server;
import static com.allenex.app.xjaccountant.TestSupport.waitUntil;
import static com.allenex.lib.ExamSignUpTest.signUp;
import static com.allenex.lib.ExamSignUpTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** E5–E10: enrolment status and history, orders, subjects, hotline, confirm and pay, the exam form. */
@RunWith(RobolectricTestRunner.class)
public class ExamOrderTest {

    /** Chooses the first two subjects of level 1 (each tap toggles its own row) and goes on to the pay screen. */
    static ConfirmBuyActivity chooseSubjects() {
        // Needs a prior signUp, because the exam user id it stored is passed on as the infoId
        // extra.
        SelectSubjectActivity select = Robolectric.buildActivity(SelectSubjectActivity.class,
                new Intent().putExtra("infoId", BaseSp.getInstance().getExamUserId())).setup().get();
        RecyclerView rows = select.findViewById(R.id.listView);
        // The rows arrive asynchronously, so the method waits until both are laid out; before
        // that, getChildAt would return null.
        waitUntil(() -> rows.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            rows.getChildAt(i).findViewById(R.id.savemessage_tv_select_adapter_SelectExamActivity).performClick();
        }
        assertEquals("¥112.00", text(select.getWindow().getDecorView(), R.id.savemessage_tv_allPrice_SelectExamActivity));
        // The next button's id is named for ApplyMessageActivity, but it is looked up in this
        // screen's layout.
        select.findViewById(R.id.app_tv_right_ApplyMessageActivity).performClick();
        Intent[] next = new Intent[1];
        // nextStarted forgets the intent it returns, so the lambda keeps the first non-null one in
        // a one-slot array instead of calling it a second time.
        waitUntil(() -> (next[0] = nextStarted()) != null);
        ConfirmBuyActivity buy = Robolectric.buildActivity(ConfirmBuyActivity.class, next[0]).setup().get();
        // The confirm screen prints the sum with one decimal, so the wait looks for ¥112.0 where
        // the subject screen showed ¥112.00.
        waitUntil(() -> text(buy.getWindow().getDecorView(), R.id.save_tv_subject_ConfirmBuyActivity).endsWith("¥112.0"));
        return buy;
    }

    /**
     * The toast passed in is the expected outcome: the unpaid message when the billing table has
     * no paid flag, and 支付成功 when a test has set it.
     */
    static void pay(ConfirmBuyActivity buy, String toast) {
        ((EditText) buy.findViewById(R.id.save_et_cardno_ConfirmBuyActivity)).setText("6222020000000000");
        buy.findViewById(R.id.save_tv_pay_ConfirmBuyActivity).performClick();
        waitUntil(() -> toast.equals(lastToast()));
    }

    static RecyclerView tab(MyOrderActivity orders, int index) {
        ViewPager pager = orders.findViewById(R.id.app_vp_MyOrderActivity);
        // Takes the page's fragment straight from the activity's adapter; its view is null until
        // the pager has created that page.
        View page = ((MyOrderActivity.ThisAdapter) pager.getAdapter()).getItem(index).getView();
        return page == null ? null : (RecyclerView) page.findViewById(R.id.order_rv_MyOrderFragment);
    }

    /** The orders shown in a tab (-1 before it is made). */
    static int rows(MyOrderActivity orders, int index) {
        RecyclerView tab = tab(orders, index);
        BaseQuickAdapter<?, ?> adapter = tab == null ? null : (BaseQuickAdapter<?, ?>) tab.getAdapter();
        // Gives -1 while the tab or its adapter is missing, 0 when the adapter has no first item,
        // and otherwise the item count.
        return adapter == null ? -1 : adapter.getItem(0) == null ? 0 : adapter.getItemCount();
    }

    /**
     * Builds a sign-up record for the examUsers table, marked active and paid; for example,
     * record("2") gives kmmc 科目2.
     */
    static JSONObject record(String bkjb) {
        JSONObject rec = new JSONObject();
        rec.put("bkjb", bkjb);
        rec.put("active", true);
        rec.put("kmmc", "科目" + bkjb);
        rec.put("bmzt", "已缴费");
        return rec;
    }

    @Test
    public void e7_e9_e6_chosenSubjectsArePayedUnpaidThenTheOrderIsCancelled() {
        signUp("650102199201010001");
        // Next before the subjects have come does nothing.
        ActivityController<SelectSubjectActivity> early = Robolectric.buildActivity(SelectSubjectActivity.class).create();
        // This tap comes right after create, before the list can have loaded; the same controller
        // is then taken on through start and resume.
        early.get().findViewById(R.id.app_tv_right_ApplyMessageActivity).performClick();
        SelectSubjectActivity select = early.start().resume().visible().get();
        waitUntil(() -> ((RecyclerView) select.findViewById(R.id.listView)).getChildCount() == 2);
        // With both rows shown but none chosen, next must refuse with the choose-a-subject toast.
        select.findViewById(R.id.app_tv_right_ApplyMessageActivity).performClick();
        assertEquals("请选择报考科目", lastToast());

        // Billing is not marked paid, so this leaves an unpaid order, which tab 1 shows below.
        pay(chooseSubjects(), "支付未完成，请在我的订单中继续支付");

        // A signed-up subject that the user drops shows as dropped when its row is bound again.
        RecyclerView subjects = Robolectric.buildActivity(SelectSubjectActivity.class).setup().get().findViewById(R.id.listView);
        waitUntil(() -> subjects.getChildCount() == 2);
        // Tapping the first row of a fresh list drops a subject of the order made above.
        // notifyItemChanged binds the row again, and the bound view must then carry the unchosen
        // icon.
        subjects.getChildAt(0).findViewById(R.id.savemessage_tv_select_adapter_SelectExamActivity).performClick();
        subjects.getAdapter().notifyItemChanged(0);
        waitUntil(() -> shadowOf(subjects.getChildAt(0).findViewById(R.id.savemessage_tv_select_adapter_SelectExamActivity)
                .getBackground()).getCreatedFromResId() == R.mipmap.ico_unchose);

        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        // Tab 1 must hold one order and have laid out its row, because the buttons below are found
        // among the RecyclerView's children.
        waitUntil(() -> rows(orders, 1) == 1 && tab(orders, 1).getChildCount() == 1);
        tab(orders, 1).getChildAt(0).findViewById(R.id.order_tv_pay_MyOrderFragment).performClick();
        tab(orders, 1).getChildAt(0).performClick();
        // The detail screen is built from the next started intent, which the row tap produced, and
        // it must show the order as awaiting payment.
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, nextStarted()).setup().get();
        waitUntil(() -> text(detail.getWindow().getDecorView(), R.id.order_tv_detail_OrderDetailActivity).contains("订单状态：待付款"));
        tab(orders, 1).getChildAt(0).findViewById(R.id.order_tv_cancel_MyOrderFragment).performClick();
        // Cancelling must toast and move the order from tab 1 to tab 3, leaving tab 1 with zero
        // rows.
        waitUntil(() -> "订单已取消".equals(lastToast()) && rows(orders, 3) == 1);
        assertEquals(0, rows(orders, 1));
    }

    @Test
    public void e9_paidByTheBillingServiceGoesToThePaidTab() {
        signUp("650102199201010002");
        // The finally block removes the flag even if pay fails, so the shared billing table goes
        // back to unpaid for other tests.
        server().table("billing").put("paid", true);
        try {
            pay(chooseSubjects(), "支付成功");
        } finally {
            server().table("billing").remove("paid");
        }
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        waitUntil(() -> rows(orders, 2) == 1);
    }

    @Test
    public void e5_twoSignUpsAsTabsHistoryAndSignUpAgain() {
        signUp("650102199201010003");
        // Edits in place the user entry that signUp created on the server, adding records of
        // levels 1 and 2 for the screens to read.
        JSONObject user = (JSONObject) server().table("examUsers").get("650102199201010003");
        user.getJSONArray("records").add(record("1"));
        user.getJSONArray("records").add(record("2"));
        // The last chosen level is set to 2, yet the button tapped below belongs to the first
        // page, level 1.
        BaseSp.getInstance().setExamType("2");
        EnrollStatusActivity status = Robolectric.buildActivity(EnrollStatusActivity.class).setup().get();
        TabLayout tabs = status.findViewById(R.id.app_tl_EnrollStatusActivity);
        // One tab is expected per record; tab 1 comes from the level-2 record.
        waitUntil(() -> tabs.getTabCount() == 2);
        assertEquals("中级", tabs.getTabAt(1).getText().toString());
        status.findViewById(R.id.tv_right).performClick();
        EnrollHistoryActivity history = Robolectric.buildActivity(EnrollHistoryActivity.class, nextStarted()).setup().get();
        RecyclerView rows = history.findViewById(R.id.order_rv_EnrollHistoryActivity);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);

        // The first page's button ends the sign-up of its own level (初级), whatever level was last chosen.
        status.findViewById(R.id.order_tv_signup_EnrollStatusDetailsFragment).performClick();
        // The CenterDialog fragment creates its view later, so the sure button is looked up inside
        // the wait and kept in a one-slot array.
        View[] sure = new View[1];
        waitUntil(() -> {
            DialogFragment dialog = (DialogFragment) status.getSupportFragmentManager().findFragmentByTag("CenterDialog");
            return dialog != null && dialog.getView() != null
                    && (sure[0] = dialog.getView().findViewById(R.id.order_tv_sure_SelectSubjectDialog)) != null;
        });
        sure[0].performClick();
        // Confirming must close the status screen and mark only the first record (level 1) as
        // re-enrolled; the level-2 record keeps 已缴费.
        waitUntil(() -> status.isFinishing());
        assertEquals("原报名已作废，请重新报名", lastToast());
        assertEquals("已重新报名", user.getJSONArray("records").getJSONObject(0).getString("bmzt"));
        assertEquals("已缴费", user.getJSONArray("records").getJSONObject(1).getString("bmzt"));
    }

    @Test
    public void e6_payingFromTheOrderListShowsTheAnswerAndMovesAPaidOrder() {
        signUp("650102199201010005");
        pay(chooseSubjects(), "支付未完成，请在我的订单中继续支付");
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        waitUntil(() -> rows(orders, 1) == 1 && tab(orders, 1).getChildCount() == 1);
        // The unpaid answer repeats the text of the earlier toast, so lastToast alone cannot show
        // that a new toast appeared; the shown-toast count taken here must rise instead.
        int toasts = ShadowToast.shownToastCount();
        tab(orders, 1).getChildAt(0).findViewById(R.id.order_tv_pay_MyOrderFragment).performClick();
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("支付未完成，请在我的订单中继续支付", lastToast());
        server().table("billing").put("paid", true);
        try {
            tab(orders, 1).getChildAt(0).findViewById(R.id.order_tv_pay_MyOrderFragment).performClick();
            waitUntil(() -> rows(orders, 2) == 1);
        } finally {
            server().table("billing").remove("paid");
        }
        assertEquals(0, rows(orders, 1));
    }

    @Test
    public void e8_hotlineListsTheNumbers() {
        // Only starts the stub server, because the hotline screen needs no sign-up.
        server();
        HotlineActivity hotline = Robolectric.buildActivity(HotlineActivity.class).setup().get();
        ViewGroup list = hotline.findViewById(R.id.order_ll_hotline_HotlineActivity);
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("乌鲁木齐市：0991-1234567", ((TextView) list.getChildAt(0)).getText().toString());
    }

    @Test
    public void e10_theFormChecksEachPageSavesAndGoesToPay() {
        signUp("650102199201010004");
        BaseSp.getInstance().setExamType("1");
        ApplyMessageActivity form = Robolectric.buildActivity(ApplyMessageActivity.class).setup().get();
        ViewPager pager = form.findViewById(R.id.save_vp_ApplyMessageActivity);
        // Waits for the page that holds the culture wheel, because pick below finds that wheel by
        // id.
        waitUntil(() -> pager.getAdapter() != null && form.findViewById(R.id.save_hw_culture_ApplyMessageNo_3Fragment) != null);
        View next = form.findViewById(R.id.save_tv_right_ApplyMessageActivity);
        // With the first page empty, next must stay on the page and toast the required-fields
        // message.
        next.performClick();
        assertEquals("请填写完整必填项", lastToast());
        pick(form.findViewById(R.id.save_hw_area_ApplyMessageNo_1Fragment), 0);
        assertEquals("乌鲁木齐市", text(form.getWindow().getDecorView(), R.id.save_tv_examaddress_ApplyMessageNo_1Fragment));
        next.performClick();
        // Each accepted next moves the pager one page: from 0 to 1, then from 1 to 2.
        assertEquals(1, pager.getCurrentItem());
        pick(form.findViewById(R.id.save_hw_culture_ApplyMessageNo_3Fragment), 1);
        next.performClick();
        assertEquals(2, pager.getCurrentItem());
        ViewGroup subjects = form.findViewById(R.id.save_ll_subject_ApplyMessageNo_5Fragment);
        waitUntil(() -> subjects.getChildCount() == 2);
        next.performClick();
        assertEquals("请选择报考科目", lastToast());
        ((CheckBox) subjects.getChildAt(1)).setChecked(true);
        next.performClick();
        waitUntil(() -> form.isFinishing());
        assertEquals(ConfirmBuyActivity.class.getName(), nextStarted().getComponent().getClassName());
        JSONObject user = (JSONObject) server().table("examUsers").get("650102199201010004");
        // The saved form must hold culture code 2 for wheel item 1, and B under subject key 1 for
        // the second checkbox.
        assertEquals("2", user.getJSONObject("info").getString("save_cultureCode"));
        assertEquals("B", user.getJSONObject("subjects").getString("1"));
    }

    /**
     * Reads the latest alert dialog right after the click without waiting, so the wheel's list
     * dialog must show at once with its items loaded.
     */
    static void pick(View wheel, int item) {
        wheel.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(item);
    }
}
