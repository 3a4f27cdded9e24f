/*
 * Response holding a status flag, message and success value, plus a list of addresses, each with a
 * name and an ID. Fields are public and match the keys in the sample above.
 */
package com.talrodor.hbpostal.bean;

import java.util.List;

public class AddrResultBean {

    /**
     * addressList : [{"ADDRESS_NAME":"string","ID":"59a856cd5aec4bb88b2198eb6cd06540"},{"ADDRESS_NAME":"string","ID":"030254bc2a904048b09843a1ecb32495"},{"ADDRESS_NAME":"深圳罗湖","ID":"f3c29611c5e914649c98a1727d0d7c4"}]
     * flag : 0
     * msg : string
     * success : true
     */

    public int flag;
    public String msg;
    public boolean success;
    public List<AddressListBean> addressList;

    public static class AddressListBean {
        /**
         * ADDRESS_NAME : string
         * ID : 59a856cd5aec4bb88b2198eb6cd06540
         */

        public String ADDRESS_NAME;
        public String ID;
    }
}
