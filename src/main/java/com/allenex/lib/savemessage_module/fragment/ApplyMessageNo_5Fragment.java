/*
 * Lists the subjects of the current exam type as checkboxes and turns the ticked ones into a code
 * string when the activity validates this page. The fragment is its own MVP view: initData creates
 * a presenter, attaches itself and requests the subjects, and getDataSuccess builds one checkbox
 * per subject. checkBoxes and subjects are kept in step by index, and check() relies on that to
 * map a ticked box to its subjectCode. The presenter is detached in onDestroyView.
 */
package com.allenex.lib.savemessage_module.fragment;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.allenex.lib.base_module.core.BaseFragment;
import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.http.OkHttpSingleUtils;
import com.allenex.lib.savemessage_module.R;
import com.allenex.lib.savemessage_module.SelectExamContract;
import com.allenex.lib.savemessage_module.SelectExamPresenter;
import com.allenex.lib.savemessage_module.bean.SubjectBean;
import com.allenex.lib.savemessage_module.http.SelectExamApiService;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择报考科目；选中的科目编码（"A,C"）存入 BaseSp 的 BKName
 */
public class ApplyMessageNo_5Fragment extends BaseFragment implements BaseApplyMessageFragment, SelectExamContract.SelectExamView {
    private LinearLayout save_ll_subject_ApplyMessageNo_5Fragment;
    private SelectExamPresenter presenter;
    /**
     * Entry i is the box for subjects.get(i).
     */
    private List<CheckBox> checkBoxes = new ArrayList<>();
    private List<SubjectBean.ResultArrBean> subjects = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.save_fragment_applymessageno_5;
    }

    @Override
    public void initView() {
        save_ll_subject_ApplyMessageNo_5Fragment = mView.findViewById(R.id.save_ll_subject_ApplyMessageNo_5Fragment);
    }

    @Override
    public void initData() {
        // A presenter separate from the activity's, attached before getData is called so this
        // fragment is its view when the answer comes.
        presenter = new SelectExamPresenter(OkHttpSingleUtils.getRetrofit().create(SelectExamApiService.class));
        presenter.attachView(this);
        presenter.getData(BaseSp.getInstance().getExamType());
    }

    @Override
    public void onDestroyView() {
        // Pairs with attachView in initData and runs before the base teardown.
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void getDataSuccess(SubjectBean bean) {
        // subjects is replaced while checkBoxes is appended to, so the index pairing holds for a
        // single call. A second call would leave the old boxes at the front while subjects holds
        // only the new list.
        subjects = bean.resultArr;
        for (SubjectBean.ResultArrBean subject : subjects) {
            CheckBox checkBox = new CheckBox(getActivity());
            // The price is a double and prints in Java's default form, for example 120.0 gives
            // "¥120.0".
            checkBox.setText(subject.name + " ¥" + subject.price);
            save_ll_subject_ApplyMessageNo_5Fragment.addView(checkBox);
            checkBoxes.add(checkBox);
        }
    }

    @Override
    public void selected() {
    }

    @Override
    public String check() {
        // Joins the ticked codes in list order. With subjects A, B and C and boxes 1 and 3 ticked,
        // codes goes from "" to "A" to "A,C".
        String codes = "";
        for (int i = 0; i < checkBoxes.size(); i++) {
            if (checkBoxes.get(i).isChecked()) {
                codes = "".equals(codes) ? subjects.get(i).subjectCode : codes + "," + subjects.get(i).subjectCode;
            }
        }
        // If nothing is ticked, the prompt is returned and BKName keeps its earlier value.
        if ("".equals(codes)) {
            return "请选择报考科目";
        }
        // Stored only when at least one box is ticked. ApplyMessageActivity later sends this value
        // to saveSubject, and ConfirmBuyActivity reads it as the subject codes.
        BaseSp.getInstance().setBKName(codes);
        return "";
    }

    @Override
    public String tipUnSelectedSubject() {
        return "";
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showContent() {
    }

    @Override
    public void showWaiting() {
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
