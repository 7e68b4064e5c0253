/*
 * Shows a four-page swipeable introduction of images with titles and then opens LoginActivity.
 * onCreate binds the views, gives the pager an adapter built from two parallel resource arrays,
 * links the indicator to the pager and registers a page listener on the indicator. The page
 * listener and the Next button share currentPos, so a swipe changes where Next continues from.
 * Next on the last page leaves the intro the same way Skip does.
 */
package com.app.quickpick_driver;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.quickpick_driver.loopingviewpager.ViewPagerIndicator;
import com.app.quickpick_driver.widget.CustomButtonMedium;
import com.app.quickpick_driver.widget.CustomTextViewRegular;

public class IntroActivity extends AppCompatActivity {

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.view_pager_indicator)
    ViewPagerIndicator mViewPagerIndicator;
    @BindView(R.id.btn_skip)
    CustomButtonMedium btnSkip;
    @BindView(R.id.btn_next)
    CustomButtonMedium btnNext;

    /**
     * Index of the page shown. onPageSelected writes it and onBtnNextClicked advances it; it
     * starts at the first page.
     */
    int currentPos = 0;

    /**
     * Page images in display order. Its length is the page count, both for the adapter and for the
     * point where Next leaves the intro.
     */
    int[] mResources = {
            R.drawable.iv_first,
            R.drawable.iv_second,
            R.drawable.iv_third,
            R.drawable.iv_four
    };

    /**
     * Titles matched to mResources by index. It needs at least as many entries, or instantiateItem
     * throws for the later pages.
     */
    int[] titleResource = {
            R.string.intro_title_first,
            R.string.intro_title_second,
            R.string.intro_title_third,
            R.string.intro_title_fourth
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        ButterKnife.bind(this);

        CustomPagerAdapter mCustomPagerAdapter = new CustomPagerAdapter(this, mResources, titleResource);
        mViewPager.setAdapter(mCustomPagerAdapter);

        mViewPagerIndicator.setupWithViewPager(mViewPager);
        mViewPagerIndicator.addOnPageChangeListener(mOnPageChangeListener);

        // The flag is cleared as soon as the intro opens, not when the user reaches the end or
        // skips.
        final SharedPreferences sp = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
        sp.edit().putBoolean("isFirstRun", false).apply();

    }

    /**
     * Registered on the indicator in onCreate. Only onPageSelected does any work.
     */
    @NonNull
    private final ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int currentPos) {
            IntroActivity.this.currentPos = currentPos;
            // Page 3 is the last of the four pages, so its button reads done. The check uses this
            // fixed index, not the array length.
            if (IntroActivity.this.currentPos == 3) {
                btnNext.setText(R.string.done);
            } else {
                btnNext.setText(R.string.next);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @OnClick(R.id.btn_skip)
    public void onBtnSkipClicked() {
        startActivity(new Intent(IntroActivity.this, LoginActivity.class));
        finish();
    }

    @OnClick(R.id.btn_next)
    public void onBtnNextClicked() {
        // Example: on the last page currentPos is 3 and becomes 4. Since 4 is not less than the
        // length 4, the login screen opens instead of a page turn.
        currentPos++;
        if (mResources.length > currentPos) {
            mViewPager.setCurrentItem(currentPos);
        } else {
            startActivity(new Intent(IntroActivity.this, LoginActivity.class));
            finish();
        }
    }

    /**
     * Builds each page from the layout_view_pager layout and fills its image and title from the
     * two arrays at the page index.
     */
    private class CustomPagerAdapter extends PagerAdapter {

        Context mContext;
        LayoutInflater mLayoutInflater;
        int[] imageResources;
        int[] titleResources;

        public CustomPagerAdapter(Context context, int[] imageResources, int[] titleResources) {
            mContext = context;
            this.imageResources = imageResources;
            this.titleResources = titleResources;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return imageResources.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches the object returned by instantiateItem. The cast assumes the page layout's
            // root is a LinearLayout, and destroyItem makes the same assumption.
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page is inflated without attaching it, so it can be added explicitly below; the
            // pager expects instantiateItem to add the page to the container itself.
            View itemView = mLayoutInflater.inflate(R.layout.layout_view_pager, container, false);

            ImageView imageView = itemView.findViewById(R.id.iv_banner);
            CustomTextViewRegular tvTitle = itemView.findViewById(R.id.tvTitle);

            tvTitle.setText(titleResources[position]);
            imageView.setImageResource(imageResources[position]);

            container.addView(itemView);


            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
        }
    }
}
