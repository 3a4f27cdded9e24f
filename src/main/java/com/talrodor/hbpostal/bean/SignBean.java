/*
 * Unlike the other beans, it keeps its four String fields private behind getters and setters that
 * store and return values unchanged, with no checks.
 */
package com.talrodor.hbpostal.bean;

public class SignBean {

    private String Plain;
    private String url;
    private String Signature;
    private String transName;

    public String getPlain() {
        return Plain;
    }

    /**
     * The parameter shadows the field, so the this qualifier is what makes the assignment reach
     * the field.
     */
    public void setPlain(String Plain) {
        this.Plain = Plain;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSignature() {
        return Signature;
    }

    public void setSignature(String Signature) {
        this.Signature = Signature;
    }

    public String getTransName() {
        return transName;
    }

    public void setTransName(String transName) {
        this.transName = transName;
    }
}
