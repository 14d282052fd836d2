/*
 * Shows the personal-information change menu. onResume asks the presenter for the current change
 * status, and getDateSuccess turns the reply into rows for ThisAdapter. Each row carries an icon,
 * a label and a flag; when the flag is set, getView disables the row and shows the status marker
 * instead of the arrow. Tapping an enabled row opens the matching editing screen by position. A
 * pending transfer (isChangeRD) blocks every row but the phone row with a toast, and changeASD 2
 * turns the working-years row into a prompt dialog. The row order in getDateSuccess must match the
 * switch positions in initData.
 */
package com.allenex.app.xjaccountant;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allenex.app.xjaccountant.bean.MessageChangeBean;
import com.allenex.app.xjaccountant.http.MessageChangeApiService;
import com.allenex.app.xjaccountant.messagechangeactivity.ImageChangeActivity;
import com.allenex.app.xjaccountant.messagechangeactivity.IphoneChangeActivity;
import com.allenex.app.xjaccountant.messagechangeactivity.ProfessionalQualificationActivity;
import com.allenex.app.xjaccountant.messagechangeactivity.SchoolMessageActivity;
import com.allenex.app.xjaccountant.messagechangeactivity.WorkChangeActivity;
import com.allenex.app.xjaccountant.messagechangeactivity.WorkExperienceChangeActivity;
import com.allenex.app.xjaccountant.utils.Utils;
import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.http.OkHttpUtils;
import com.allenex.lib.base_module.mvp.BaseMvpActivity;
import com.allenex.lib.base_module.utils.ButtonUtils;
import com.allenex.lib.base_module.view.BaseImageView;
import com.allenex.lib.base_module.view.BaseTextView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/app/messagechangeActivity")
public class MessageChangeActivity extends BaseMvpActivity<MessageChangePresenter, MessageChangeContract.MessageChangeView> implements MessageChangeContract.MessageChangeView {
    private ListView app_lv_MessageChangeActivity;
    private ThisAdapter adapter;
    /**
     * Row data that the adapter holds by reference after the first setList. It is cleared and
     * rebuilt on every status reply.
     */
    private List<Bean> list = new ArrayList<>();
    private boolean changeImage;
    /**
     * Copied from the server's isChangeRD. While it is true, taps on positions 1 to 5 only show a
     * toast.
     */
    private boolean isChangeRD;
    private boolean isChangeQU;
    private boolean isChangeCulture;
    private boolean isChangeWork;
    /**
     * The prompt dialog while it is open. Either of its buttons sets it back to null, so the next
     * tap builds a new dialog.
     */
    private Dialog dialog;
    /**
     * Last changeASD from the server. It starts at 0, which lets position 5 open the editor until
     * a reply reports 2.
     */
    private int changeASD = 0;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time the screen comes back to the front, so the status is fetched again after
        // an editing screen closes. BaseSp's clearOfApplyMessage is called before the reload.
        BaseSp.getInstance().clearOfApplyMessage();
        mPresenter.getData();
    }

    @Override
    public void initView() {

        setToolBarTitle("信息变更");
        initEmptyViewLayout(R.id.empty);
        app_lv_MessageChangeActivity = findViewById(R.id.app_lv_MessageChangeActivity);
    }

    @Override
    public void initData() {
        // The adapter starts with no rows, and nothing is listed until getDateSuccess calls
        // setList.
        adapter = new ThisAdapter(this);
        app_lv_MessageChangeActivity.setAdapter(adapter);
        app_lv_MessageChangeActivity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // getView disables rows whose flag is set, so this check makes taps on those rows
                // do nothing.
                if (view.isEnabled()) {
                    Intent intent;
                    // Positions follow the add order in getDateSuccess: 0 phone, 1 photo, 2
                    // employer, 3 education, 4 qualification, 5 working years.
                    switch (position) {
                        case 0:
                            // The phone row is never gated by isChangeRD, and its flag is always
                            // false, so it always opens.
                            intent = new Intent(MessageChangeActivity.this, IphoneChangeActivity.class);
                            startActivity(intent);
                            break;
                        case 1:
                            if (isChangeRD) {
                                // The toast says a staff transfer request is being processed and
                                // information can't be changed for now.
                                Utils.commonToast("人员调转申请处理中，暂时不能信息变更！");
                            } else {
                                intent = new Intent(MessageChangeActivity.this, ImageChangeActivity.class);
                                startActivity(intent);
                            }
                            break;
                        case 2:
                            if (isChangeRD) {
                                Utils.commonToast("人员调转申请处理中，暂时不能信息变更！");
                            } else {
                                intent = new Intent(MessageChangeActivity.this, WorkChangeActivity.class);
                                startActivity(intent);
                            }
                            break;
                        case 3:
                            if (isChangeRD) {
                                Utils.commonToast("人员调转申请处理中，暂时不能信息变更！");
                            } else {
                                intent = new Intent(MessageChangeActivity.this, SchoolMessageActivity.class);
                                startActivity(intent);
                            }
                            break;
                        case 4:
                            if (isChangeRD) {
                                Utils.commonToast("人员调转申请处理中，暂时不能信息变更！");
                            } else {
                                intent = new Intent(MessageChangeActivity.this, ProfessionalQualificationActivity.class);
                                startActivity(intent);
                            }
                            break;
                        case 5:
                            if (isChangeRD) {
                                Utils.commonToast("人员调转申请处理中，暂时不能信息变更！");
                            } else {

                                // For changeASD 2 the dialog saying working years were already
                                // changed is shown instead of the editor. Any other value opens
                                // the editor.
                                if (changeASD == 2) {
                                    showPromptDialog();
                                } else {
                                    intent = new Intent(MessageChangeActivity.this, WorkExperienceChangeActivity.class);
                                    startActivity(intent);
                                }

                            }
                            break;
                    }
                }

            }
        });
    }

    private void showPromptDialog() {
        // Returns early while a dialog is showing, so repeated taps don't stack a second one.
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        View view = LayoutInflater.from(this).inflate(R.layout.app_dialog_prompt, null);
        BaseTextView mTv11 = view.findViewById(R.id.app_tv_one_prompt);
        BaseTextView mTv12 = view.findViewById(R.id.app_tv_two_prompt);
        mTv11.setText("您已变更过会计工作年限");
        mTv12.setText("不能再次变更！");


        BaseTextView mSure = view.findViewById(R.id.app_tv_sure_prompt);
        ButtonUtils.setClickListener(mSure, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing and clearing the field lets the next showPromptDialog call pass the
                // check above and build a fresh dialog.
                dialog.dismiss();
                dialog = null;
            }
        });
        BaseTextView mCancel = view.findViewById(R.id.app_tv_cancle_prompt);
        ButtonUtils.setClickListener(mCancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                dialog = null;
            }
        });

        // Touching outside does not close it, so the two buttons are the way out.
        dialog = new Dialog(this, R.style.loading_dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
    }


    @Override
    public void getDateSuccess(MessageChangeBean messageChangeBean) {
        // Emptied first so a repeated reply from a later onResume replaces the old rows instead of
        // adding after them.
        list.clear();
        // No status sent: nothing is under review, as with an empty status.
        if (messageChangeBean.getMApplyStatus() == null) {
            messageChangeBean.setMApplyStatus(new MessageChangeBean.MApplyStatusBean());
        }
        // The phone row's flag is hard-coded false. Each following flag comes from the status
        // bean, so a true isChangeImage shows the photo row disabled with its marker.
        list.add(new Bean(R.mipmap.icon_iphone, "手机号修改", false));
        list.add(new Bean(R.mipmap.icon_person, "头像修改", messageChangeBean.getMApplyStatus().isChangeImage()));
        list.add(new Bean(R.mipmap.icon_job, "工作单位修改", messageChangeBean.getMApplyStatus().isChangeWork()));
        list.add(new Bean(R.mipmap.icon_edu, "学历学位修改", messageChangeBean.getMApplyStatus().isChangeCulture()));
        list.add(new Bean(R.mipmap.icon_major, "专业资格修改", messageChangeBean.getMApplyStatus().isChangeQU()));
        // changeASD 1 adds a disabled working-years row and 2 an enabled one; with no changeASD
        // (never changed) the row is enabled. Any other value adds no sixth row, so position 5
        // then does not exist.
        if (messageChangeBean.getMApplyStatus().getChangeASD() != null) {
            changeASD = messageChangeBean.getMApplyStatus().getChangeASD();
            if (changeASD == 1) {
                list.add(new Bean(R.mipmap.icon_major, "会计工作年限修改", true));
            } else if (changeASD == 2) {
                list.add(new Bean(R.mipmap.icon_major, "会计工作年限修改", false));
            }
        } else {
            list.add(new Bean(R.mipmap.icon_major, "会计工作年限修改", false));
        }
        // After the first call the adapter already holds this same list object, so this call
        // mainly fires notifyDataSetChanged to redraw the rebuilt rows.
        adapter.setList(list);
        isChangeWork = messageChangeBean.getMApplyStatus().isChangeWork();
        isChangeCulture = messageChangeBean.getMApplyStatus().isChangeCulture();
        isChangeQU = messageChangeBean.getMApplyStatus().isChangeQU();
        // This is the value the click handler reads to block positions 1 to 5.
        isChangeRD = messageChangeBean.getMApplyStatus().isChangeRD();
        changeImage = messageChangeBean.getMApplyStatus().isChangeImage();
    }

    /**
     * Backs the ListView from a list of Bean rows. It reuses inflated row views through a
     * ViewHolder stored in each view's tag.
     */
    public static class ThisAdapter extends BaseAdapter {
        private List<Bean> list = new ArrayList<>();
        private Context context;
        private LayoutInflater inflater;

        public ThisAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        public void setList(List<Bean> list) {
            // Keeps the caller's list object rather than a copy, so later edits to it appear at
            // the next notifyDataSetChanged.
            this.list = list;
            notifyDataSetChanged();
        }

        public int getCount() {
            return list.size();
        }

        public Object getItem(int i) {
            return null;
        }

        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, final ViewGroup viewGroup) {
            ViewHolder holder;
            // Only a new row is inflated and has its child views looked up. Recycled rows get
            // their holder back from the tag.
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.app_adapter_messagechangeactivity, viewGroup, false);
                holder.image = view.findViewById(R.id.app_iv_type_MessageChangeAdapter);
                holder.text = view.findViewById(R.id.app_tv_type_MessageChangeAdapter);
                holder.change = view.findViewById(R.id.app_tv_isPass_MessageChangeAdapter);
                holder.enter = view.findViewById(R.id.app_iv_enter_MessageChangeAdapter);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.text.setText(list.get(i).getText());
            holder.image.setImageResource(list.get(i).getImageId());
            // Both branches reset visibility, text colour and the enabled state, because a
            // recycled view still carries the previous row's settings. A set flag shows the
            // marker, hides the arrow, greys the text and disables the row.
            if (list.get(i).isChange()) {
                holder.change.setVisibility(View.VISIBLE);
                holder.enter.setVisibility(View.GONE);
                holder.text.setTextColor(context.getResources().getColor(R.color.c666));
                view.setEnabled(false);
            } else {
                holder.change.setVisibility(View.GONE);
                holder.enter.setVisibility(View.VISIBLE);
                holder.text.setTextColor(context.getResources().getColor(R.color.c333));
                view.setEnabled(true);
            }
            return view;
        }

        /**
         * Caches a row's four child views so reused rows skip findViewById.
         */
        public static class ViewHolder {
            BaseImageView image;//类型view
            BaseTextView text;//文字
            BaseTextView change;//是否通过
            BaseImageView enter;//进入
        }
    }

    @Override
    @Nullable
    protected MessageChangePresenter initPresenter() {
        // Builds the presenter on a MessageChangeApiService created from
        // OkHttpUtils.getRetrofit().
        return new MessageChangePresenter(OkHttpUtils.getRetrofit().create(MessageChangeApiService.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_messagechange;

    }

    /**
     * One menu row: the icon resource, the label, and the change flag that decides whether the row
     * is disabled. The flag defaults to false, but the constructor always sets it.
     */
    public static class Bean {
        private int imageId;
        private String text;
        private boolean change = false;

        public Bean(int imageId, String text, boolean change) {
            this.imageId = imageId;
            this.text = text;
            this.change = change;
        }

        public String getText() {
            return text;

        }

        public void setImageId(int imageId) {
            this.imageId = imageId;
        }

        public int getImageId() {
            return imageId;

        }

        public void setText(String text) {
            this.text = text;
        }

        public boolean isChange() {
            return change;
        }

        public void setChange(boolean change) {
            this.change = change;
        }
    }
}
