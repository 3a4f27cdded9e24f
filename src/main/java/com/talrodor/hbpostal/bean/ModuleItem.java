/*
 * Describes one module entry: an icon given either as a resource ID or as an image URL, a name,
 * info text and a target Class.
 */
package com.talrodor.hbpostal.bean;

/**
 * 模块的数据结构
 */
public class ModuleItem {
    public int resId;
    public String imgUrl;
    public String moduleName;
    public String moduleInfo;
    public Class<?> activity;

    /**
     * The two constructors differ only in the icon source, so resId 0 or imgUrl null marks the
     * unused one; both take info before name.
     */
    public ModuleItem(int resId, String moduleInfo, String moduleName, Class<?> activity) {
        this.resId = resId;
        this.moduleName = moduleName;
        this.moduleInfo = moduleInfo;
        this.activity = activity;
    }

    public ModuleItem(String imgUrl, String moduleInfo, String moduleName, Class<?> activity) {
        this.imgUrl = imgUrl;
        this.moduleName = moduleName;
        this.moduleInfo = moduleInfo;
        this.activity = activity;
    }
}
