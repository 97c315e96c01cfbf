// Stand-in for Facebook's Audience Network SDK (an ad service, not rebuilt here).
package com.facebook.ads;

public class AdError {
    static final AdError NETWORK_ERROR = new AdError("Network Error");

    private final String errorMessage;

    AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
