package com.talrodor.hbpostal.interfaces;

/**
 * What a page's script may call back in the app (the object is added to the WebView by name).
 */
public interface ClickBackJsInterface {

    void clickOnAndroid(String str);

    void jf(String str);
}
