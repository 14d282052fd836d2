/*
 * Lets the user pick which exam subjects to sign up for, shows a running price total and saves the
 * choice before moving on to payment. initData asks the presenter for the subjects. getDataSuccess
 * pre-selects those already signed up, computes the starting total and fills the RecyclerView
 * through ThisAdapter, which flips each row's cheak flag and updates the total on taps. The next
 * button runs check to store the chosen codes in BaseSp, warns through a dialog when unselected
 * subjects would void last year's passed results, then calls saveSubject; saveSubjectSuccess then
 * routes to payment. The previous button, the toolbar home item and the back key all route back to
 * sign-up.
 */
package com.allenex.lib.order_module;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allenex.lib.arouter_module.RouterUtils;
import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.http.OkHttpSingleUtils;
import com.allenex.lib.base_module.mvp.BaseMvpActivity;
import com.allenex.lib.base_module.utils.ButtonUtils;
import com.allenex.lib.base_module.view.BaseTextView;
import com.allenex.lib.base_module.widget.CenterDialog;
import com.allenex.lib.order_module.bean.SaveSubjectBean;
import com.allenex.lib.order_module.bean.SubjectBean;
import com.allenex.lib.order_module.fragment.SelectSubjectDialog;
import com.allenex.lib.order_module.http.SelectSubjectApiService;

import java.text.DecimalFormat;
import java.util.List;

@Route(path = "/order/SelectSubjectActivity")
public class SelectSubjectActivity extends BaseMvpActivity<SelectSubjectPresenter, SelectSubjectContract.SelectExamView>
        implements SelectSubjectContract.SelectExamView {
    /**
     * Plan id read from the launching Intent's "infoId" extra. It is sent as planId when saving
     * and stays null if the extra is absent.
     */
    private String infoId;
    /**
     * Latest subjects from the server. Its ResultArrBean items are shared with ThisAdapter, so the
     * adapter's cheak changes are what check and the next button read.
     */
    private SubjectBean bean;
    private BaseTextView allPrice, left, right;
    private RecyclerView listView;
    /**
     * Set by getDataSuccess. Until then bean is null, so the next button must not touch it.
     */
    private boolean isGetDataSuccess=false;
    //定义静态Dialog（单例）
    private static Dialog dialog;


    @Nullable
    @Override
    protected SelectSubjectPresenter initPresenter() {
        // The Retrofit instance from OkHttpSingleUtils builds the SelectSubjectApiService that the
        // presenter calls.
        return new SelectSubjectPresenter(OkHttpSingleUtils.getRetrofit().create(SelectSubjectApiService.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_activity_selectsubject;
    }

    @Override
    public void initView() {
        setToolBarTitle("选择考试科目");
        listView = findViewById(R.id.listView);
        allPrice = findViewById(R.id.savemessage_tv_allPrice_SelectExamActivity);
        left = findViewById(R.id.app_tv_left_ApplyMessageActivity);
        right = findViewById(R.id.app_tv_right_ApplyMessageActivity);
    }

    @Override
    public void initData() {
        Intent intent=getIntent();
        infoId = intent.getStringExtra("infoId");
        // Subjects are requested for the exam user id kept in BaseSp, not for infoId.
        mPresenter.getData(BaseSp.getInstance().getExamUserId());
        //上一步
        ButtonUtils.setClickListener(left, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterUtils.goSignUp();
            }
        });
        //下一步
        ButtonUtils.setClickListener(right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing to check before the subjects have come.
                if (!isGetDataSuccess) {
                    return;
                }
                // check must run first: it both confirms that something is selected and stores the
                // selected codes in BaseSp, which saveSubject reads below.
                String checkResult=check();
                if (!TextUtils.isEmpty(checkResult)){
                    showToast(checkResult);
                }else {
                    boolean isExamPassed=false;//去年已过考的科目
                    // True if any subject, selected or not, was passed last year. If none was,
                    // both lists stay empty and the save goes straight through.
                    for (int i = 0; i < bean.getResultArr().size(); i++) {
                        if ("Y".equals(bean.getResultArr().get(i).getIsPass())){
                            isExamPassed=true;
                        }
                    }
                    String noRecords="";//没有报考的科目
                    String passedSubjects="";//去年已过考的科目
                    // noRecords collects unselected subjects not passed last year. passedSubjects
                    // collects every passed subject, selected or not. Names are wrapped and joined
                    // like 《A》、《B》.
                    if (isExamPassed){
                        for (int i = 0; i < bean.getResultArr().size(); i++) {
                            SubjectBean.ResultArrBean resultArrBean=bean.getResultArr().get(i);
                            if (!resultArrBean.isCheak()){
                                if ("N".equals(resultArrBean.getIsPass())){
                                    if ("".equals(noRecords)){
                                        noRecords = noRecords + "《" +  resultArrBean.getName()+ "》";
                                    }else {
                                        noRecords = noRecords + "、" + "《" +  resultArrBean.getName() + "》";
                                    }
                                }
                            }
                            if ("Y".equals(resultArrBean.getIsPass())){
                                if ("".equals(passedSubjects)){
                                    passedSubjects = passedSubjects + "《" +  resultArrBean.getName() + "》";
                                }else {
                                    passedSubjects = passedSubjects + "、" + "《" +  resultArrBean.getName() + "》";
                                }
                            }
                        }
                    }
                    // Example: A passed and unselected, B not passed and unselected, and C
                    // selected give noRecords 《B》 and passedSubjects 《A》, so the dialog asks
                    // first. With every unpassed subject selected, noRecords is empty and the save
                    // runs at once.
                    if (!TextUtils.isEmpty(noRecords)) {
                        showTipDialog(noRecords, passedSubjects);
                    }else{
                        mPresenter.saveSubject(infoId, BaseSp.getInstance().getBKName());
                    }
                }
            }
        });
    }

    private void showTipDialog(String noRecords, String passedSubjects) {
        CenterDialog centerDialog = new CenterDialog();
        // The message names the skipped subjects and the passed ones, and asks whether to continue
        // even though those passed results become void.
        SelectSubjectDialog selectSubjectDialog = SelectSubjectDialog.getInstance("若不报考" + noRecords + ",上一年已通过的" + passedSubjects + "成绩将作废，是否继续？");
        centerDialog.setFragment(selectSubjectDialog);
        // Only confirming saves. getBKName still returns the codes stored by check when the next
        // button was pressed.
        selectSubjectDialog.setOnsureListener(new SelectSubjectDialog.OnSureListener() {
            @Override
            public void onSureListener(View view) {
                //保存报考计划
                mPresenter.saveSubject(infoId, BaseSp.getInstance().getBKName());
            }
        });
        centerDialog.show(getSupportFragmentManager(), "CenterDialog");
    }

    /**
     * Joins the codes of selected rows with commas in list order (for example, 01 and 03 give
     * "01,03") and stores them through setBKName. Returns the prompt text when nothing is selected
     * and otherwise an empty string, which the caller treats as passing.
     */
    private String check() {
        String names="";
        boolean flag=false;//是否选择了科目的布尔
        for (int i = 0; i < bean.getResultArr().size(); i++) {
            SubjectBean.ResultArrBean resultArrBean=bean.getResultArr().get(i);
            if (resultArrBean.isCheak()){
                names = "".equals(names) ? names+resultArrBean.getSubjectCode() : names + ","+resultArrBean.getSubjectCode();
                flag=true;
            }
        }
        if (!flag){
            return "请选择报考科目";
        }else{
            // The stored codes are overwritten only when at least one subject is selected, so a
            // failed check leaves the previous value.
            BaseSp.getInstance().setBKName(names);
        }
        return "";
    }

    @Override
    public void getDataSuccess(SubjectBean bean) {
        this.bean=bean;
        isGetDataSuccess=true;
        for (int i = 0; i < bean.getResultArr().size(); i++) {
            SubjectBean.ResultArrBean resultArrBean=bean.getResultArr().get(i);
            // Selection starts as the sign-up state, so subjects already signed up appear chosen.
            resultArrBean.setCheak("Y".equals(resultArrBean.getIsSignUp()));
        }
        List<SubjectBean.ResultArrBean> resultArr=bean.getResultArr();
        double allprice = 0;
        for (int i = 0; i < resultArr.size(); i++) {
            // Because of the loop above, this sums exactly the signed-up subjects; ThisAdapter
            // keeps this figure as its base total.
            if (resultArr.get(i).isCheak()&&"Y".equals(resultArr.get(i).getIsSignUp())) {
                allprice = allprice +resultArr.get(i).getPrice();
            }
        }
        // For example, a total of 150 shows as ¥150.00.
        allPrice.setText("¥" + new DecimalFormat("0.00").format(allprice));
        //设置RecyclerView布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(layoutManager);
        // Each call replaces the layout manager and the adapter with fresh ones over the new list.
        listView.setAdapter(new ThisAdapter(this, bean.getResultArr(), allPrice, allprice));
    }

    @Override
    public void saveSubjectSuccess(SaveSubjectBean bean) {
        // A code of "0" keeps the user here and shows the server message; any other code goes to
        // payment and closes this screen.
        if("0".equals(bean.getCode())){
            showToast(bean.getMsg());
        }else{
            RouterUtils.goPay();
            finish();
        }
    }

    /**
     * Binds one subject per row and owns the price label. The dialog it opens is kept in the
     * activity's static dialog field, so only one can show at a time and onDestroy can close it.
     */
    static class ThisAdapter extends RecyclerView.Adapter<ThisAdapter.MyViewHolder> {
        private List<SubjectBean.ResultArrBean> list;
        private boolean flag;
        private LayoutInflater inflater;
        //总价
        private BaseTextView allPrice;
        /**
         * Total of the signed-up subjects when the data arrived; per-tap totals are computed as
         * changes from it.
         */
        private double allprice;
        private Context context;

        public ThisAdapter(Context context, List<SubjectBean.ResultArrBean> list, BaseTextView allPrice, double allprice) {
            this.list = list;
            this.inflater = LayoutInflater.from(context);
            this.allPrice = allPrice;
            this.context = context;
            this.allprice = allprice;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyViewHolder(this.inflater.inflate(R.layout.order_adapter_selectexam, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
            flag = list.get(position).isCheak();
            holder.isPass.setText("Y".equals(list.get(position).getIsPass()) ? "是" : "否");
            holder.name.setText(list.get(position).getName());
            holder.price.setText("¥" + new DecimalFormat("0.00").format(list.get(position).getPrice()));
            //背景图片控件设置图片
            holder.select.setBackgroundResource(list.get(position).isCheak() ?
                    R.mipmap.ico_chose : R.mipmap.ico_unchose);
            //这个科目已经报考了，就直接把他定死
            if ("Y".equals(list.get(position).getIsSignUp()) && list.get(position).isCheak()) {
                // Signed-up rows show the chosen icon when bound while they stay chosen; one the
                // user dropped shows as dropped.
                holder.select.setBackgroundResource(R.mipmap.ico_chose);
            }
            holder.select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The state this tap asks for. Passed subjects being turned on go through the
                    // dialog instead and do not use it.
                    flag = !list.get(position).isCheak();
                    // Only turning on a subject passed last year needs confirmation. Turning any
                    // subject off, or turning on one not passed, takes the else branch.
                    if ("Y".equals(list.get(position).getIsPass()) && !list.get(position).isCheak()) {
                        // A tap on any row while the dialog is open does nothing.
                        if (dialog == null || !dialog.isShowing()) {
                            View view = LayoutInflater.from(context).inflate(R.layout.save_dialog_examdialog, null);
                            //提示语
                            BaseTextView save_tv_tip = view.findViewById(R.id.save_tv_tip_examdialog);
                            save_tv_tip.setText(list.get(position).getName() + "去年已经通过，是否确定继续报考？");
                            //确定
                            BaseTextView save_tv_sure = view.findViewById(R.id.save_tv_sure_examdialog);
                            ButtonUtils.setClickListener(save_tv_sure, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Confirming sums every selected price. Since the base total
                                    // is the signed-up sum, this equals the change-based total in
                                    // the else branch.
                                    list.get(position).setCheak(true);
                                    //背景图片控件设置图片
                                    holder.select.setBackgroundResource(R.mipmap.ico_chose);
                                    double allprice = 0;
                                    for (int i = 0; i < list.size(); i++) {
                                        if (list.get(i).isCheak()) {
                                            allprice = allprice + list.get(i).getPrice();
                                        }
                                    }
                                    allPrice.setText("¥" + new DecimalFormat("0.00").format(allprice));
                                    // Clearing the static field lets the next tap build a new
                                    // dialog.
                                    dialog.dismiss();
                                    dialog = null;
                                }
                            });
                            //取消
                            BaseTextView save_tv_cancle = view.findViewById(R.id.save_tv_cancle_examdialog);
                            ButtonUtils.setClickListener(save_tv_cancle, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The row was unselected to start with, so its icon is left as
                                    // it is.
                                    list.get(position).setCheak(false);
                                    dialog.dismiss();
                                    dialog = null;
                                }
                            });
                            // The listeners above read the static field when clicked, so it must
                            // be assigned here before the dialog shows.
                            dialog = new Dialog(context, R.style.loading_dialog);
                            // Touches outside the dialog do not close it.
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setContentView(view);
                            dialog.show();
                        }
                    } else {
                        list.get(position).setCheak(flag);
                        //背景图片控件设置图片
                        holder.select.setBackgroundResource(list.get(position).isCheak() ?
                                R.mipmap.ico_chose : R.mipmap.ico_unchose);
                        // Example: signed-up A at 100 gives a base of 100. Selecting unsigned B at
                        // 50 adds 50 for 150, and then dropping A subtracts 100 for 50.
                        double allPriceD=allprice;
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isCheak()&&!"Y".equals(list.get(i).getIsSignUp())) {
                                allPriceD = allPriceD + list.get(i).getPrice();
                            }else if (!list.get(i).isCheak()&&"Y".equals(list.get(i).getIsSignUp())){
                                allPriceD = allPriceD - list.get(i).getPrice();
                            }
                        }
                        allPrice.setText("¥" + new DecimalFormat("0.00").format(allPriceD));
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        static class MyViewHolder extends RecyclerView.ViewHolder {
            BaseTextView isPass, name, price;
            ImageView select;

            public MyViewHolder(View itemView) {
                super(itemView);
                isPass = itemView.findViewById(R.id.savemessage_tv_ispass_adapter_SelectExamActivity);
                name = itemView.findViewById(R.id.savemessage_tv_class_adapter_SelectExamActivity);
                price = itemView.findViewById(R.id.savemessage_tv_price_adapter_SelectExamActivity);
                select = itemView.findViewById(R.id.savemessage_tv_select_adapter_SelectExamActivity);
            }
        }
    }


    @Override
    protected void onDestroy() {
        // The static dialog lets go of this screen with it.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar home item goes to sign-up instead of the default up handling.
                RouterUtils.goSignUp();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 返回键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is consumed after routing to sign-up, so the default back handling does not
                // run here; other keys fall through.
                RouterUtils.goSignUp();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
