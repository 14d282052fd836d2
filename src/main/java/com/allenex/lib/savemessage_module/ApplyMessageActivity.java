/*
 * Runs a three-page form on a pager with swiping turned off, so pages change only through the back
 * and next buttons. Data loads in two steps: the getAdministration result is kept in adminBean,
 * and getUserInfoSuccess then builds the pages, handing adminBean to the first one. The pages
 * write their answers into BaseSp, and save() reads them back by key rather than asking the
 * fragments. Saving is a chain: a user-info save, then saveSubject on success, then the pay route
 * unless the subject save answers with code "0".
 */
package com.allenex.lib.savemessage_module;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allenex.lib.arouter_module.RouterUtils;
import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.http.OkHttpSingleUtils;
import com.allenex.lib.base_module.mvp.BaseMvpActivity;
import com.allenex.lib.base_module.utils.ButtonUtils;
import com.allenex.lib.base_module.widget.ViewPagerSlide;
import com.allenex.lib.savemessage_module.bean.AdminBean;
import com.allenex.lib.savemessage_module.bean.ApplyMessageBean;
import com.allenex.lib.savemessage_module.bean.SavaMessageBean;
import com.allenex.lib.savemessage_module.bean.SaveSubjectBean;
import com.allenex.lib.savemessage_module.bean.SaveUserInfoOrigBean;
import com.allenex.lib.savemessage_module.bean.SubmitSuccessBean;
import com.allenex.lib.savemessage_module.bean.UpLoadSuccessBean;
import com.allenex.lib.savemessage_module.fragment.ApplyMessageNo_1Fragment;
import com.allenex.lib.savemessage_module.fragment.ApplyMessageNo_3Fragment;
import com.allenex.lib.savemessage_module.fragment.ApplyMessageNo_5Fragment;
import com.allenex.lib.savemessage_module.fragment.BaseApplyMessageFragment;
import com.allenex.lib.savemessage_module.http.ApplyMessageApiService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 考试报名信息：考试地点、学历、报考科目三页，"下一步" 先经本页 check()；最后一页保存信息与科目后去支付
 */
@Route(path = "/savemessage/applyMessageActivity")
public class ApplyMessageActivity extends BaseMvpActivity<ApplyMessagePresenter, ApplyMessageContract.ApplyMessageView> implements ApplyMessageContract.ApplyMessageView {
    /**
     * Keys under which the pages store their answers in BaseSp. save() posts each one as a form
     * field of the same name, so a value stored under any other key is not sent.
     */
    private static final String[] KEYS = {"save_examAddress", "save_school", "save_educertno", "save_cultureCode",
            "save_professionCode", "save_graduateDate", "save_cultureLevelCode", "save_degreeCode"};
    /**
     * Pager whose current item index is the position in fragmentList.
     */
    private ViewPagerSlide save_vp_ApplyMessageActivity;
    /**
     * Set by getAdministrationSuccess and null until then; getUserInfoSuccess passes whatever it
     * holds at that moment to the first page.
     */
    private AdminBean adminBean;
    /**
     * Filled once, in getUserInfoSuccess; it stays empty until then, and the next button checks
     * for that.
     */
    private final List<Fragment> fragmentList = new ArrayList<>();

    @Nullable
    @Override
    protected ApplyMessagePresenter initPresenter() {
        return new ApplyMessagePresenter(OkHttpSingleUtils.getRetrofit().create(ApplyMessageApiService.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.save_activity_applymessage;
    }

    @Override
    public void initView() {
        setToolBarTitle("报名信息");
        save_vp_ApplyMessageActivity = findViewById(R.id.save_vp_ApplyMessageActivity);
        // With swiping off, no page's check() can be skipped by dragging to a later page.
        save_vp_ApplyMessageActivity.setSlide(false);
        ButtonUtils.setClickListener(findViewById(R.id.save_tv_left_ApplyMessageActivity), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int item = save_vp_ApplyMessageActivity.getCurrentItem();
                if (item == 0) {
                    finish();
                } else {
                    save_vp_ApplyMessageActivity.setCurrentItem(item - 1);
                }
            }
        });
        ButtonUtils.setClickListener(findViewById(R.id.save_tv_right_ApplyMessageActivity), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pages are not built until the user info arrives, so there is nothing to
                // validate yet.
                if (fragmentList.isEmpty()) {
                    return;
                }
                int item = save_vp_ApplyMessageActivity.getCurrentItem();
                // Every entry in fragmentList is cast to BaseApplyMessageFragment here, so any
                // page added to the list must implement that interface or this tap throws
                // ClassCastException.
                String check = ((BaseApplyMessageFragment) fragmentList.get(item)).check();
                // A non-empty string from check() is the error text, and the pager stays put. For
                // example, the subject page returns its prompt when no box is ticked.
                if (!TextUtils.isEmpty(check)) {
                    showToast(check);
                } else if (item < fragmentList.size() - 1) {
                    save_vp_ApplyMessageActivity.setCurrentItem(item + 1);
                    ((BaseApplyMessageFragment) fragmentList.get(item + 1)).selected();
                } else {
                    save();
                }
            }
        });
    }

    @Override
    public void initData() {
        // The ID number and exam type are read from BaseSp at this point and sent as the two
        // request fields.
        mPresenter.getAdministration(BaseSp.getInstance().getIDNumber(), BaseSp.getInstance().getExamType());
    }

    /**
     * 已有报名信息（ExamExise "2"）时按已有信息保存，否则保存新信息；保存后保存科目
     */
    private void save() {
        // Two fixed fields plus one field per KEYS entry, each carrying whatever BaseSp returns
        // for that key.
        Map<String, String> map = new HashMap<>();
        map.put("credentialsno", BaseSp.getInstance().getIDNumber());
        map.put("apply_type", BaseSp.getInstance().getExamType());
        for (String key : KEYS) {
            map.put(key, BaseSp.getInstance().getValueForKey(key));
        }
        // Only the value "2" goes to the existing-info endpoint, with the exam type as the extra
        // parameter. Any other value, null included, saves the info as new.
        if ("2".equals(BaseSp.getInstance().getExamExise())) {
            mPresenter.existSaveUserInfo(map, BaseSp.getInstance().getExamType());
        } else {
            mPresenter.saveUserInfo(map);
        }
    }

    @Override
    public void getAdministrationSuccess(AdminBean bean) {
        // Only stored here; the pages are built in getUserInfoSuccess.
        adminBean = bean;
    }

    @Override
    public void getUserInfoSuccess(ApplyMessageBean bean) {
        // The subject page comes last, so its check(), which writes the codes to BKName, runs just
        // before save(). That means BKName is already set when a save callback reads it for
        // saveSubject.
        fragmentList.add(ApplyMessageNo_1Fragment.getInstance(adminBean));
        fragmentList.add(ApplyMessageNo_3Fragment.getInstance(bean));
        fragmentList.add(new ApplyMessageNo_5Fragment());
        // A limit equal to the page count keeps all three pages alive, so their views and state
        // survive paging back and forth.
        save_vp_ApplyMessageActivity.setOffscreenPageLimit(fragmentList.size());
        save_vp_ApplyMessageActivity.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        });
    }

    @Override
    public void saveUserInfoSuccess(SavaMessageBean bean) {
        // Both save paths lead here: the codes that the last page stored in BKName are sent for
        // the exam user id held in BaseSp.
        mPresenter.saveSubject(BaseSp.getInstance().getExamUserId(), BaseSp.getInstance().getBKName());
    }

    @Override
    public void existSaveInfoSuccess(SaveUserInfoOrigBean bean) {
        mPresenter.saveSubject(BaseSp.getInstance().getExamUserId(), BaseSp.getInstance().getBKName());
    }

    @Override
    public void saveSubjectSuccess(SaveSubjectBean bean) {
        // Only "0" keeps the user here with the server message. Any other code, null included,
        // opens payment and closes this screen.
        if ("0".equals(bean.code)) {
            showToast(bean.msg);
        } else {
            RouterUtils.goPay();
            finish();
        }
    }

    @Override
    public void submitSuccess(SubmitSuccessBean bean) {
        showToast(bean.msg);
    }

    @Override
    public void uploadFileSuccess(UpLoadSuccessBean bean, int type) {
    }

    @Override
    public void uploadFileFail(int type) {
        showToast("上传失败");
    }
}
