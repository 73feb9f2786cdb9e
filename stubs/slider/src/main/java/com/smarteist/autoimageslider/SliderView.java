/*
 * Stand-in for the com.github.smarteist:autoimageslider library (not served here). A FrameLayout
 * wrapping an androidx ViewPager whose pages come from a SliderViewAdapter. Paging is real;
 * indicator, transformation and auto-cycle settings are accepted and not applied (no indicator
 * is drawn and pages do not turn by themselves).
 */
package com.smarteist.autoimageslider;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

/**
 * Bridges a SliderViewAdapter to an inner ViewPager: setSliderAdapter wraps it in a PagerAdapter
 * that creates and binds a new holder for every page it instantiates, and an observer on the
 * slider adapter passes notifyDataSetChanged on to the pager. Unlike the library's SliderView, the
 * indicator, transformation and auto-cycle setters here do nothing.
 */
public class SliderView extends FrameLayout {

    private final ViewPager viewPager;
    private SliderViewAdapter<?> sliderAdapter;
    private DataSetObserver observer;

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSliderAdapter(SliderViewAdapter<?> adapter) {
        if (sliderAdapter != null) {
            sliderAdapter.unregisterDataSetObserver(observer);
        }
        sliderAdapter = adapter;
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return sliderAdapter.getCount();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                return bind(sliderAdapter, container, position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView(((SliderViewAdapter.ViewHolder) object).itemView);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return ((SliderViewAdapter.ViewHolder) object).itemView == view;
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // Pages are rebuilt on every change, so removed items do not linger.
                return POSITION_NONE;
            }
        };
        observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                pagerAdapter.notifyDataSetChanged();
            }
        };
        sliderAdapter.registerDataSetObserver(observer);
        viewPager.setAdapter(pagerAdapter);
    }

    private static <VH extends SliderViewAdapter.ViewHolder> VH bind(SliderViewAdapter<VH> adapter, ViewGroup container, int position) {
        VH holder = adapter.onCreateViewHolder(container);
        adapter.onBindViewHolder(holder, position);
        container.addView(holder.itemView);
        return holder;
    }

    public int getCurrentPagePosition() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentPagePosition(int position) {
        viewPager.setCurrentItem(position, false);
    }

    public void setIndicatorAnimation(IndicatorAnimationType animation) {
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
    }

    public void setAutoCycleDirection(int direction) {
    }

    public void setIndicatorSelectedColor(int color) {
    }

    public void setIndicatorUnselectedColor(int color) {
    }

    public void setInfiniteAdapterEnabled(boolean enabled) {
    }

    public void setAutoCycle(boolean autoCycle) {
    }

    public void stopAutoCycle() {
    }
}
