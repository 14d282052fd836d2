package com.allenex.lib.base_module.core;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.allenex.lib.base_module.R;
import com.gyf.barlibrary.ImmersionBar;

/**
 * Every screen: its layout under the base toolbar (unless isShowToolBar() is false), the status
 * bar, then initView() and initData().
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Toolbar mToolbar;
    private TextView mToolbarTitle;
    private TextView mToolbarRight;
    private ImmersionBar mImmersionBar;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isShowToolBar()) {
            setContentView(R.layout.base_activity_toolbar);
            getLayoutInflater().inflate(getLayoutId(), (ViewGroup) findViewById(R.id.base_fl_content_BaseActivity), true);
            mToolbar = findViewById(R.id.base_toolbar_BaseActivity);
            mToolbarTitle = findViewById(R.id.base_tv_title_BaseActivity);
            mToolbarRight = findViewById(R.id.tv_right);
            setSupportActionBar(mToolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            setContentView(getLayoutId());
        }
        mImmersionBar = ImmersionBar.with(this);
        setStatusBarColor(mImmersionBar);
        initView();
        initData();
    }

    protected boolean isShowToolBar() {
        return true;
    }

    /** Sets up the status bar; by default in the app's colour, above the layout. */
    protected void setStatusBarColor(ImmersionBar barConfig) {
        barConfig.statusBarColor(R.color.colorPrimary).fitsSystemWindows(true).init();
    }

    protected ImmersionBar getImmersionBar() {
        return mImmersionBar;
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    public TextView getToolbarTitle() {
        return mToolbarTitle;
    }

    public void setToolBarTitle(String title) {
        if (mToolbarTitle != null) {
            mToolbarTitle.setText(title);
        }
    }

    /** Shows the text at the toolbar's right (view id tv_right). */
    public void setRightView(String text) {
        if (mToolbarRight != null) {
            mToolbarRight.setText(text);
            mToolbarRight.setVisibility(View.VISIBLE);
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /** Called when the account has been logged in on another device; screens may react. */
    public void userLoginOtherPlace() {
    }

    /** The toolbar's back arrow closes the screen. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
