/*
 * Drives MainActivity under Robolectric through the privacy dialog, the update check, tile routing
 * by the user's statuses, a login made on the web page and the back-twice exit. open() writes the
 * privacy flag and builds the activity, login() registers a user in server().users() and stores
 * its session in BaseSp, and tap() turns each tile click into one string. The tests share server()
 * data and the BaseSp session, so the version test puts back the values it changes in a finally
 * block.
 */
package com.allenex.app.xjaccountant;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.allenex.app.xjaccountant.utils.MyPreferences;
import com.allenex.app.xjaccountant.view.MainBannerView;
import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.widget.CenterDialog;
import com.allenex.lib.other_module.UpdateAcitvity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.allenex.app.xjaccountant.TestSupport.lastToast;
import static com.allenex.app.xjaccountant.TestSupport.nextStarted;
import static com.allenex.app.xjaccountant.TestSupport.server;
import static com.allenex.app.xjaccountant.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A1–A6: the home screen against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String H5 = "https://accounting.example:8888/h5/";

    private static MainActivity open(boolean agreed) {
        server();
        // The flag is written before setupActivity so the new activity is created with it. With
        // false, the first test finds the privacy dialog showing.
        MyPreferences.getInstance(RuntimeEnvironment.getApplication()).setAgreePrivacyAgreement(agreed);
        return Robolectric.setupActivity(MainActivity.class);
    }

    /** A user of the stub server with an open session, logged in on the app. */
    private static JSONObject login(String idCard, String name) {
        JSONObject u = new JSONObject();
        u.put("idCard", idCard);
        u.put("name", name);
        u.put("password", "Abc12345");
        // The user is keyed by its ID number in the server's user map, and the same object is
        // returned. The tile test later edits it in place to change the statuses the server
        // reports.
        server().users().put(idCard, u);
        // The value returned by server().login is kept as the app's user id, so requests made
        // after this carry an open session.
        BaseSp.getInstance().setUserId(server().login(u));
        BaseSp.getInstance().setIDNumber(idCard);
        BaseSp.getInstance().setUserName(name);
        return u;
    }

    private static Intent started() {
        // A one-element array holds the intent because a lambda can only capture effectively final
        // locals. The intent that ended the wait is read back from it.
        Intent[] i = new Intent[1];
        waitUntil(() -> (i[0] = nextStarted()) != null);
        return i[0];
    }

    @Test
    public void privacyDialogLinksAgreeLoadsBannerCancelCloses() {
        MainActivity a = open(false);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        TextView two = d.findViewById(R.id.app_tv_two_privacy);
        Spanned text = (Spanned) two.getText();
        String[] titles = {"用户协议", "隐私政策"};
        for (int i = 0; i < 2; i++) {
            // Clicks the first ClickableSpan found at offset 79 and then at 86 (i = 0, 1). The
            // intent is read at once, without waiting.
            text.getSpans(79 + 7 * i, 80 + 7 * i, ClickableSpan.class)[0].onClick(two);
            Intent protocol = nextStarted();
            assertEquals(ProtocolActivity.class.getName(), protocol.getComponent().getClassName());
            assertEquals(titles[i], protocol.getStringExtra("title"));
        }
        // Agreeing stores the flag. The banner adapter is set later, so the test waits for it and
        // then expects the two entries in the server data.
        d.findViewById(R.id.app_tv_sure_privacy).performClick();
        assertTrue(MyPreferences.getInstance(a).hasAgreePrivacyAgreement());
        MainBannerView banner = a.findViewById(R.id.app_bv_MainActivity);
        waitUntil(() -> banner.getAdapter() != null);
        assertEquals(2, banner.getAdapter().getCount());

        // A second activity, opened again without agreement, shows a fresh dialog; its cancel
        // button must finish that activity.
        MainActivity b = open(false);
        ShadowDialog.getLatestDialog().findViewById(R.id.app_tv_cancle_privacy).performClick();
        assertTrue(b.isFinishing());
    }

    @Test
    public void newerServerVersionOpensUpdateScreenOptionalOrForced() {
        // Version record "1" is shared server data. Its two fields are saved first so the finally
        // block can restore them for the other tests.
        JSONObject v = server().data().getJSONObject("versions").getJSONObject("1");
        String number = v.getString("versionNumber"), min = v.getString("minVersion");
        try {
            v.put("versionNumber", "9.9.9");
            open(true);
            Intent update = started();
            assertEquals(UpdateAcitvity.class.getName(), update.getComponent().getClassName());
            // The default is true, so this passes only if the extra is present and false. A newer
            // versionNumber alone gives an optional update.
            assertFalse(update.getBooleanExtra("isForceUpdate", true));
            assertEquals(v.getString("appUrl"), update.getStringExtra("updateUrl"));
            v.put("minVersion", "9.9.9");
            open(true);
            assertTrue(started().getBooleanExtra("isForceUpdate", false));
            // ConnectChange asks the server at the address setting when the network changes.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // A third forced update screen shows that the connectivity broadcast leads to the same
            // result as opening the activity.
            assertTrue(started().getBooleanExtra("isForceUpdate", false));
        } finally {
            v.put("versionNumber", number);
            v.put("minVersion", min);
        }
    }

    /** Taps a tile; gives the H5 page opened, the toast, or "alert:" and the alert's message. */
    private static String tap(MainActivity a, int tile) {
        // Clears the toast from the previous tap so the wait below can't be ended by a stale one.
        ShadowToast.reset();
        a.findViewById(tile).performClick();
        Intent[] page = new Intent[1];
        // Waits for the first of three outcomes: a started page, a toast or a CenterDialog
        // message. They are then checked in that order.
        waitUntil(() -> (page[0] = nextStarted()) != null || lastToast() != null || alert(a) != null);
        if (page[0] != null) {
            return page[0].getStringExtra("url").replace(H5, "");
        }
        if (lastToast() != null) {
            return lastToast();
        }
        String msg = alert(a);
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("CenterDialog");
        // Closes the alert and waits for its fragment to go, so the next tap's alert() check can't
        // read this message again.
        f.getView().findViewById(R.id.app_tv_iknow_MsgFragment).performClick();
        waitUntil(() -> a.getSupportFragmentManager().findFragmentByTag("CenterDialog") == null);
        return "alert:" + msg;
    }

    private static String alert(MainActivity a) {
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("CenterDialog");
        // Null while no CenterDialog fragment exists or its view is not yet created, which keeps
        // the wait condition in tap() from throwing.
        TextView msg = f == null || f.getView() == null ? null : f.getView().findViewById(R.id.app_tv_msg_MsgFragment);
        return msg == null ? null : msg.getText().toString();
    }

    @Test
    public void tilesOpenLoginOrFollowTheUsersStatus() {
        MainActivity a = open(true);
        // Before any login, tapping the convert tile opens the "login" page.
        assertEquals("login", tap(a, R.id.app_rl_convert_MainActivity));
        JSONObject u = login("650102199001010011", "张三");
        // The msg field is what the alert and toast rows below expect to see.
        u.put("msg", "请联系调出地");
        int collect = R.id.app_rl_collect_MainActivity, change = R.id.app_rl_change_MainActivity,
                turn = R.id.app_rl_turn_MainActivity, refer = R.id.app_rl_refer_MainActivity,
                convert = R.id.app_rl_convert_MainActivity;
        // collectStatus, transferStatus, changeStatus, tile, what shows
        Object[][] cases = {
                {0, 1, 0, collect, "archivesCollec/notice"},
                {0, 1, 0, refer, "您尚未完成新疆生产建设兵团会计人员信息采集，请先完成信息采集！"},
                {1, 1, 0, collect, "您已完成信息采集，如需修改，请点击信息变更"},
                {1, 1, 0, change, "archivesChange/apply"},
                {1, 0, 0, change, "人员调转正在处理中，暂时不能变更其他信息"},
                {1, 2, 0, change, "alert:请联系调出地"},
                {1, 1, 1, turn, "archivesOut/submit"},
                {1, 1, 2, turn, "其他信息正在变更，暂时不能人员调转"},
                {1, 1, 3, turn, "alert:请联系调出地"},
                {1, 1, 0, refer, "archivesInfo"},
                {1, 1, 0, convert, "scoreConvert/apply"},
                {2, 1, 0, collect, "archivesCollec/progress"},
                {-1, 1, 0, convert, "您的会计人员信息正在审核或审核未通过，请先完成信息采集！"},
                {3, 1, 0, change, "请联系调出地"},
                {4, 1, 0, turn, "archivesIn/progress"},
                {5, 1, 0, collect, "您已放弃调转，本次调转流程结束。如需其他操作请前往调出地系统进行操作"},
                {6, 1, 0, refer, "archivesIn/home"},
                {7, 1, 0, convert, "alert:请联系调出地"},
        };
        // Each row writes the three statuses onto the stored user, then taps one tile. The failure
        // message names the collectStatus.
        for (Object[] c : cases) {
            u.put("collectStatus", c[0]);
            u.put("transferStatus", c[1]);
            u.put("changeStatus", c[2]);
            assertEquals("status " + c[0], c[4], tap(a, (int) c[3]));
        }
        // A wrong ID number answers code 0 with its message; an ended session (401) logs out.
        BaseSp.getInstance().setIDNumber("650102199001019999");
        // An ID number that doesn't match the session's user gives a toast. The right number is
        // restored before the next step.
        assertEquals("证件号码与登录用户不符", tap(a, collect));
        BaseSp.getInstance().setIDNumber("650102199001010011");
        // Ending the session on the server side makes the next tap log the app out and clear the
        // name shown in the side menu.
        server().logout(BaseSp.getInstance().getUserId());
        assertEquals("登录已失效，请重新登录", tap(a, collect));
        assertFalse(BaseSp.getInstance().isLogin());
        assertEquals("", ((TextView) a.findViewById(R.id.app_tv_name_MainMenuView)).getText().toString());
    }

    @Test
    public void loginOnTheWebPageShowsTheNameInTheSideMenu() throws Exception {
        // The user is only registered and not logged in, so the login must come from the web page.
        server().users().put("650102199001010022", JSONObject.parseObject(
                "{\"idCard\":\"650102199001010022\",\"name\":\"李四\",\"password\":\"Abc12345\"}"));
        MyPreferences.getInstance(RuntimeEnvironment.getApplication()).setAgreePrivacyAgreement(true);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = main.get();
        a.findViewById(R.id.app_rl_collect_MainActivity).performClick();
        // The collect tile's started intent is used to build the web container.
        SubjectDetailActivity web = Robolectric.buildActivity(SubjectDetailActivity.class, nextStarted()).setup().get();
        // The login page's answer to a right name, ID number and password calls android.setUserInfo(json)
        // (the stand-in serves the page over plain HTTP).
        String page = new OkHttpClient().newCall(new Request.Builder().url("http://accounting.example:8888/h5/login").post(new FormBody.Builder()
                .add("name", "李四").add("idCard", "650102199001010022").add("password", "Abc12345").build()).build())
                .execute().body().string();
        // Keeps only what sits between setUserInfo(' and '). (?s) lets . match line breaks, so the
        // page may span many lines.
        String json = page.replaceFirst("(?s).*setUserInfo\\('(.*)'\\).*", "$1");
        Object js = shadowOf((WebView) web.findViewById(R.id.app_web_subjectActivity)).getJavascriptInterface("android");
        Method setUserInfo = js.getClass().getMethod("setUserInfo", String.class);
        // setAccessible lets invoke reach the method even when the bridge object's class is not
        // public.
        setUserInfo.setAccessible(true);
        setUserInfo.invoke(js, json);
        assertTrue(web.isFinishing());
        assertTrue(BaseSp.getInstance().isLogin());
        // The side-menu name is checked only after the main activity is paused and resumed.
        main.pause().resume();
        assertEquals("李四", ((TextView) a.findViewById(R.id.app_tv_name_MainMenuView)).getText().toString());
    }

    @Test
    public void backTwiceLeaves() {
        MainActivity a = open(true);
        // The key events go straight to onKeyDown. The first press shows the toast and leaves the
        // activity running; the second finishes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出应用程序", lastToast());
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(a.isFinishing());
    }
}
