/*
 * Plain data holder for one popup menu entry: an icon resource id, a title, and optional detail
 * and label strings.
 */
package com.torronex.shanghainet.compound.ui.view.h;

public class MenuItem {
    /**
     * Stays 0 when a constructor without an icon is used; MenuAdapter treats negative values the
     * same as 0.
     */
    private int icon;
    // 标题
    private String text;
    private String detail;
    private String label;

    public MenuItem() {
    }

    public MenuItem(int icon, String text) {
        this.icon = icon;
        this.text = text;
    }

    public MenuItem(String text) {
        this.text = text;
    }

    public MenuItem(String text, String detail) {
        this.text = text;
        this.detail = detail;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getDetail() {
        return detail;
    }
}
