/*
 * Hosts a single message-list fragment under a titled toolbar, adding it in initView to the
 * layout's container; initData does nothing.
 */
package com.allenex.app.xjaccountant;

import com.allenex.app.xjaccountant.fragment.SystemMessageFragment;
import com.allenex.lib.base_module.core.BaseActivity;

public class SystemMessgaeActivity extends BaseActivity {
    @Override
    public void initView() {
        setToolBarTitle("系统消息");
        // A recreated screen keeps its restored fragment.
        if (getSupportFragmentManager().findFragmentById(R.id.app_fragment_SystemActivity) == null) {
            // commit() runs later on the main thread, so the fragment attaches after initView
            // returns.
            getSupportFragmentManager().beginTransaction().add(R.id.app_fragment_SystemActivity,SystemMessageFragment.getInstance()).commit();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_systemmessage;
    }

    @Override
    public void initData() {

    }
}
