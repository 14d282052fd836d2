/*
 * Runs the education step of the application form. initData reads an ApplyMessageBean from the
 * fragment arguments and fills each wheel view from the bean's lists. It ties whether the
 * profession field can be edited to the chosen culture code, and it sets which fields are required
 * from the stored exam type. When the stored exam flag is "2", fields that are already filled are
 * locked. check() validates the views found in initView and, for exam type "1", the culture code
 * stored under "save_cultureCode"; it relies on examType, which only initData assigns.
 */
package com.allenex.lib.savemessage_module.fragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.allenex.lib.base_module.core.BaseFragment;
import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.utils.StringUtil;
import com.allenex.lib.savemessage_module.R;
import com.allenex.lib.savemessage_module.bean.ApplyMessageBean;
import com.allenex.lib.savemessage_module.view.ApplyMessageHaveEditTextView;
import com.allenex.lib.savemessage_module.view.ApplyMessageHaveWheelView;

import java.util.ArrayList;

public class ApplyMessageNo_3Fragment extends BaseFragment implements BaseApplyMessageFragment {
    /**
     * 学校
     */
    private ApplyMessageHaveEditTextView save_he_school_ApplyMessageNo_3Fragment;
    /**
     * 系统学历证书编号
     */
    private ApplyMessageHaveEditTextView save_he_educertno_ApplyMessageNo_3Fragment;
    /**
     * 文化程度
     */
    private ApplyMessageHaveWheelView save_hw_culture_ApplyMessageNo_3Fragment;
    /**
     * 所学专业
     */
    private ApplyMessageHaveWheelView save_hw_profession_ApplyMessageNo_3Fragment;
    /**
     * 毕业日期
     */
    private ApplyMessageHaveWheelView save_hw_graduatedate_ApplyMessageNo_3Fragment;
    /**
     * 学员当前文化层次
     */
    private ApplyMessageHaveWheelView save_hw_cultureLevel_ApplyMessageNo_3Fragment;
    /**
     * 普通学位
     */
    private ApplyMessageHaveWheelView save_hw_degree_ApplyMessageNo_3Fragment;
    /**
     * 保存考试类型
     */
    private String examType;

    /**
     * The bean is stored as a Serializable under "bean", and initData reads it back with the same
     * key.
     */
    public static ApplyMessageNo_3Fragment getInstance(ApplyMessageBean bean) {
        ApplyMessageNo_3Fragment applyMessageNo_3Fragment = new ApplyMessageNo_3Fragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        applyMessageNo_3Fragment.setArguments(bundle);
        return applyMessageNo_3Fragment;
    }

    @Override
    public void initData() {
        final ApplyMessageBean bean = (ApplyMessageBean) getArguments().getSerializable("bean");
        // The culture options come from getpCultures, and the listener below indexes that same
        // list by wheel position, so both must refer to one list.
        save_hw_culture_ApplyMessageNo_3Fragment.bindData((AppCompatActivity) getActivity(), (ArrayList) bean.getpCultures(), null);
        String cultureCode = bean.getBmInfo().getCultureCode();
        // For a preset culture code, profession is editable only when the code is above 2 and not
        // 99: "3" enables it, while "2" or "99" lock it. An empty code leaves profession as it is,
        // and a non-numeric code makes parseInt throw.
        if (!StringUtil.isEmpty(cultureCode)) {
            if (Integer.parseInt(cultureCode) > 2 && Integer.parseInt(cultureCode) != 99) {
                save_hw_profession_ApplyMessageNo_3Fragment.setCanEdit();
            } else {
                save_hw_profession_ApplyMessageNo_3Fragment.setNoCanChange();
            }
        }
        //设置文化程度的监听
        save_hw_culture_ApplyMessageNo_3Fragment.setOnSelectListener(new ApplyMessageHaveWheelView.OnSelectListener() {
            @Override
            public void onSelectListener(String text, int position) {
                // Choosing a new culture resets profession, either to blank and editable or to the
                // pair "无"/"00" and locked, so an earlier profession cannot survive a culture
                // change that rules it out.
                int code = Integer.parseInt(bean.getpCultures().get(position).getCode());
                if (code > 2 && code != 99) {  // 代码大于2且不为99时专业才可编辑
                    save_hw_profession_ApplyMessageNo_3Fragment.setText("", "");
                    save_hw_profession_ApplyMessageNo_3Fragment.setCanEdit();
                } else {
                    save_hw_profession_ApplyMessageNo_3Fragment.setText("无", "00");
                    save_hw_profession_ApplyMessageNo_3Fragment.setNoCanChange();
                }
            }
        });
        save_hw_profession_ApplyMessageNo_3Fragment.bindData((AppCompatActivity) getActivity(), (ArrayList) bean.getpProfessions(), null);
        save_hw_cultureLevel_ApplyMessageNo_3Fragment.bindData((AppCompatActivity) getActivity(), (ArrayList) bean.getCultureLevels(), null);
        save_hw_graduatedate_ApplyMessageNo_3Fragment.bindData((AppCompatActivity) getActivity(), null, null);
        save_hw_degree_ApplyMessageNo_3Fragment.bindData((AppCompatActivity) getActivity(), (ArrayList) bean.getpDegrees(), null);
        // examType is kept in a field because setNoCanChange and check read it later.
        examType = BaseSp.getInstance().getExamType();
        // Exam type "1" requires only culture, "2" requires all five listed fields, and any other
        // value, including null, requires all of them except the certificate number. The required
        // flags for degree and profession are not changed here.
        if ("1".equals(examType)) {  //初级考试
            save_he_school_ApplyMessageNo_3Fragment.setMustEdit(false);
            save_he_educertno_ApplyMessageNo_3Fragment.setMustEdit(false);
            save_hw_culture_ApplyMessageNo_3Fragment.setMustEdit(true);
            save_hw_graduatedate_ApplyMessageNo_3Fragment.setMustEdit(false);
            save_hw_cultureLevel_ApplyMessageNo_3Fragment.setMustEdit(false);

        } else if ("2".equals(examType)) {
            save_he_school_ApplyMessageNo_3Fragment.setMustEdit(true);
            save_he_educertno_ApplyMessageNo_3Fragment.setMustEdit(true);
            save_hw_culture_ApplyMessageNo_3Fragment.setMustEdit(true);
            save_hw_graduatedate_ApplyMessageNo_3Fragment.setMustEdit(true);
            save_hw_cultureLevel_ApplyMessageNo_3Fragment.setMustEdit(true);
        } else {
            save_he_school_ApplyMessageNo_3Fragment.setMustEdit(true);
            save_he_educertno_ApplyMessageNo_3Fragment.setMustEdit(false);
            save_hw_culture_ApplyMessageNo_3Fragment.setMustEdit(true);
            save_hw_graduatedate_ApplyMessageNo_3Fragment.setMustEdit(true);
            save_hw_cultureLevel_ApplyMessageNo_3Fragment.setMustEdit(true);
        }

        // This runs last, after every view is bound and examType is read, because setNoCanChange
        // depends on examType.
        if ("2".equals(BaseSp.getInstance().getExamExise())) {
            setNoCanChange();
        }

    }

    /**
     * Profession is always locked, but each other field is locked only when its own check()
     * passes, so fields that are still empty stay open for the user to complete. The certificate
     * number is locked only for exam type "1".
     */
    private void setNoCanChange() {
        save_hw_profession_ApplyMessageNo_3Fragment.setNoCanChange();
        if (save_he_school_ApplyMessageNo_3Fragment.check()) {
            save_he_school_ApplyMessageNo_3Fragment.setNoCanChange();
        }

        if (save_hw_degree_ApplyMessageNo_3Fragment.check()) {
            save_hw_degree_ApplyMessageNo_3Fragment.setNoCanChange();
        }
        if (save_hw_graduatedate_ApplyMessageNo_3Fragment.check()) {
            save_hw_graduatedate_ApplyMessageNo_3Fragment.setNoCanChange();
        }
        if (save_hw_cultureLevel_ApplyMessageNo_3Fragment.check()) {
            save_hw_cultureLevel_ApplyMessageNo_3Fragment.setNoCanChange();
        }
        if (save_hw_culture_ApplyMessageNo_3Fragment.check()) {
            save_hw_culture_ApplyMessageNo_3Fragment.setNoCanChange();
        }

        if ("1".equals(examType)) {
            if (save_he_educertno_ApplyMessageNo_3Fragment.check()) {
                save_he_educertno_ApplyMessageNo_3Fragment.setNoCanChange();
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.save_fragment_applymessageno_3;
    }

    @Override
    public void initView() {
        //学校
        save_he_school_ApplyMessageNo_3Fragment = (ApplyMessageHaveEditTextView) mView.findViewById(R.id.save_he_school_ApplyMessageNo_3Fragment);
        //系统学历证书编号
        save_he_educertno_ApplyMessageNo_3Fragment = (ApplyMessageHaveEditTextView) mView.findViewById(R.id.save_he_educertno_ApplyMessageNo_3Fragment);
        //文化程度
        save_hw_culture_ApplyMessageNo_3Fragment = (ApplyMessageHaveWheelView) mView.findViewById(R.id.save_hw_culture_ApplyMessageNo_3Fragment);
        //所学专业
        save_hw_profession_ApplyMessageNo_3Fragment = (ApplyMessageHaveWheelView) mView.findViewById(R.id.save_hw_profession_ApplyMessageNo_3Fragment);
        //毕业日期
        save_hw_graduatedate_ApplyMessageNo_3Fragment = (ApplyMessageHaveWheelView) mView.findViewById(R.id.save_hw_graduatedate_ApplyMessageNo_3Fragment);
        //学员当前文化层次
        save_hw_cultureLevel_ApplyMessageNo_3Fragment = (ApplyMessageHaveWheelView) mView.findViewById(R.id.save_hw_cultureLevel_ApplyMessageNo_3Fragment);
        //普通学位
        save_hw_degree_ApplyMessageNo_3Fragment = (ApplyMessageHaveWheelView) mView.findViewById(R.id.save_hw_degree_ApplyMessageNo_3Fragment);
    }

    @Override
    public void selected() {
    }

    @Override
    public String check() {
        // All six fields must pass their own check, or the shared must-edit message is returned;
        // degree is not part of this test.
        if (!(save_he_school_ApplyMessageNo_3Fragment.check() && save_he_educertno_ApplyMessageNo_3Fragment.check() && save_hw_culture_ApplyMessageNo_3Fragment.check() && save_hw_profession_ApplyMessageNo_3Fragment.check() && save_hw_graduatedate_ApplyMessageNo_3Fragment.check() && save_hw_cultureLevel_ApplyMessageNo_3Fragment.check())) {
            return getResources().getString(R.string.must_edit_text);
        }
        // The culture code comes from the preference rather than from the view, and parseInt
        // throws if the stored value is missing or non-numeric.
        String cultureCode = BaseSp.getInstance().getValueForKey("save_cultureCode");
        //初级考试不能低于高中及以上
        if ("1".equals(examType)) {
            // For exam type "1", codes below 2 or equal to 99 fail: "1" and "99" return the
            // message, while "2" and higher pass.
            if (Integer.parseInt(cultureCode) < 2 || Integer.parseInt(cultureCode) == 99) {
                return "初级考试报名须高中及以上学历";
            }
        }
        // An empty string tells the caller that the step is valid.
        return "";
    }

    @Override
    public String tipUnSelectedSubject() {
        return "";
    }
}
