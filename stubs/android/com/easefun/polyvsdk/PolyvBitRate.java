/*
 * Stand-in for the Polyv VOD SDK (its player needs native libraries that do not load here): the bit
 * rates a video or download can use.
 */
package com.easefun.polyvsdk;

public enum PolyvBitRate {
    ziDong(0, "自动"),
    liuChang(1, "流畅"),
    gaoQing(2, "高清"),
    chaoQing(3, "超清");

    private final int num;
    private final String name;

    PolyvBitRate(int num, String name) {
        this.num = num;
        this.name = name;
    }

    public int getNum() {
        return num;
    }

    public String getName() {
        return name;
    }
}
