// Stand-in for the Audience Network SDK, which can't be had here: only what the app calls, no network.
package com.facebook.ads;

public class AdError {
    private final String errorMessage;

    /**
     * The error code is dropped here, unlike the real class, which keeps it for getErrorCode.
     */
    public AdError(int errorCode, String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
