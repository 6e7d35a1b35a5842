/*
 * Holds one evaluation item: its id and name, a maximum, a percent, a rate, whether it is selected
 * and whether it is read-only. Values are set and read through plain accessors with no checks, so
 * nothing here keeps rate within max.
 */
package com.torronex.http.entity;

/**
 * 评价实体类
 */
public class Evaluate {

    private int itemid;
    private String itemname;
    private int max;
    /**
     * Boxed Float, so percent and rate are null until set, and unboxing a null into a float throws
     * NullPointerException.
     */
    private Float percent;
    private Float rate;
    private boolean ifselected;
    /**
     * The only field with an explicit default, false; the accessors drop the is prefix, giving
     * isReadonly/setReadonly.
     */
    private boolean isReadonly = false;


    public int getItemid() {
        return itemid;
    }

    public String getItemname() {
        return itemname;
    }

    public int getMax() {
        return max;
    }

    public Float getPercent() {
        return percent;
    }

    public Float getRate() {
        return rate;
    }

    public boolean isIfselected() {
        return ifselected;
    }

    public boolean isReadonly() {
        return isReadonly;
    }

    public void setIfselected(boolean ifselected) {
        this.ifselected = ifselected;
    }

    public void setItemid(int itemid) {
        this.itemid = itemid;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setPercent(Float percent) {
        this.percent = percent;
    }

    public void setRate(Float rate) {
        this.rate = rate;
    }

    public void setReadonly(boolean readonly) {
        isReadonly = readonly;
    }
}
