/*
 * Holds the app's custom push-receive permission name as a constant that code can reference.
 */
package com.allenex.app.xjaccountant;

public final class Manifest {

    public static final class permission {
        /**
         * 小米推送权限
         */
        public static final String MIPUSH_RECEIVE = "com.allenex.app.xjaccountant.permission.MIPUSH_RECEIVE";

    }
}
