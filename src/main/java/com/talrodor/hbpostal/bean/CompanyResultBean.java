/*
 * Response listing companies as DATAKEY and DATAVALUE string pairs, next to flag, msg and success.
 */
package com.talrodor.hbpostal.bean;

import java.util.List;

public class CompanyResultBean {

    /**
     * companyList : [{"DATAKEY":"G6600","DATAVALUE":"邮政储蓄"},{"DATAKEY":"G660R","DATAVALUE":"邮政储蓄日交"},{"DATAKEY":"X1450","DATAVALUE":"邮费"},{"DATAKEY":"9959682","DATAVALUE":"水费"},{"DATAKEY":"S2000","DATAVALUE":"电费"},{"DATAKEY":"G6603","DATAVALUE":"邮政保险"},{"DATAKEY":"G6605","DATAVALUE":"中粮人寿保险"},{"DATAKEY":"G6604","DATAVALUE":"中国人寿保险"},{"DATAKEY":"P1000","DATAVALUE":"固定电话"},{"DATAKEY":"A8008","DATAVALUE":"宽带费"}]
     * flag : 0
     * msg : string
     * success : true
     */

    public int flag;
    public String msg;
    public boolean success;
    public List<CompanyListBean> companyList;

    public static class CompanyListBean {
        /**
         * DATAKEY : G6600
         * DATAVALUE : 邮政储蓄
         */

        public String DATAKEY;
        public String DATAVALUE;
    }
}
