/*
 * Stand-in for the Polyv VOD SDK (the served polyvPlayer AAR needs ijkplayer classes and native
 * libraries that do not load here). Why a download failed.
 */
package com.easefun.polyvsdk;

public class PolyvDownloaderErrorReason {

    private final String cause;

    public PolyvDownloaderErrorReason(String cause) {
        this.cause = cause;
    }

    public String getCause() {
        return cause;
    }
}
