/*
 * Shows application records in four tabs, each an ApplyRecordFragment created with a status code
 * and paged by a ViewPager. ThisAdapter supplies the fragments and a fixed list of tab titles. On
 * every resume, if the intent carries havePoint true, the presenter's haveRead request is sent.
 * The tab indicator is adjusted through a posted runnable once the tabs are set up.
 */
package com.allenex.app.xjaccountant;

import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.allenex.app.xjaccountant.fragment.ApplyRecordFragment;
import com.allenex.app.xjaccountant.http.ApplyRecordApiService;
import com.allenex.app.xjaccountant.utils.Utils;
import com.allenex.lib.base_module.http.OkHttpUtils;
import com.allenex.lib.base_module.mvp.BaseMvpActivity;

import java.util.ArrayList;
import java.util.List;

public class ApplyRecordActivity extends BaseMvpActivity<ApplyRecordPresenter, ApplyRecordContract.ApplyRecordView> implements ApplyRecordContract.ApplyRecordView {

    private TabLayout app_tl_ApplyRecorderActivity;
    private ViewPager app_vp_ApplyRecorderActivity;
    private List<ApplyRecordFragment> fragmentList;


    @Nullable
    @Override
    protected ApplyRecordPresenter initPresenter() {
        return new ApplyRecordPresenter(OkHttpUtils.getRetrofit().create(ApplyRecordApiService.class));
    }

    @Override
    public void initView() {
        setToolBarTitle("申请记录");
        // Zero elevation removes the action bar's shadow above the tab strip.
        getSupportActionBar().setElevation(0);
        app_tl_ApplyRecorderActivity = (TabLayout) findViewById(R.id.app_tl_ApplyRecorderActivity);
        app_vp_ApplyRecorderActivity = (ViewPager) findViewById(R.id.app_vp_ApplyRecorderActivity);
        // A limit of 4 exceeds the three other pages, so all four fragments stay alive while
        // swiping.
        app_vp_ApplyRecorderActivity.setOffscreenPageLimit(4);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read in onResume, so haveRead runs on every return to this screen as long as the intent
        // still carries true.
        boolean havePoint = getIntent().getBooleanExtra("havePoint", false);
        if(havePoint) {
            mPresenter.haveRead();
        }
    }

    @Override
    public void initData() {
        fragmentList = new ArrayList<>();
        // Status codes in page order are -1, 0, 2 and 1. They pair by position with the titles in
        // ThisAdapter, so both lists must be reordered together.
        fragmentList.add(ApplyRecordFragment.getInstance(-1));
        fragmentList.add(ApplyRecordFragment.getInstance(0));
        fragmentList.add(ApplyRecordFragment.getInstance(2));
        fragmentList.add(ApplyRecordFragment.getInstance(1));
        ThisAdapter adapter = new ThisAdapter(getSupportFragmentManager(), fragmentList);
        app_vp_ApplyRecorderActivity.setAdapter(adapter);
        app_tl_ApplyRecorderActivity.setupWithViewPager(app_vp_ApplyRecorderActivity);
        // Deferred with post so the tabs created by setupWithViewPager exist before the indicator
        // is changed.
        app_tl_ApplyRecorderActivity.post(new Runnable() {
            @Override
            public void run() {
                Utils.setIndicator(app_tl_ApplyRecorderActivity, 20, 20);
            }
        });
    }


    /**
     * Fragments come from the caller, while the four titles are fixed here. getPageTitle indexes
     * the title list by position, so a fifth fragment would throw IndexOutOfBoundsException for
     * its title.
     */
    public static class ThisAdapter extends FragmentPagerAdapter {
        private List<ApplyRecordFragment> fragmentList;
        private List<String> list = new ArrayList<>();

        public ThisAdapter(FragmentManager fm, List<ApplyRecordFragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
            list.add("全部");
            list.add("待审核");
            list.add("已通过");
            list.add("驳回");
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The page count follows the fragment list, not the title list.
            return fragmentList.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return list.get(position);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_applyrecorder;
    }


}
