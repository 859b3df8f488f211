/*
 * Plain bean filled through its setters with no checks. Every field, packageName and referrer
 * included, stays null until set, and callers must handle that.
 */
package com.free.base.bean;

/** The house ad of the drawer from sign-in (ads_config): an app to promote. */
public class AdsConfig {

    private String icon;
    private String title;
    private String desc;
    private String packageName;
    /**
     * Kept apart from packageName; nothing here joins the two into a store link.
     */
    private String referrer;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getReferrer() {
        return referrer;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }
}
