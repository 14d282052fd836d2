/*
 * Shows the stored ID number's enrollment status as one to three pages, one
 * EnrollStatusDetailsFragment per returned record, with tabs titled by exam level. initData asks
 * the presenter for the data, and getDataSuccess builds the fragments, gives each a sign-up
 * listener and hands them to ThisPagerAdapter. Tapping sign-up opens a confirm dialog through
 * showTip, and the result of confirming arrives in getRepeatBmSuccess. Tab titles reach the
 * adapter only through the static level fields, so those fields must be set before the adapter is
 * built.
 */
package com.allenex.lib.order_module;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.http.OkHttpSingleUtils;
import com.allenex.lib.base_module.mvp.BaseMvpActivity;
import com.allenex.lib.base_module.utils.ButtonUtils;
import com.allenex.lib.base_module.view.BaseTextView;
import com.allenex.lib.base_module.widget.CenterDialog;
import com.allenex.lib.order_module.bean.EnrollStatusBean;
import com.allenex.lib.order_module.bean.RepeatBmInfoBean;
import com.allenex.lib.order_module.fragment.EnrollStatusDetailsFragment;
import com.allenex.lib.order_module.fragment.SelectSubjectDialog;
import com.allenex.lib.order_module.http.EnrollStatusApiService;
import com.allenex.lib.order_module.utils.Utils;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/order/enrollStatusActivity")
public class EnrollStatusActivity extends BaseMvpActivity<EnrollStatusPresenter, EnrollStatusContract.EnrollStatusView> implements EnrollStatusContract.EnrollStatusView {

    private TabLayout app_tl_EnrollStatusActivity;
    private ViewPager app_vp_EnrollStatusActivity;

    private List<EnrollStatusDetailsFragment> fragmentList;
    /**
     * Tab titles for the first, second and third record. They are static because the static
     * ThisPagerAdapter reads them in its constructor. Being static, they keep their values across
     * calls and across instances of this activity, and they start out empty.
     */
    private static String level1 = "";
    private static String level2 = "";
    private static String level3 = "";
    private BaseTextView mTvRight;

    @Nullable
    @Override
    protected EnrollStatusPresenter initPresenter() {
        return new EnrollStatusPresenter(OkHttpSingleUtils.getRetrofit().create(EnrollStatusApiService.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_enrollstatus;
    }

    @Override
    public void initView() {
        setToolBarTitle("报名状态");
        setRightView("更多");
        app_tl_EnrollStatusActivity = findViewById(R.id.app_tl_EnrollStatusActivity);
        app_vp_EnrollStatusActivity = findViewById(R.id.app_vp_EnrollStatusActivity);
        mTvRight = findViewById(R.id.tv_right);
    }

    @Override
    public void initData() {
        mPresenter.getData(BaseSp.getInstance().getIDNumber());
        // Tapping the right-hand view opens EnrollHistoryActivity with no extras, since that
        // screen reads the ID number from BaseSp itself.
        ButtonUtils.setClickListener(mTvRight, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), EnrollHistoryActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void getDataSuccess(EnrollStatusBean bean) {
        fragmentList = new ArrayList<>();
        // Any code other than 1 is a failure: the message is toasted, the tabs are hidden and no
        // adapter is set, so the pager stays empty.
        if (bean.getCode() != 1) {
            showToast(bean.getMsg());
            app_tl_EnrollStatusActivity.setVisibility(View.GONE);
            return;
        }
        // A single record gets one page with no tab strip, so level1 is not set on this path. Its
        // sign-up button sends that record's bkjb.
        if (bean.getInformation().size() == 1) {
            app_tl_EnrollStatusActivity.setVisibility(View.GONE);
            EnrollStatusDetailsFragment fragment1 = EnrollStatusDetailsFragment.getInstance(bean.getInformation().get(0));
            fragmentList.add(fragment1);
            fragment1.setOnClickSignUpListener(new EnrollStatusDetailsFragment.OnClickSignUpListener() {
                @Override
                public void OnClickSignUpListerer(View view) {
                    showTip(bean.getInformation().get(0).getBkjb());
                }
            });
        }
        else if (bean.getInformation().size() > 1) {
            // With two or more records, only the first three become pages. Each bkjb of "1", "2"
            // or "3" maps to one of the three level labels, and any other code leaves that level
            // field unchanged.
            EnrollStatusDetailsFragment fragment1 = EnrollStatusDetailsFragment.getInstance(bean.getInformation().get(0));
            fragmentList.add(fragment1);
            EnrollStatusDetailsFragment fragment2 = EnrollStatusDetailsFragment.getInstance(bean.getInformation().get(1));
            fragmentList.add(fragment2);
            // The third page exists only when a third record was returned. Otherwise level3 keeps
            // its earlier value but is never shown, because getCount stops at two.
            if (bean.getInformation().size() > 2) {
                EnrollStatusDetailsFragment fragment3 = EnrollStatusDetailsFragment.getInstance(bean.getInformation().get(2));
                fragmentList.add(fragment3);
                if (bean.getInformation().get(2).getBkjb().equals("1"))
                    level3 = "初级";
                else if (bean.getInformation().get(2).getBkjb().equals("2"))
                    level3 = "中级";
                else if (bean.getInformation().get(2).getBkjb().equals("3"))
                    level3 = "高级";
                fragment3.setOnClickSignUpListener(new EnrollStatusDetailsFragment.OnClickSignUpListener() {
                    @Override
                    public void OnClickSignUpListerer(View view) {
                        showTip(bean.getInformation().get(2).getBkjb());
                    }
                });
            }
            // For example, records with bkjb "1" and "3" set level1 to the first label and level2
            // to the third, so the two tabs show those labels in that order.
            if (bean.getInformation().get(0).getBkjb().equals("1"))
                level1 = "初级";
            else if (bean.getInformation().get(0).getBkjb().equals("2"))
                level1 = "中级";
            else if (bean.getInformation().get(0).getBkjb().equals("3"))
                level1 = "高级";
            if (bean.getInformation().get(1).getBkjb().equals("1"))
                level2 = "初级";
            else if (bean.getInformation().get(1).getBkjb().equals("2"))
                level2 = "中级";
            else if (bean.getInformation().get(1).getBkjb().equals("3"))
                level2 = "高级";

            // Each listener captures its own record index, so the confirm dialog sends the level
            // of the page that was actually tapped.
            fragment1.setOnClickSignUpListener(new EnrollStatusDetailsFragment.OnClickSignUpListener() {
                @Override
                public void OnClickSignUpListerer(View view) {
                    showTip(bean.getInformation().get(0).getBkjb());
                }
            });
            fragment2.setOnClickSignUpListener(new EnrollStatusDetailsFragment.OnClickSignUpListener() {
                @Override
                public void OnClickSignUpListerer(View view) {
                    showTip(bean.getInformation().get(1).getBkjb());
                }
            });
        }

        // This is reached with zero to three fragments. An empty information list gives the pager
        // no pages, while the tab strip stays visible.
        ThisPagerAdapter adapter = new ThisPagerAdapter(getSupportFragmentManager(), fragmentList);
        app_vp_EnrollStatusActivity.setAdapter(adapter);
        app_tl_EnrollStatusActivity.setupWithViewPager(app_vp_EnrollStatusActivity);
        // The indicator call is deferred with post so that it runs after the tabs created by
        // setupWithViewPager exist.
        app_tl_EnrollStatusActivity.post(new Runnable() {
            @Override
            public void run() {
                Utils.setIndicator(app_tl_EnrollStatusActivity, 40, 40);
            }
        });
    }

    /**
     * Asks for confirmation. Only on confirm is repeatBmInfo sent, with the stored ID number and
     * the level (bkjb) of the page whose button was tapped.
     */
    private void showTip(final String bkjb) {
        CenterDialog dialog = new CenterDialog();
        SelectSubjectDialog fragment = SelectSubjectDialog.getInstance(getResources().getString(R.string.signup));
        dialog.setFragment(fragment);
        fragment.setOnsureListener(new SelectSubjectDialog.OnSureListener() {
            @Override
            public void onSureListener(View view) {
                mPresenter.repeatBmInfo(BaseSp.getInstance().getIDNumber(), bkjb);
            }
        });
        dialog.show(getSupportFragmentManager(), "CenterDialog");

    }

    @Override
    public void getRepeatBmSuccess(RepeatBmInfoBean bean) {
        // The message is toasted and the activity closes without checking the response code.
        showToast(bean.getMsg());
        finish();
    }

    /**
     * Static nested adapter whose titles are copied once, at construction, from the static level
     * fields. The title list always has three entries and getCount is at most three, so every
     * position passed to getPageTitle is in range.
     */
    public static class ThisPagerAdapter extends FragmentPagerAdapter {

        private List<EnrollStatusDetailsFragment> fragmentList;

        private List<String> list = new ArrayList<>();

        public ThisPagerAdapter(FragmentManager fm, List<EnrollStatusDetailsFragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
            list.add(level1);
            list.add(level2);
            list.add(level3);

        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return list.get(position);
        }
    }
}
