/*
 * Carries a tab name, required at construction but settable, and an optional message;
 * AtyHomePager's EventBus subscriber acts only when the tab name is "首页".
 */
package com.torronex.shanghainet.compound.polyv.model;

public class PolyvEvent {
    private String tabName;
    private String message;
    public PolyvEvent(String tabName) {
        this.tabName = tabName;
    }
    public String getTabName() {
        return tabName;
    }
    public void setTabName(String tabName) {
        this.tabName = tabName;
    }
    public String getMessage() {
        return message;
    }
    public void setMessage(String message) {
        this.message = message;
    }
}
