/*
 * Holds an image URL, a car number and a time, all set together by its only constructor.
 */
package com.talrodor.hbpostal.bean;

public class RemindCarBean {
    public String imgUrl;
    public String carNumber;
    public String time;

    public RemindCarBean(String imgUrl, String carNumber, String time) {
        this.imgUrl = imgUrl;
        this.carNumber = carNumber;
        this.time = time;
    }
}
