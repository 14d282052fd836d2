package com.allenex.lib.arouter_module;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens screens of the other modules by their ARouter path, so this module imports none of them.
 * Without an Activity, ARouter starts the screen from the application context with
 * FLAG_ACTIVITY_NEW_TASK, on the main thread, so any thread may call these.
 * Paths chosen here for screens the code names no route for: the hotline screen
 * /order/hotlineActivity, the confirm-and-pay screen /savemessage/confirmBuyActivity, the
 * information-collection notice /app/readNotice.
 */
public class RouterUtils {

    public static void goLoginActivity(String type) {
        ARouter.getInstance().build("/login/login_activity").withString("type", type).navigation();
    }

    public static void goMyOrder() {
        ARouter.getInstance().build("/order/myOrderActivity").navigation();
    }

    public static void goEnrollStatus() {
        ARouter.getInstance().build("/order/enrollStatusActivity").navigation();
    }

    public static void goHotline() {
        ARouter.getInstance().build("/order/hotlineActivity").navigation();
    }

    public static void goPay() {
        ARouter.getInstance().build("/savemessage/confirmBuyActivity").navigation();
    }

    public static void goSignUp() {
        ARouter.getInstance().build("/signup/signupHomeActivity").navigation();
    }

    public static void goMessageChangeActivity() {
        ARouter.getInstance().build("/app/messagechangeActivity").navigation();
    }

    public static void goReadNotice() {
        ARouter.getInstance().build("/app/readNotice").navigation();
    }

    public static void goVersionUpdate(boolean isForceUpdate, String updateContent, String updateUrl) {
        ARouter.getInstance().build("/other/versionUpdate_activity")
                .withBoolean("isForceUpdate", isForceUpdate)
                .withString("updateContent", updateContent)
                .withString("updateUrl", updateUrl)
                .navigation();
    }
}
