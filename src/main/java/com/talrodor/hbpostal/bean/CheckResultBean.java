package com.talrodor.hbpostal.bean;

/**
 * Response of the version check; FORCE_UPDATE is an int (sample 1).
 */
public class CheckResultBean {


    /**
     * FORCE_UPDATE : 1
     * describes : string
     * flag : 1
     * msg : string
     * success : true
     * url : string
     * version_name : string
     */

    public int FORCE_UPDATE;
    public String describes;
    public int flag;
    public String msg;
    public boolean success;
    public String url;
    public String version_name;
}
