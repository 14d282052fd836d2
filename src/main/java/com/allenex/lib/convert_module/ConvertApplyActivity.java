/*
 * Drives the credit-conversion application through a chain of presenter calls. initData resolves
 * the student id from the stored ID number and name, and that reply loads the years and credit
 * items. Choosing both a year and an item loads the form, whose rows go to ConvertApplyAdapter.
 * Picked images are uploaded one at a time and collected in images, which ImageAdapter shows in a
 * grid; an image is removed only after the server confirms the delete. submit reads every row's
 * input and, if all are filled, sends the answers as one JSON string with the chosen item's ids.
 * The event-bus subscription made in initView is ended in onDestroy.
 */
package com.allenex.lib.convert_module;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.allenex.app.xjaccountant.utils.GlideUtils;
import com.allenex.app.xjaccountant.utils.MyEventBus;
import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.http.OkHttpSingleUtils;
import com.allenex.lib.base_module.mvp.BaseMvpActivity;
import com.allenex.lib.base_module.utils.ButtonUtils;
import com.allenex.lib.convert_module.adapter.ConvertApplyAdapter;
import com.allenex.lib.convert_module.bean.ApplyCreditInfoBean;
import com.allenex.lib.convert_module.bean.ApplyMessageBean;
import com.allenex.lib.convert_module.bean.StudentIdBean;
import com.allenex.lib.convert_module.bean.UploadImgFileBean;
import com.allenex.lib.convert_module.bean.YearAndCreditListBean;
import com.allenex.lib.convert_module.fragment.NoWheelBottomDialogFragment;
import com.allenex.lib.convert_module.http.ConvertApiService;
import com.allenex.lib.convert_module.view.ApplyMessageHaveWheelView;
import com.allenex.lib.convert_module.view.ConvertHaveEditTextView;
import com.allenex.lib.convert_module.widgets.BottomDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 学分折算申请：选年度和学分项目后按申请表逐项填写、上传图片，提交申请
 */
public class ConvertApplyActivity extends BaseMvpActivity<ConvertApplyPresenter, ConvertApplyContract.ConvertApplyView> implements ConvertApplyContract.ConvertApplyView {
    /**
     * Request code handed to the picker dialog; onActivityResult handles only results that come
     * back with this code.
     */
    private static final int REQUEST_IMAGE = 50;
    private ApplyMessageHaveWheelView yearView, creditView;
    private RecyclerView recyclerView;
    private ConvertApplyAdapter adapter;
    /**
     * Set by getIdCardSuccess and sent as text by submit; it stays 0 until that reply arrives.
     */
    private long studentId;
    /**
     * Chosen year text and, below, the chosen credit item; both must be set before the form is
     * fetched.
     */
    private String year;
    private YearAndCreditListBean.CreditListBean credit;
    /**
     * Rows of the current form; null until the first form arrives, which submit uses to tell that
     * year and credit were never both chosen.
     */
    private List<ApplyCreditInfoBean.CreditContentListBean> fields;
    /**
     * Uploaded images of the current form in upload order, shared by ImageAdapter and submit;
     * cleared whenever a new form loads.
     */
    private final List<UploadImgFileBean> images = new ArrayList<>();
    private final ImageAdapter imageAdapter = new ImageAdapter();
    /**
     * The image whose delete request was sent last; deleteImageSuccess removes whichever image
     * this holds when the reply arrives.
     */
    private UploadImgFileBean deleting;
    /**
     * Kept so onDestroy can end the event-bus subscription.
     */
    private Disposable disposable;

    @Nullable
    @Override
    protected ConvertApplyPresenter initPresenter() {
        // Builds the presenter over a Retrofit service created from the shared client.
        return new ConvertApplyPresenter(OkHttpSingleUtils.getRetrofit().create(ConvertApiService.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.convert_activity_convertapply;
    }

    @Override
    public void initView() {
        setToolBarTitle("学分折算申请");
        yearView = findViewById(R.id.convert_hw_year_ConvertApplyActivity);
        yearView.setKeyText("申请年度");
        creditView = findViewById(R.id.convert_hw_credit_ConvertApplyActivity);
        creditView.setKeyText("学分项目");
        recyclerView = findViewById(R.id.convert_rv_ConvertApplyActivity);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        ButtonUtils.setClickListener(findViewById(R.id.convert_tv_submit_ConvertApplyActivity), v -> submit());
        // 图片行绑定时发出 99：把已传图片的表格接到这一行
        disposable = MyEventBus.sub.observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            // The grid exists only after the adapter has bound the image row, so both the adapter
            // and its grid are checked before the grid gets imageAdapter; any other bus value is
            // ignored.
            if (Integer.valueOf(99).equals(o) && adapter != null && adapter.getMyGridView() != null) {
                adapter.getMyGridView().setAdapter(imageAdapter);
            }
        });
    }

    @Override
    public void initData() {
        // Starts the chain: the student id has to be known before the lists are loaded.
        mPresenter.getIdCard(BaseSp.getInstance().getIDNumber(), BaseSp.getInstance().getUserName());
    }

    @Override
    public void getIdCardSuccess(StudentIdBean bean) {
        studentId = bean.getStudentId();
        // The year and credit lists are requested by ID number, not by student id.
        mPresenter.getYearAndCreditList(BaseSp.getInstance().getIDNumber());
    }

    @Override
    public void getYearAndCreditListSuccess(YearAndCreditListBean bean) {
        ArrayList<ApplyMessageBean.Bean> yearList = new ArrayList<>();
        for (String y : bean.getYearList()) {
            // Each year serves as both the code and the label of its option.
            yearList.add(new ApplyMessageBean.Bean(y, y));
        }
        yearView.bindData(this, yearList, null);
        // Every selection fetches the form again; nothing is fetched until the other choice is
        // also made.
        yearView.setOnSelectListener((text, position) -> {
            year = text;
            getApplyCreditViewInfo();
        });
        ArrayList<ApplyMessageBean.Bean> creditList = new ArrayList<>();
        for (YearAndCreditListBean.CreditListBean c : bean.getCreditList()) {
            creditList.add(new ApplyMessageBean.Bean(c.getCreditId(), c.getName()));
        }
        creditView.bindData(this, creditList, null);
        creditView.setOnSelectListener((text, position) -> {
            // The wheel position matches the index in getCreditList, because creditList was built
            // from it in the same order.
            credit = bean.getCreditList().get(position);
            getApplyCreditViewInfo();
        });
    }

    /**
     * Called after either selection. For example, picking a credit first sends nothing, and the
     * request goes out once a year is also picked.
     */
    private void getApplyCreditViewInfo() {
        if (year != null && credit != null) {
            mPresenter.getApplyCreditViewInfo(credit.getKemuId(), credit.getCreditId(), year);
        }
    }

    @Override
    public void getApplyCreditViewInfoSuccess(ApplyCreditInfoBean bean) {
        fields = bean.getCreditContentList();
        // A new form drops the previous form's images and gets a fresh adapter, so no row state
        // carries over.
        images.clear();
        adapter = new ConvertApplyAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setData(this, fields);
    }

    /**
     * Shows the camera/album choice; the picked images come back to onActivityResult under
     * REQUEST_IMAGE.
     */
    private void pickImage() {
        BottomDialog bottomDialog = new BottomDialog();
        bottomDialog.setFragment(NoWheelBottomDialogFragment.getInstance(REQUEST_IMAGE));
        bottomDialog.show(getSupportFragmentManager(), "BottomDialog");
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a picker result that carries items; a cancelled pick arrives with another
        // result code or with no data.
        if (requestCode == REQUEST_IMAGE && resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            for (ImageItem item : (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS)) {
                // Each picked image is uploaded on its own, tagged with the content code the
                // adapter reports; each success then arrives in uploadFileSuccess.
                mPresenter.uploadFile(item.path, adapter.getContentCode());
            }
        }
    }

    @Override
    public void uploadFileSuccess(UploadImgFileBean bean) {
        // The grid's count follows images, so notifying it makes the new picture appear in front
        // of the add cell.
        images.add(bean);
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void uploadFileFail() {
        showToast("上传图片失败");
    }

    @Override
    public void deleteImageSuccess() {
        images.remove(deleting);
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * 每一行都必填：空着的行提示它的名称
     */
    private void submit() {
        // No form yet means the user has not chosen both a year and a credit item.
        if (fields == null) {
            showToast("请选择申请年度和学分项目");
            return;
        }
        // The ordered JSONObject keeps insertion order, so creditYear comes first and then each
        // row's code in form order.
        JSONObject object = new JSONObject(true);
        object.put("creditYear", year);
        for (int i = 0; i < fields.size(); i++) {
            // Rows are read back from the views the RecyclerView has laid out, matched to fields
            // by position.
            View row = recyclerView.getLayoutManager().findViewByPosition(i);
            ConvertHaveEditTextView editText = row.findViewById(R.id.convert_he_ConvertActivity);
            ApplyMessageHaveWheelView wheel = row.findViewById(R.id.convert_hw_ConvertActivity);
            String code = fields.get(i).getCode();
            String prompt;
            // The widget a row holds decides its kind: a text box, a wheel, or neither, which is
            // treated as the image row.
            if (editText != null) {
                prompt = editText.check() ? null : "请输入";
                object.put(code, editText.getText());
            } else if (wheel != null) {
                prompt = wheel.check() ? null : "请选择";
                object.put(code, wheel.getText());
            } else {
                // All uploaded image ids are joined with commas; for example, ids a1 and b2 give
                // "a1,b2". An empty list counts as missing.
                List<String> ids = new ArrayList<>();
                for (UploadImgFileBean image : images) {
                    ids.add(image.getFileId());
                }
                prompt = ids.isEmpty() ? "请上传" : null;
                object.put(code, TextUtils.join(",", ids));
            }
            // The first empty row stops the submit and shows the prompt followed by the row's
            // name, so nothing is sent until every row is filled.
            if (prompt != null) {
                showToast(prompt + fields.get(i).getName());
                return;
            }
        }
        // The ids come from the chosen credit item, and the form answers go as one JSON string.
        mPresenter.saveCreditApply(studentId + "", credit.getKemuId(), credit.getCreditId(), credit.getNewCreditId(), object.toJSONString(), credit.getJklb());
    }

    @Override
    public void saveCreditApplySuccess() {
        showToast("提交成功");
        // Closes the screen after a successful submit.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Ends the bus subscription before the activity is torn down.
        disposable.dispose();
        super.onDestroy();
    }

    /**
     * 已传的图片，最后一格添加图片
     */
    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // One cell more than there are images: the last cell is always the add button.
            return images.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // Null marks that last add cell.
            return position < images.size() ? images.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = getLayoutInflater().inflate(R.layout.convert_adapter_image, parent, false);
            ImageView image = view.findViewById(R.id.convert_iv_image_ConvertApplyActivity);
            TextView action = view.findViewById(R.id.convert_tv_delete_ConvertApplyActivity);
            UploadImgFileBean bean = (UploadImgFileBean) getItem(position);
            // Tapping anywhere on the add cell opens the picker. An image cell loads its picture,
            // and its delete text asks the server to remove that file.
            if (bean == null) {
                action.setText("添加图片");
                view.setOnClickListener(v -> pickImage());
            } else {
                GlideUtils.loadImage(ConvertApplyActivity.this, bean.getFilePath(), image);
                action.setOnClickListener(v -> {
                    deleting = bean;
                    mPresenter.deleteImage(bean.getFileId());
                });
            }
            return view;
        }
    }
}
