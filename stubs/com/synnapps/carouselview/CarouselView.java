// Stand-in for CarouselView (com.synnapps.carouselview): a FrameLayout holding a support
// ViewPager whose pages are built on demand by the ViewListener. The page count may be set before
// the listener arrives (no pages are shown until both are known); setCurrentItem outside the
// pages is clamped by the ViewPager.
package com.synnapps.carouselview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CarouselView extends FrameLayout {

    private final ViewPager mViewPager;
    private final CarouselPagerAdapter mAdapter = new CarouselPagerAdapter();

    private int mPageCount;
    private ViewListener mViewListener;

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarouselView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.setAdapter(mAdapter);
    }

    public void setPageCount(int pageCount) {
        mPageCount = pageCount;
        mAdapter.notifyDataSetChanged();
    }

    public void setViewListener(ViewListener viewListener) {
        mViewListener = viewListener;
        mAdapter.notifyDataSetChanged();
    }

    public void setCurrentItem(int item) {
        mViewPager.setCurrentItem(item);
    }

    private class CarouselPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mViewListener == null ? 0 : mPageCount;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mViewListener.setViewForPosition(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages are rebuilt whenever the count or the listener changes.
            return POSITION_NONE;
        }
    }
}
