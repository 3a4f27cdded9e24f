/*
 * Holds a card name and number set by its constructor.
 */
package com.talrodor.hbpostal.bean;

public class CardBean {


    public String cardName;
    public String cardNumber;

    public CardBean(String cardName, String cardNumber) {
        this.cardName = cardName;
        this.cardNumber = cardNumber;
    }

}
