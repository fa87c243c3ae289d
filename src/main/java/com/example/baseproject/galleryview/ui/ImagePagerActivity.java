/*
 * Shows images full screen in a ViewPager, one page each. It reads the path list, the path type
 * and the start index from the Intent, and after recreation it uses the saved position instead.
 * Each page is an ImageView that Picasso fills from a file or an address, and tapping the image
 * closes the screen. A page-change listener keeps the "n/total" indicator current.
 * onSaveInstanceState stores the current page for the next onCreate.
 */
package com.example.baseproject.galleryview.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.baseproject.R;
import com.example.baseproject.galleryview.utils.Utils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pages of the images GalleryView names (addresses or local files, as its path type
 * says), opened at the given index, with "n/total" below. A tap on an image closes it.
 */
public class ImagePagerActivity extends Activity {
    /**
     * Starts empty, so a missing or wrong extra gives zero pages instead of a null list.
     */
    private List<String> urls = new ArrayList<>();
    private String pathType;
    private ViewPager pager;
    private TextView indicator;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bp_activity_image_pager);
        Serializable extra = getIntent().getSerializableExtra(Utils.EXTRA_IMAGE_URLS);
        // Any other extra type leaves the list empty.
        if (extra instanceof List) {
            urls = (List<String>) extra;
        }
        pathType = getIntent().getStringExtra(Utils.EXTRA_IMAGE_PATHTYPE);
        int index = getIntent().getIntExtra(Utils.EXTRA_IMAGE_INDEX, 0);
        if (savedInstanceState != null) {
            // After recreation, for example a rotation, the saved page takes precedence over the
            // Intent's index.
            index = savedInstanceState.getInt(Utils.STATE_POSITION, index);
        }
        pager = findViewById(R.id.bp_pager);
        indicator = findViewById(R.id.bp_pager_indicator);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the ImageView itself, as instantiateItem returns it.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(ImagePagerActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                String path = urls.get(position);
                if (Utils.LOCAL_FILE.equals(pathType) || (!path.contains("://") && new File(path).isFile())) {
                    // fit() waits until the view has its size, then scales the image down to fit
                    // inside it.
                    Picasso.with(ImagePagerActivity.this).load(new File(path)).fit().centerInside().into(image);
                } else {
                    Picasso.with(ImagePagerActivity.this).load(path).into(image);
                }
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // An index outside the list is ignored, and the pager stays on page 0.
        if (index >= 0 && index < urls.size()) {
            pager.setCurrentItem(index, false);
        }
        // Index 0 reports no page change, so the first indicator text is set here.
        showIndicator(pager.getCurrentItem());
    }

    private void showIndicator(int position) {
        // Position 2 of 5 images shows "3/5". An empty list shows nothing.
        indicator.setText(urls.isEmpty() ? "" : (position + 1) + "/" + urls.size());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(Utils.STATE_POSITION, pager.getCurrentItem());
    }
}
