/*
 * Holds status fields, with flag as a String, and a list of slideshow entries, each carrying an
 * image, a title, a link and an int type.
 */
package com.talrodor.hbpostal.bean;

import java.util.List;

public class ShopCenterBannerBean {

    public String msg;
    public String flag;
    public boolean success;

    public List<SlideshowListBean> slideshowList;

    public static class SlideshowListBean {
        public String IMAGE;
        public String TITLE;
        public String LINK_ADDRESS;
        public int TYPE;
    }
}
