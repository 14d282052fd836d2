/*
 * Shows the attachment-upload step as a grid of image-upload cells and reports whether every cell
 * has finished its upload. initData does nothing. Each time the step is selected, initLayout
 * rebuilds the EnclosureBean list from the bean in the arguments and from values saved in BaseSp,
 * then hands it to a new ThisAdapter, whose getView binds each UploadImageView. check() walks the
 * grid's child views and asks each upload cell whether its upload succeeded.
 */
package com.allenex.app.xjaccountant.fragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.allenex.app.xjaccountant.R;
import com.allenex.app.xjaccountant.bean.ApplyMessageBean;
import com.allenex.app.xjaccountant.utils.Const;
import com.allenex.app.xjaccountant.view.UploadImageView;
import com.allenex.app.xjaccountant.widgets.MyGridView;
import com.allenex.lib.base_module.data.BaseSp;

import java.util.ArrayList;
import java.util.List;

public class ApplyMessageNo_5Fragment extends BaseApplyMessageFragment {

    //第五模块附件上传
    private GridView app_gv_ApplyMessageNo_5Fragment;

    //第 5 模块的 附件上传使用
    private ThisAdapter adapter;
    /**
     * This list object is passed to the adapter by setList, so clearing or filling it here changes
     * what the grid shows.
     */
    private List<EnclosureBean> list = new ArrayList<>();

    public static ApplyMessageNo_5Fragment getInstance(ApplyMessageBean bean) {
        ApplyMessageNo_5Fragment fragment = new ApplyMessageNo_5Fragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String name() {
        return "申报信息-附件上传";
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_fragment_applymessageno_5;
    }

    @Override
    public void initView() {
        app_gv_ApplyMessageNo_5Fragment = mView.findViewById(R.id.app_gv_ApplyMessageNo_5Fragment);
    }

    @Override
    public void initData() {
    }

    @Override
    public void selected() {
        // Rebuilding on each selection, not in initData, means the cells read the current BaseSp
        // values every time the step is opened.
        super.selected();

        initLayout();
    }

    @Override
    public String check() {
        // Loops over the entry count but reads cells through getChildAt(i), so it relies on grid
        // child i being the cell for entry i. It returns the message at the first cell whose
        // upload has not succeeded, or "" when every cell has.
        for (int i = 0; i < list.size(); i++) {
            UploadImageView app_uv_uploadImage_ApplyMessageNo_5Adapter = app_gv_ApplyMessageNo_5Fragment.getChildAt(i).findViewById(R.id.app_uv_uploadImage_ApplyMessageNo_5Adapter);
            if (!app_uv_uploadImage_ApplyMessageNo_5Adapter.isUploadSuccess()) {
                return getResources().getString(R.string.must_edit_text);
            }
        }
        return "";
    }


    private void initLayout() {
        ApplyMessageBean bean = (ApplyMessageBean) getArguments().getSerializable("bean");

        // Needed because selected() can run many times; without it the three entries would be
        // appended again on every selection.
        list.clear();

        // Arguments are title, sample-link text, title2Id, sample image path, upload file type,
        // and the value stored under uploadImageUrl1 to uploadImageUrl3 as imagePath. The first
        // entry has no sample, so its sample text and path are empty.
        list.add(new EnclosureBean("1寸白底免冠证件照，大于10K，像素大于295*413", "", 0, "", Const.FILETYPE_HEAD_IMAGE, BaseSp.getInstance().getValueForKey("uploadImageUrl1")));
        list.add(new EnclosureBean("有效身份证件照片(正面)", "（查看示例）", 0, bean.getImagePathMap().getPaperImgFile(), Const.FILETYPE_IDPHOTO_IMAGE, BaseSp.getInstance().getValueForKey("uploadImageUrl2")));
        list.add(new EnclosureBean("有效身份证件照片(反面)", "（查看示例）", 0, bean.getImagePathMap().getPaperHoldImgFile(), Const.FILETYPE_IDCARD_IMAGE, BaseSp.getInstance().getValueForKey("uploadImageUrl3")));

        // A new adapter is made on each call, and setList then calls notifyDataSetChanged so the
        // grid redraws with the three entries.
        adapter = new ThisAdapter((AppCompatActivity) getActivity());
        app_gv_ApplyMessageNo_5Fragment.setAdapter(adapter);
        adapter.setList(list);
    }

    @Override
    public void clickLeft() {
        super.clickLeft();

        // dispose() is empty in this class, so this adds nothing beyond the base clickLeft.
        dispose();
    }

    @Override
    public void dispose() {
    }

    public static class ThisAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private List<EnclosureBean> list = new ArrayList<>();
        private AppCompatActivity activity;

        public ThisAdapter(AppCompatActivity activity) {
            inflater = LayoutInflater.from(activity);
            this.activity = activity;
        }

        /**
         * Keeps the caller's list by reference rather than copying it.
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
        public Object getItem(int position) {
            // No item object or id is provided; only getCount and getView carry data.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Holder pattern: a cell is inflated, and its UploadImageView cached in the tag, only
            // when no recycled view is passed in.
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.app_adapter_gridview_applymessageno_5, parent, false);
                holder.app_uv_uploadImage_ApplyMessageNo_5Adapter = convertView.findViewById(R.id.app_uv_uploadImage_ApplyMessageNo_5Adapter);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The cast means this adapter works only inside a MyGridView; any other parent throws
            // ClassCastException.
            MyGridView gridview = (MyGridView) parent;
            //判断gridview是否处于OnMeasure状态（OnMeasure状态会导致GridView重新绘制item，我们不需要它重新绘制）
            if (gridview.isOnMeasure) {
                // Returning here skips bindData, so a freshly inflated cell stays unbound until a
                // later call made outside a measure pass.
                return convertView;
            }

            holder.app_uv_uploadImage_ApplyMessageNo_5Adapter.bindData(activity, list.get(position).type, list.get(position).title, list.get(position).title2, list.get(position).title2Id, list.get(position).title3Id, list.get(position).imagePath);

            return convertView;
        }

        public static class ViewHolder {
            private UploadImageView app_uv_uploadImage_ApplyMessageNo_5Adapter;
        }
    }

    /**
     * Holds the data for one upload cell. Its fields are package-private and read directly by
     * ThisAdapter.getView, and title2Id is 0 in every entry initLayout creates.
     */
    public static class EnclosureBean {
        String title;
        String title2;
        int title2Id;
        String title3Id;
        int type;
        String imagePath;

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
