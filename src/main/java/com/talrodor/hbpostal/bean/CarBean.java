/*
 * Holds four strings set together by the only constructor; the fields stay public and writable.
 */
package com.talrodor.hbpostal.bean;

public class CarBean {

    public String id;
    public String number;
    public String type;
    public String carNum;

    public CarBean(String id, String number, String type, String carNum) {
        this.id = id;
        this.number = number;
        this.type = type;
        this.carNum = carNum;
    }
}
