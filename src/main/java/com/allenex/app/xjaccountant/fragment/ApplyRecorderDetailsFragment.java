/*
 * Shows one record from an ApplyRecorderDetailsBean as rows of labels and values. The type picks
 * the set of labels, and state picks which of the bean's two detail objects supplies the values.
 * getInstance packs type, state and the bean into the arguments, and initView unpacks them and
 * finds the ListView. initData then builds the parallel keyList and values lists and hands both,
 * with type, to ApplyRecorderDetailsActivity.ThisAdapter. On the way, raw fields become display
 * text: "1" flags become 是 or 否, positive millisecond timestamps become formatted dates, and
 * missing dates become empty strings, so each row keeps its position.
 */
package com.allenex.app.xjaccountant.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.allenex.app.xjaccountant.ApplyRecorderDetailsActivity;
import com.allenex.app.xjaccountant.R;
import com.allenex.app.xjaccountant.bean.ApplyRecorderDetailsBean;
import com.allenex.app.xjaccountant.utils.Const;
import com.allenex.app.xjaccountant.utils.Utils;
import com.allenex.lib.base_module.core.BaseFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*
 * 申报记录 详情
 */
public class ApplyRecorderDetailsFragment extends BaseFragment {

	// 0 显示 formateDetail，1 显示 detail
	private int state;

	/**
	 * This is looked up from mView in initView and receives the adapter at the end of initData, so
	 * initView has to have run before initData.
	 */
	private ListView app_lv_ApplyRecorderDetailsActivity;
	/**
	 * These are the row labels, rebuilt from scratch on every initData call; a trailing * is only
	 * part of the label text.
	 */
	private List<String> keyList;
	/**
	 * These are the display strings, filled in the same order as keyList so that index i of both
	 * lists forms one row.
	 */
	private List<String> values;
	/**
	 * This selects both the label set and the value source, and it is also passed to the adapter.
	 */
	private int type;
	/**
	 * initData calls into this bean without a null check for every listed type, so the fragment
	 * needs a non-null bean in its arguments.
	 */
	private ApplyRecorderDetailsBean bean;

	/**
	 * The keys "type", "state" and "bean" must match the ones read in initView. The bean goes in
	 * as a Serializable, so the framework can restore the arguments if it recreates the fragment.
	 */
	public static ApplyRecorderDetailsFragment getInstance(int type,
														   ApplyRecorderDetailsBean bean, int state) {
		ApplyRecorderDetailsFragment fragment = new ApplyRecorderDetailsFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		bundle.putInt("state", state);
		bundle.putSerializable("bean", bean);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public int getLayoutId() {
		return R.layout.app_fragment_applyrecorderdetails;
	}

	@Override
	public void initView() {
		// Nothing here sets arguments except getInstance, so this bundle is non-null only for
		// fragments built through it.
		Bundle bundle = getArguments();
		type = bundle.getInt("type", 0);
		// A missing state reads as -1, which matches neither 0 nor 1. For types whose value code
		// checks state, values then stays empty while keyList still holds its labels.
		state = bundle.getInt("state", -1);
		bean = (ApplyRecorderDetailsBean) bundle.getSerializable("bean");
		app_lv_ApplyRecorderDetailsActivity = (ListView) this.mView
				.findViewById(R.id.app_lv_ApplyRecorderDetailsActivity);
	}

	@Override
	public void initData() {
		// New lists on each call mean that running initData again does not append duplicate rows.
		keyList = new ArrayList<>();
		values = new ArrayList<>();
		// Labels are added here and values in the next switch in the same order, so keyList at
		// index i and values at index i describe one field. Keep both lists in step when adding,
		// removing or reordering a field. An unlisted type leaves both lists empty.
		switch (type) {
			case Const.APPLYRECORDER_TYPE_HEAD:
				keyList.add("头像");
				break;
			case Const.APPLYRECORDER_TYPE_BASEMESSAGE:
				keyList.add("手机号码*");
				keyList.add("电子邮箱");
				break;
			case Const.APPLYRECORDER_TYPE_COMPANY:
				keyList.add("是否在岗*");
				keyList.add("是否从事会计工作*");
				keyList.add("单位名称*");
				keyList.add("单位证照号码*");
				keyList.add("入职时间*");
				keyList.add("离职时间*");
				keyList.add("详细地址*");
				keyList.add("单位电话*");
				keyList.add("从事的会计岗位*");
				keyList.add("会计行政职务*");
				break;
			case Const.APPLYRECORDER_TYPE_DEGREE:
				keyList.add("学历类型*");
				keyList.add("学历*");
				keyList.add("毕业学校*");
				keyList.add("毕业时间*");
				keyList.add("毕业证编号");
				keyList.add("所学专业*");
				keyList.add("学位*");
				break;
			case Const.APPLYRECORDER_TYPE_QUALIFICATIONS:
				keyList.add("专业技术资格类型*");
				keyList.add("专业技术资格级别*");
				keyList.add("取得时间*");
				keyList.add("取得方式*");
				keyList.add("资格证书编号*");
				keyList.add("会计专业技术职务");
				keyList.add("会计职务聘任时间");
				keyList.add("珠算等级");
				keyList.add("珠算证号");
				keyList.add("注册会计师");
				keyList.add("注册税务师");
				keyList.add("资产评估师");
				break;
			case Const.APPLYRECORDER_TYPE_TURN:
				keyList.add("调入管理部门");
				keyList.add("拟调入单位");
				break;
			case Const.APPLYRECORDER_TYPE_LEADER:
				keyList.add("领军人才类别*");
				keyList.add("领军人才级别*");
				keyList.add("培养状态*");
				keyList.add("入选年度*");
				break;
			case Const.APPLYRECORDER_TYPE_DALIAN:
				keyList.add("调入管理部门");
				keyList.add("拟调入单位");
				break;
			case Const.APPLYRECORDER_TYPE_YEAR:
				keyList.add("开始从事会计工作时间");
				break;
		}

		// Values come from getFormateDetail() when state is 0 and from getDetail() when state is
		// 1. The exceptions are TURN, LEADER and DALIAN, which always read getDetail() whatever
		// state is.
		switch (type) {
			case Const.APPLYRECORDER_TYPE_BASEMESSAGE:
				if (state == 0) {
					values.add(bean.getFormateDetail().getMobile());
					// The literal text "null" in the email becomes an empty cell, for example
					// [mobile, ""]. getEmail() must not return null, because equals is called on
					// it.
					values.add(bean.getFormateDetail().getEmail().equals("null") ? "" : bean.getFormateDetail().getEmail());
				} else if (state == 1) {
					values.add(bean.getDetail().getMobile());
					values.add(bean.getDetail().getEmail().equals("null") ? "" : bean.getDetail().getEmail());
				}
				break;
			case Const.APPLYRECORDER_TYPE_COMPANY:
				if (state == 0) {
					// Any flag other than "1", including "0" or "", shows 否. The getter must not
					// return null, because equals is called on it.
					if (bean.getFormateDetail().getMWorkunitdetailNet().getIswork().equals("1")) {
						values.add("是");
					} else {
						values.add("否");
					}
					if (bean.getFormateDetail().getMWorkunitdetailNet().getIsatwork().equals("1")) {
						values.add("是");
					} else {
						values.add("否");
					}
					values.add(bean.getFormateDetail().getMWorkunitdetailNet().getWorkunitname());
					values.add(bean.getFormateDetail().getMWorkunitdetailNet().getWorkunitcode());
					// begindate is epoch milliseconds for java.util.Date. A value of 0 or below
					// adds "" rather than a formatted epoch date, so the row count stays at ten.
					if (bean.getFormateDetail().getMWorkunitdetailNet().getBegindate() > 0) {
						values.add(Utils.formatDate(new Date(bean.getFormateDetail().getMWorkunitdetailNet().getBegindate())));
					} else {
						values.add("");
					}
					// enddate arrives as a string, so Long.parseLong converts it before
					// formatting. An empty or null string gives an empty cell, and text that is
					// not a whole number makes parseLong throw NumberFormatException.
					if (!TextUtils.isEmpty(bean.getFormateDetail().getMWorkunitdetailNet().getEnddate())) {
						values.add(Utils.formatDate(new Date(Long.parseLong(bean.getFormateDetail().getMWorkunitdetailNet().getEnddate()))));
					} else {
						values.add("");
					}
					values.add(bean.getFormateDetail().getMWorkunitdetailNet().getAddress());
					values.add(bean.getFormateDetail().getMWorkunitdetailNet().getPhone());
					values.add(bean.getFormateDetail().getMWorkunitdetailNet().getAccountpostCode());
					values.add(bean.getFormateDetail().getMWorkunitdetailNet().getAdministrativedutyCode());
				} else if (state == 1) {
					if (bean.getDetail().getMWorkunitdetailNet().getIswork().equals("1")) {
						values.add("是");
					} else {
						values.add("否");
					}
					if (bean.getDetail().getMWorkunitdetailNet().getIsatwork().equals("1")) {
						values.add("是");
					} else {
						values.add("否");
					}
					values.add(bean.getDetail().getMWorkunitdetailNet().getWorkunitname());
					values.add(bean.getDetail().getMWorkunitdetailNet().getWorkunitcode());
					if (bean.getDetail().getMWorkunitdetailNet().getBegindate() > 0) {
						values.add(Utils.formatDate(new Date(bean.getDetail().getMWorkunitdetailNet().getBegindate())));
					} else {
						values.add("");
					}
					if (!TextUtils.isEmpty(bean.getDetail().getMWorkunitdetailNet().getEnddate())) {
						values.add(Utils.formatDate(new Date(Long.parseLong(bean.getDetail().getMWorkunitdetailNet().getEnddate()))));
					} else {
						values.add("");
					}
					values.add(bean.getDetail().getMWorkunitdetailNet().getAddress());
					values.add(bean.getDetail().getMWorkunitdetailNet().getPhone());
					values.add(bean.getDetail().getMWorkunitdetailNet().getAccountpostCode());
					values.add(bean.getDetail().getMWorkunitdetailNet().getAdministrativedutyCode());
				}
				break;
			case Const.APPLYRECORDER_TYPE_DEGREE:
				if (state == 0) {
					values.add(bean.getFormateDetail().getMCulturedetailNet().getCulturetype());
					values.add(bean.getFormateDetail().getMCulturedetailNet().getCultureCode());
					values.add(bean.getFormateDetail().getMCulturedetailNet().getSchool());
					// graduatedate follows the same positive-timestamp rule as begindate, giving
					// seven values for the seven DEGREE labels.
					if (bean.getFormateDetail().getMCulturedetailNet().getGraduatedate() > 0L) {
						values.add(Utils.formatDate(new Date(bean.getFormateDetail().getMCulturedetailNet().getGraduatedate())));
					} else {
						values.add("");
					}
					values.add(bean.getFormateDetail().getMCulturedetailNet().getCertificatenum());
					values.add(bean.getFormateDetail().getMCulturedetailNet().getProfessionCode());
					values.add(bean.getFormateDetail().getMCulturedetailNet().getDegreeCode());
				} else if (state == 1) {
					values.add(bean.getDetail().getMCulturedetailNet().getCulturetype());
					values.add(bean.getDetail().getMCulturedetailNet().getCultureCode());
					values.add(bean.getDetail().getMCulturedetailNet().getSchool());
					if (bean.getDetail().getMCulturedetailNet().getGraduatedate() > 0L) {
						values.add(Utils.formatDate(new Date(bean.getDetail().getMCulturedetailNet().getGraduatedate())));
					} else {
						values.add("");
					}
					values.add(bean.getDetail().getMCulturedetailNet().getCertificatenum());
					values.add(bean.getDetail().getMCulturedetailNet().getProfessionCode());
					values.add(bean.getDetail().getMCulturedetailNet().getDegreeCode());
				}
				break;
			case Const.APPLYRECORDER_TYPE_QUALIFICATIONS:
				if (state == 0) {
					// This adds twelve values in label order: two codes, a date, the mode, the
					// number, the duty code, a second date, two abacus fields and three 是/否 flags.
					values.add(bean.getFormateDetail().getMQualificationsdetailNet().getQualificationstypeCode());
					values.add(bean.getFormateDetail().getMQualificationsdetailNet().getQualificationslevelCode());
					if (bean.getFormateDetail().getMQualificationsdetailNet().getQualificationsgetdate() > 0L) {
						values.add(Utils.formatDate(new Date(bean.getFormateDetail().getMQualificationsdetailNet().getQualificationsgetdate())));
					} else {
						values.add("");
					}
					values.add(bean.getFormateDetail().getMQualificationsdetailNet().getQualificationsgetmodeCode());
					values.add(bean.getFormateDetail().getMQualificationsdetailNet().getQualificationsno());
					values.add(bean.getFormateDetail().getMQualificationsdetailNet().getDutyCode());
					if (bean.getFormateDetail().getMQualificationsdetailNet().getDutygetdate() > 0L) {
						values.add(Utils.formatDate(new Date(bean.getFormateDetail().getMQualificationsdetailNet().getDutygetdate())));
					} else {
						values.add("");
					}
					values.add(bean.getFormateDetail().getMQualificationsdetailNet().getAbacuslevelCode());
					values.add(bean.getFormateDetail().getMQualificationsdetailNet().getAbacusno());
					// The three flags at the end use the same mapping, where only "1" gives 是.
					if (bean.getFormateDetail().getMQualificationsdetailNet().getIscpa().equals("1")) {
						values.add("是");
					} else {
						values.add("否");
					}
					if (bean.getFormateDetail().getMQualificationsdetailNet().getIscta().equals("1")) {
						values.add("是");
					} else {
						values.add("否");
					}
					if (bean.getFormateDetail().getMQualificationsdetailNet().getIscpv().equals("1")) {
						values.add("是");
					} else {
						values.add("否");
					}
				} else if (state == 1) {
					values.add(bean.getDetail().getMQualificationsdetailNet().getQualificationstypeCode());
					values.add(bean.getDetail().getMQualificationsdetailNet().getQualificationslevelCode());
					if (bean.getDetail().getMQualificationsdetailNet().getQualificationsgetdate() > 0L) {
						values.add(Utils.formatDate(new Date(bean.getDetail().getMQualificationsdetailNet().getQualificationsgetdate())));
					} else {
						values.add("");
					}
					values.add(bean.getDetail().getMQualificationsdetailNet().getQualificationsgetmodeCode());
					values.add(bean.getDetail().getMQualificationsdetailNet().getQualificationsno());
					values.add(bean.getDetail().getMQualificationsdetailNet().getDutyCode());
					if (bean.getDetail().getMQualificationsdetailNet().getDutygetdate() > 0L) {
						values.add(Utils.formatDate(new Date(bean.getDetail().getMQualificationsdetailNet().getDutygetdate())));
					} else {
						values.add("");
					}
					values.add(bean.getDetail().getMQualificationsdetailNet().getAbacuslevelCode());
					values.add(bean.getDetail().getMQualificationsdetailNet().getAbacusno());
					if (bean.getDetail().getMQualificationsdetailNet().getIscpa().equals("1")) {
						values.add("是");
					} else {
						values.add("否");
					}
					if (bean.getDetail().getMQualificationsdetailNet().getIscta().equals("1")) {
						values.add("是");
					} else {
						values.add("否");
					}
					if (bean.getDetail().getMQualificationsdetailNet().getIscpv().equals("1")) {
						values.add("是");
					} else {
						values.add("否");
					}
				}
				break;
			case Const.APPLYRECORDER_TYPE_TURN:
				// TURN and DALIAN fill the same two rows, area name then work name, from
				// getDetail().
				values.add(bean.getDetail().getAreaName());
				values.add(bean.getDetail().getWorkName());

				break;
			case Const.APPLYRECORDER_TYPE_LEADER:
				values.add(bean.getDetail().getHightalenttypeCode());
				values.add(bean.getDetail().getHightalentleveltypeCode());
				values.add(bean.getDetail().getCulture());
				values.add(bean.getDetail().getEnterYear());
				break;
			case Const.APPLYRECORDER_TYPE_DALIAN:
				values.add(bean.getDetail().getAreaName());
				values.add(bean.getDetail().getWorkName());

				break;
			case Const.APPLYRECORDER_TYPE_YEAR:
				if (state == 0) {
					// Here state also picks a different field: the before-change value from
					// formateDetail or the after-change value from detail.
					values.add(bean.getFormateDetail().getChangebefore());
				} else if (state == 1) {
					values.add(bean.getDetail().getChangeafter());
				}
				break;
			case Const.APPLYRECORDER_TYPE_HEAD:
				if (state == 0) {
					// The image string is added unchanged as the only value. The adapter receives
					// type along with it.
					values.add(bean.getFormateDetail().getImage());
				} else if (state == 1) {
					values.add(bean.getDetail().getImage());
				}
				break;
		}
		// The adapter receives the same list instances built above.
		ApplyRecorderDetailsActivity.ThisAdapter adapter = new ApplyRecorderDetailsActivity.ThisAdapter(getActivity(), keyList, values, type);
		app_lv_ApplyRecorderDetailsActivity.setAdapter(adapter);
	}
}
