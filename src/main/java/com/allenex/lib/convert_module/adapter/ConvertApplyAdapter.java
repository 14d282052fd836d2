/*
 * Renders a form from a list of field definitions in a RecyclerView, choosing one of three row
 * layouts per field from its fieldType and contentType values: a text entry row, an image upload
 * row or a wheel picker row. setData supplies the context and the list, getItemViewType picks the
 * layout, and onBindViewHolder configures the view for each field. Each holder constructor also
 * stores its view in an adapter field, and binding an image row updates contentCode and posts to
 * MyEventBus.sub, so outside code reads the current views and code through the getters.
 */
package com.allenex.lib.convert_module.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allenex.lib.base_module.view.BaseTextView;
import com.allenex.lib.convert_module.R;
import com.allenex.lib.convert_module.bean.ApplyCreditInfoBean;
import com.allenex.lib.convert_module.bean.ApplyMessageBean;
import com.allenex.app.xjaccountant.utils.MyEventBus;
import com.allenex.lib.convert_module.view.ApplyMessageHaveWheelView;
import com.allenex.lib.convert_module.view.ConvertHaveEditTextView;
import com.allenex.app.xjaccountant.widgets.MyGridView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConvertApplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are the view type ids that getItemViewType returns and onCreateViewHolder matches;
     * changing one changes both.
     */
    private int ITEM_ONE = 1;
    private int ITEM_TWO = 2;
    private int ITEM_THREE = 3;

    private Context context;
    /**
     * Held by reference from setData, not copied, so changes made later to the caller's list
     * appear only after another notify.
     */
    private List<ApplyCreditInfoBean.CreditContentListBean> creditContentListBeans;
    /**
     * These three views are overwritten by each new holder of the matching type, so each holds the
     * view of the most recently created holder, not that of a particular row.
     */
    private ConvertHaveEditTextView convertHaveEditTextView;
    private ApplyMessageHaveWheelView applyMessageHaveWheelView;
    private String contentCode;
    private MyGridView myGridView;

    public ConvertHaveEditTextView getConvertHaveEditTextView() {
        return convertHaveEditTextView;
    }

    public void setConvertHaveEditTextView(ConvertHaveEditTextView convertHaveEditTextView) {
        this.convertHaveEditTextView = convertHaveEditTextView;
    }

    public ApplyMessageHaveWheelView getApplyMessageHaveWheelView() {
        return applyMessageHaveWheelView;
    }

    public void setApplyMessageHaveWheelView(ApplyMessageHaveWheelView applyMessageHaveWheelView) {
        this.applyMessageHaveWheelView = applyMessageHaveWheelView;
    }

    public String getContentCode() {
        return contentCode;
    }

    public void setContentCode(String contentCode) {
        this.contentCode = contentCode;
    }

    public MyGridView getMyGridView() {
        return myGridView;
    }

    public void setMyGridView(MyGridView myGridView) {
        this.myGridView = myGridView;
    }

    /**
     * The context must be an AppCompatActivity once any wheel row is bound, because
     * onBindViewHolder casts it; notifyDataSetChanged redraws all rows.
     */
    public void setData(Context context, List<ApplyCreditInfoBean.CreditContentListBean> creditContentListBeans) {
        this.context = context;
        this.creditContentListBeans = creditContentListBeans;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        if (viewType == ITEM_ONE) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.convert_edittext_view, viewGroup, false);
            holder = new ViewHolderEditext(view);
        } else if (viewType == ITEM_TWO) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.convert_uploadimage_view, viewGroup, false);
            holder = new ViewHolderImage(view);
        } else if (viewType == ITEM_THREE) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.convert_down_view, viewGroup, false);
            holder = new ViewHolderDown(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        // Dispatch goes by holder class rather than by position, which stays in step with
        // onCreateViewHolder because both follow the id from getItemViewType.
        if (viewHolder instanceof ViewHolderEditext) {
            ViewHolderEditext holderEditext = (ViewHolderEditext) viewHolder;
            // Text rows are always marked as required, and the field name serves as both the label
            // and the end of the hint.
            holderEditext.convert_he_ConvertActivity.setMustEdit(true);
            holderEditext.convert_he_ConvertActivity.setKeyText(creditContentListBeans.get(position).getName());
            holderEditext.convert_he_ConvertActivity.setHint("请输入" + creditContentListBeans.get(position).getName());
            // The max length comes from the field definition and needs context, which only setData
            // assigns.
            holderEditext.convert_he_ConvertActivity.setMaxLength(context, creditContentListBeans.get(position).getFieldLength());
            // Only contentType "1" calls setInputType. Rows with contentType "2" get the view's
            // own input type back, also in a holder that a contentType "1" row used.
            if (creditContentListBeans.get(position).getContentType().getValue().equals("1")) {
                holderEditext.convert_he_ConvertActivity.setInputType();
            } else {
                holderEditext.convert_he_ConvertActivity.setTextInputType();
            }

        } else if (viewHolder instanceof ViewHolderImage) {
            ViewHolderImage holderImage = (ViewHolderImage) viewHolder;
            // The field name is parsed as HTML with a red asterisk appended after it.
            holderImage.convert_btv_image_adapter.setText(Html.fromHtml(creditContentListBeans.get(position).getName() + "<font color='#FF4C4C'>*</font>"));
            // contentCode is updated before the event 99 is posted, so a subscriber reading
            // getContentCode while handling it gets this row's code; every rebind of an image row,
            // for example on scroll, posts again.
            contentCode = creditContentListBeans.get(position).getCode();
            MyEventBus.sub.onNext(99);
        } else if (viewHolder instanceof ViewHolderDown) {
            ViewHolderDown holderDown = (ViewHolderDown) viewHolder;
            holderDown.convert_hw_ConvertActivity.setKeyText(creditContentListBeans.get(position).getName());
            // fieldType "3" binds the wheel with style 1 and no option list, while fieldType "1"
            // builds its options from selectInfo; these are the only two field types that
            // getItemViewType sends to this holder.
            if (creditContentListBeans.get(position).getFieldType().getValue().equals("3")) {
                holderDown.convert_hw_ConvertActivity.setMustEdit(true);
                holderDown.convert_hw_ConvertActivity.setWheelStyle(1);
                holderDown.convert_hw_ConvertActivity.bindData((AppCompatActivity) context, null, null);
            } else if (creditContentListBeans.get(position).getFieldType().getValue().equals("1")) {
                ArrayList<ApplyMessageBean.Bean> beanlistdata = new ArrayList<>();
                JSONObject jsonObject = null;
                try {
                    // selectInfo is turned into text and read as a JSON object whose keys and
                    // values become option beans; for example, {"a":"Yes","b":"No"} gives the two
                    // beans (a, Yes) and (b, No), in the key order the JSONObject yields.
                    jsonObject = new JSONObject(creditContentListBeans.get(position).getSelectInfo().toString());
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        String value = jsonObject.optString(key);
                        beanlistdata.add(new ApplyMessageBean.Bean(key, value));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                holderDown.convert_hw_ConvertActivity.setMustEdit(true);
                holderDown.convert_hw_ConvertActivity.bindData((AppCompatActivity) context, beanlistdata, null);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // fieldType "1" or "3" gives a wheel row, and fieldType "2" gives a text row for
        // contentType "1" or "2" and an image row for contentType "3"; any other pair falls to the
        // base adapter's default of 0.
        if (creditContentListBeans.get(position).getFieldType().getValue().equals("1") ||
                creditContentListBeans.get(position).getFieldType().getValue().equals("3")) {
            return ITEM_THREE;
        } else if (creditContentListBeans.get(position).getFieldType().getValue().equals("2")) {
            if (creditContentListBeans.get(position).getContentType().getValue().equals("1") ||
                    creditContentListBeans.get(position).getContentType().getValue().equals("2")) {
                return ITEM_ONE;
            } else if (creditContentListBeans.get(position).getContentType().getValue().equals("3")) {
                return ITEM_TWO;
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // If setData has not run yet, the list is null and the adapter has no rows.
        return creditContentListBeans == null ? 0 : creditContentListBeans.size();
    }

    class ViewHolderEditext extends RecyclerView.ViewHolder {
        ConvertHaveEditTextView convert_he_ConvertActivity;

        public ViewHolderEditext(View itemView) {
            super(itemView);
            // The view is stored here, not in onBindViewHolder, so the adapter field follows
            // holder creation: a recycled holder bound to a new row leaves the field unchanged.
            convert_he_ConvertActivity = itemView.findViewById(R.id.convert_he_ConvertActivity);
            convertHaveEditTextView = convert_he_ConvertActivity;
        }
    }

    class ViewHolderImage extends RecyclerView.ViewHolder {
        BaseTextView convert_btv_image_adapter;
        MyGridView convert_mgv_ConvertActivity;

        public ViewHolderImage(View itemView) {
            super(itemView);
            convert_btv_image_adapter = itemView.findViewById(R.id.convert_btv_image_adapter);
            convert_mgv_ConvertActivity = itemView.findViewById(R.id.convert_mgv_ConvertActivity);
            // The grid is never bound in this adapter; outside code reaches it through
            // getMyGridView.
            myGridView = convert_mgv_ConvertActivity;
        }
    }

    class ViewHolderDown extends RecyclerView.ViewHolder {
        ApplyMessageHaveWheelView convert_hw_ConvertActivity;

        public ViewHolderDown(View itemView) {
            super(itemView);
            convert_hw_ConvertActivity = itemView.findViewById(R.id.convert_hw_ConvertActivity);
            applyMessageHaveWheelView = convert_hw_ConvertActivity;
        }
    }
}
