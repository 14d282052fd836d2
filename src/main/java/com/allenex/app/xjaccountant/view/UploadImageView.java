/*
 * One attachment slot in the application form. A tap records this slot's type in
 * ApplyMessageActivity and opens the image picker; the activity uploads the result and posts
 * progress on MyEventBus keyed by type. The delete label either cancels an upload in progress or
 * deletes an uploaded file, then clears the saved "uploadImageUrl" plus type value. Tapping the
 * second title opens CenterImageDialog with the sample image. show() resets the upload flag, the
 * path and the delete label together, and the subscription ends on detach.
 */
package com.allenex.app.xjaccountant.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allenex.app.xjaccountant.ApplyMessageActivity;
import com.allenex.app.xjaccountant.utils.Const;
import com.allenex.app.xjaccountant.utils.GlideUtils;
import com.allenex.app.xjaccountant.utils.MyEventBus;
import com.allenex.app.xjaccountant.utils.Utils;
import com.allenex.app.xjaccountant.widgets.CenterImageDialog;
import com.allenex.lib.base_module.data.BaseSp;
import com.lzy.imagepicker.ui.ImageGridActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 填报表单中的一个附件：点击选图并由 ApplyMessageActivity 上传，"删除"删掉已传或取消正在传的图片，
 * 点击第二行标题查看示例图。通过 MyEventBus 得知本类型的上传状态。
 */
public class UploadImageView extends LinearLayout {
    private ImageView imageView;
    private TextView titleView, title2View, deleteView;
    private AppCompatActivity activity;
    private int type;
    private String imagePath;
    private boolean uploading;
    private Disposable disposable;

    public UploadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        imageView = new ImageView(context);
        imageView.setImageDrawable(new ColorDrawable(Color.LTGRAY));
        // The image is 100dp tall, converted to pixels: a density of 2 gives 200.
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (100 * getResources().getDisplayMetrics().density)));
        titleView = new TextView(context);
        addView(titleView);
        title2View = new TextView(context);
        addView(title2View);
        deleteView = new TextView(context);
        deleteView.setText("删除");
        addView(deleteView);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ApplyMessageActivity) activity).setSelectImageType(type);
                // The type must be recorded before the picker opens so the result can be routed to
                // this slot. bindData must run before any tap, because activity is used here
                // without a check.
                activity.startActivityForResult(new Intent(activity, ImageGridActivity.class), Const.REQUEST_CODE_SELECT);
            }
        });
        deleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // While uploading, delete acts as cancel. Otherwise it deletes the stored file
                // only when there is a path.
                if (uploading) {
                    ((ApplyMessageActivity) activity).removeUploadFile(type);
                } else if (!TextUtils.isEmpty(imagePath)) {
                    ((ApplyMessageActivity) activity).deleteFile(type);
                }
                // The saved URL is cleared in both cases, even when neither call was made.
                BaseSp.getInstance().setValueForKey("uploadImageUrl" + type, "");
                show("");
            }
        });
    }

    /**
     * title2Id 为 0 时显示 title2 文字；title3Id 为示例图地址，imagePath 为已上传的图片
     */
    public void bindData(AppCompatActivity activity, int type, String title, String title2, int title2Id, final String title3Id, String imagePath) {
        this.activity = activity;
        this.type = type;
        titleView.setText(title);
        // A title2Id of 0 means title2 is shown as given; otherwise title2Id is read as a string
        // resource.
        title2View.setText(title2Id == 0 ? title2 : getResources().getString(title2Id));
        title2View.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty title3Id, tapping the second title does nothing.
                if (!TextUtils.isEmpty(title3Id)) {
                    CenterImageDialog dialog = new CenterImageDialog();
                    dialog.setUrl(title3Id);
                    dialog.show(UploadImageView.this.activity.getSupportFragmentManager(), "CenterImageDialog");
                }
            }
        });
        show(imagePath);
        // Drops the previous subscription so a rebind leaves only one listener.
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = MyEventBus.sub.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (o instanceof Integer && (Integer) o == UploadImageView.this.type) {
                    uploading = true;
                    // The label change signals that a tap now cancels the upload instead of
                    // deleting.
                    deleteView.setText("上传中，点击取消");
                } else if (o instanceof EventBus_UploadSuccessBean && ((EventBus_UploadSuccessBean) o).getType() == UploadImageView.this.type) {
                    show(((EventBus_UploadSuccessBean) o).getPath());
                } else if (o instanceof EventBus_UploadFailBean && ((EventBus_UploadFailBean) o).getType() == UploadImageView.this.type) {
                    // An empty fail message skips the toast but still clears the slot.
                    if (!TextUtils.isEmpty(((EventBus_UploadFailBean) o).getMessage())) {
                        Utils.commonToast(((EventBus_UploadFailBean) o).getMessage());
                    }
                    show("");
                }
            }
        });
    }

    private void show(String path) {
        uploading = false;
        imagePath = path;
        deleteView.setText("删除");
        // Delete is hidden when there is no path, though events can still turn it into the cancel
        // label while an upload runs.
        deleteView.setVisibility(TextUtils.isEmpty(path) ? GONE : VISIBLE);
        if (TextUtils.isEmpty(path)) {
            imageView.setImageDrawable(new ColorDrawable(Color.LTGRAY));
        } else {
            GlideUtils.loadImage(activity, path, imageView);
        }
    }

    public boolean isUploadSuccess() {
        // Unlike AloneUploadImageView, an empty slot counts as not uploaded.
        return !uploading && !TextUtils.isEmpty(imagePath);
    }

    public int getType() {
        return type;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detaching, the view receives no upload events until bindData subscribes again.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
