/*
 * Work-information step of the declaration form. initData fills the pickers and binds two area
 * pickers through bindArea, which stores the chosen city and county codes in BaseSp and restores a
 * saved choice as text. The way picker decides which block shows: showWay reads the stored way
 * code from BaseSp and shows the work block for 1 and the personal block for 0, hiding both for
 * any other value. check always requires the start date and the way. It then checks only the work
 * block's inputs if that block is visible, and otherwise the personal block's inputs.
 */
package com.allenex.app.xjaccountant.fragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.allenex.app.xjaccountant.R;
import com.allenex.app.xjaccountant.bean.ApplyMessageBean;
import com.allenex.app.xjaccountant.view.ApplyMessageHaveEditTextView;
import com.allenex.app.xjaccountant.view.ApplyMessageHaveWheelView;
import com.allenex.lib.base_module.data.BaseSp;

import java.util.ArrayList;
import java.util.List;

/**
 * 申报信息-工作信息：用人单位申报填单位信息，个人申报填户籍地址；地区为市-县-管理部门三级
 */
public class ApplyMessageNo_2Fragment extends BaseApplyMessageFragment {

    private ApplyMessageHaveWheelView app_hw_accountstartdate_ApplyMessageNo_2Fragment;
    private ApplyMessageHaveWheelView app_hw_isatwork_ApplyMessageNo_2Fragment;
    private LinearLayout app_ll_work_ApplyMessageNo_2Fragment;
    private ApplyMessageHaveWheelView app_hw_isAccountWork_ApplyMessageNo_2Fragment;
    private ApplyMessageHaveEditTextView app_he_workunitname_ApplyMessageNo_2Fragment;
    private ApplyMessageHaveEditTextView app_he_workunitcode_ApplyMessageNo_2Fragment;
    private ApplyMessageHaveWheelView app_hw_hireDate_ApplyMessageNo_2Fragment;
    private ApplyMessageHaveWheelView app_hw_workArea_ApplyMessageNo_2Fragment;
    private ApplyMessageHaveEditTextView app_he_workAddress_ApplyMessageNo_2Fragment;
    private ApplyMessageHaveWheelView app_hw_workuniteconomytype_ApplyMessageNo_2Fragment;
    private ApplyMessageHaveEditTextView app_he_phone_ApplyMessageNo_2Fragment;
    private ApplyMessageHaveWheelView app_hw_accountpost_ApplyMessageNo_2Fragment;
    private ApplyMessageHaveWheelView app_hw_administrativeduty_ApplyMessageNo_2Fragment;
    private LinearLayout app_ll_person_ApplyMessageNo_2Fragment;
    private ApplyMessageHaveWheelView app_hw_area_ApplyMessageNo_2Fragment;
    private ApplyMessageHaveEditTextView app_he_address_ApplyMessageNo_2Fragment;

    public static ApplyMessageNo_2Fragment getInstance(ApplyMessageBean bean) {
        ApplyMessageNo_2Fragment fragment = new ApplyMessageNo_2Fragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_fragment_applymessageno_2;
    }

    @Override
    public void initView() {
        app_hw_accountstartdate_ApplyMessageNo_2Fragment = mView.findViewById(R.id.app_hw_accountstartdate_ApplyMessageNo_2Fragment);
        app_hw_isatwork_ApplyMessageNo_2Fragment = mView.findViewById(R.id.app_hw_isatwork_ApplyMessageNo_2Fragment);
        app_ll_work_ApplyMessageNo_2Fragment = mView.findViewById(R.id.app_ll_work_ApplyMessageNo_2Fragment);
        app_hw_isAccountWork_ApplyMessageNo_2Fragment = mView.findViewById(R.id.app_hw_isAccountWork_ApplyMessageNo_2Fragment);
        app_he_workunitname_ApplyMessageNo_2Fragment = mView.findViewById(R.id.app_he_workunitname_ApplyMessageNo_2Fragment);
        app_he_workunitcode_ApplyMessageNo_2Fragment = mView.findViewById(R.id.app_he_workunitcode_ApplyMessageNo_2Fragment);
        app_hw_hireDate_ApplyMessageNo_2Fragment = mView.findViewById(R.id.app_hw_hireDate_ApplyMessageNo_2Fragment);
        app_hw_workArea_ApplyMessageNo_2Fragment = mView.findViewById(R.id.app_hw_workArea_ApplyMessageNo_2Fragment);
        app_he_workAddress_ApplyMessageNo_2Fragment = mView.findViewById(R.id.app_he_workAddress_ApplyMessageNo_2Fragment);
        app_hw_workuniteconomytype_ApplyMessageNo_2Fragment = mView.findViewById(R.id.app_hw_workuniteconomytype_ApplyMessageNo_2Fragment);
        app_he_phone_ApplyMessageNo_2Fragment = mView.findViewById(R.id.app_he_phone_ApplyMessageNo_2Fragment);
        app_hw_accountpost_ApplyMessageNo_2Fragment = mView.findViewById(R.id.app_hw_accountpost_ApplyMessageNo_2Fragment);
        app_hw_administrativeduty_ApplyMessageNo_2Fragment = mView.findViewById(R.id.app_hw_administrativeduty_ApplyMessageNo_2Fragment);
        app_ll_person_ApplyMessageNo_2Fragment = mView.findViewById(R.id.app_ll_person_ApplyMessageNo_2Fragment);
        app_hw_area_ApplyMessageNo_2Fragment = mView.findViewById(R.id.app_hw_area_ApplyMessageNo_2Fragment);
        app_he_address_ApplyMessageNo_2Fragment = mView.findViewById(R.id.app_he_address_ApplyMessageNo_2Fragment);
    }

    @Override
    public void initData() {
        ApplyMessageBean bean = (ApplyMessageBean) getArguments().getSerializable("bean");
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // One city tree feeds both area pickers; each city holds counties, and each county holds
        // an admin list.
        final List<ApplyMessageBean.CitysBean> citys = bean.getCitys();

        app_hw_accountstartdate_ApplyMessageNo_2Fragment.bindData(activity, null, null);

        // These codes must match showWay: 1 shows the work block and 0 shows the personal block.
        ArrayList<ApplyMessageBean.Bean> wayList = new ArrayList<>();
        wayList.add(new ApplyMessageBean.Bean("1", "用人单位申报"));
        wayList.add(new ApplyMessageBean.Bean("0", "个人申报"));
        app_hw_isatwork_ApplyMessageNo_2Fragment.bindData(activity, wayList, null);
        // The callback ignores the chosen text and index and calls showWay, which reads the stored
        // value instead. The switch therefore depends on that value already being in BaseSp when
        // the callback runs.
        app_hw_isatwork_ApplyMessageNo_2Fragment.setOnSelectListener(new ApplyMessageHaveWheelView.OnSelectListener() {
            @Override
            public void onSelectListener(String text, int index) {
                showWay();
            }
        });
        // Runs once at start so the blocks match a way saved earlier; with nothing stored, both
        // blocks start hidden.
        showWay();

        // Uses the same 1 and 0 codes as the way list, here for a yes or no answer.
        ArrayList<ApplyMessageBean.Bean> yesList = new ArrayList<>();
        yesList.add(new ApplyMessageBean.Bean("1", "是"));
        yesList.add(new ApplyMessageBean.Bean("0", "否"));
        app_hw_isAccountWork_ApplyMessageNo_2Fragment.bindData(activity, yesList, null);
        app_hw_hireDate_ApplyMessageNo_2Fragment.bindData(activity, null, null);
        app_hw_workuniteconomytype_ApplyMessageNo_2Fragment.bindData(activity, (ArrayList) bean.getWorkuniteconomytypeList(), null);
        app_hw_accountpost_ApplyMessageNo_2Fragment.bindData(activity, (ArrayList) bean.getAccountpostList(), null);
        app_hw_administrativeduty_ApplyMessageNo_2Fragment.bindData(activity, (ArrayList) bean.getAdministrativedutyList(), null);

        // The work area and the personal area use separate city, county and admin keys, so a
        // choice in one picker does not overwrite the other's saved codes.
        bindArea(app_hw_workArea_ApplyMessageNo_2Fragment, citys, getResources().getString(R.string.workAreacityCode), getResources().getString(R.string.workAreacountyCode), getResources().getString(R.string.areaCode2));
        bindArea(app_hw_area_ApplyMessageNo_2Fragment, citys, getResources().getString(R.string.areacityCode), getResources().getString(R.string.areacountyCode), getResources().getString(R.string.areaCode));
    }

    /**
     * 地区选择：选中后存市、县编码（管理部门编码由选择框存在 adminKey 下），保存过的显示回名称
     */
    private void bindArea(ApplyMessageHaveWheelView view, final List<ApplyMessageBean.CitysBean> citys, final String cityKey, final String countyKey, String adminKey) {
        // Raw cast, so citys must be an ArrayList at run time or this line throws
        // ClassCastException.
        view.bindData((AppCompatActivity) getActivity(), null, (ArrayList) citys);
        view.setOnSelectAreaListener(new ApplyMessageHaveWheelView.OnSelectAreaListener() {
            @Override
            public void onSelectAreaListener(int position1, int position2, int position3) {
                // position1 indexes citys, and position2 indexes that city's counties; position3
                // is unused in this callback. Both positions must be in range of those lists, or
                // get throws IndexOutOfBoundsException.
                BaseSp.getInstance().setValueForKey(cityKey, citys.get(position1).getCode());
                BaseSp.getInstance().setValueForKey(countyKey, citys.get(position1).getCountrys().get(position2).getCode());
            }
        });
        // Restore pass that scans every city, county and admin triple and sets the text when all
        // three codes equal the stored ones. With nothing stored, equals against null is false and
        // the text is left as it is. If several triples match, the last one written wins.
        for (ApplyMessageBean.CitysBean city : citys) {
            for (ApplyMessageBean.CitysBean.CountrysBean county : city.getCountrys()) {
                for (ApplyMessageBean.Bean admin : county.getAdminList()) {
                    // For example, with stored codes 01, 0102 and 7, only the triple whose city
                    // code is 01, county code is 0102 and admin code is 7 passes. Its three names
                    // are then joined with no separator.
                    if (city.getCode().equals(BaseSp.getInstance().getValueForKey(cityKey)) && county.getCode().equals(BaseSp.getInstance().getValueForKey(countyKey))
                            && admin.getCode().equals(BaseSp.getInstance().getValueForKey(adminKey))) {
                        view.setText(city.getName() + county.getName() + admin.getName(), admin.getCode());
                    }
                }
            }
        }
    }

    private void showWay() {
        // Reads the way from BaseSp, not from the picker, so it reflects the last stored value.
        String way = BaseSp.getInstance().getValueForKey(getResources().getString(R.string.isatworkCode));
        // Constant-first equals is null-safe: an unset way gives null, fails both tests and hides
        // both blocks. For example, way 0 hides the work block and shows the personal block.
        app_ll_work_ApplyMessageNo_2Fragment.setVisibility("1".equals(way) ? View.VISIBLE : View.GONE);
        app_ll_person_ApplyMessageNo_2Fragment.setVisibility("0".equals(way) ? View.VISIBLE : View.GONE);
    }

    @Override
    public String check() {
        // The start date and the way are required whichever block is shown, so they are checked
        // first.
        if (!app_hw_accountstartdate_ApplyMessageNo_2Fragment.check() || !app_hw_isatwork_ApplyMessageNo_2Fragment.check()) {
            return getResources().getString(R.string.must_edit_text);
        }
        // The branch follows the visibility showWay last set, not the stored value. The personal
        // branch also runs when the work block is hidden because no way is stored.
        if (app_ll_work_ApplyMessageNo_2Fragment.getVisibility() == View.VISIBLE) {
            // && stops at the first failing input, so the remaining inputs are not checked.
            if (app_hw_isAccountWork_ApplyMessageNo_2Fragment.check() &&
                    app_he_workunitname_ApplyMessageNo_2Fragment.check() &&
                    app_he_workunitcode_ApplyMessageNo_2Fragment.check() &&
                    app_hw_hireDate_ApplyMessageNo_2Fragment.check() &&
                    app_hw_workArea_ApplyMessageNo_2Fragment.check() &&
                    app_he_workAddress_ApplyMessageNo_2Fragment.check() &&
                    app_hw_workuniteconomytype_ApplyMessageNo_2Fragment.check() &&
                    app_he_phone_ApplyMessageNo_2Fragment.check() &&
                    app_hw_accountpost_ApplyMessageNo_2Fragment.check() &&
                    app_hw_administrativeduty_ApplyMessageNo_2Fragment.check()) {
                return "";
            }
        } else if (app_hw_area_ApplyMessageNo_2Fragment.check() && app_he_address_ApplyMessageNo_2Fragment.check()) {
            return "";
        }
        // Reached when an input in the work block or in the personal block fails.
        return getResources().getString(R.string.must_edit_text);
    }

    @Override
    public String name() {
        return "申报信息-工作信息";
    }
}
