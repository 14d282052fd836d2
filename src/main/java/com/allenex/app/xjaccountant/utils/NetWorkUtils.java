/*
 * Reports the current connection kind as 0, 1 or 2, based on the active network.
 */
package com.allenex.app.xjaccountant.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具类
 */
public class NetWorkUtils {
    private Context context;

    public NetWorkUtils(Context context) {
        this.context = context;
    }

    /**
     * @return 0 无网络，1 WiFi，2 移动网络
     */
    public int getNetType() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no default network. A network that is present
        // but not connected also counts as 0.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Every connected type other than Wi-Fi returns 2, not only cellular.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }
}
