package com.talrodor.hbpostal.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ViewTarget;
import com.talrodor.hbpostal.R;

public class ImageLoaderUtil {

    static {
        // adapters tag their image views (ImgGridAdapter): Glide keeps its request under an id
        ViewTarget.setTagId(R.id.glide_tag);
    }

    /** Loads a network image into the view; fail_img when it can't be loaded. */
    public static void loadNetPic(String url, ImageView iv) {
        Glide.with(iv.getContext()).load(url).error(R.drawable.fail_img).into(iv);
    }
}
