/*
 * Robolectric tests for the screens that the home screen and the routes open: the update screen
 * with its download service and install permission flow, the protocol page, the web container's
 * JavaScript bridge and file chooser, the read-notice route, the announcement list and details,
 * the system messages and the information collection page. Shared helpers wait for the next
 * started intent, send a back key, read a TextView, build an update screen and call a bridge
 * method by name. server() is called before each test.
 */
package com.allenex.app.xjaccountant;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.allenex.app.xjaccountant.bean.AnnouncementContentBean;
import com.allenex.app.xjaccountant.fragment.MainListFragment;
import com.allenex.app.xjaccountant.utils.MyPreferences;
import com.allenex.app.xjaccountant.view.MainBannerView;
import com.allenex.lib.arouter_module.RouterUtils;
import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.other_module.DownLoadService;
import com.allenex.lib.other_module.UpdateAcitvity;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import static com.allenex.app.xjaccountant.TestSupport.nextStarted;
import static com.allenex.app.xjaccountant.TestSupport.server;
import static com.allenex.app.xjaccountant.TestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A1 (protocol page), A3 (update screen), A7–A10: the screens the home screen and the routes open. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    /**
     * Used for shadows of the application, for started services and activities, granted
     * permissions and package manager install settings.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server();
    }

    private static Intent started() {
        Intent[] i = new Intent[1];
        waitUntil(() -> (i[0] = nextStarted()) != null);
        return i[0];
    }

    /**
     * Both down and up are sent because the platform's default back handling acts on the key-up
     * that follows a tracked key-down.
     */
    private static void back(Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static UpdateAcitvity update(boolean force) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateAcitvity.class)
                .putExtra("isForceUpdate", force).putExtra("updateContent", "修复已知问题")
                .putExtra("updateUrl", "http://127.0.0.1:8888/files/xjaccountant.apk");
        // The force flag is the only thing that differs between the two update screens the test
        // builds.
        return Robolectric.buildActivity(UpdateAcitvity.class, intent).setup().get();
    }

    @Test
    public void updateScreenBackKeyDownloadAndInstall() {
        UpdateAcitvity optional = update(false);
        assertEquals("修复已知问题", text(optional, R.id.update_intro));
        // The optional screen shows the areabtm1 area and finishes on back. The forced one hides
        // it and ignores back.
        assertEquals(View.VISIBLE, optional.findViewById(R.id.areabtm1).getVisibility());
        back(optional);
        assertTrue(optional.isFinishing());

        UpdateAcitvity forced = update(true);
        assertEquals(View.GONE, forced.findViewById(R.id.areabtm1).getVisibility());
        back(forced);
        assertFalse(forced.isFinishing());
        forced.findViewById(R.id.btnUpdate2).performClick();
        // The click starts DownLoadService with an intent that the test then runs by hand with
        // handleIntent.
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), download.getComponent().getClassName());
        // Not yet allowed to install: the settings screen, and the install waits for the user's grant.
        Robolectric.buildIntentService(DownLoadService.class, download).create().handleIntent();
        waitUntil(() -> shadowOf(forced).getLastRequestedPermission() != null);
        // Clears earlier started activities so the nextStarted() check below can only match the
        // settings intent.
        shadowOf(app).clearNextStartedActivities();
        // Denying the install permission (request code 100) must open a settings screen for a
        // result.
        forced.onRequestPermissionsResult(100, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, new int[]{PackageManager.PERMISSION_DENIED});
        Intent settings = shadowOf(forced).getNextStartedActivityForResult().intent;
        assertEquals(settings, nextStarted());
        // FLAG_ACTIVITY_NEW_TASK must be absent, because with it the platform returns no real
        // result to startActivityForResult.
        assertEquals(0, settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        // A result while installs are still not allowed starts nothing. After
        // setCanRequestPackageInstalls(true), the same canceled result starts the install.
        shadowOf(forced).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertNull(nextStarted());
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(forced).receiveResult(settings, Activity.RESULT_CANCELED, null);
        Intent install = started();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("安装启动中,请稍后...", text(forced, R.id.progressTxt));

        // A download the server doesn't have offers to download again.
        download.putExtra("download_url", "http://127.0.0.1:8888/files/none.apk");
        Robolectric.buildIntentService(DownLoadService.class, download).create().handleIntent();
        waitUntil(() -> forced.findViewById(R.id.areabtm4).getVisibility() == View.VISIBLE);
    }

    @Test
    public void protocolPageLoadsTheTermsFromThePortal() {
        Intent intent = new Intent(app, ProtocolActivity.class)
                .putExtra("message", "apmstatic/person/ydd/兵团会计用户协议.html").putExtra("title", "用户协议");
        ProtocolActivity p = Robolectric.buildActivity(ProtocolActivity.class, intent).setup().get();
        assertEquals("https://portal.example:8888/apmstatic/person/ydd/兵团会计用户协议.html",
                shadowOf((WebView) p.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals("用户协议", p.getToolbarTitle().getText().toString());
    }

    private static Object js(SubjectDetailActivity s, String method, Object... args) throws Exception {
        Object js = shadowOf((WebView) s.findViewById(R.id.app_web_subjectActivity)).getJavascriptInterface("android");
        // Takes the first public method with this name and passes args as given, so it serves
        // calls with or without arguments. Throws NoSuchMethodException when none matches.
        for (Method m : js.getClass().getMethods()) {
            if (m.getName().equals(method)) {
                m.setAccessible(true);
                return m.invoke(js, args);
            }
        }
        throw new NoSuchMethodException(method);
    }

    @Test
    public void webContainerBridgeAndFileChooser() throws Exception {
        // These session values come back from getUserInfo as JSON, with the user id as the token.
        BaseSp.getInstance().setUserId("t1");
        BaseSp.getInstance().setIDNumber("650102199001010033");
        BaseSp.getInstance().setUserName("王五");
        String url = "http://accounting.example:8888/h5/archivesInfo";
        SubjectDetailActivity s = Robolectric.buildActivity(SubjectDetailActivity.class, new Intent().putExtra("url", url)).setup().get();
        WebView web = s.findViewById(R.id.app_web_subjectActivity);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals("Android_xjbt", web.getSettings().getUserAgentString());
        assertEquals("{\"idCard\":\"650102199001010033\",\"name\":\"王五\",\"token\":\"t1\"}", js(s, "getUserInfo"));
        // A page of another host gets no bridge.
        SubjectDetailActivity other = Robolectric.buildActivity(SubjectDetailActivity.class, new Intent().putExtra("url", "http://portal.example:8888/h5/archivesInfo")).setup().get();
        assertNull(shadowOf((WebView) other.findViewById(R.id.app_web_subjectActivity)).getJavascriptInterface("android"));

        // Refused permissions (don't ask again): the settings alert, and the page gets no file.
        List<Uri[]> answers = new ArrayList<>();
        // Each answer the page gets is appended, so the list size counts answers and a null entry
        // means no file.
        ValueCallback<Uri[]> callback = answers::add;
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, null);
        // Index 1 of the requested permissions must be CAMERA.
        assertEquals(Manifest.permission.CAMERA, shadowOf(s).getLastRequestedPermission().requestedPermissions[1]);
        // Both permissions denied: a dialog shows, and the callback gets exactly one null answer.
        s.onRequestPermissionsResult(0, s.needPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, answers.size());
        assertNull(answers.get(0));

        // Granted: the bottom dialog; the album opens the picker, whose choice goes to the page once.
        shadowOf(app).grantPermissions(s.needPermissions);
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, null);
        waitUntil(() -> s.getSupportFragmentManager().findFragmentByTag("BottomDialog") != null);
        Fragment dialog = s.getSupportFragmentManager().findFragmentByTag("BottomDialog");
        // The fragment's view is created later than the fragment is added, so the test waits for
        // the album button itself.
        waitUntil(() -> dialog.getView() != null && dialog.getView().findViewById(R.id.convert_tv_album_NoWheelBottomDialogFragment) != null);
        dialog.getView().findViewById(R.id.convert_tv_album_NoWheelBottomDialogFragment).performClick();
        Intent picker = nextStarted();
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        ImageItem item = new ImageItem();
        item.path = "/sdcard/DCIM/a.jpg";
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        s.onActivityResult(50, 1004, new Intent().putExtra("extra_result_items", items));
        assertArrayEquals(new Uri[]{Uri.parse("file:///sdcard/DCIM/a.jpg")}, answers.get(1));
        // A later canceled result adds no answer, so the list stays at two.
        s.onActivityResult(50, Activity.RESULT_CANCELED, null);
        assertEquals(2, answers.size());

        // The bridge's logout clears the login and finishes the container.
        js(s, "logout");
        assertFalse(BaseSp.getInstance().isLogin());
        assertTrue(s.isFinishing());
    }

    @Test
    public void readNoticeRouteOpensTheNoticePage() {
        RouterUtils.goReadNotice();
        // The route's intent must name ReadNoticeActivity. Building that activity then starts the
        // notice page with its full URL.
        Intent route = started();
        assertEquals(ReadNoticeActivity.class.getName(), route.getComponent().getClassName());
        Robolectric.buildActivity(ReadNoticeActivity.class, route).setup();
        assertEquals("https://accounting.example:8888/h5/archivesCollec/notice", started().getStringExtra("url"));
    }

    @Test
    public void announcementsPageAndOpenDetails() {
        MyPreferences.getInstance(app).setAgreePrivacyAgreement(true);
        MainActivity a = Robolectric.setupActivity(MainActivity.class);
        // The list fragment comes from the main layout. Its RecyclerView has the id that
        // BasePageFragment uses.
        MainListFragment list = (MainListFragment) a.getSupportFragmentManager().findFragmentById(R.id.app_fragment_list_MainActivity);
        RecyclerView rv = list.getView().findViewById(R.id.base_rv_BasePageFragment);
        waitUntil(() -> rv.getChildCount() > 0);
        // Ten items are expected once the first row is laid out, and the first title must match
        // the server's first notice.
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals("关于开展会计人员信息采集的通知", ((TextView) rv.getChildAt(0).findViewById(R.id.app_title_MainListAdapter)).getText().toString());
        rv.getChildAt(0).performClick();
        Intent details = nextStarted();
        // The detail URL travels in the "path" extra, and the details screen loads exactly that
        // URL.
        assertEquals("http://accounting.example:8888/h5/notice/1", details.getStringExtra("path"));
        DetailsWebViewActivity d = Robolectric.buildActivity(DetailsWebViewActivity.class, details).setup().get();
        assertEquals("http://accounting.example:8888/h5/notice/1",
                shadowOf((WebView) d.findViewById(R.id.app_vv_DetailsWebViewActivity)).getLastLoadedUrl());

        AnnouncementContentBean bean = new AnnouncementContentBean();
        bean.setContent("<p>第一条&nbsp;通知</p>");
        new AnnouncementContentBean().setContent("<p>第二条</p>");
        Intent intent = new Intent(app, AnnouncementDetailsActivity.class)
                .putExtra("title", "通知").putExtra("time", "2024-03-01").putExtra("bean", bean);
        AnnouncementDetailsActivity n = Robolectric.buildActivity(AnnouncementDetailsActivity.class, intent).setup().get();
        assertEquals("2024-03-01", text(n, R.id.app_tv_time_AnnouncementDetailsActivity));
        // The &nbsp; entity must reach the WebView data as a plain space, while the tags are kept.
        assertEquals("<p>第一条 通知</p>", shadowOf((WebView) n.findViewById(R.id.app_wv_AnnouncementDetailsActivity)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void systemMessagesListed() {
        SystemMessgaeActivity a = Robolectric.setupActivity(SystemMessgaeActivity.class);
        RecyclerView rv = a.findViewById(R.id.base_rv_BasePageFragment);
        waitUntil(() -> rv.getChildCount() > 0);
        // Two messages are expected, with the first title checked.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("信息采集审核结果", ((TextView) rv.getChildAt(0).findViewById(R.id.app_tv_title_SystemMessageAdapter)).getText().toString());
        // Recreated, as when turned: still one list.
        SystemMessgaeActivity turned = Robolectric.buildActivity(SystemMessgaeActivity.class).setup().recreate().get();
        // After recreate, the container must hold one child, so no second list is added.
        assertEquals(1, ((ViewGroup) turned.findViewById(R.id.app_fragment_SystemActivity)).getChildCount());
    }

    @Test
    public void informationCollectionShowsItsStatuses() {
        // A logged-in user whose work-unit change is under review.
        JSONObject u = JSONObject.parseObject("{\"idCard\":\"650102199001010033\"}");
        // The change record is copied through toJSONString and parseObject, so setting changeWork
        // below leaves the shared server data unchanged.
        u.put("change", JSONObject.parseObject(server().data().getJSONObject("change").toJSONString()));
        u.getJSONObject("change").getJSONObject("status").put("changeWork", true);
        server().users().put("650102199001010033", u);
        BaseSp.getInstance().setUserId(server().login(u));
        InformationCollectionActivity a = Robolectric.setupActivity(InformationCollectionActivity.class);
        // The three texts and the banner are filled at different times, so the test waits until
        // all four are set before asserting.
        waitUntil(() -> !text(a, R.id.app_tv_change_InformationCollectionActivity).isEmpty()
                && !text(a, R.id.app_tv_status_InformationCollectionActivity).isEmpty()
                && !text(a, R.id.app_tv_reply_InformationCollectionActivity).isEmpty()
                && ((MainBannerView) a.findViewById(R.id.app_bv_InformationCollectionActivity)).getAdapter() != null);
        // The status text shows the raw status JSON after its label.
        assertEquals("采集状态：{\"status\":0}", text(a, R.id.app_tv_status_InformationCollectionActivity));
        assertTrue(text(a, R.id.app_tv_change_InformationCollectionActivity).contains("\"changeWork\":true"));
    }
}
