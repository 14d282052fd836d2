/*
 * Shows one picked image and tracks its upload. A tap opens the image picker with
 * Const.REQUEST_CODE_SELECT; the hosting Activity receives the result, uploads it and posts
 * progress on MyEventBus. bindData sets the slot index and subscribes to three kinds of event that
 * carry that index: an Integer for the upload starting, a success bean with the new path, or a
 * fail bean. show() is the only place that sets url and clears uploading, so a finished upload, a
 * failure and a delete all pass through it.
 */
package com.allenex.app.xjaccountant.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.allenex.app.xjaccountant.utils.Const;
import com.allenex.app.xjaccountant.utils.GlideUtils;
import com.allenex.app.xjaccountant.utils.MyEventBus;
import com.allenex.app.xjaccountant.utils.Utils;
import com.lzy.imagepicker.ui.ImageGridActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 单张图片上传：点击选图，选中的图片回到 Activity 的 onActivityResult 由其上传；
 * 通过 MyEventBus 得知本 index 的上传状态。
 */
public class AloneUploadImageView extends android.support.v7.widget.AppCompatImageView {
    private Activity activity;
    private int index;
    private String url;
    private boolean uploading;
    private Disposable disposable;

    public AloneUploadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageDrawable(new ColorDrawable(Color.LTGRAY));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before bindData has supplied an Activity do nothing.
                if (activity != null) {
                    activity.startActivityForResult(new Intent(activity, ImageGridActivity.class), Const.REQUEST_CODE_SELECT);
                }
            }
        });
    }

    public void bindData(Activity activity, int index, String url) {
        this.activity = activity;
        this.index = index;
        // activity is assigned first because show() passes it to GlideUtils whenever url is not
        // empty.
        show(url);
        // Drops any earlier subscription so rebinding never leaves two listeners on this view. The
        // new one lives until dispose() or the next bindData.
        dispose();
        disposable = MyEventBus.sub.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The index is read from the field, so a later bindData with another index changes
                // which events match.
                if (o instanceof Integer && (Integer) o == AloneUploadImageView.this.index) {
                    uploading = true;
                } else if (o instanceof EventBus_UploadSuccessBean && ((EventBus_UploadSuccessBean) o).getType() == AloneUploadImageView.this.index) {
                    // Success stores the returned path as url and clears uploading through show().
                    show(((EventBus_UploadSuccessBean) o).getPath());
                } else if (o instanceof EventBus_UploadFailBean && ((EventBus_UploadFailBean) o).getType() == AloneUploadImageView.this.index) {
                    Utils.commonToast(((EventBus_UploadFailBean) o).getMessage());
                    // After a failure the slot returns to the grey placeholder with no url, so
                    // check() then fails.
                    show("");
                }
            }
        });
    }

    private void show(String url) {
        uploading = false;
        this.url = url;
        if (TextUtils.isEmpty(url)) {
            setImageDrawable(new ColorDrawable(Color.LTGRAY));
        } else {
            GlideUtils.loadImage(activity, url, this);
        }
    }

    public boolean check() {
        return !TextUtils.isEmpty(url);
    }

    /**
     * This is also true for an empty slot, so callers pair it with check() to require an image
     * that is not still uploading.
     */
    public boolean isUploadSuccess() {
        return !uploading;
    }

    public void setDelete() {
        show("");
    }

    public void dispose() {
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
