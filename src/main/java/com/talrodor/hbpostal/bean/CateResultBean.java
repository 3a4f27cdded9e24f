/*
 * Category tree response: each top entry holds level names and an image, plus a list of
 * third-level entries. Each class in the tree implements Serializable, so the whole result can go
 * through Java serialization, for example as an Intent extra.
 */
package com.talrodor.hbpostal.bean;

import java.io.Serializable;
import java.util.List;

public class CateResultBean implements Serializable {

    /**
     * cateList : [{"ID":"c30270ac5b9fd0c2f0574902c3a8563","IMAGE":"string","LEVEL":1,"LV1_NAME":"教育","LV2_NAME":"教育培训机构","LV3_NAME":"","thirdCateList":[{"ID":"string","IMAGE":"string","LEVEL":0,"LV2_NAME":"string","LV3_NAME":"string"}]}]
     * flag : 0
     * msg : string
     * success : true
     */

    public int flag;
    public String msg;
    public boolean success;
    public List<CateListBean> cateList;

    /**
     * Nested classes are static, so no entry holds a hidden reference to its outer object, which
     * would otherwise be serialized along with it.
     */
    public static class CateListBean implements Serializable {
        /**
         * ID : c30270ac5b9fd0c2f0574902c3a8563
         * IMAGE : string
         * LEVEL : 1
         * LV1_NAME : 教育
         * LV2_NAME : 教育培训机构
         * LV3_NAME :
         * thirdCateList : [{"ID":"string","IMAGE":"string","LEVEL":0,"LV2_NAME":"string","LV3_NAME":"string"}]
         */

        public String ID;
        public String IMAGE;
        public int LEVEL;
        public String LV1_NAME;
        public String LV2_NAME;
        public String LV3_NAME;
        public List<ThirdCateListBean> thirdCateList;

        /**
         * This class must be Serializable too, because thirdCateList is written out with its
         * parent entry.
         */
        public static class ThirdCateListBean implements Serializable {
            /**
             * ID : string
             * IMAGE : string
             * LEVEL : 0
             * LV2_NAME : string
             * LV3_NAME : string
             */

            public String ID;
            public String IMAGE;
            public int LEVEL;
            public String LV2_NAME;
            public String LV3_NAME;
        }
    }
}
