/*
 * Runs a multi-page application form as a row of BaseApplyMessageFragment pages in a pager, built
 * once the presenter's getData call succeeds. The left button, right button and back key move
 * between pages. Each page's check() must pass before the right button goes forward. On the
 * second-to-last page the right button sends the values held in BaseSp, gathered by submitParam,
 * and on the last page it calls applySubmit. Images from ImagePicker are shrunk and uploaded on a
 * background thread, tracked in disposableMap by file type until they finish, and results reach
 * the pages as MyEventBus events.
 */
package com.allenex.app.xjaccountant;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allenex.app.xjaccountant.bean.ApplyMessageBean;
import com.allenex.app.xjaccountant.bean.ApplySubmitBean;
import com.allenex.app.xjaccountant.bean.DeleteFileBean;
import com.allenex.app.xjaccountant.bean.SavaMessageBean;
import com.allenex.app.xjaccountant.bean.UpLoadSuccessBean;
import com.allenex.app.xjaccountant.fragment.ApplyMessageNo_1Fragment;
import com.allenex.app.xjaccountant.fragment.ApplyMessageNo_2Fragment;
import com.allenex.app.xjaccountant.fragment.ApplyMessageNo_3Fragment;
import com.allenex.app.xjaccountant.fragment.ApplyMessageNo_4Fragment;
import com.allenex.app.xjaccountant.fragment.ApplyMessageNo_5Fragment;
import com.allenex.app.xjaccountant.fragment.ApplyMessageNo_6Fragment;
import com.allenex.app.xjaccountant.fragment.BaseApplyMessageFragment;
import com.allenex.app.xjaccountant.http.ApplyMessageApiService;
import com.allenex.app.xjaccountant.utils.Const;
import com.allenex.app.xjaccountant.utils.MyEventBus;
import com.allenex.app.xjaccountant.utils.Utils;
import com.allenex.app.xjaccountant.view.EventBus_UploadFailBean;
import com.allenex.app.xjaccountant.view.EventBus_UploadSuccessBean;
import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.http.OkHttpUtils;
import com.allenex.lib.base_module.mvp.BaseMvpActivity;
import com.allenex.lib.base_module.utils.ButtonUtils;
import com.allenex.lib.base_module.view.BaseTextView;
import com.allenex.lib.base_module.widget.CustomShadowView;
import com.allenex.lib.base_module.widget.ViewPagerSlide;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import io.reactivex.disposables.Disposable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registers this screen under the given path for ARouter navigation.
 */
@Route(path = "/app/applyMessage_activity")
public class ApplyMessageActivity extends BaseMvpActivity<ApplyMessagePresenter, ApplyMessageContract.ApplyMessageView> implements ApplyMessageContract.ApplyMessageView {
    /**
     * The tip view is shown only while page index 1 is selected; see onPageSelected.
     */
    private BaseTextView app_tv_left_ApplyMessageActivity, app_tv_right_ApplyMessageActivity, app_tv_tip_ApplyMessageNo_2Fragment;
    private ViewPagerSlide app_vp_ApplyMessageActivity;
    private BaseTextView app_tv_title_AppMessageActivity;
    private CustomShadowView app_ll_control_ApplyMessageActivity;
    /**
     * Pages in display order, filled only in getDataSuccess. Every pager index used by the
     * buttons, back key and adapter refers to this list, so it is empty until the form data
     * arrives.
     */
    private List<BaseApplyMessageFragment> fragmentList = new ArrayList<>();
    /**
     * Becomes true in getDataSuccess; until then onKeyDown leaves the back key to the default
     * handling, because fragmentList is still empty.
     */
    private boolean isGetdataSuccess;
    /**
     * The date-warning dialog, or null. Both of its buttons reset it to null after dismissing it.
     */
    private Dialog dialog;
    private List<ImageItem> imageItems;
    /**
     * Path of the first picked image, written on the main thread and read by the upload thread
     * started in onActivityResult.
     */
    private String selectImagePath;
    /**
     * File type that the next picker result belongs to. It becomes both the upload key and the key
     * under which the result is stored.
     */
    private int selectImageType;

    /**
     * Must be called before the picker returns, because onActivityResult reads this value to
     * choose the compression path, the disposableMap key and the event payload.
     */
    public void setSelectImageType(int selectImageType) {
        this.selectImageType = selectImageType;
    }

    /**
     * Binds the views from the activity layout. The pages themselves are created later in
     * getDataSuccess.
     */
    @Override
    public void initView() {
        initEmptyViewLayout(R.id.empty);
        app_vp_ApplyMessageActivity = (ViewPagerSlide) findViewById(R.id.app_vp_ApplyMessageActivity);
        app_tv_right_ApplyMessageActivity = (BaseTextView) findViewById(R.id.app_tv_right_ApplyMessageActivity);
        app_tv_left_ApplyMessageActivity = (BaseTextView) findViewById(R.id.app_tv_left_ApplyMessageActivity);
        app_tv_title_AppMessageActivity = (BaseTextView) findViewById(R.id.app_tv_title_AppMessageActivity);
        app_ll_control_ApplyMessageActivity = (CustomShadowView) findViewById(R.id.app_ll_control_ApplyMessageActivity);
        app_tv_tip_ApplyMessageNo_2Fragment = (BaseTextView) findViewById(R.id.app_tv_tip_ApplyMessageNo_2Fragment);
    }

    /**
     * An entry here means an upload of that type is in flight. Submit and apply are refused while
     * the map is non-empty. Entries are removed by uploadFileSuccess and removeUploadFile. Upload
     * threads put into it while the main thread removes, so it is a concurrent map.
     */
    private Map<Integer, Disposable> disposableMap = new ConcurrentHashMap<>();

    /**
     * Starts the form-data request; pages are built when getDataSuccess answers. The offscreen
     * limit of 6 keeps up to six pages on each side of the current one alive, so with the default
     * six pages none is destroyed while the user moves between them.
     */
    @Override
    public void initData() {
        mPresenter.getData();
        app_vp_ApplyMessageActivity.setSlide(false);
        app_vp_ApplyMessageActivity.setOffscreenPageLimit(6);
    }

    /**
     * Runs on the thread started in onActivityResult, so decoding and compression stay off the
     * main thread. Head images are compressed by quality in compressImage; other types are
     * downsampled by getimage. The presenter's Disposable is stored under the type, replacing any
     * earlier entry for that type, and blocks submit until removed.
     */
    public void uploadFile(String path, int type) {
        Disposable disposable = null;
        if (type == Const.FILETYPE_HEAD_IMAGE) {
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            disposable = mPresenter.uploadFile(compressImage(bitmap, ApplyMessageActivity.this, type), type);
        } else {
            disposable = mPresenter.uploadFile(getimage(path, ApplyMessageActivity.this, type), type);
        }
        disposableMap.put(type, disposable);
    }

    /**
     * Cancels the upload of the given type through the presenter and drops its entry so submit and
     * apply are no longer blocked by it.
     */
    public void removeUploadFile(int key) {
        mPresenter.removeSubscribe(disposableMap.get(key));
        disposableMap.remove(key);
    }

    @Nullable
    @Override
    protected ApplyMessagePresenter initPresenter() {
        // The presenter talks to the server through a Retrofit service built from the shared
        // OkHttpUtils client.
        return new ApplyMessagePresenter(OkHttpUtils.getRetrofit().create(ApplyMessageApiService.class));
    }

    /**
     * Builds the page list from the comma-separated page numbers stored in BaseSp, falling back to
     * all six in order. Unknown tokens match no case and are skipped. For example "1,3,6" gives
     * three pages, so index 1 holds the third page and index 2 the sixth. Every page receives the
     * same bean.
     */
    @Override
    public void getDataSuccess(ApplyMessageBean bean) {
        isGetdataSuccess = true;
        app_ll_control_ApplyMessageActivity.setVisibility(View.VISIBLE);
        String haveFragmentString = BaseSp.getInstance().getHaveFragmentArray();
        String fragmentarray = "1,2,3,4,5,6";
        if (!TextUtils.isEmpty(haveFragmentString)) {
            fragmentarray = haveFragmentString;
        }
        String[] fragmentarraySplit = fragmentarray.split(",");
        for (String pageNumber : fragmentarraySplit) {
            switch (pageNumber) {
                case "1":
                    fragmentList.add(ApplyMessageNo_1Fragment.getInstance(bean));
                    break;
                case "2":
                    fragmentList.add(ApplyMessageNo_2Fragment.getInstance(bean));
                    break;
                case "3":
                    fragmentList.add(ApplyMessageNo_3Fragment.getInstance(bean));
                    break;
                case "4":
                    fragmentList.add(ApplyMessageNo_4Fragment.getInstance(bean));
                    break;
                case "5":
                    fragmentList.add(ApplyMessageNo_5Fragment.getInstance(bean));
                    break;
                case "6":
                    fragmentList.add(ApplyMessageNo_6Fragment.getInstance(bean));
                    break;
            }
        }
        ApplyMessageAdapter applyMessageAdapter = new ApplyMessageAdapter(getSupportFragmentManager(), fragmentList);
        app_vp_ApplyMessageActivity.setAdapter(applyMessageAdapter);

        // The title is set here for the first page because the page-change listener is only added
        // below and is not called for the initial page.
        app_tv_title_AppMessageActivity.setText(fragmentList.get(0).name());
        app_tv_left_ApplyMessageActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击左侧按钮时清除uploadImageUrl17的缓存
                BaseSp.getInstance().setValueForKey("uploadImageUrl17", "");
                // The current page gets clickLeft() before the pager moves, so it acts while it is
                // still the selected page. On page 0 the activity finishes instead.
                fragmentList.get(app_vp_ApplyMessageActivity.getCurrentItem()).clickLeft();
                if (app_vp_ApplyMessageActivity.getCurrentItem() == 0) {
                    finish();
                } else {
                    app_vp_ApplyMessageActivity.setCurrentItem(app_vp_ApplyMessageActivity.getCurrentItem() - 1);
                }
            }
        });

        app_tv_right_ApplyMessageActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // check() returns an empty value when the page is valid; any other text is the
                // message to show, and the pager stays put.
                String checkMessage = fragmentList.get(app_vp_ApplyMessageActivity.getCurrentItem()).check();
                if (!TextUtils.isEmpty(checkMessage)) {
                    Utils.commonToast(checkMessage);
                } else {

                    // Positions are relative to the list size: with six pages, index 4 sends the
                    // form and index 5 applies. The pager does not move here; submitSuccess
                    // advances it once the server accepts.
                    if (app_vp_ApplyMessageActivity.getCurrentItem() == (fragmentList.size() - 2)) {
                        //点击提交前判断是否有图片正在上传
                        if (disposableMap.size() != 0) {
                            Utils.commonToast("等待图片上传成功");
                            return;
                        }

                        // submitParam fills this empty map and returns it.
                        Map<String, String> hashmap = new HashMap<>();
                        Map<String, String> map = submitParam(hashmap);
                        mPresenter.submit(map);
                    } else if (app_vp_ApplyMessageActivity.getCurrentItem() == (fragmentList.size() - 1)) {
                        //点击申请前判断是否有图片正在上传
                        if (disposableMap.size() != 0) {
                            Utils.commonToast("等待图片上传成功");
                            return;
                        }

                        // applySubmit takes no arguments. applySubmitSuccess then clears the
                        // stored form and opens MainActivity.
                        mPresenter.applySubmit();
                    } else {
                        // The date check is keyed to position 2, so it applies to whichever page
                        // sits third in fragmentList. Both stored dates are millisecond strings.
                        // Formatting them to yyyy-MM-dd first makes compareDate ignore the time of
                        // day. For example, a work start of 2015-06-30 against graduation on
                        // 2015-07-01 opens the dialog, while the same day on both advances at
                        // once. When the dialog opens, advancing is left to its confirm button.
                        if (app_vp_ApplyMessageActivity.getCurrentItem() == 2) {
                            //获取开始从事会计工作时间、学历取得日期字符串值
                            String accountstartdateStr = BaseSp.getInstance().getValueForKey(getResources().getString(R.string.accountstartdate));
                            String graduatedateStr = BaseSp.getInstance().getValueForKey(getResources().getString(R.string.graduatedate));

                            if (!TextUtils.isEmpty(accountstartdateStr) && !TextUtils.isEmpty(graduatedateStr)) {
                                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                                Date data1 = new Date(Long.parseLong(accountstartdateStr));
                                Date data2 = new Date(Long.parseLong(graduatedateStr));
                                String date1 = sf.format(data1);
                                String date2 = sf.format(data2);

                                //比较从事工作时间是否早于全日制毕业时间
                                boolean result = compareDate(date1, date2);
                                if (result) {
                                    //弹出对话框提示用户，并让用户确认时间
                                    showPromptDialog();
                                    return;
                                }
                            }
                        }

                        // Any other page simply moves forward by one.
                        app_vp_ApplyMessageActivity.setCurrentItem(app_vp_ApplyMessageActivity.getCurrentItem() + 1);
                    }
                }
            }
        });

        app_vp_ApplyMessageActivity.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 1) {
                    app_tv_tip_ApplyMessageNo_2Fragment.setVisibility(View.VISIBLE);
                } else {
                    app_tv_tip_ApplyMessageNo_2Fragment.setVisibility(View.GONE);
                }

                // The title follows the selected page's name(), and the right button's label
                // changes only on the last page.
                app_tv_title_AppMessageActivity.setText(fragmentList.get(position).name());
                if (position == (fragmentList.size() - 1)) {
                    app_tv_right_ApplyMessageActivity.setText("提交");
                } else {
                    app_tv_right_ApplyMessageActivity.setText("下一步");
                }

                // The page is notified after the title and button text are updated.
                fragmentList.get(position).selected();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds and shows a confirm dialog only when none is showing. The isShowing test also covers
     * a dialog closed by the back key, which leaves the field non-null. Confirm advances one page,
     * exactly as the right button would have; cancel keeps the current page. Touches outside do
     * not close it.
     */
    public void showPromptDialog() {
        if (dialog == null || !dialog.isShowing()) {
            View view = LayoutInflater.from(ApplyMessageActivity.this).inflate(R.layout.app_dialog_prompt, null);
            BaseTextView app_tv_one_prompt = (BaseTextView) view.findViewById(R.id.app_tv_one_prompt);
            BaseTextView app_tv_two_prompt = (BaseTextView) view.findViewById(R.id.app_tv_two_prompt);
            app_tv_two_prompt.setVisibility(View.GONE);
            app_tv_one_prompt.setText("当前开始从事会计工作时间早于全日制毕业时间，请确认无误！");

            BaseTextView app_tv_sure_prompt = (BaseTextView) view.findViewById(R.id.app_tv_sure_prompt);
            ButtonUtils.setClickListener(app_tv_sure_prompt, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    dialog = null;
                    app_vp_ApplyMessageActivity.setCurrentItem(app_vp_ApplyMessageActivity.getCurrentItem() + 1);
                }
            });

            BaseTextView app_tv_cancle_prompt = (BaseTextView) view.findViewById(R.id.app_tv_cancle_prompt);
            ButtonUtils.setClickListener(app_tv_cancle_prompt, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    dialog = null;
                }
            });
            dialog = new Dialog(ApplyMessageActivity.this, R.style.loading_dialog);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(view);
            dialog.show();
        }
    }

    //判断起始日期是否早于结束日期
    public boolean compareDate(String date1, String date2) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date dt1 = sdf.parse(date1);
            Date dt2 = sdf.parse(date2);
            if (dt1.before(dt2)) {
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void uploadFileSuccess(UpLoadSuccessBean bean, int type) {
        disposableMap.remove(type);
        if (type == Const.FILETYPE_HEAD_IMAGE) {//更新个人照片
            String imageUrl1 = BaseSp.getInstance().getValueForKey("uploadImageUrl1");
            if (!TextUtils.isEmpty(imageUrl1)) {
                File imageFile = new File(imageUrl1.substring("file://".length()));
                imageFile.delete();
            }

            Bitmap bitmap = Utils.base64ToBitmap(bean.getPath());
            File file = new File(this.getApplicationContext().getExternalCacheDir().getAbsolutePath() + File.separator + System.currentTimeMillis() + "head.jpg");
            Utils.storeImage(bitmap, file);

            // Stored under "uploadImageUrl" plus the type, for example "uploadImageUrl3" for type
            // 3, and the same value is broadcast so the page showing that type can update.
            BaseSp.getInstance().setValueForKey("uploadImageUrl" + type, "file://" + file.getAbsolutePath());
            MyEventBus.sub.onNext(new EventBus_UploadSuccessBean("file://" + file.getAbsolutePath(), type));
        } else {
            // Other types keep the server's path exactly as returned.
            BaseSp.getInstance().setValueForKey("uploadImageUrl" + type, bean.getPath());


            MyEventBus.sub.onNext(new EventBus_UploadSuccessBean(bean.getPath(), type));
        }
    }

    @Override
    public void uploadFileFail(int type) {
        String errorMessage = "";
        switch (type) {
            case Const.FILETYPE_HEAD_IMAGE:
                errorMessage = "上传个人1寸照片失败，请重新上传";
                break;
            case Const.FILETYPE_HOUSEHOLD_IMAGE:
                errorMessage = "上传户籍（居住证）或学生证失败，请重新上传";
                break;
            case Const.FILETYPE_IDPHOTO_IMAGE:
                errorMessage = "上传证件照照片正面失败，请重新上传";
                break;
            case Const.FILETYPE_IDCARD_IMAGE:
                errorMessage = "上传证件照照片反面失败，请重新上传";
                break;
            case Const.FILETYPE_FULLEDUCATION_IMAGE:
                errorMessage = "上传全日制最高学历（学位）证书失败，请重新上传";
                break;
            case Const.FILETYPE_NOFULLEDUCATION_IMAGE:
                errorMessage = "上传非全日制最高学历（学位）证书失败，请重新上传";
                break;
            case Const.FILETYPE_WORKPROOF_IMAGE:
                errorMessage = "上传单位工作证明失败，请重新上传";
                break;
            case Const.FILETYPE_PROFESSIONALPHOTO_IMAGE:
                errorMessage = "上传会计专业技术资格证书失败，请重新上传";
                break;
        }

        //图片上传失败通知给Fragment,来更新UI
        MyEventBus.sub.onNext(new EventBus_UploadFailBean(errorMessage, type));
    }

    /**
     * Called after the second-to-last page's submit is accepted, and moves the pager on to the
     * final page.
     */
    @Override
    public void submitSuccess(SavaMessageBean bean) {
        app_vp_ApplyMessageActivity.setCurrentItem(app_vp_ApplyMessageActivity.getCurrentItem() + 1);
    }

    @Override
    public void deleteFileSuccess(DeleteFileBean bean) {
        Utils.commonToast(bean.getMessage());
    }

    /**
     * Asks the server to delete the stored file of this type for the user's ID number. The
     * server's message is shown in deleteFileSuccess.
     */
    public void deleteFile(int type) {
        mPresenter.deleteFile(BaseSp.getInstance().getIDNumber(), type);
    }

    /**
     * The order is: show the server message, clear the stored form values, keep the area name and
     * phone for later screens, then open MainActivity. This activity is not finished here.
     */
    @Override
    public void applySubmitSuccess(ApplySubmitBean bean) {
        Utils.commonToast(bean.getMessage());
        BaseSp.getInstance().clearOfApplyMessage();
        BaseSp.getInstance().setAreaName(bean.getAreaName());
        BaseSp.getInstance().setAraePhone(bean.getAreaPhone());
        startActivity(new Intent(ApplyMessageActivity.this, MainActivity.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only ImagePicker's result code is handled, and only the first picked item is used.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {//表示收集从选择图片页面返回的数据
            imageItems = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (imageItems != null) {
                selectImagePath = imageItems.get(0).path;

                // The upload runs on a new thread because uploadFile decodes, compresses and
                // writes image files.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        uploadFile(selectImagePath, selectImageType);
                    }
                }.start();

                // The type is posted at once on the main thread, before the upload thread has
                // finished.
                MyEventBus.sub.onNext(selectImageType);
            }
        }
    }

    /**
     * Re-encodes as JPEG at falling quality until the size in whole KB is at most 50. Because of
     * integer division, anything up to 51223 bytes passes. The loop tries quality 100, 90 and so
     * on down to 10, then stops when ss reaches 0, so the result can still be larger than 50 KB.
     */
    private static String compressImage(Bitmap bitmapOrg, Context context, int type) {
        //图片允许最大空间 单位：KB
        double maxSize = 50.00;
        int ss = 100;
        //将bitmap放至数组中，意在bitmap的大小（与实际读取的原文件要大）
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmapOrg.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        Bitmap bitmap = null;
        while (baos.toByteArray().length / 1024 > maxSize) {
            //重置baos即清空baos
            baos.reset();
            //这里压缩options%，把压缩后的数据存放到baos中
            bitmapOrg.compress(Bitmap.CompressFormat.JPEG, ss, baos);
            ss -= 10;
            if (ss == 0) break;
        }
        //压缩好后写入文件中
        bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);
        // The result is decoded again and passed to Utils.saveBitmap with 70. Each type has its own
        // temporary file, as in getimage, so uploads of two types at once don't share one.
        return Utils.saveBitmap(bitmap, context.getApplicationContext().getExternalCacheDir().getAbsolutePath() + File.separator + "temporary" + type + ".jpg", 70);
    }

    /**
     * Decodes in two passes. The first reads only the bounds, and the second decodes with a
     * whole-number sample size. A 3000x4000 portrait gives (int)(4000/1280) = 3; the platform
     * decoder rounds non-power-of-two sizes down, so about 1500x2000 is produced. Square images
     * match neither branch and keep a sample size of 1. The result is written to "temporary" plus
     * the type, so a later upload of the same type overwrites that file.
     */
    public static String getimage(String srcPath, Context context, int type) {

        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);// 此时返回bm为空

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        //现在主流手机比较多是宽720*高1280分辨率，所以高和宽我们设置为
        float hh = 1280f;//这里设置高度为1280f
        float ww = 720f;//这里设置宽度为720f
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放
        if (w > h && w > ww) {//如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        // A ratio below 1, or a failed bounds read, would give 0; 1 means decode at full size.
        if (be <= 0) {
            be = 1;
        }
        newOpts.inSampleSize = be;//设置缩放比例
        //新的压缩图片重新计算 宽高
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        return Utils.saveBitmap(bitmap, context.getApplicationContext().getExternalCacheDir().getAbsolutePath() + File.separator + "temporary" + type + ".jpg", 70);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        for (int i = 0; i < fragmentList.size(); i++) {
            fragmentList.get(i).dispose();
        }

        Iterator<Map.Entry<Integer, Disposable>> iterator = disposableMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Disposable> mapEntry = iterator.next();
            mapEntry.getValue().dispose();
        }
    }

    /**
     * Most keys are string-resource values used both as the BaseSp key and as the request field
     * name. A few field names are fixed here, such as credentialsno, mobile, getWay and the three
     * flags. Optional values are added only when non-empty. Dates are stored as millisecond
     * strings and converted with formatDateOfSubmit.
     */
    private Map<String, String> submitParam(Map<String, String> map) {
        String name = getResources().getString(R.string.name);
        map.put(name, BaseSp.getInstance().getValueForKey(name));
        String credentialstypeCode = getResources().getString(R.string.credentialstypeCode);
        map.put(credentialstypeCode, BaseSp.getInstance().getValueForKey(credentialstypeCode));
        map.put("credentialsno", BaseSp.getInstance().getIDNumber());
        map.put("mobile", BaseSp.getInstance().getPhoneNumber());
        String emailStr = getResources().getString(R.string.email);
        if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey(emailStr))) {
            map.put(emailStr, BaseSp.getInstance().getValueForKey(emailStr));
        }

        String nationCode = getResources().getString(R.string.nationCode);
        map.put(nationCode, BaseSp.getInstance().getValueForKey(nationCode));
        String sexCode = getResources().getString(R.string.sexCode);
        map.put(sexCode, BaseSp.getInstance().getValueForKey(sexCode));
        String birthdaydate = getResources().getString(R.string.birthdaydate);
        // The birthday is always sent, so a millisecond value must already be stored;
        // Long.parseLong throws on empty text.
        map.put(birthdaydate, Utils.formatDateOfSubmit(Long.parseLong(BaseSp.getInstance().getValueForKey(birthdaydate))));
        String countryCode = getResources().getString(R.string.countryCode);
        map.put(countryCode, BaseSp.getInstance().getValueForKey(countryCode));
        String politicalfaceCode = getResources().getString(R.string.politicalfaceCode);
        map.put(politicalfaceCode, BaseSp.getInstance().getValueForKey(politicalfaceCode));
        String accountstartdate = getResources().getString(R.string.accountstartdate);
        if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey(accountstartdate))) {
            map.put(accountstartdate, Utils.formatDateOfSubmit(Long.parseLong(BaseSp.getInstance().getValueForKey(accountstartdate))));
        }
        String isatworkdate = getResources().getString(R.string.isatworkCode);
        // The stored value is sent as getWay, and a value of "1" chooses the employer fields
        // below. Any other value chooses the personal address fields.
        map.put("getWay", BaseSp.getInstance().getValueForKey(isatworkdate));
        if (BaseSp.getInstance().getValueForKey(isatworkdate).equals("1")) {//用人单位申报
            String isatwork = getResources().getString(R.string.isAccountWorkCode);
            map.put("isatwork", BaseSp.getInstance().getValueForKey(isatwork));
            String workunitcode = getResources().getString(R.string.workunitcode);
            map.put(workunitcode, BaseSp.getInstance().getValueForKey(workunitcode));
            String workunitname = getResources().getString(R.string.workunitname);
            map.put(workunitname, BaseSp.getInstance().getValueForKey(workunitname));
            String hireDate = getResources().getString(R.string.hireDate);
            map.put(hireDate, Utils.formatDateOfSubmit(Long.parseLong(BaseSp.getInstance().getValueForKey(hireDate))));
            String workAreacityCode = getResources().getString(R.string.workAreacityCode);
            map.put(workAreacityCode, BaseSp.getInstance().getValueForKey(workAreacityCode));
            String workAreacountyCode = getResources().getString(R.string.workAreacountyCode);
            map.put(workAreacountyCode, BaseSp.getInstance().getValueForKey(workAreacountyCode));
            String workAddress = getResources().getString(R.string.workAddress);
            map.put(workAddress, BaseSp.getInstance().getValueForKey(workAddress));
            String workuniteconomytypeCode = getResources().getString(R.string.workuniteconomytypeCode);
            map.put(workuniteconomytypeCode, BaseSp.getInstance().getValueForKey(workuniteconomytypeCode));
            String areaCode2 = getResources().getString(R.string.areaCode2);
            map.put(areaCode2, BaseSp.getInstance().getValueForKey(areaCode2));
            String phone = getResources().getString(R.string.phone);
            map.put(phone, BaseSp.getInstance().getValueForKey(phone));
            String accountpostCode = getResources().getString(R.string.accountpostCode);
            map.put(accountpostCode, BaseSp.getInstance().getValueForKey(accountpostCode));
            String administrativedutyCode = getResources().getString(R.string.administrativedutyCode);
            map.put(administrativedutyCode, BaseSp.getInstance().getValueForKey(administrativedutyCode));
        } else {//个人申报
            String areacityCode = getResources().getString(R.string.areacityCode);
            map.put(areacityCode, BaseSp.getInstance().getValueForKey(areacityCode));
            String areacountyCode = getResources().getString(R.string.areacountyCode);
            map.put(areacountyCode, BaseSp.getInstance().getValueForKey(areacountyCode));
            String addressStr = getResources().getString(R.string.address);
            map.put(addressStr, BaseSp.getInstance().getValueForKey(addressStr));
            String areaCode = getResources().getString(R.string.areaCode);
            map.put(areaCode, BaseSp.getInstance().getValueForKey(areaCode));
        }
        String cultureCode = getResources().getString(R.string.cultureCode);
        map.put(cultureCode, BaseSp.getInstance().getValueForKey(cultureCode));
        String degreeCode = getResources().getString(R.string.degreeCode);
        if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey(degreeCode))) {
            map.put(degreeCode, BaseSp.getInstance().getValueForKey(degreeCode));
        }
        String graduatedate = getResources().getString(R.string.graduatedate);
        if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey(graduatedate))) {
            map.put(graduatedate, Utils.formatDateOfSubmit(Long.parseLong(BaseSp.getInstance().getValueForKey(graduatedate))));
        }
        String educertnoStr = getResources().getString(R.string.educertno);
        if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey(educertnoStr))) {
            map.put(educertnoStr, BaseSp.getInstance().getValueForKey(educertnoStr));
        }
        String professionCodeStr = getResources().getString(R.string.professionCode);
        if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey(professionCodeStr))) {
            map.put(professionCodeStr, BaseSp.getInstance().getValueForKey(professionCodeStr));
        }
        String schoolStr = getResources().getString(R.string.school);
        if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey(schoolStr))) {
            map.put(schoolStr, BaseSp.getInstance().getValueForKey(schoolStr));
        }
        String jobcultureCode = BaseSp.getInstance().getValueForKey("jobcultureCode");
        String jobdegreeCode = BaseSp.getInstance().getValueForKey("jobdegreeCode");

        String jobcultureCodeStr = getResources().getString(R.string.jobcultureCode);
        if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey(jobcultureCodeStr))) {
            map.put(jobcultureCodeStr, BaseSp.getInstance().getValueForKey(jobcultureCodeStr));
        }
        String jobdegreeCodeStr = getResources().getString(R.string.jobdegreeCode);
        if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey(jobdegreeCodeStr))) {
            map.put(jobdegreeCodeStr, BaseSp.getInstance().getValueForKey(jobdegreeCodeStr));
        }
        String jobgraduatedateStr = getResources().getString(R.string.jobgraduatedate);
        if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey(jobgraduatedateStr))) {
            map.put(jobgraduatedateStr, Utils.formatDateOfSubmit(Long.parseLong(BaseSp.getInstance().getValueForKey(jobgraduatedateStr))));
        }
        String jobeducertnoStr = getResources().getString(R.string.jobeducertno);
        if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey(jobeducertnoStr))) {
            map.put(jobeducertnoStr, BaseSp.getInstance().getValueForKey(jobeducertnoStr));
        }
        String jobprofessionCodeStr = getResources().getString(R.string.jobprofessionCode);
        if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey(jobprofessionCodeStr))) {
            map.put(jobprofessionCodeStr, BaseSp.getInstance().getValueForKey(jobprofessionCodeStr));
        }
        String jobschoolStr = getResources().getString(R.string.jobschool);
        if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey(jobschoolStr))) {
            map.put(jobschoolStr, BaseSp.getInstance().getValueForKey(jobschoolStr));
        }
        // The level is always sent. When it differs from Const.NULL, the type, mode, date and file
        // number are sent as well, and that date must be a stored millisecond value. The level
        // must parse as an int.
        String qualificationslevelCode = getResources().getString(R.string.qualificationslevelCode);
        map.put(qualificationslevelCode, BaseSp.getInstance().getValueForKey(qualificationslevelCode));
        if (Const.NULL != Integer.parseInt(BaseSp.getInstance().getValueForKey(qualificationslevelCode))) {
            String qualificationstypeCode = getResources().getString(R.string.qualificationstypeCode);
            map.put(qualificationstypeCode, BaseSp.getInstance().getValueForKey(qualificationstypeCode));
            String qualificationsgetmodeCode = getResources().getString(R.string.qualificationsgetmodeCode);
            map.put(qualificationsgetmodeCode, BaseSp.getInstance().getValueForKey(qualificationsgetmodeCode));
            String qualificationsgetdate = getResources().getString(R.string.qualificationsgetdate);
            map.put(qualificationsgetdate, Utils.formatDateOfSubmit(Long.parseLong(BaseSp.getInstance().getValueForKey(qualificationsgetdate))));
            String qualificationsfileno = getResources().getString(R.string.qualificationsfileno);
            map.put(qualificationsfileno, BaseSp.getInstance().getValueForKey(qualificationsfileno));
        }
        // The duty hire date is sent only when the duty code differs from Const.NULL_7.
        String technicaldutyCode = getResources().getString(R.string.technicaldutyCode);
        map.put(technicaldutyCode, BaseSp.getInstance().getValueForKey(technicaldutyCode));
        if (Const.NULL_7 != Integer.parseInt(BaseSp.getInstance().getValueForKey(technicaldutyCode))) {
            String technicaldutyhiredate = getResources().getString(R.string.technicaldutyhiredate);
            map.put(technicaldutyhiredate, Utils.formatDateOfSubmit(Long.parseLong(BaseSp.getInstance().getValueForKey(technicaldutyhiredate))));
        }
        // The abacus number is sent only when the level code differs from Const.NULL_9.
        String pAbacuslevelCode = getResources().getString(R.string.pAbacuslevelCode);
        map.put(pAbacuslevelCode, BaseSp.getInstance().getValueForKey(pAbacuslevelCode));
        if (Const.NULL_9 != Integer.parseInt(BaseSp.getInstance().getValueForKey(pAbacuslevelCode))) {
            String abacusno = getResources().getString(R.string.abacusno);
            map.put(abacusno, BaseSp.getInstance().getValueForKey(abacusno));
        }
        // These three flags are always sent, with "0" when nothing is stored.
        String iscpaStr = getResources().getString(R.string.iscpaCode);
        if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey(iscpaStr))) {
            map.put("iscpa", BaseSp.getInstance().getValueForKey(iscpaStr));
        } else {
            map.put("iscpa", "0");
        }
        String isctaStr = getResources().getString(R.string.isctaCode);
        if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey(isctaStr))) {
            map.put("iscta", BaseSp.getInstance().getValueForKey(isctaStr));
        } else {
            map.put("iscta", "0");
        }
        String iscpvStr = getResources().getString(R.string.iscpvCode);
        if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey(iscpvStr))) {
            map.put("iscpv", BaseSp.getInstance().getValueForKey(iscpvStr));
        } else {
            map.put("iscpv", "0");
        }

        return map;
    }

    /**
     * Returns the pre-built fragment instances from the list given to the constructor. That list
     * is the activity's own fragmentList, so the pager sees the same page objects the buttons act
     * on.
     */
    public static class ApplyMessageAdapter extends FragmentPagerAdapter {
        private List<BaseApplyMessageFragment> list = new ArrayList<>();

        public ApplyMessageAdapter(FragmentManager fm, List<BaseApplyMessageFragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_applymessage;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled only after the form has loaded. Unlike the left button, it does
        // not clear "uploadImageUrl17". Off page 0 it calls clickLeft() and steps back a page, and
        // the event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && isGetdataSuccess) {
            fragmentList.get(app_vp_ApplyMessageActivity.getCurrentItem()).clickLeft();
            if (app_vp_ApplyMessageActivity.getCurrentItem() == 0) {
                finish();
            } else {
                app_vp_ApplyMessageActivity.setCurrentItem(app_vp_ApplyMessageActivity.getCurrentItem() - 1);
            }
            return true;
        } else {
            // Before the data has loaded, and for every other key, the base class's handling
            // applies.
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected boolean isShowToolBar() {
        return false;
    }
}
