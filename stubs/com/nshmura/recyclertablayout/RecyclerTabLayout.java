package com.nshmura.recyclertablayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for the tab strip library, which no registry here serves: only the adapter base that
 * the tab adapters extend. The indicator follows the pager's selected page, and the tabs are bound
 * again when it moves.
 */
public class RecyclerTabLayout {

    public abstract static class Adapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

        protected ViewPager mViewPager;
        protected int mIndicatorPosition;

        public Adapter(ViewPager viewPager) {
            mViewPager = viewPager;
            mIndicatorPosition = viewPager.getCurrentItem();
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    mIndicatorPosition = position;
                    notifyDataSetChanged();
                }
            });
        }

        public ViewPager getViewPager() {
            return mViewPager;
        }

        public int getCurrentIndicatorPosition() {
            return mIndicatorPosition;
        }
    }
}
