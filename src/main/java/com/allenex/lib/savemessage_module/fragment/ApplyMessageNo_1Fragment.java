/*
 * Shows the exam-address picker step of the application form and works out which address is
 * preselected. initData reads the AdminBean passed in through getInstance's arguments and puts a
 * tip with a clickable span on screen. It then takes a default address from the stored preference
 * or from the applicant's area code, and binds the first administration entry's countrys list to
 * the wheel view. The initial match and every later wheel selection write the chosen name to the
 * "save_examAddress" preference, so the stored value and the shown text stay in step. check()
 * reads the bean field that only initData assigns, so initData must run first.
 */
package com.allenex.lib.savemessage_module.fragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;

import com.allenex.lib.base_module.core.BaseFragment;
import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.utils.StringUtil;
import com.allenex.lib.base_module.view.BaseTextView;
import com.allenex.lib.savemessage_module.R;
import com.allenex.lib.savemessage_module.bean.AdminBean;
import com.allenex.lib.savemessage_module.bean.ApplyMessageBean;
import com.allenex.lib.savemessage_module.utils.TextClick;
import com.allenex.lib.savemessage_module.view.ApplyMessageHaveWheelView;

import java.util.ArrayList;
import java.util.List;

public class ApplyMessageNo_1Fragment extends BaseFragment implements BaseApplyMessageFragment {
    /**
     * 赋值点击View的textView
     */
    private BaseTextView save_tv_examaddress_ApplyMessageNo_1Fragment;

    /**
     * 选择考试地址的弹出框
     */
    private ApplyMessageHaveWheelView save_hw_area_ApplyMessageNo_1Fragment;

    /**
     * 注意
     */
    private BaseTextView save_tv_tip_ApplyMessageNo_1Fragment;

    /**
     * The bean travels as a Serializable under the key "bean", and initData reads it back with the
     * same key, so the two keys must match.
     */
    public static ApplyMessageNo_1Fragment getInstance(AdminBean bean) {
        ApplyMessageNo_1Fragment applyMessageNo_1Fragment = new ApplyMessageNo_1Fragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        applyMessageNo_1Fragment.setArguments(bundle);
        return applyMessageNo_1Fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.save_fragment_applymessageno_1;
    }

    @Override
    public void initView() {
        //赋值点击View的textView
        save_tv_examaddress_ApplyMessageNo_1Fragment = (BaseTextView) mView.findViewById(R.id.save_tv_examaddress_ApplyMessageNo_1Fragment);
        //选择考试地址的弹出框
        save_hw_area_ApplyMessageNo_1Fragment = (ApplyMessageHaveWheelView) mView.findViewById(R.id.save_hw_area_ApplyMessageNo_1Fragment);
        //注意
        save_tv_tip_ApplyMessageNo_1Fragment = (BaseTextView) mView.findViewById(R.id.save_tv_tip_ApplyMessageNo_1Fragment);
    }

    @Override
    public void initData() {
        String examExise = BaseSp.getInstance().getExamExise();
        SpannableString spanString = new SpannableString(getResources().getString(R.string.tip_exist));
        // LinkMovementMethod lets the TextClick span receive taps; without it the span is drawn
        // but clicks do nothing.
        save_tv_tip_ApplyMessageNo_1Fragment.setMovementMethod(LinkMovementMethod.getInstance());
        // With SPAN_INCLUSIVE_EXCLUSIVE the clickable range covers characters 26 to 29 of the tip
        // string, so that string must be at least 30 characters long or setSpan throws.
        spanString.setSpan(new TextClick(), 26, 30, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        save_tv_tip_ApplyMessageNo_1Fragment.setText(spanString);
        bean = (AdminBean) getArguments().getSerializable("bean");
        final List<AdminBean.AdministrationBean> administration = bean.getAdministration();
        // Only the first administration entry is used, and an empty administration list makes
        // get(0) throw.
        final List<ApplyMessageBean.CitysBean> countrys = administration.get(0).getCountrys();

        //不可选择考试地址的情况
        if ("2".equals(examExise)) {
            // When the stored exam flag is "2", the picker is locked, but the default address text
            // below is still filled in.
            save_hw_area_ApplyMessageNo_1Fragment.setNoCanChange();
        }
        //设置默认选择的考试地址
        save_tv_examaddress_ApplyMessageNo_1Fragment.setText(BaseSp.getInstance().getValueForKey("save_examAddress"));
        // The stored address just shown is only a fallback, and a non-empty area code overrides it
        // below.
        String areaCode = bean.getBmInfo().getAreaCode();
        if (!StringUtil.isEmpty(areaCode)) {
            // Area codes with either prefix skip the lookup and get the escaped label, which is
            // also stored; for example, "661105" takes this branch.
            if (areaCode.startsWith("6611") || areaCode.startsWith("6612")) {
                save_tv_examaddress_ApplyMessageNo_1Fragment.setText("\u5175\u56e2\u5175\u76f4");
                BaseSp.getInstance().setValueForKey("save_examAddress",
                        "\u5175\u56e2\u5175\u76f4");
            } else {
                // Every city of every country is scanned for an exact code match, and the matching
                // country's name is shown and stored. The loop does not stop at the first hit, so
                // if the code appears under several countries the last one wins, and no match
                // leaves the fallback in place.
                for (int k = 0; k < countrys.size(); k++) {
                    for (int i = 0; i < countrys.get(k).getCitys().size(); i++) {
                        if (!StringUtil.isEmpty(countrys.get(k).getCitys().get(i).getCode()) && countrys.get(k).getCitys().get(i).getCode().equals(areaCode)) {
                            save_tv_examaddress_ApplyMessageNo_1Fragment.setText(countrys.get(k).getName());
                            BaseSp.getInstance().setValueForKey("save_examAddress", countrys.get(k).getName());
                        }
                    }
                }
            }
        }

        // countrys is cast to a raw ArrayList, so the list must really be an ArrayList at runtime.
        save_hw_area_ApplyMessageNo_1Fragment.bindData((AppCompatActivity) getActivity(), null, (ArrayList) countrys);
        // codeList mirrors countrys by index, so the listener can turn the wheel's first position
        // back into a country code.
        final List<String> codeList = new ArrayList<>();
        for (int i = 0; i < countrys.size(); i++) {
            codeList.add(countrys.get(i).getCode());
        }
        save_hw_area_ApplyMessageNo_1Fragment.setOnSelectAreaListener(new ApplyMessageHaveWheelView.OnSelectAreaListener() {
            @Override
            public void onSelectAreaListener(int position1, int position2, int position3) {
                // Only position1 is used: picking index 0 finds the country whose code equals the
                // code of countrys[0]. Country codes exactly equal to "6611" or "6612" get the
                // same escaped label as the initial lookup, and any other code stores its own
                // name.
                for (int j = 0; j < countrys.size(); j++) {
                    if (countrys.get(j).getCode().equals(codeList.get(position1))) {
                        if ("6611".equals(countrys.get(j).getCode()) || "6612".equals(countrys.get(j).getCode())) {
                            save_tv_examaddress_ApplyMessageNo_1Fragment.setText("\u5175\u56e2\u5175\u76f4");
                            BaseSp.getInstance().setValueForKey("save_examAddress",
                                    "\u5175\u56e2\u5175\u76f4");
                        } else {
                            save_tv_examaddress_ApplyMessageNo_1Fragment.setText(countrys.get(j).getName());
                            BaseSp.getInstance().setValueForKey("save_examAddress", countrys.get(j).getName());
                        }

                    }
                }
            }
        });
    }

    @Override
    public void selected() {

    }

    @Override
    public String check() {
        // Bean type "2" skips validation; otherwise the picker must hold a selection or the shared
        // must-edit message is returned, and an empty string means the step is valid.
        if ("2".equals(bean.getType())) {
            return "";
        } else {
            if (save_hw_area_ApplyMessageNo_1Fragment.check()) {
                return "";
            }
            return getResources().getString(R.string.must_edit_text);
        }
    }

    @Override
    public String tipUnSelectedSubject() {
        return "";
    }

    /**
     * Assigned in initData and read by check, so it stays null until initData has run.
     */
    private AdminBean bean;
}
