/*
 * Lets the user replace their head image. The presenter fetches the current image as Base64 text.
 * The activity decodes it, writes it to a timestamped JPEG in the external cache, stores that file
 * URI in BaseSp and hands it to the upload view. When the image picker returns, a background
 * thread decodes the chosen file, lowers its JPEG quality and passes the resulting path to the
 * presenter for upload. The upload reply is parsed here and broadcast on MyEventBus; on success
 * the server path replaces filePath. Save submits filePath only once the upload view reports
 * success and the value differs from the one first loaded.
 */
package com.allenex.app.xjaccountant.messagechangeactivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.allenex.app.xjaccountant.R;
import com.allenex.app.xjaccountant.bean.GetImageChangeBean;
import com.allenex.app.xjaccountant.bean.HeadChangerSuccessBean;
import com.allenex.app.xjaccountant.bean.SubmitBean;
import com.allenex.app.xjaccountant.http.IphoneChangeApiService;
import com.allenex.app.xjaccountant.utils.Const;
import com.allenex.app.xjaccountant.utils.MyEventBus;
import com.allenex.app.xjaccountant.utils.Utils;
import com.allenex.app.xjaccountant.view.AloneUploadImageView;
import com.allenex.app.xjaccountant.view.EventBus_UploadFailBean;
import com.allenex.app.xjaccountant.view.EventBus_UploadSuccessBean;
import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.http.OkHttpSingleUtils;
import com.allenex.lib.base_module.mvp.BaseMvpActivity;
import com.allenex.lib.base_module.utils.ButtonUtils;
import com.allenex.lib.base_module.view.BaseTextView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

public class ImageChangeActivity extends BaseMvpActivity<ImageChangePresenter, ImageChangeContract.ImageChangeView> implements ImageChangeContract.ImageChangeView{
    private BaseTextView app_tv_save_ImageChangeActivity;
    private AloneUploadImageView app_headImage_ImageChangeActivity;
    /**
     * Value sent on save. It starts as the loaded Base64 image and becomes the server path after a
     * successful upload.
     */
    private String filePath;
    /**
     * The image value as first loaded, never reassigned afterwards, so Save can tell whether a new
     * image was uploaded.
     */
    private String imageChange;

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_imagechange;
    }

    @Override
    public void initView() {
        setToolBarTitle("头像修改");
        initEmptyViewLayout(R.id.empty);
        app_tv_save_ImageChangeActivity = findViewById(R.id.app_tv_save_ImageChangeActivity);
        app_headImage_ImageChangeActivity = findViewById(R.id.app_headImage_ImageChangeActivity);
    }

    @Override
    public void initData() {
        // filePath and imageChange are set only when this load succeeds, in getDataSuccess.
        mPresenter.getData();
        //保存
        ButtonUtils.setClickListener(app_tv_save_ImageChangeActivity, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The upload view's own flag gates saving, so an image whose upload has not
                // finished is never submitted.
                if (!app_headImage_ImageChangeActivity.isUploadSuccess()) {
                    Utils.commonToast("等待图片上传");
                    return;
                }
                // Before any upload both fields hold the same loaded string, so this branch
                // catches a save with no new image.
                if (filePath.equals(imageChange) ){
                    Utils.commonToast("您没有做任何修改");
                } else {
                    mPresenter.saveData(filePath);
                }
            }
        });

    }
    @Override
    @Nullable
    protected ImageChangePresenter initPresenter() {
        return new ImageChangePresenter(OkHttpSingleUtils.getRetrofit().create(IphoneChangeApiService.class));
    }

    @Override
    public void getDataSuccess(GetImageChangeBean bean) {
        filePath = bean.getMImage();
        imageChange = bean.getMImage();
        // The loaded value is decoded to a Bitmap only to write it to a local file that the upload
        // view can display.
        byte[] decode = Base64.decode(bean.getMImage(), Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
//        把bitmap动态保存
        File file = new File(getApplicationContext().getExternalCacheDir().getAbsolutePath() + File.separator + System.currentTimeMillis() + "head_main.jpg");
        Utils.storeImage(bitmap, file);
        BaseSp.getInstance().setUserHeadImage("file://" + file.getAbsolutePath());
        app_headImage_ImageChangeActivity.bindData(this, Const.FILETYPE_CHANGEHEADIMAGE_PERSONTURN, BaseSp.getInstance().getUserHeadImage());
    }

    @Override
    public void saveDataSuccess(SubmitBean bean) {
        Utils.commonToast(bean.getMessage());
        finish();
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that carry the picker's item code and a non-null Intent are handled; any
        // other result code is ignored.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            final ArrayList<ImageItem> imageItems = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (imageItems != null) {
                // Decoding and compressing run on a new thread so the UI thread is not held up.
                // Only the first picked item is uploaded.
                new Thread(){
                    @Override
                    public void run() {
                        super.run();
                        uploadFile(imageItems.get(0).path, Const.FILETYPE_CHANGEHEADIMAGE_PERSONTURN);
                    }
                }.start();
                // The file-type constant is posted on MyEventBus immediately, without waiting for
                // the thread. It therefore arrives ahead of the success or fail event that the
                // upload later triggers.
                MyEventBus.sub.onNext(Const.FILETYPE_CHANGEHEADIMAGE_PERSONTURN);
            }
        }
    }

    /**
     * mCurrentIndex is the file-type constant. It is carried through the upload so the result
     * events name the same type.
     */
    private void uploadFile(String uri, int mCurrentIndex) {

        Bitmap bitmap = BitmapFactory.decodeFile(uri);

        mPresenter.uploadFile(compressImage(bitmap, this),mCurrentIndex);
    }

    /**
     * 图片的质量压缩方法
     */
    private static String compressImage(Bitmap image, Context mContext) {

        // The first pass at quality 100 sets the starting size that the loop tests.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        // Quality drops by 10 per pass until the size in whole KB is at most 50, i.e. under 51200
        // bytes. If quality 100 gives 120 KB, passes run at 100, 90, 80, and so on until the first
        // one that fits; quality 0 is the last pass, whatever its size.
        while (baos.toByteArray().length / 1024 > 50 && options >= 0) {    //循环判断如果压缩后图片是否大于50kb
            baos.reset();        //重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;        //每次都减少10
        }
        // The reduced bytes are decoded back into a Bitmap and saved again at quality 70 to the
        // fixed temporary.jpg, so every call reuses that one file. The String that
        // Utils.saveBitmap returns is what uploadFile sends to the presenter as the file path.
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return Utils.saveBitmap(bitmap, mContext.getApplicationContext().getExternalCacheDir().getAbsolutePath() + File.separator + "temporary.jpg", 70);
    }

    @Override
    public void uploadFileSuccess(String json, int mCurrentIndex) {
        // The view parses the raw upload reply itself with fastjson, into HeadChangerSuccessBean.
        HeadChangerSuccessBean headChangerSuccessBean = JSON.parseObject(json, HeadChangerSuccessBean.class);
        // Success needs code 1 plus one fixed message text; the returned path then becomes
        // filePath, which enables saving. Code 1 with the other text is a failure: body code "0"
        // shows the server message, anything else a generic one. Any other combination is a
        // failure too.
        if (headChangerSuccessBean.getResult().getCode() == 1 && headChangerSuccessBean.getResult().getMsg().equals("上传成功")) {
            // The success event carries the server path and the same type index that the upload
            // was started with.
            MyEventBus.sub.onNext(new EventBus_UploadSuccessBean(headChangerSuccessBean.getBody().getPath(), mCurrentIndex));
            filePath = headChangerSuccessBean.getBody().getPath();

        } else if (headChangerSuccessBean.getResult().getCode() == 1 && headChangerSuccessBean.getResult().getMsg().equals("请求成功")) {
            if (headChangerSuccessBean.getBody().getCode().equals("0")) {
                MyEventBus.sub.onNext(new EventBus_UploadFailBean(headChangerSuccessBean.getBody().getMessage(), mCurrentIndex));
            } else {
                MyEventBus.sub.onNext(new EventBus_UploadFailBean("上传个人1寸照片失败，请重新上传", mCurrentIndex));
            }
        } else {
            uploadFileFail(mCurrentIndex);
        }
    }

    @Override
    public void uploadFileFail(int mCurrentIndex) {
        // Uses the same generic text as the non-"0" branch in uploadFileSuccess, so these failure
        // paths show one message.
        MyEventBus.sub.onNext(new EventBus_UploadFailBean("上传个人1寸照片失败，请重新上传", mCurrentIndex));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the upload view when the screen is destroyed.
        app_headImage_ImageChangeActivity.dispose();
    }
}
