/*
 * Plain bean for one share channel, filled through setters. It holds a live Drawable and is not
 * Parcelable or Serializable, so it lives in memory only.
 */
package com.free.base.bean;

import android.graphics.drawable.Drawable;

/** A share channel of the invite screens: id (activity name or copy/more/mail), channel, text, icon, label and position. */
public class AppInfo {

    private String id;
    private String channel;
    private String text;
    private String label;
    private Drawable icon;
    /**
     * An int that defaults to 0, so channels whose index is never set all tie at 0.
     */
    private int index;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
