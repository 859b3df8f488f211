/*
 * Plain holder for one promoted app, filled by setters and flattened to a Parcel as five strings.
 * writeToParcel and the Parcel constructor must use the same field order, because a Parcel carries
 * no names. A new field must go at the same place in both, or every later field is read into the
 * wrong slot.
 */
package com.free.ads.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One house ("content") ad for an app of the same maker: icon, big image, title, description and
 * package. Parcelable so it can travel to ContentIntAd in an intent.
 */
public class ContentAdsBean implements Parcelable {
    private String icon;
    private String bigImage;
    private String title;
    private String desc;
    private String packageName;

    /**
     * Needed by code that creates the bean empty and fills it through its setters, as when
     * decoding the family list from JSON.
     */
    public ContentAdsBean() {
    }

    protected ContentAdsBean(Parcel in) {
        icon = in.readString();
        bigImage = in.readString();
        title = in.readString();
        desc = in.readString();
        packageName = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR; Android uses it to rebuild the bean and to allocate
     * typed arrays on the receiving side.
     */
    public static final Creator<ContentAdsBean> CREATOR = new Creator<ContentAdsBean>() {
        @Override
        public ContentAdsBean createFromParcel(Parcel in) {
            return new ContentAdsBean(in);
        }

        @Override
        public ContentAdsBean[] newArray(int size) {
            return new ContentAdsBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(icon);
        dest.writeString(bigImage);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(packageName);
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBigImage() {
        return bigImage;
    }

    public void setBigImage(String bigImage) {
        this.bigImage = bigImage;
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
}
