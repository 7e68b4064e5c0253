/*
 * Shows the driver's jobs as three swipeable tabs, for completed, cancelled and future bookings,
 * each backed by its own fragment. onCreate builds the tab titles, hands them to ViewPagerAdapter,
 * links the TabLayout to the ViewPager and then draws thin dividers between the tab views. The
 * adapter takes its page count and titles from the title list but picks the fragment by position,
 * so both must stay in the same order.
 */
package com.app.quickpick_driver;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.quickpick_driver.fragment.CancelledFragment;
import com.app.quickpick_driver.fragment.CompletedFragment;
import com.app.quickpick_driver.fragment.FutureBookingFragment;
import com.app.quickpick_driver.utils.ConnectionDetector;
import com.app.quickpick_driver.widget.CustomTextViewRegular;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class MyJobsActivity extends AppCompatActivity {

    @BindView(R.id.tv_toolbarTitle)
    CustomTextViewRegular tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tablayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    Context mContext;
    QuickPickApp quickPickApp;
    ConnectionDetector cd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jobs);
        ButterKnife.bind(this);

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        tvToolbarTitle.setText(R.string.my_jobs);

        mContext = MyJobsActivity.this;
        quickPickApp = (QuickPickApp) getApplicationContext();
        cd = new ConnectionDetector(mContext);

        // Order here must match the positions in ViewPagerAdapter.getItem: 0 completed, 1
        // cancelled, 2 future booking.
        ArrayList<String> alTabs = new ArrayList<>();
        alTabs.add(getResources().getString(R.string.completed));
        alTabs.add(getResources().getString(R.string.cancelled));
        alTabs.add(getResources().getString(R.string.future_booking));

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), alTabs);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // With three pages a limit of 2 keeps every page loaded from any position; on page 0,
        // pages 1 and 2 both stay within range.
        viewPager.setOffscreenPageLimit(2);

        // The TabLayout's first child is expected to be the LinearLayout holding the tab views;
        // the instanceof check skips the dividers if it is not.
        View root = tabLayout.getChildAt(0);
        if (root instanceof LinearLayout) {
            ((LinearLayout) root).setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(getResources().getColor(R.color.grey_ripple));
            // A 2 by 1 pixel drawable gives a 2-pixel-wide divider between tabs, which the divider
            // padding of 30 pixels insets at top and bottom.
            drawable.setSize(2, 1);
            ((LinearLayout) root).setDividerPadding(30);
            ((LinearLayout) root).setDividerDrawable(drawable);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * getItem creates a new fragment on each call; FragmentPagerAdapter calls it only when it
     * holds no fragment yet for that position.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<String> alTabs;

        private ViewPagerAdapter(FragmentManager fm, ArrayList<String> tabs) {
            super(fm);
            this.alTabs = tabs;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0: {
                    return new CompletedFragment();
                }
                case 1: {
                    return new CancelledFragment();
                }
                case 2: {
                    return new FutureBookingFragment();
                }
                // Not reached while the count comes from the three titles, since positions only
                // run from 0 to 2.
                default:
                    return new CompletedFragment();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return alTabs.get(position);
        }

        @Override
        public int getCount() {
            return alTabs.size();
        }
    }

}
