/*
 * Holds a login outcome: success, message, flag, a token and a user ID.
 */
package com.talrodor.hbpostal.bean;

public class LoginResult {
    public boolean success;
    public String msg;
    public int flag;
    public String token;
    public String userId;

}
