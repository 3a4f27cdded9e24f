/*
 * Holds a list of areas, each with an ID, name and level, beside success, message and flag. The
 * sample below shows the response shape. Here flag and LEVEL are Strings although the sample
 * writes them as bare numbers.
 */
package com.talrodor.hbpostal.bean;

import java.util.List;

public class HBAreaResaultBean {


    /**
     * success : true
     * msg : 成功
     * araList : [{"ID":"0b8dbf5b-0b87-4ff5-9945-4a77ffb8b3bd","NAME":"૭ ᐕ)⁾⁾ ଘ(ˊᵕˋ๑)ଓオヴィヽノ","LEVEL":0},{"ID":"662359a4-4b75-4833-abd5-bbea6c0c89f1","NAME":"鄂州市","LEVEL":0},{"ID":"7522dfd9-bbc9-493c-8bdb-b502a7d9f072","NAME":"黄石市","LEVEL":0},{"ID":"2297b6d2-125b-4974-9a65-effaae4f8f63","NAME":"武汉市","LEVEL":0},{"ID":"4b859f25-6faa-45cd-ad73-c287da103f4c","NAME":"襄阳市","LEVEL":0},{"ID":"d443d450-4524-48b7-aa1d-285dcace6405","NAME":"十堰市","LEVEL":0},{"ID":"0eed070d-7cfc-418d-8aac-d15598e44dcf","NAME":"宜昌市","LEVEL":0}]
     * flag : 1
     */

    public boolean success;
    public String msg;
    public String flag;
    /**
     * Areas stay in the order given; in the sample there are seven entries, all at LEVEL 0.
     */
    public List<AreaListBean> araList;

    public static class AreaListBean {


        /**
         * ID : 0b8dbf5b-0b87-4ff5-9945-4a77ffb8b3bd
         * NAME : ૭ ᐕ)⁾⁾ ଘ(ˊᵕˋ๑)ଓオヴィヽノ
         * LEVEL : 0
         */

        public String ID;
        public String NAME;
        /**
         * LEVEL is a String, so comparing it with a number means parsing it first.
         */
        public String LEVEL;

        /**
         * Lets code build an area directly, storing the three values as passed with no checks on
         * them.
         */
        public AreaListBean(String ID, String NAME, String LEVEL) {
            this.ID = ID;
            this.NAME = NAME;
            this.LEVEL = LEVEL;
        }
    }
}
