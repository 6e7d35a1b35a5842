/*
 * Lists three states: open on the left, open on the right, or closed.
 */
package com.torronex.shanghainet.compound.ui.view;

public enum State {
    LEFTOPEN, RIGHTOPEN, CLOSE
}
