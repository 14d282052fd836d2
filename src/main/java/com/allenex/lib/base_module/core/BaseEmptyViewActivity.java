/*
 * Gives an activity two busy indicators behind one pair of switches. showLoading reveals the view
 * registered by initEmptyViewLayout, showWaiting opens a reused modal dialog, and showContent
 * hides the view and dismisses the dialog. The covering view starts hidden, so nothing covers the
 * content until showLoading is called.
 */
package com.allenex.lib.base_module.core;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allenex.lib.base_module.R;

/**
 * A screen with a loading state: initEmptyViewLayout(id) names the view of its layout that covers
 * the content while loading (an empty ViewGroup gets the base's progress view); and a waiting
 * dialog for saving.
 */
public abstract class BaseEmptyViewActivity extends BaseActivity {

    /**
     * Null until initEmptyViewLayout runs; until then showLoading and showContent leave it alone.
     */
    private View mEmptyView;
    /**
     * Built on the first showWaiting and reused by every later call.
     */
    private Dialog mWaitingDialog;

    public void initEmptyViewLayout(int id) {
        mEmptyView = findViewById(id);
        // Only an empty container gets the progress layout, so a layout that already holds its own
        // loading view keeps it.
        if (mEmptyView instanceof ViewGroup && ((ViewGroup) mEmptyView).getChildCount() == 0) {
            LayoutInflater.from(this).inflate(R.layout.base_layout_loading, (ViewGroup) mEmptyView, true);
        }
        mEmptyView.setVisibility(View.GONE);
    }

    public void showLoading() {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    public void showWaiting() {
        if (mWaitingDialog == null) {
            mWaitingDialog = new Dialog(this, R.style.loading_dialog);
            mWaitingDialog.setContentView(R.layout.base_dialog_waiting);
            mWaitingDialog.setCanceledOnTouchOutside(false);
        }
        // The dialog is built but not shown once the activity is finishing.
        if (!isFinishing()) {
            mWaitingDialog.show();
        }
    }

    public void showContent() {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
        if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
            mWaitingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity is destroyed, so the open dialog does not outlive its
        // window.
        if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
            mWaitingDialog.dismiss();
        }
        super.onDestroy();
    }
}
