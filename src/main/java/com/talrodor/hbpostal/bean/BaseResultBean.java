/*
 * Shared result shape: success, flag and msg, plus optional fields. Fields left unset keep their
 * Java defaults, null or 0.
 */
package com.talrodor.hbpostal.bean;

public class BaseResultBean {


    /**
     * success : true
     * flag : 0
     * msg : 操作成功
     */

    public boolean success;
    public int flag;
    public String msg;
    public String orderId;
    public int pwd;
    public String tn;
    public String money;
    public String id;
    public String JF_LIMIT;
    public String YHQ_LIMIT;
    public String DISCOUNT_NUM;
    public String IS_USE_SCORE;
    public String IS_USE_COUPON;
}
