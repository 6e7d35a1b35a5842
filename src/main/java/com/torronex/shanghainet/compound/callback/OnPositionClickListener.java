/*
 * Reports a tap by the tapped item's position only.
 */
package com.torronex.shanghainet.compound.callback;

public interface OnPositionClickListener {
    void onPositionClick(int position);
}
