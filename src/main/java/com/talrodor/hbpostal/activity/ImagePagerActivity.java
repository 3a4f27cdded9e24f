/*
 * Builds a full-screen black ViewPager in code, with one ImageView a page filled from the URL
 * array passed in.
 */
package com.talrodor.hbpostal.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talrodor.hbpostal.util.ImageLoaderUtil;
import com.vellelio.widget.ViewPagerAdapter;

/**
 * The images of the extra "image_urls" one a page, opened at "image_index"; a tap closes it.
 */
public class ImagePagerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String[] urls = getIntent().getStringArrayExtra("image_urls");
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new ViewPagerAdapter() {
            @Override
            public int getCount() {
                // A missing extra gives an empty pager, so createView is never asked to index a
                // null array.
                return urls == null ? 0 : urls.length;
            }

            @Override
            protected View createView(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                // Each page gets a fresh ImageView, and ImageLoaderUtil fills it from the URL at
                // that position.
                ImageLoaderUtil.loadNetPic(urls[position], image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                return image;
            }
        });
        // The page is chosen after the adapter is set, so the pager already knows the count;
        // without "image_index" it opens at the first image.
        pager.setCurrentItem(getIntent().getIntExtra("image_index", 0));
        setContentView(pager);
    }
}
