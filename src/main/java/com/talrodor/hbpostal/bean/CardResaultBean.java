package com.talrodor.hbpostal.bean;

import java.util.List;

/**
 * Response of the bank card list; fields mirror the response keys.
 */
public class CardResaultBean {

    /**
     * bankCardList : [{"BANK_CARD":"string","BANK_CARD_NAME":"string","ID":"string","ID_CARD":"string","IS_DEFAULT_BANK_NO":0,"MOBILE":"string","SIGN_STATE":0}]
     * flag : 0
     * msg : string
     * success : true
     */

    public int flag;
    public String msg;
    public boolean success;
    public List<BankCardListBean> bankCardList;

    public static class BankCardListBean {
        /**
         * BANK_CARD : string
         * BANK_CARD_NAME : string
         * ID : string
         * ID_CARD : string
         * IS_DEFAULT_BANK_NO : 0
         * MOBILE : string
         * SIGN_STATE : 0
         */

        public String BANK_CARD;
        public String BANK_CARD_NAME;
        public String ID;
        public String ID_CARD;
        /**
         * The only int fields are IS_DEFAULT_BANK_NO and SIGN_STATE.
         */
        public int IS_DEFAULT_BANK_NO;
        public String MOBILE;
        public int SIGN_STATE;
    }
}
