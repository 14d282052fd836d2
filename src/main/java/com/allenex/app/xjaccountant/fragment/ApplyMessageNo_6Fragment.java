/*
 * Builds the attachment-upload step of an application form and checks it before the user moves on.
 * Each time the page is selected, initLayout reads the user's earlier answers from BaseSp and
 * turns them into a list of EnclosureBean rows, one per required attachment, and ThisAdapter shows
 * each row in the grid as an UploadImageView. check() then looks at the grid's child views, not at
 * the list, to find uploads that are still missing. initView has to run before selected(), because
 * initLayout writes to the grid and the hint layout. The fragment also needs the "bean" argument
 * that getInstance stores.
 */
package com.allenex.app.xjaccountant.fragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.allenex.app.xjaccountant.R;
import com.allenex.app.xjaccountant.bean.ApplyMessageBean;
import com.allenex.app.xjaccountant.utils.Const;
import com.allenex.app.xjaccountant.view.UploadImageView;
import com.allenex.app.xjaccountant.widgets.MyGridView;
import com.allenex.lib.base_module.data.BaseSp;

import java.util.ArrayList;
import java.util.List;

/**
 * The list field is shared with the adapter, which keeps the same reference, so any change to it
 * shows up in the grid after the next notify.
 */
public class ApplyMessageNo_6Fragment extends BaseApplyMessageFragment {
    private ThisAdapter adapter;
    private GridView app_gv_ApplyMessageNo_6Fragment;
    private LinearLayout app_ll_ApplyMessageNo_6Fragment;
    private List<EnclosureBean> list = new ArrayList<>();
    //返回碎片对象
    public static ApplyMessageNo_6Fragment getInstance(ApplyMessageBean applyMessageBean){
        ApplyMessageNo_6Fragment fragment = new ApplyMessageNo_6Fragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", applyMessageBean);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public int getLayoutId() {
        return R.layout.app_fragment_applymessageno_6;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        app_gv_ApplyMessageNo_6Fragment = mView.findViewById(R.id.app_gv_ApplyMessageNo_6Fragment);
        app_ll_ApplyMessageNo_6Fragment = mView.findViewById(R.id.app_ll_ApplyMessageNo_6Fragment);

    }

    @Override
    public void selected() {
        super.selected();
        initLayout();
    }

    @Override
    public String check() {
        String jobCulture = BaseSp.getInstance().getValueForKey(getResources().getString(R.string.jobcultureCode));//申报会计从业职前，继续教育时所具有的最高学历
        String culture = BaseSp.getInstance().getValueForKey(getResources().getString(R.string.cultureCode));//现从事会计专业技术工作的学历
        for (int i=0; i<list.size(); i++){
            if (!((UploadImageView) app_gv_ApplyMessageNo_6Fragment.getChildAt(i).findViewById(R.id.app_uv_uploadImage_ApplyMessageNo_6Adapter)).isUploadSuccess()){
                if (((UploadImageView)app_gv_ApplyMessageNo_6Fragment.getChildAt(i).findViewById(R.id.app_uv_uploadImage_ApplyMessageNo_6Adapter)).getType() == Const.FILETYPE_FULLEDUCATION_IMAGE){
                    if (Integer.parseInt(culture) <= 1){
                        continue;
                    }
                }

                if (((UploadImageView)app_gv_ApplyMessageNo_6Fragment.getChildAt(i).findViewById(R.id.app_uv_uploadImage_ApplyMessageNo_6Adapter)).getType() == Const.FILETYPE_NOFULLEDUCATION_IMAGE){
                    // The empty check here is needed because jobCulture can be absent when the
                    // non-full-time row came from jobDegree in initLayout.
                    if (!TextUtils.isEmpty(jobCulture)&&Integer.parseInt(jobCulture) <= 1){
                        continue;
                    }
                }

                    return getResources().getString(R.string.must_edit_text);

            }
        }
        return "";
    }

    @Override
    public String name() {
        return "申报信息-附件上传";
    }

    /**
     * 布局初始化
     */
    private void initLayout(){
        ApplyMessageBean applyMessageBean = (ApplyMessageBean) getArguments().getSerializable("bean");
        // Clearing first keeps repeated selections from stacking duplicate rows.
        list.clear();
        String culture = BaseSp.getInstance().getValueForKey(getResources().getString(R.string.cultureCode));//现从事会计专业技术工作的学历
        String jobCulture = BaseSp.getInstance().getValueForKey(getResources().getString(R.string.jobcultureCode));//申报会计从业职前，继续教育时所具有的最高学历
        String jobDegree = BaseSp.getInstance().getValueForKey(getResources().getString(R.string.jobdegreeCode));//申请免试会计从业资格及专业技术资格人员，通过会计从业资格考试时所取得的最高学位
        String isAtWork = BaseSp.getInstance().getValueForKey(getResources().getString(R.string.isatworkCode));//是否在岗
        String qualificationsLevel = BaseSp.getInstance().getValueForKey(getResources().getString(R.string.qualificationslevelCode));//会计专业技术资格
        String workUnitEconomyType = BaseSp.getInstance().getValueForKey(getResources().getString(R.string.workuniteconomytypeCode));//工作单位经济类型

        // The personal information form row is added for every applicant, whatever the saved
        // answers.
        list.add(new EnclosureBean("会计专业技术人员信息表", "下载个人信息表", 0, "", Const.FILETYPE_BASEMESSAGE_IMAGE, BaseSp.getInstance().getValueForKey("uploadImageUrl17")));

        // 现从事会计专业技术工作的学历
        if (!TextUtils.isEmpty(culture) && !(Integer.parseInt(culture) == 99) ) {
            list.add(new EnclosureBean("全日制最高学历\n（学位）证书", "（查看示例）", 0, applyMessageBean.getImagePathMap().getProfessionFile(), Const.FILETYPE_FULLEDUCATION_IMAGE, BaseSp.getInstance().getValueForKey("uploadImageUrl4")));
        }

        //申报会计从业职前，继续教育时所具有的最高学历
        if (!TextUtils.isEmpty(jobCulture) && !(Integer.parseInt(jobCulture) == 99) ) {
            list.add(new EnclosureBean("非全日制最高学历\n（学位）证书", "（查看示例）", 0, applyMessageBean.getImagePathMap().getProfessionFile(), Const.FILETYPE_NOFULLEDUCATION_IMAGE, BaseSp.getInstance().getValueForKey("uploadImageUrl5")));
        }
        //申报会计从业资格（没有非全日制学历证书）
        if ((TextUtils.isEmpty(jobCulture) || Integer.parseInt(jobCulture) == 99)){
            if(!TextUtils.isEmpty(jobDegree) && !(Integer.parseInt(jobDegree) == 99)){
                list.add(new EnclosureBean("非全日制最高学历\n（学位）证书", "（查看示例）", 0, applyMessageBean.getImagePathMap().getProfessionFile(), Const.FILETYPE_NOFULLEDUCATION_IMAGE, BaseSp.getInstance().getValueForKey("uploadImageUrl5")));
            }
        }
        // 是否在岗
        if (!TextUtils.isEmpty(isAtWork) && isAtWork.equals("1")) {
            // 单位工作证明
            if (TextUtils.isEmpty(workUnitEconomyType) || !(8 == Integer.parseInt(workUnitEconomyType))) {
                // Work proof and business licence (types 6 and 16) are skipped when the economy
                // type code is 8; with none saved yet they are asked for. The hint row is hidden
                // for anyone at work.
                list.add(new EnclosureBean("单位工作证明", "（查看工作单位证明模板）", 0, applyMessageBean.getImagePathMap().getJobProof(), Const.FILETYPE_WORKPROOF_IMAGE, BaseSp.getInstance().getValueForKey("uploadImageUrl6")));
                list.add(new EnclosureBean("单位营业执照照片", "", 0, "", Const.FILETYPE_ZHIZHAO_IMAGE, BaseSp.getInstance().getValueForKey("uploadImageUrl16")));
            }
            app_ll_ApplyMessageNo_6Fragment.setVisibility(View.GONE);
        }
        //会计专业技术资格
        if (!TextUtils.isEmpty(qualificationsLevel) && !(Integer.parseInt(qualificationsLevel) == 99)) {
            list.add(new EnclosureBean("会计专业技术资格证书", "（查看示例）", 0, applyMessageBean.getImagePathMap().getQualificationsFile(), Const.FILETYPE_PROFESSIONALPHOTO_IMAGE, BaseSp.getInstance().getValueForKey("uploadImageUrl7")));
        }
        //不在岗
        if (!TextUtils.isEmpty(isAtWork) && isAtWork.equals("0")) {
            list.add(new EnclosureBean("户籍（居住证）或学生证", "", 0, "", Const.FILETYPE_HOUSEHOLD_IMAGE, BaseSp.getInstance().getValueForKey("uploadImageUrl19")));
            app_ll_ApplyMessageNo_6Fragment.setVisibility(View.VISIBLE);
        }

        // A new adapter is made on every selection. setList hands it the fragment's own list and
        // calls notifyDataSetChanged.
        adapter = new ThisAdapter((AppCompatActivity) getActivity());
        app_gv_ApplyMessageNo_6Fragment.setAdapter(adapter);
        adapter.setList(list);

    }

    @Override
    public void clickLeft() {
        super.clickLeft();
        dispose();
    }

    @Override
    public void dispose() {

    }

    /**
     * Shows EnclosureBean rows as UploadImageView cells. The parent passed to getView is cast to
     * MyGridView, so this adapter only works inside that grid type.
     */
    public static class ThisAdapter extends BaseAdapter{
        private List<EnclosureBean> list = new ArrayList<>();
        private LayoutInflater inflater;
        private AppCompatActivity activity;

        public ThisAdapter(AppCompatActivity activity){
            inflater = LayoutInflater.from(activity);
            this.activity = activity;
        }

        /**
         * Stores the caller's list by reference rather than copying it.
         */
        public void setList(List<EnclosureBean> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // Reuses the inflated cell through the tag-held ViewHolder, so each cell looks up its
            // UploadImageView only once.
            ViewHolder holder = null;

            if (null == convertView) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.app_adapter_gridview_applymessageno_6, viewGroup, false);
                holder.app_uv_uploadImage_ApplyMessageNo_6Adapter = convertView.findViewById(R.id.app_uv_uploadImage_ApplyMessageNo_6Adapter);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //如果测量完成，绑定数据
            if (!((MyGridView)viewGroup).isOnMeasure){
                holder.app_uv_uploadImage_ApplyMessageNo_6Adapter.bindData(activity, list.get(i).type, list.get(i).title, list.get(i).title2, list.get(i).title2Id, list.get(i).title3Id, list.get(i).imagePath);
            }

            return convertView;
        }

        public static class ViewHolder{
            private UploadImageView app_uv_uploadImage_ApplyMessageNo_6Adapter;
        }
    }

    /**
     * One attachment slot. The fields are read directly by ThisAdapter.getView and passed on to
     * UploadImageView.bindData.
     */
    public static class EnclosureBean{
        String title;//附件名称
        String title2;//下载模板文字说明（“下载个人信息表”）、下载模板文件名（“会计专业技术人员信息表”）、查看示例
        int title2Id;// 下载模板文件Id（会计专业技术人员信息表为0）
        String title3Id;//返回的附件Id
        int type;//附件类型
        String imagePath;//返回的图片路径

        /**
         * Every row built in initLayout passes 0 for title2Id. title3Id is either "" or a path
         * taken from the bean's image path map.
         */
        public EnclosureBean(String title, String title2, int title2Id, String title3Id, int type, String imagePath) {
            this.title = title;
            this.title2 = title2;
            this.title2Id = title2Id;
            this.title3Id = title3Id;
            this.type = type;
            this.imagePath = imagePath;
        }
    }
}
