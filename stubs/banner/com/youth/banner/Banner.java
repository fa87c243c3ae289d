// Stand-in for the banner library (com.youth.banner.Banner): a FrameLayout holding a ViewPager
// with one page per image, each made and filled by the given image loader, plus an indicator
// (dots for BannerConfig.CIRCLE_INDICATOR, none for any other style given to updateBannerStyle).
// After start() it turns to the next page every BannerConfig.TIME ms, wrapping around, while it is
// attached to a window; the user can also swipe.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one pager page per image through the image loader when start() is called, and mirrors the
 * selected page in a row of dots. While it is started, attached and has two or more pages, it
 * posts the turn runnable every BannerConfig.TIME ms to advance a page, wrapping around.
 */
public class Banner extends FrameLayout {
    private final ViewPager pager;
    private final LinearLayout dots;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> images = new ArrayList<>();
    private final List<View> pages = new ArrayList<>();
    private ImageLoaderInterface loader;
    private int style = BannerConfig.CIRCLE_INDICATOR;
    private boolean started;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % pages.size(), true);
            }
            handler.postDelayed(this, BannerConfig.TIME);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int pad = dp(8);
        dots = new LinearLayout(context);
        dots.setGravity(Gravity.CENTER);
        dots.setPadding(pad, pad, pad, pad);
        addView(dots, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        showIndicator(0);
    }

    private int dp(int v) {
        return Math.round(v * getResources().getDisplayMetrics().density);
    }

    public Banner updateBannerStyle(int bannerStyle) {
        style = bannerStyle;
        showIndicator(pager.getCurrentItem());
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        images.clear();
        if (imageUrls != null) images.addAll(imageUrls);
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        loader = imageLoader;
        return this;
    }

    /** Makes the pages through the image loader, shows the first and starts turning. */
    @SuppressWarnings("unchecked")
    public Banner start() {
        if (loader == null) {
            throw new IllegalStateException("Banner.start() needs setImageLoader first");
        }
        pages.clear();
        for (Object image : images) {
            View page = loader.createImageView(getContext());
            loader.displayImage(getContext(), image, page);
            pages.add(page);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = pages.get(position);
                if (page.getParent() != null) ((ViewGroup) page.getParent()).removeView(page);
                container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(0, false);
        showIndicator(0);
        started = true;
        restartTurning();
        return this;
    }

    public int getPageCount() {
        return pages.size();
    }

    private void restartTurning() {
        handler.removeCallbacks(turn);
        if (started && isAttachedToWindow() && pages.size() > 1) {
            handler.postDelayed(turn, BannerConfig.TIME);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartTurning();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    private void showIndicator(int position) {
        int count = pages.size();
        dots.removeAllViews();
        // In this stub any style other than CIRCLE_INDICATOR shows no indicator at all, unlike the
        // banner library, which draws number or title indicators for its other styles.
        dots.setVisibility(style == BannerConfig.CIRCLE_INDICATOR && count > 1 ? VISIBLE : GONE);
        if (style == BannerConfig.CIRCLE_INDICATOR) {
            for (int i = 0; i < count; i++) {
                View dot = new View(getContext());
                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable.OVAL);
                shape.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
                dot.setBackground(shape);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(8), dp(8));
                lp.setMargins(dp(3), 0, dp(3), 0);
                dots.addView(dot, lp);
            }
        }
    }
}
