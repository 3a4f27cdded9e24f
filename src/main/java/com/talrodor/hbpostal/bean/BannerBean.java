package com.talrodor.hbpostal.bean;

import java.util.List;

/**
 * Response of the banner list; addToEntity in the sample has no field.
 */
public class BannerBean {
    /**
     * addToEntity : {"ID":["d","o","l","o","r"],"TITLE":["d","o","l","o","r"],"URL":["d","o","l","o","r"]}
     * advertList : [{"IMAGE":"string","LINK_TYPE":"0","TITLE":"string","URL":"string"},{"IMAGE":"string","LINK_TYPE":"0","TITLE":"费","URL":"string"}]
     * flag : 0
     * msg : string
     * success : true
     */

    public int flag;
    public String msg;
    public boolean success;
    public List<AdvertListBean> advertList;


    public static class AdvertListBean {
        /**
         * IMAGE : string
         * LINK_TYPE : 0
         * TITLE : string
         * URL : string
         */

        public String IMAGE;
        /**
         * String in the sample ("0"), so compare as text.
         */
        public String LINK_TYPE;
        public String TITLE;
        public String URL;
    }
}
