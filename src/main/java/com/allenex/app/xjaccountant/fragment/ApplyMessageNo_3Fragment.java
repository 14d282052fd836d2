/*
 * Drives one form step with two parallel groups of education inputs, one led by the full-time
 * culture wheel and one by the job culture wheel, each made of four wheel pickers and two text
 * inputs. The bean given to getInstance travels through the fragment arguments and supplies the
 * option lists in initData, which relies on initView having looked up all twelve views. Choosing
 * an entry in a culture wheel, or in the job degree wheel, decides which sibling inputs are
 * required and which are cleared, set through setNoEdit, or reopened with setCanEdit. The same
 * rules are replayed from codes saved in BaseSp when the view is built. check() first tests the
 * saved full-time code, then asks every view to validate itself, and returns an empty string when
 * all pass.
 */
package com.allenex.app.xjaccountant.fragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.allenex.app.xjaccountant.R;
import com.allenex.app.xjaccountant.bean.ApplyMessageBean;
import com.allenex.app.xjaccountant.view.ApplyMessageHaveEditTextView;
import com.allenex.app.xjaccountant.view.ApplyMessageHaveWheelView;
import com.allenex.lib.base_module.data.BaseSp;

import java.util.ArrayList;

/**
 * Overrides the layout, view, data, validation and title hooks of BaseApplyMessageFragment; mView,
 * used in initView, is inherited from that base class.
 */
public class ApplyMessageNo_3Fragment extends BaseApplyMessageFragment {

    /**
     * Full-time group: the culture wheel declared here decides, through its listener and the saved
     * cultureCode, the required and editable state of the other five views in this block.
     */
    private ApplyMessageHaveWheelView app_hw_culture_ApplyMessageNo_3Fragment;
    private ApplyMessageHaveWheelView app_hw_degree_ApplyMessageNo_3Fragment;
    private ApplyMessageHaveWheelView app_hw_graduatedate_ApplyMessageNo_3Fragment;
    private ApplyMessageHaveEditTextView app_he_educertno_ApplyMessageNo_3Fragment;
    private ApplyMessageHaveWheelView app_hw_profession_ApplyMessageNo_3Fragment;
    private ApplyMessageHaveEditTextView app_he_school_ApplyMessageNo_3Fragment;
    /**
     * Job group, laid out like the full-time group, but its culture wheel shows the complete
     * culture list, and the job degree wheel has its own listener that further adjusts the
     * remaining four views.
     */
    private ApplyMessageHaveWheelView app_hw_jobculture_ApplyMessageNo_3Fragment;
    private ApplyMessageHaveWheelView app_hw_jobdegree_ApplyMessageNo_3Fragment;
    private ApplyMessageHaveWheelView app_hw_jobgraduatedate_ApplyMessageNo_3Fragment;
    private ApplyMessageHaveEditTextView app_he_jobeducertno_ApplyMessageNo_3Fragment;
    private ApplyMessageHaveWheelView app_hw_jobprofession_ApplyMessageNo_3Fragment;
    private ApplyMessageHaveEditTextView app_he_jobschool_ApplyMessageNo_3Fragment;

    /**
     * Only shown way to create this fragment with its data: the bean goes under the key "bean",
     * which initData reads back. A fragment made with the plain constructor has no arguments, so
     * getArguments() returns null and initData throws.
     */
    public static ApplyMessageNo_3Fragment getInstance(ApplyMessageBean bean){
        ApplyMessageNo_3Fragment applyMessageNo_3Fragment = new ApplyMessageNo_3Fragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);

        applyMessageNo_3Fragment.setArguments(bundle);
        return applyMessageNo_3Fragment;
    }


    @Override
    public int getLayoutId() {
        // This layout must contain all twelve ids looked up in initView.
        return R.layout.app_fragment_applymessageno_3;
    }

    @Override
    public void initView() {
        // Every field is assigned here and then read in initData, the listeners and check(), so
        // initView has to run before any of them; an id missing from the layout gives null here,
        // and the later calls on that view would throw.
        app_hw_culture_ApplyMessageNo_3Fragment = mView.findViewById(R.id.app_hw_culture_ApplyMessageNo_3Fragment);
        app_hw_degree_ApplyMessageNo_3Fragment = mView.findViewById(R.id.app_hw_degree_ApplyMessageNo_3Fragment);
        app_hw_graduatedate_ApplyMessageNo_3Fragment = mView.findViewById(R.id.app_hw_graduatedate_ApplyMessageNo_3Fragment);
        app_he_educertno_ApplyMessageNo_3Fragment = mView.findViewById(R.id.app_he_educertno_ApplyMessageNo_3Fragment);
        app_hw_profession_ApplyMessageNo_3Fragment = mView.findViewById(R.id.app_hw_profession_ApplyMessageNo_3Fragment);
        app_he_school_ApplyMessageNo_3Fragment = mView.findViewById(R.id.app_he_school_ApplyMessageNo_3Fragment);

        app_hw_jobculture_ApplyMessageNo_3Fragment = mView.findViewById(R.id.app_hw_jobculture_ApplyMessageNo_3Fragment);
        app_hw_jobdegree_ApplyMessageNo_3Fragment = mView.findViewById(R.id.app_hw_jobdegree_ApplyMessageNo_3Fragment);
        app_hw_jobgraduatedate_ApplyMessageNo_3Fragment = mView.findViewById(R.id.app_hw_jobgraduatedate_ApplyMessageNo_3Fragment);
        app_he_jobeducertno_ApplyMessageNo_3Fragment = mView.findViewById(R.id.app_he_jobeducertno_ApplyMessageNo_3Fragment);
        app_hw_jobprofession_ApplyMessageNo_3Fragment = mView.findViewById(R.id.app_hw_jobprofession_ApplyMessageNo_3Fragment);
        app_he_jobschool_ApplyMessageNo_3Fragment = mView.findViewById(R.id.app_he_jobschool_ApplyMessageNo_3Fragment);
    }

    @Override
    public void initData() {
        // Read back from the argument stored by getInstance; final because the anonymous listeners
        // below capture it and read its lists on every selection.
        final ApplyMessageBean bean = (ApplyMessageBean) getArguments().getSerializable("bean");

        // 全日制学历不提供"无学历"选项
        ArrayList<ApplyMessageBean.Bean> list = new ArrayList<>();
        // Filters by name, so an entry is dropped only when its name equals "无学历" exactly. The
        // listener below indexes into this same filtered list, so wheel positions line up with the
        // entries it reads.
        for (int i = 0; i < bean.getCultureList().size(); i++) {
            if (!bean.getCultureList().get(i).getName().equals("无学历")) {
                list.add(bean.getCultureList().get(i));
            }
        }
        // The full-time wheel is bound to the filtered list, while the job culture wheel further
        // down gets the unfiltered bean list.
        app_hw_culture_ApplyMessageNo_3Fragment.bindData((AppCompatActivity) getActivity(), list, null);

        app_hw_culture_ApplyMessageNo_3Fragment.setOnSelectListener(new ApplyMessageHaveWheelView.OnSelectListener() {
            @Override
            public void onSelectListener(String text, int index) {
                // Each pick is bucketed by its numeric code: up to 2, from 3 to 4, and above 4.
                // For example code "3" parses to 3, fails <= 2 and passes the middle test, so
                // degree stays required with "无"/"99" set through setNoEdit, profession is cleared
                // and reopened, and the certificate number becomes required. Every branch empties
                // the date, certificate and school inputs, so nothing typed for an earlier choice
                // survives. A code that is not a decimal integer makes parseInt throw
                // NumberFormatException.
                if (Integer.parseInt(list.get(index).getCode()) <= 2) {
                    app_hw_degree_ApplyMessageNo_3Fragment.setMustEdit(true);
                    app_hw_degree_ApplyMessageNo_3Fragment.setNoEdit("无", "99");
                    app_hw_profession_ApplyMessageNo_3Fragment.setMustEdit(true);
                    app_hw_profession_ApplyMessageNo_3Fragment.setNoEdit("无", "00");
                    app_hw_graduatedate_ApplyMessageNo_3Fragment.setMustEdit(true);
                    app_hw_graduatedate_ApplyMessageNo_3Fragment.setText("", "");
                    // In this lowest bucket the certificate number is the only optional input;
                    // degree and profession are required but set through setNoEdit.
                    app_he_educertno_ApplyMessageNo_3Fragment.setMustEdit(false);
                    app_he_educertno_ApplyMessageNo_3Fragment.setText("");
                    app_he_school_ApplyMessageNo_3Fragment.setMustEdit(true);
                    app_he_school_ApplyMessageNo_3Fragment.setText("");
                } else if (Integer.parseInt(list.get(index).getCode()) > 2 && Integer.parseInt(list.get(index).getCode()) <= 4) {
                    app_hw_degree_ApplyMessageNo_3Fragment.setMustEdit(true);
                    app_hw_degree_ApplyMessageNo_3Fragment.setNoEdit("无", "99");
                    app_hw_profession_ApplyMessageNo_3Fragment.setMustEdit(true);
                    app_hw_profession_ApplyMessageNo_3Fragment.setText("", "");
                    app_hw_profession_ApplyMessageNo_3Fragment.setCanEdit();

                    app_hw_graduatedate_ApplyMessageNo_3Fragment.setMustEdit(true);
                    app_hw_graduatedate_ApplyMessageNo_3Fragment.setText("", "");
                    app_he_educertno_ApplyMessageNo_3Fragment.setMustEdit(true);
                    app_he_educertno_ApplyMessageNo_3Fragment.setText("");
                    app_he_school_ApplyMessageNo_3Fragment.setMustEdit(true);
                    app_he_school_ApplyMessageNo_3Fragment.setText("");
                } else {
                    // Codes above 4, 99 included, land here first: degree and profession are
                    // cleared and reopened with setCanEdit, undoing a setNoEdit left by an earlier
                    // pick.
                    app_hw_degree_ApplyMessageNo_3Fragment.setMustEdit(true);
                    app_hw_degree_ApplyMessageNo_3Fragment.setText("", "");
                    app_hw_degree_ApplyMessageNo_3Fragment.setCanEdit();

                    app_hw_profession_ApplyMessageNo_3Fragment.setMustEdit(true);
                    app_hw_profession_ApplyMessageNo_3Fragment.setText("", "");
                    app_hw_profession_ApplyMessageNo_3Fragment.setCanEdit();

                    app_hw_graduatedate_ApplyMessageNo_3Fragment.setMustEdit(true);
                    app_hw_graduatedate_ApplyMessageNo_3Fragment.setText("", "");
                    app_he_educertno_ApplyMessageNo_3Fragment.setMustEdit(true);
                    app_he_educertno_ApplyMessageNo_3Fragment.setText("");
                    app_he_school_ApplyMessageNo_3Fragment.setMustEdit(true);
                    app_he_school_ApplyMessageNo_3Fragment.setText("");
                }

                // Runs after the range branches, so for code 99 it overrides what the else branch
                // just set: all five dependent inputs become optional, degree and profession get
                // fixed "无" values, and the rest are emptied.
                if (Integer.parseInt(list.get(index).getCode()) == 99) {//选中了无学历
                    app_hw_degree_ApplyMessageNo_3Fragment.setMustEdit(false);
                    app_hw_degree_ApplyMessageNo_3Fragment.setNoEdit("无","99");
                    app_hw_profession_ApplyMessageNo_3Fragment.setMustEdit(false);
                    app_hw_profession_ApplyMessageNo_3Fragment.setNoEdit("无","00");
                    app_hw_graduatedate_ApplyMessageNo_3Fragment.setMustEdit(false);
                    app_hw_graduatedate_ApplyMessageNo_3Fragment.setText("","");
                    app_he_educertno_ApplyMessageNo_3Fragment.setMustEdit(false);
                    app_he_educertno_ApplyMessageNo_3Fragment.setText("");
                    app_he_school_ApplyMessageNo_3Fragment.setMustEdit(false);
                    app_he_school_ApplyMessageNo_3Fragment.setText("");
                }
            }
        });

        // Replays the listener's buckets from the code saved under the cultureCode resource key
        // when the view is built. Unlike the listener it never calls setText, so any text the
        // views already hold is left untouched; the isEmpty test keeps parseInt from seeing an
        // empty string.
        String myCulture = BaseSp.getInstance().getValueForKey(getResources().getString(R.string.cultureCode));
        if(!TextUtils.isEmpty(myCulture)) {
            // Same thresholds as the listener; for example a saved "2" parses to 2 and takes this
            // branch, making every input but the certificate number required.
            if (Integer.parseInt(myCulture) <= 2) {
                app_hw_degree_ApplyMessageNo_3Fragment.setMustEdit(true);
                app_hw_degree_ApplyMessageNo_3Fragment.setNoEdit("无", "99");
                app_hw_profession_ApplyMessageNo_3Fragment.setMustEdit(true);
                app_hw_profession_ApplyMessageNo_3Fragment.setNoEdit("无", "00");
                app_hw_graduatedate_ApplyMessageNo_3Fragment.setMustEdit(true);
                app_he_educertno_ApplyMessageNo_3Fragment.setMustEdit(false);
                app_he_school_ApplyMessageNo_3Fragment.setMustEdit(true);
            } else if (Integer.parseInt(myCulture) > 2 && Integer.parseInt(myCulture) <= 4) {
                app_hw_degree_ApplyMessageNo_3Fragment.setMustEdit(true);
                app_hw_degree_ApplyMessageNo_3Fragment.setNoEdit("无", "99");
                app_hw_profession_ApplyMessageNo_3Fragment.setMustEdit(true);

                app_hw_graduatedate_ApplyMessageNo_3Fragment.setMustEdit(true);
                app_he_educertno_ApplyMessageNo_3Fragment.setMustEdit(true);
                app_he_school_ApplyMessageNo_3Fragment.setMustEdit(true);
            } else {
                // Above 4 only the required flags are set; neither setNoEdit nor setCanEdit is
                // called on degree or profession here.
                app_hw_degree_ApplyMessageNo_3Fragment.setMustEdit(true);
                app_hw_profession_ApplyMessageNo_3Fragment.setMustEdit(true);

                app_hw_graduatedate_ApplyMessageNo_3Fragment.setMustEdit(true);
                app_he_educertno_ApplyMessageNo_3Fragment.setMustEdit(true);
                app_he_school_ApplyMessageNo_3Fragment.setMustEdit(true);
            }

            // Placed after the range branches so that, as in the listener, it overrides the flags
            // set by the else branch for code 99.
            if (Integer.parseInt(myCulture) == 99) {//选中了无学历
                app_hw_degree_ApplyMessageNo_3Fragment.setMustEdit(false);
                app_hw_profession_ApplyMessageNo_3Fragment.setMustEdit(false);
                app_hw_graduatedate_ApplyMessageNo_3Fragment.setMustEdit(false);
                app_he_educertno_ApplyMessageNo_3Fragment.setMustEdit(false);
                app_he_school_ApplyMessageNo_3Fragment.setMustEdit(false);
            }
        }

        // Option lists are bound after the required flags are set. The raw ArrayList casts need
        // the bean's getters to return ArrayList instances at runtime, or a ClassCastException
        // follows; the graduate date wheel is bound with a null list.
        app_hw_degree_ApplyMessageNo_3Fragment.bindData((AppCompatActivity) getActivity(), (ArrayList) bean.getDegreeList(), null);
        app_hw_profession_ApplyMessageNo_3Fragment.bindData((AppCompatActivity) getActivity(), (ArrayList) bean.getProfessionList(), null);
        app_hw_graduatedate_ApplyMessageNo_3Fragment.bindData((AppCompatActivity) getActivity(), null, null);


        // The job wheel gets the full culture list, and its listener indexes bean.getCultureList()
        // directly, so positions match only because this same list is bound.
        app_hw_jobculture_ApplyMessageNo_3Fragment.bindData((AppCompatActivity) getActivity(), (ArrayList) bean.getCultureList(), null);

        app_hw_jobculture_ApplyMessageNo_3Fragment.setOnSelectListener(new ApplyMessageHaveWheelView.OnSelectListener() {
            @Override
            public void onSelectListener(String text, int index) {
                // Same buckets as the full-time listener, but each branch also marks the job
                // culture wheel itself as required and calls setCanEdit on the date, certificate
                // and school inputs, reopening them after the 99 case below, or the default set
                // near the end of initData, has put them into their setNoEdit state. For example
                // code "1" takes this branch: degree gets "无"/"99" and profession "无"/"00" through
                // setNoEdit, and only the certificate number is optional.
                if (Integer.parseInt(bean.getCultureList().get(index).getCode()) <= 2) {
                    app_hw_jobculture_ApplyMessageNo_3Fragment.setMustEdit(true);
                    app_hw_jobdegree_ApplyMessageNo_3Fragment.setMustEdit(true);
                    app_hw_jobdegree_ApplyMessageNo_3Fragment.setNoEdit("无","99");
                    app_hw_jobprofession_ApplyMessageNo_3Fragment.setMustEdit(true);
                    app_hw_jobprofession_ApplyMessageNo_3Fragment.setNoEdit("无","00");
                    app_hw_jobgraduatedate_ApplyMessageNo_3Fragment.setMustEdit(true);
                    app_hw_jobgraduatedate_ApplyMessageNo_3Fragment.setText("","");
                    app_hw_jobgraduatedate_ApplyMessageNo_3Fragment.setCanEdit();
                    app_he_jobeducertno_ApplyMessageNo_3Fragment.setMustEdit(false);
                    app_he_jobeducertno_ApplyMessageNo_3Fragment.setText("");
                    app_he_jobeducertno_ApplyMessageNo_3Fragment.setCanEdit();
                    app_he_jobschool_ApplyMessageNo_3Fragment.setMustEdit(true);
                    app_he_jobschool_ApplyMessageNo_3Fragment.setText("");
                    app_he_jobschool_ApplyMessageNo_3Fragment.setCanEdit();

                } else if (Integer.parseInt(bean.getCultureList().get(index).getCode()) > 2 && Integer.parseInt(bean.getCultureList().get(index).getCode()) <= 4) {
                    app_hw_jobculture_ApplyMessageNo_3Fragment.setMustEdit(true);
                    app_hw_jobdegree_ApplyMessageNo_3Fragment.setMustEdit(true);
                    app_hw_jobdegree_ApplyMessageNo_3Fragment.setNoEdit("无","99");
                    app_hw_jobprofession_ApplyMessageNo_3Fragment.setMustEdit(true);
                    app_hw_jobprofession_ApplyMessageNo_3Fragment.setText("","");
                    app_hw_jobprofession_ApplyMessageNo_3Fragment.setCanEdit();
                    app_hw_jobgraduatedate_ApplyMessageNo_3Fragment.setMustEdit(true);
                    app_hw_jobgraduatedate_ApplyMessageNo_3Fragment.setText("","");
                    app_hw_jobgraduatedate_ApplyMessageNo_3Fragment.setCanEdit();
                    app_he_jobeducertno_ApplyMessageNo_3Fragment.setMustEdit(true);
                    app_he_jobeducertno_ApplyMessageNo_3Fragment.setText("");
                    app_he_jobeducertno_ApplyMessageNo_3Fragment.setCanEdit();
                    app_he_jobschool_ApplyMessageNo_3Fragment.setMustEdit(true);
                    app_he_jobschool_ApplyMessageNo_3Fragment.setText("");
                    app_he_jobschool_ApplyMessageNo_3Fragment.setCanEdit();
                } else {
                    app_hw_jobculture_ApplyMessageNo_3Fragment.setMustEdit(true);
                    app_hw_jobdegree_ApplyMessageNo_3Fragment.setMustEdit(true);
                    app_hw_jobdegree_ApplyMessageNo_3Fragment.setText("","");
                    app_hw_jobdegree_ApplyMessageNo_3Fragment.setCanEdit();
                    app_hw_jobprofession_ApplyMessageNo_3Fragment.setMustEdit(true);
                    app_hw_jobprofession_ApplyMessageNo_3Fragment.setText("","");
                    app_hw_jobprofession_ApplyMessageNo_3Fragment.setCanEdit();
                    app_hw_jobgraduatedate_ApplyMessageNo_3Fragment.setMustEdit(true);
                    app_hw_jobgraduatedate_ApplyMessageNo_3Fragment.setText("","");
                    app_hw_jobgraduatedate_ApplyMessageNo_3Fragment.setCanEdit();
                    app_he_jobeducertno_ApplyMessageNo_3Fragment.setMustEdit(true);
                    app_he_jobeducertno_ApplyMessageNo_3Fragment.setText("");
                    app_he_jobeducertno_ApplyMessageNo_3Fragment.setCanEdit();
                    app_he_jobschool_ApplyMessageNo_3Fragment.setMustEdit(true);
                    app_he_jobschool_ApplyMessageNo_3Fragment.setText("");
                    app_he_jobschool_ApplyMessageNo_3Fragment.setCanEdit();
                }

                // For 99, degree is filled with "无"/"99" through setText and left editable, and
                // the choice is written to BaseSp under the literal keys type1indexjobdegree and
                // jobdegreeCode; the other four inputs are made optional and set through setNoEdit
                // with "无" or empty text.
                if (Integer.parseInt(bean.getCultureList().get(index).getCode()) == 99) {//选中了无学历
                    app_hw_jobdegree_ApplyMessageNo_3Fragment.setMustEdit(false);
                    app_hw_jobdegree_ApplyMessageNo_3Fragment.setText("无","99");
                    app_hw_jobdegree_ApplyMessageNo_3Fragment.setCanEdit();
                    BaseSp.getInstance().setValueForKey("type1indexjobdegree","4");
                    BaseSp.getInstance().setCodeForKeyCode("jobdegreeCode","99");

                    app_hw_jobprofession_ApplyMessageNo_3Fragment.setMustEdit(false);
                    app_hw_jobprofession_ApplyMessageNo_3Fragment.setNoEdit("无");
                    app_hw_jobgraduatedate_ApplyMessageNo_3Fragment.setMustEdit(false);
                    app_hw_jobgraduatedate_ApplyMessageNo_3Fragment.setNoEdit("");
                    app_he_jobeducertno_ApplyMessageNo_3Fragment.setMustEdit(false);
                    app_he_jobeducertno_ApplyMessageNo_3Fragment.setNoEdit("");
                    app_he_jobschool_ApplyMessageNo_3Fragment.setMustEdit(false);
                    app_he_jobschool_ApplyMessageNo_3Fragment.setNoEdit("");
                }
            }
        });

        // Restores the job group from the code saved under the jobcultureCode resource key. Only
        // required flags are set here: for codes up to 2 job degree and profession are optional,
        // and for codes 3 to 4 only job degree is optional.
        String myJobculture = BaseSp.getInstance().getValueForKey(getResources().getString(R.string.jobcultureCode));
        if (!TextUtils.isEmpty(myJobculture)) {

            if (Integer.parseInt(myJobculture) <= 2) {
                app_hw_jobdegree_ApplyMessageNo_3Fragment.setMustEdit(false);
                app_hw_jobprofession_ApplyMessageNo_3Fragment.setMustEdit(false);
                app_hw_jobgraduatedate_ApplyMessageNo_3Fragment.setMustEdit(true);
                app_he_jobeducertno_ApplyMessageNo_3Fragment.setMustEdit(false);
                app_he_jobschool_ApplyMessageNo_3Fragment.setMustEdit(true);
            } else if (Integer.parseInt(myJobculture) > 2 && Integer.parseInt(myJobculture) <= 4) {
                app_hw_jobdegree_ApplyMessageNo_3Fragment.setMustEdit(false);
                app_hw_jobprofession_ApplyMessageNo_3Fragment.setMustEdit(true);
                app_hw_jobgraduatedate_ApplyMessageNo_3Fragment.setMustEdit(true);
                app_he_jobeducertno_ApplyMessageNo_3Fragment.setMustEdit(true);
                app_he_jobschool_ApplyMessageNo_3Fragment.setMustEdit(true);
            } else {
                app_hw_jobdegree_ApplyMessageNo_3Fragment.setMustEdit(true);
                app_hw_jobprofession_ApplyMessageNo_3Fragment.setMustEdit(true);
                app_hw_jobgraduatedate_ApplyMessageNo_3Fragment.setMustEdit(true);
                app_he_jobeducertno_ApplyMessageNo_3Fragment.setMustEdit(true);
                app_he_jobschool_ApplyMessageNo_3Fragment.setMustEdit(true);
            }

            // With a saved job culture of 99 the outcome depends on the saved job degree. For
            // example a degree of "2" takes the else branch, so profession, date and school stay
            // required while degree and certificate number are optional; an empty or 99 degree
            // makes all five optional.
            if (Integer.parseInt(myJobculture) == 99) {//选中了无学历
                String myJobdegree = BaseSp.getInstance().getValueForKey(getResources().getString(R.string.jobdegreeCode));
                // isEmpty is tested first so parseInt never sees an empty string, which would
                // throw.
                if (TextUtils.isEmpty(myJobdegree) || Integer.parseInt(myJobdegree) == 99) {
                    app_hw_jobdegree_ApplyMessageNo_3Fragment.setMustEdit(false);
                    app_hw_jobprofession_ApplyMessageNo_3Fragment.setMustEdit(false);
                    app_hw_jobgraduatedate_ApplyMessageNo_3Fragment.setMustEdit(false);
                    app_he_jobeducertno_ApplyMessageNo_3Fragment.setMustEdit(false);
                    app_he_jobschool_ApplyMessageNo_3Fragment.setMustEdit(false);
                }
                else{
                    app_hw_jobdegree_ApplyMessageNo_3Fragment.setMustEdit(false);
                    app_hw_jobprofession_ApplyMessageNo_3Fragment.setMustEdit(true);
                    app_hw_jobgraduatedate_ApplyMessageNo_3Fragment.setMustEdit(true);
                    app_he_jobeducertno_ApplyMessageNo_3Fragment.setMustEdit(false);
                    app_he_jobschool_ApplyMessageNo_3Fragment.setMustEdit(true);
                }
            }
        } else {
            // 未保存在职学历时默认为无学历
            app_hw_jobculture_ApplyMessageNo_3Fragment.setText("无学历","99");
            // No job culture saved yet: the wheel shows the "无学历"/"99" default set on the line
            // above and stays editable.
            app_hw_jobculture_ApplyMessageNo_3Fragment.setCanEdit();
            // Writes the default under the literal keys type1indexjobculture and jobcultureCode,
            // alongside the text the wheel now shows.
            BaseSp.getInstance().setValueForKey("type1indexjobculture", "7");
            BaseSp.getInstance().setCodeForKeyCode("jobcultureCode", "99");

            // Same degree-based split as the saved-99 case above, but for an empty or 99 degree it
            // also fills and persists degree "无"/"99" and puts the other four into their setNoEdit
            // state, the same result as choosing 99 in the job culture wheel.
            String myJobdegree1 = BaseSp.getInstance().getValueForKey(getResources().getString(R.string.jobdegreeCode));
            if (TextUtils.isEmpty(myJobdegree1) || Integer.parseInt(myJobdegree1) == 99) {
                app_hw_jobdegree_ApplyMessageNo_3Fragment.setMustEdit(false);
                app_hw_jobdegree_ApplyMessageNo_3Fragment.setText("无","99");
                app_hw_jobdegree_ApplyMessageNo_3Fragment.setCanEdit();
                BaseSp.getInstance().setValueForKey("type1indexjobdegree","4");
                BaseSp.getInstance().setCodeForKeyCode("jobdegreeCode","99");

                app_hw_jobprofession_ApplyMessageNo_3Fragment.setMustEdit(false);
                app_hw_jobprofession_ApplyMessageNo_3Fragment.setNoEdit("无");
                app_hw_jobgraduatedate_ApplyMessageNo_3Fragment.setMustEdit(false);
                app_hw_jobgraduatedate_ApplyMessageNo_3Fragment.setNoEdit("");
                app_he_jobeducertno_ApplyMessageNo_3Fragment.setMustEdit(false);
                app_he_jobeducertno_ApplyMessageNo_3Fragment.setNoEdit("");
                app_he_jobschool_ApplyMessageNo_3Fragment.setMustEdit(false);
                app_he_jobschool_ApplyMessageNo_3Fragment.setNoEdit("");
            }
            else{
                app_hw_jobdegree_ApplyMessageNo_3Fragment.setMustEdit(false);
                app_hw_jobprofession_ApplyMessageNo_3Fragment.setMustEdit(true);
                app_hw_jobgraduatedate_ApplyMessageNo_3Fragment.setMustEdit(true);
                app_he_jobeducertno_ApplyMessageNo_3Fragment.setMustEdit(false);
                app_he_jobschool_ApplyMessageNo_3Fragment.setMustEdit(true);
            }
        }


        // The job degree wheel gets the same degree list as the full-time one; its listener
        // indexes bean.getDegreeList(), so positions match.
        app_hw_jobdegree_ApplyMessageNo_3Fragment.bindData((AppCompatActivity) getActivity(), (ArrayList) bean.getDegreeList(), null);

        app_hw_jobdegree_ApplyMessageNo_3Fragment.setOnSelectListener(new ApplyMessageHaveWheelView.OnSelectListener() {
            @Override
            public void onSelectListener(String text, int index) {
                // The saved job culture is read when a degree is picked, not when the wheel is
                // bound, so values written since initData ran are seen. The listener acts only
                // while that code is empty or 99; for any other saved culture a degree pick
                // changes nothing here.
                String degreeCode = bean.getDegreeList().get(index).getCode();
                String myJobculture1 = BaseSp.getInstance().getValueForKey(getResources().getString(R.string.jobcultureCode));

                // Degree 99 closes the other four inputs through setNoEdit and makes them
                // optional, mirroring the job culture 99 case.
                if (Integer.parseInt(degreeCode) == 99) {//学位选中了无
                    if(TextUtils.isEmpty(myJobculture1) || Integer.parseInt(myJobculture1) == 99) {
                        app_hw_jobdegree_ApplyMessageNo_3Fragment.setMustEdit(false);
                        app_hw_jobprofession_ApplyMessageNo_3Fragment.setMustEdit(false);
                        app_hw_jobprofession_ApplyMessageNo_3Fragment.setNoEdit("无");
                        app_hw_jobgraduatedate_ApplyMessageNo_3Fragment.setMustEdit(false);
                        app_hw_jobgraduatedate_ApplyMessageNo_3Fragment.setNoEdit("");
                        app_he_jobeducertno_ApplyMessageNo_3Fragment.setMustEdit(false);
                        app_he_jobeducertno_ApplyMessageNo_3Fragment.setNoEdit("");
                        app_he_jobschool_ApplyMessageNo_3Fragment.setMustEdit(false);
                        app_he_jobschool_ApplyMessageNo_3Fragment.setNoEdit("");
                    }
                }
                else{
                    // Any other degree reopens profession, date, certificate and school, clears
                    // their text, and makes all but the certificate number required; the degree
                    // wheel itself becomes required.
                    if(TextUtils.isEmpty(myJobculture1) || Integer.parseInt(myJobculture1) == 99) {
                        app_hw_jobdegree_ApplyMessageNo_3Fragment.setMustEdit(true);
                        app_hw_jobprofession_ApplyMessageNo_3Fragment.setMustEdit(true);
                        app_hw_jobprofession_ApplyMessageNo_3Fragment.setText("","");
                        app_hw_jobprofession_ApplyMessageNo_3Fragment.setCanEdit();
                        app_hw_jobgraduatedate_ApplyMessageNo_3Fragment.setMustEdit(true);
                        app_hw_jobgraduatedate_ApplyMessageNo_3Fragment.setText("","");
                        app_hw_jobgraduatedate_ApplyMessageNo_3Fragment.setCanEdit();

                        app_he_jobeducertno_ApplyMessageNo_3Fragment.setMustEdit(false);

                        app_he_jobeducertno_ApplyMessageNo_3Fragment.setText("");
                        app_he_jobeducertno_ApplyMessageNo_3Fragment.setCanEdit();
                        app_he_jobschool_ApplyMessageNo_3Fragment.setMustEdit(true);
                        app_he_jobschool_ApplyMessageNo_3Fragment.setText("");
                        app_he_jobschool_ApplyMessageNo_3Fragment.setCanEdit();
                    }
                }
            }
        });

        // Job profession and graduate date wheels are bound last, after every job-group flag above
        // has been set; the date wheel again gets a null list.
        app_hw_jobprofession_ApplyMessageNo_3Fragment.bindData((AppCompatActivity) getActivity(), (ArrayList) bean.getProfessionList(), null);
        app_hw_jobgraduatedate_ApplyMessageNo_3Fragment.bindData((AppCompatActivity) getActivity(), null, null);

    }

    @Override
    public String check() {
        //全日制最高学历不能为“无学历”
        String myCulture = BaseSp.getInstance().getValueForKey(getResources().getString(R.string.cultureCode));
        // Tested on the saved code rather than on the wheel, so a missing value or a stored 99 is
        // rejected before any view is asked; isEmpty comes first so parseInt never sees an empty
        // string.
        if(TextUtils.isEmpty(myCulture) || Integer.parseInt(myCulture) == 99){
            return "全日制最高学历不能为无学历";
        }

        // Joined with &&, so evaluation stops at the first view whose check() returns false and
        // later views are not asked. Any failure yields the one generic must_edit_text message,
        // and an empty string means the step is valid.
        if (app_hw_culture_ApplyMessageNo_3Fragment.check() &&
                app_hw_degree_ApplyMessageNo_3Fragment.check() &&
                app_hw_graduatedate_ApplyMessageNo_3Fragment.check() &&
                app_he_educertno_ApplyMessageNo_3Fragment.check() &&
                app_hw_profession_ApplyMessageNo_3Fragment.check() &&
                app_he_school_ApplyMessageNo_3Fragment.check() &&
                app_hw_jobculture_ApplyMessageNo_3Fragment.check() &&
                app_hw_jobdegree_ApplyMessageNo_3Fragment.check() &&
                app_hw_jobgraduatedate_ApplyMessageNo_3Fragment.check() &&
                app_he_jobeducertno_ApplyMessageNo_3Fragment.check() &&
                app_hw_jobprofession_ApplyMessageNo_3Fragment.check() &&
                app_he_jobschool_ApplyMessageNo_3Fragment.check()) {
            return "";
        } else {
            return getResources().getString(R.string.must_edit_text);
        }
    }

    @Override
    public String name() {
        // Fixed title of this step, returned unchanged.
        return "申报信息-学历信息";
    }
}
