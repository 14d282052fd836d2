/*
 * Builds the accounting-qualification step of a multi-step application form. getInstance packs an
 * ApplyMessageBean into the fragment arguments, initView looks up the widgets in mView, and
 * initData fills each wheel with the bean's option lists. initData also wires select listeners
 * that show, hide or change the required state of dependent fields. Each of the three dependent
 * rules runs twice: once from its listener on a live pick, and once at start-up from a code read
 * back from BaseSp, so the screen reopens in the state of the last saved choice. check() then asks
 * the widgets in turn whether their input is acceptable.
 */
package com.allenex.app.xjaccountant.fragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.allenex.app.xjaccountant.R;
import com.allenex.app.xjaccountant.bean.ApplyMessageBean;
import com.allenex.app.xjaccountant.bean.ApplyMessageBean.Bean;
import com.allenex.app.xjaccountant.view.ApplyMessageHaveEditTextView;
import com.allenex.app.xjaccountant.view.ApplyMessageHaveWheelView;
import com.allenex.lib.base_module.data.BaseSp;

import java.util.ArrayList;

/**
 * The fields below are filled by initView and used by initData and check(), so initView must run
 * before either of them or every field is still null.
 */
public class ApplyMessageNo_4Fragment extends BaseApplyMessageFragment {

    //第四模块
    private LinearLayout app_ll_qualificationslevel_ApplyMessageNo_4Fragment;
    /**
     * Shown and hidden together with app_he_abacusno, so the two always change visibility at the
     * same time.
     */
    private View app_view_abacusno_ApplyMessageNo_4Fragment;
    /**
     * Shown and hidden together with the hire-date wheel, so the two always change visibility at
     * the same time.
     */
    private View app_view_technicaldutyhiredate_ApplyMessageNo_4Fragment;
    private ApplyMessageHaveWheelView app_hw_qualificationslevel_ApplyMessageNo_4Fragment;
    private ApplyMessageHaveWheelView app_hw_qualificationstype_ApplyMessageNo_4Fragment;
    private ApplyMessageHaveWheelView app_hw_qualificationsgetmode_ApplyMessageNo_4Fragment;
    private ApplyMessageHaveWheelView app_hw_qualificationsgetdate_ApplyMessageNo_4Fragment;
    private ApplyMessageHaveEditTextView app_he_qualificationsfileno_ApplyMessageNo_4Fragment;
    private ApplyMessageHaveWheelView app_hw_technicalduty_ApplyMessageNo_4Fragment;
    private ApplyMessageHaveWheelView app_hw_technicaldutyhiredate_ApplyMessageNo_4Fragment;
    private ApplyMessageHaveWheelView app_hw_pAbacuslevel_ApplyMessageNo_4Fragment;
    private ApplyMessageHaveEditTextView app_he_abacusno_ApplyMessageNo_4Fragment;
    private ApplyMessageHaveWheelView app_hw_iscpa_ApplyMessageNo_4Fragment;
    private ApplyMessageHaveWheelView app_hw_iscta_ApplyMessageNo_4Fragment;
    private ApplyMessageHaveWheelView app_hw_iscpv_ApplyMessageNo_4Fragment;

    /**
     * Stores the bean under the key "bean", and initData reads it back by that same key. If one
     * side is renamed, getSerializable returns null and the first bean call in initData throws
     * NullPointerException.
     */
    public static ApplyMessageNo_4Fragment getInstance(ApplyMessageBean bean) {
        ApplyMessageNo_4Fragment fragment = new ApplyMessageNo_4Fragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String name() {
        return "申报信息-会计专业技术资格";
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_fragment_applymessageno_4;
    }

    @Override
    public void initView() {
        // Each lookup needs a view with this id in app_fragment_applymessageno_4; a missing id
        // leaves its field null and fails later, when initData or check() uses it.
        app_ll_qualificationslevel_ApplyMessageNo_4Fragment = mView.findViewById(R.id.app_ll_qualificationslevel_ApplyMessageNo_4Fragment);
        app_view_abacusno_ApplyMessageNo_4Fragment = mView.findViewById(R.id.app_view_abacusno_ApplyMessageNo_4Fragment);
        app_view_technicaldutyhiredate_ApplyMessageNo_4Fragment = mView.findViewById(R.id.app_view_technicaldutyhiredate_ApplyMessageNo_4Fragment);
        app_hw_qualificationslevel_ApplyMessageNo_4Fragment = mView.findViewById(R.id.app_hw_qualificationslevel_ApplyMessageNo_4Fragment);
        app_hw_qualificationstype_ApplyMessageNo_4Fragment = mView.findViewById(R.id.app_hw_qualificationstype_ApplyMessageNo_4Fragment);
        app_hw_qualificationsgetmode_ApplyMessageNo_4Fragment = mView.findViewById(R.id.app_hw_qualificationsgetmode_ApplyMessageNo_4Fragment);
        app_hw_qualificationsgetdate_ApplyMessageNo_4Fragment = mView.findViewById(R.id.app_hw_qualificationsgetdate_ApplyMessageNo_4Fragment);
        app_he_qualificationsfileno_ApplyMessageNo_4Fragment = mView.findViewById(R.id.app_he_qualificationsfileno_ApplyMessageNo_4Fragment);
        app_hw_technicalduty_ApplyMessageNo_4Fragment = mView.findViewById(R.id.app_hw_technicalduty_ApplyMessageNo_4Fragment);
        app_hw_technicaldutyhiredate_ApplyMessageNo_4Fragment = mView.findViewById(R.id.app_hw_technicaldutyhiredate_ApplyMessageNo_4Fragment);
        app_hw_pAbacuslevel_ApplyMessageNo_4Fragment = mView.findViewById(R.id.app_hw_pAbacuslevel_ApplyMessageNo_4Fragment);
        app_he_abacusno_ApplyMessageNo_4Fragment = mView.findViewById(R.id.app_he_abacusno_ApplyMessageNo_4Fragment);
        app_hw_iscpa_ApplyMessageNo_4Fragment = mView.findViewById(R.id.app_hw_iscpa_ApplyMessageNo_4Fragment);
        app_hw_iscta_ApplyMessageNo_4Fragment = mView.findViewById(R.id.app_hw_iscta_ApplyMessageNo_4Fragment);
        app_hw_iscpv_ApplyMessageNo_4Fragment = mView.findViewById(R.id.app_hw_iscpv_ApplyMessageNo_4Fragment);
    }

    @Override
    public void initData() {
        // Works only when the fragment was created through getInstance. The local is final because
        // the anonymous listeners below capture it and read its lists long after initData returns.
        final ApplyMessageBean bean = (ApplyMessageBean) getArguments().getSerializable("bean");

        //会计专业技术资格的级别
        app_hw_qualificationslevel_ApplyMessageNo_4Fragment.bindData((AppCompatActivity) getActivity(), (ArrayList<Bean>) bean.getQualificationslevelList(), null);
        // index is a position in getQualificationslevelList(), the list bound just above, so
        // get(index) is valid only while the wheel still shows that same list. getCode() must
        // parse as an int, or parseInt throws NumberFormatException inside the listener.
        app_hw_qualificationslevel_ApplyMessageNo_4Fragment.setOnSelectListener(new ApplyMessageHaveWheelView.OnSelectListener() {
            @Override
            public void onSelectListener(String text, int index) {
                // Code 99 collapses the qualification block. The four qualification fields stop
                // being required, the duty wheel is locked to code 7 with the label 无职务, and the
                // hire-date row is hidden and made optional, which is what the duty listener below
                // does for code 7.
                if (Integer.parseInt(bean.getQualificationslevelList().get(index).getCode()) == 99) {
                    app_ll_qualificationslevel_ApplyMessageNo_4Fragment.setVisibility(View.GONE);
                    app_hw_qualificationstype_ApplyMessageNo_4Fragment.setMustEdit(false);
                    app_hw_qualificationsgetmode_ApplyMessageNo_4Fragment.setMustEdit(false);
                    app_hw_qualificationsgetdate_ApplyMessageNo_4Fragment.setMustEdit(false);
                    app_he_qualificationsfileno_ApplyMessageNo_4Fragment.setMustEdit(false);
                    // setNoEdit fixes the duty value here, so the duty wheel's own select listener
                    // is not what hides the hire-date row; the next three lines do that directly.
                    app_hw_technicalduty_ApplyMessageNo_4Fragment.setNoEdit("无职务", "7");
                    app_hw_technicaldutyhiredate_ApplyMessageNo_4Fragment.setMustEdit(false);
                    app_hw_technicaldutyhiredate_ApplyMessageNo_4Fragment.setVisibility(View.GONE);
                    app_view_technicaldutyhiredate_ApplyMessageNo_4Fragment.setVisibility(View.GONE);
                } else {
                    app_ll_qualificationslevel_ApplyMessageNo_4Fragment.setVisibility(View.VISIBLE);
                    app_hw_qualificationstype_ApplyMessageNo_4Fragment.setMustEdit(true);
                    app_hw_qualificationsgetmode_ApplyMessageNo_4Fragment.setMustEdit(true);
                    app_hw_qualificationsgetdate_ApplyMessageNo_4Fragment.setMustEdit(true);
                    app_he_qualificationsfileno_ApplyMessageNo_4Fragment.setMustEdit(true);
                    app_hw_technicalduty_ApplyMessageNo_4Fragment.setCanEdit();
                }
            }
        });
        // Restores the layout for a level picked earlier. The code is stored in BaseSp under the
        // key held in R.string.qualificationslevelCode, and an empty value (nothing saved) leaves
        // the layout as inflated. Both branches copy the listener above line for line, so a change
        // to one must also be made in the other.
        String qualificationslevelCodeTemp = BaseSp.getInstance().getValueForKey(getResources().getString(R.string.qualificationslevelCode));
        if (!TextUtils.isEmpty(qualificationslevelCodeTemp)) {
            // A saved value that is not a number makes parseInt throw here, during initData.
            if (Integer.parseInt(qualificationslevelCodeTemp) == 99) {
                app_ll_qualificationslevel_ApplyMessageNo_4Fragment.setVisibility(View.GONE);
                app_hw_qualificationstype_ApplyMessageNo_4Fragment.setMustEdit(false);
                app_hw_qualificationsgetmode_ApplyMessageNo_4Fragment.setMustEdit(false);
                app_hw_qualificationsgetdate_ApplyMessageNo_4Fragment.setMustEdit(false);
                app_he_qualificationsfileno_ApplyMessageNo_4Fragment.setMustEdit(false);
                app_hw_technicalduty_ApplyMessageNo_4Fragment.setNoEdit("无职务", "7");
                app_hw_technicaldutyhiredate_ApplyMessageNo_4Fragment.setMustEdit(false);
                app_hw_technicaldutyhiredate_ApplyMessageNo_4Fragment.setVisibility(View.GONE);
                app_view_technicaldutyhiredate_ApplyMessageNo_4Fragment.setVisibility(View.GONE);
            } else {
                app_ll_qualificationslevel_ApplyMessageNo_4Fragment.setVisibility(View.VISIBLE);
                app_hw_qualificationstype_ApplyMessageNo_4Fragment.setMustEdit(true);
                app_hw_qualificationsgetmode_ApplyMessageNo_4Fragment.setMustEdit(true);
                app_hw_qualificationsgetdate_ApplyMessageNo_4Fragment.setMustEdit(true);
                app_he_qualificationsfileno_ApplyMessageNo_4Fragment.setMustEdit(true);
                app_hw_technicalduty_ApplyMessageNo_4Fragment.setCanEdit();
            }
        }

        //资格类型
        app_hw_qualificationstype_ApplyMessageNo_4Fragment.bindData((AppCompatActivity) getActivity(), (ArrayList<Bean>) bean.getQualificationstypeList(), null);
        //取得方式
        app_hw_qualificationsgetmode_ApplyMessageNo_4Fragment.bindData((AppCompatActivity) getActivity(), (ArrayList<Bean>) bean.getQualificationsgetmodeList(), null);
        //取得时间
        app_hw_qualificationsgetdate_ApplyMessageNo_4Fragment.bindData((AppCompatActivity) getActivity(), null, null);
        //现任专业技术职务
        app_hw_technicalduty_ApplyMessageNo_4Fragment.bindData((AppCompatActivity) getActivity(), (ArrayList<Bean>) bean.getTechnicaldutyList(), null);
        // Same index rule as the level listener: index points into getTechnicaldutyList(), the
        // list bound just above.
        app_hw_technicalduty_ApplyMessageNo_4Fragment.setOnSelectListener(new ApplyMessageHaveWheelView.OnSelectListener() {
            @Override
            public void onSelectListener(String text, int index) {
                // Code 7 hides the hire-date wheel together with its companion view and drops its
                // required flag. Any other duty shows both and makes the date required, so check()
                // then needs a date.
                if (Integer.parseInt(bean.getTechnicaldutyList().get(index).getCode()) == 7) {
                    app_hw_technicaldutyhiredate_ApplyMessageNo_4Fragment.setMustEdit(false);
                    app_hw_technicaldutyhiredate_ApplyMessageNo_4Fragment.setVisibility(View.GONE);
                    app_view_technicaldutyhiredate_ApplyMessageNo_4Fragment.setVisibility(View.GONE);
                } else {
                    app_hw_technicaldutyhiredate_ApplyMessageNo_4Fragment.setMustEdit(true);
                    app_hw_technicaldutyhiredate_ApplyMessageNo_4Fragment.setVisibility(View.VISIBLE);
                    app_view_technicaldutyhiredate_ApplyMessageNo_4Fragment.setVisibility(View.VISIBLE);
                }
            }
        });
        // Restore step for the duty code, run after the level restore. A saved duty code other
        // than 7 therefore shows the hire-date row again, even if the level block above has just
        // hidden it.
        String technicaldutyCodeTemp = BaseSp.getInstance().getValueForKey(getResources().getString(R.string.technicaldutyCode));
        if (!TextUtils.isEmpty(technicaldutyCodeTemp)) {
            if (Integer.parseInt(technicaldutyCodeTemp) == 7) {
                app_hw_technicaldutyhiredate_ApplyMessageNo_4Fragment.setMustEdit(false);
                app_hw_technicaldutyhiredate_ApplyMessageNo_4Fragment.setVisibility(View.GONE);
                app_view_technicaldutyhiredate_ApplyMessageNo_4Fragment.setVisibility(View.GONE);
            } else {
                app_hw_technicaldutyhiredate_ApplyMessageNo_4Fragment.setMustEdit(true);
                app_hw_technicaldutyhiredate_ApplyMessageNo_4Fragment.setVisibility(View.VISIBLE);
                app_view_technicaldutyhiredate_ApplyMessageNo_4Fragment.setVisibility(View.VISIBLE);
            }
        }

        //聘任日期
        app_hw_technicaldutyhiredate_ApplyMessageNo_4Fragment.bindData((AppCompatActivity) getActivity(), null, null);
        //珠算水平
        app_hw_pAbacuslevel_ApplyMessageNo_4Fragment.bindData((AppCompatActivity) getActivity(), (ArrayList<Bean>) bean.getPAbacuslevelList(), null);
        // index points into getPAbacuslevelList(), the list bound just above.
        app_hw_pAbacuslevel_ApplyMessageNo_4Fragment.setOnSelectListener(new ApplyMessageHaveWheelView.OnSelectListener() {
            @Override
            public void onSelectListener(String text, int index) {
                // Code 9 hides the abacus-number field and its companion view and makes it
                // optional; other levels show it and require it.
                if (Integer.parseInt(bean.getPAbacuslevelList().get(index).getCode()) == 9) {
                    app_he_abacusno_ApplyMessageNo_4Fragment.setMustEdit(false);
                    app_he_abacusno_ApplyMessageNo_4Fragment.setVisibility(View.GONE);
                    app_view_abacusno_ApplyMessageNo_4Fragment.setVisibility(View.GONE);
                } else {
                    app_he_abacusno_ApplyMessageNo_4Fragment.setMustEdit(true);
                    app_he_abacusno_ApplyMessageNo_4Fragment.setVisibility(View.VISIBLE);
                    app_view_abacusno_ApplyMessageNo_4Fragment.setVisibility(View.VISIBLE);
                }
            }
        });
        // Restores the abacus rule from the value saved under R.string.pAbacuslevelCode, with the
        // same empty-value skip and the same two branches as the listener.
        String pAbacuslevelCodeTemp = BaseSp.getInstance().getValueForKey(getResources().getString(R.string.pAbacuslevelCode));
        if (!TextUtils.isEmpty(pAbacuslevelCodeTemp)) {
            if (Integer.parseInt(pAbacuslevelCodeTemp) == 9) {
                app_he_abacusno_ApplyMessageNo_4Fragment.setMustEdit(false);
                app_he_abacusno_ApplyMessageNo_4Fragment.setVisibility(View.GONE);
                app_view_abacusno_ApplyMessageNo_4Fragment.setVisibility(View.GONE);
            } else {
                app_he_abacusno_ApplyMessageNo_4Fragment.setMustEdit(true);
                app_he_abacusno_ApplyMessageNo_4Fragment.setVisibility(View.VISIBLE);
                app_view_abacusno_ApplyMessageNo_4Fragment.setVisibility(View.VISIBLE);
            }
        }

        // A two-entry option list, code "1" for 是 and "0" for 否, is built once, and the same list
        // object is passed to all three yes/no wheels.
        ArrayList<Bean> beanList = new ArrayList<>();
        beanList.add(new Bean("1", "是"));
        beanList.add(new Bean("0", "否"));
        app_hw_iscpa_ApplyMessageNo_4Fragment.bindData((AppCompatActivity) getActivity(), beanList, null);
        app_hw_iscta_ApplyMessageNo_4Fragment.bindData((AppCompatActivity) getActivity(), beanList, null);
        app_hw_iscpv_ApplyMessageNo_4Fragment.bindData((AppCompatActivity) getActivity(), beanList, null);
    }

    @Override
    public String check() {
        // && short-circuits, so checking stops at the first widget whose check() returns false,
        // and the widgets after it are not checked on that call.
        boolean isPass = (app_hw_qualificationslevel_ApplyMessageNo_4Fragment.check() && app_hw_qualificationstype_ApplyMessageNo_4Fragment.check() && app_hw_qualificationsgetmode_ApplyMessageNo_4Fragment.check() && app_hw_qualificationsgetdate_ApplyMessageNo_4Fragment.check() && app_he_qualificationsfileno_ApplyMessageNo_4Fragment.check() && app_hw_technicalduty_ApplyMessageNo_4Fragment.check() && app_hw_technicaldutyhiredate_ApplyMessageNo_4Fragment.check() && app_hw_pAbacuslevel_ApplyMessageNo_4Fragment.check() && app_he_abacusno_ApplyMessageNo_4Fragment.check() && app_hw_iscpa_ApplyMessageNo_4Fragment.check() && app_hw_iscta_ApplyMessageNo_4Fragment.check() && app_hw_iscpv_ApplyMessageNo_4Fragment.check());
        // An empty string means the step passed; otherwise the must_edit_text resource string is
        // returned.
        return isPass ? "" : getResources().getString(R.string.must_edit_text);
    }
}
