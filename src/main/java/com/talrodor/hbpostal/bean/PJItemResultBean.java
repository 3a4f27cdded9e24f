/*
 * Holds the list of rating options, each with a key, a display value and a numeric score, as the
 * sample below shows.
 */
package com.talrodor.hbpostal.bean;

import java.util.List;

public class PJItemResultBean {


    /**
     * success : true
     * msg : 成功
     * appraiseOptionList : [{"DATAKEY":"1","DATAVALUE":"差评","value":1},{"DATAKEY":"2","DATAVALUE":"中评","value":3},{"DATAKEY":"3","DATAVALUE":"好评","value":5},{"DATAKEY":"remark","DATAVALUE":"点评"}]
     * flag : 1
     */

    public String flag;
    public String msg;
    public boolean success;
    public List<AppraiseOptionListBean> appraiseOptionList;

    public static class AppraiseOptionListBean {
        /**
         * DATAKEY : 1
         * DATAVALUE : 差评
         * value : 1
         */

        public String DATAKEY;
        public String DATAVALUE;
        /**
         * In the sample, keys 1, 2 and 3 carry values 1, 3 and 5, while the remark entry has none
         * and so keeps the float default of 0.
         */
        public float value;
    }
}
