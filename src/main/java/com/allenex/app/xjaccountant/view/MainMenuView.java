/*
 * Side-menu header holding an avatar and a user name. The constructor inflates app_view_mainmenu
 * directly into this layout and keeps its two views, so bindData can be called any time after
 * construction.
 */
package com.allenex.app.xjaccountant.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.allenex.app.xjaccountant.R;
import com.allenex.app.xjaccountant.utils.GlideUtils;
import com.allenex.lib.base_module.view.BaseTextView;

/**
 * 首页侧滑菜单：头像和姓名
 */
public class MainMenuView extends LinearLayout {
    private ImageView app_iv_head_MainMenuView;
    private BaseTextView app_tv_name_MainMenuView;

    public MainMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.app_view_mainmenu, this);
        app_iv_head_MainMenuView = findViewById(R.id.app_iv_head_MainMenuView);
        app_tv_name_MainMenuView = findViewById(R.id.app_tv_name_MainMenuView);
    }

    public void bindData(Activity activity, String headImage, String userName) {
        // The head image is loaded through GlideUtils with the given Activity.
        GlideUtils.loadImage(activity, headImage, app_iv_head_MainMenuView);
        app_tv_name_MainMenuView.setText(userName);
    }
}
