/*
 * Holds a list of map points. Each has seller and contact details, address parts from province
 * down to CUN_NAME, a TYPE, and the doubles JD and WD.
 */
package com.talrodor.hbpostal.bean;

import java.util.List;

public class MapDataBean {

    public boolean success;
    public String msg;
    public String flag;
    public List<DatasBean> datas;

    public static class DatasBean {

        public String ADDRESS;
        /**
         * JD and WD are primitive doubles, so an unset value reads as 0.0, not null.
         */
        public double JD;
        public String SELLER_NAME;
        public String AREA_NAME;
        public String CITY_NAME;
        public String NAME;
        public String MOBILE;
        public String ID;
        public double WD;
        public int TYPE;
        public String PROVINCE_NAME;
        public String CUN_NAME;

    }
}
