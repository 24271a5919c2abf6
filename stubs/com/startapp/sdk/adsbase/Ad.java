// Stand-in for the StartApp ad SDK, which is not served: there is no ad network here.
package com.startapp.sdk.adsbase;

/** An ad that never arrives; it only carries the reason. */
public class Ad {
    private final String errorMessage;

    public Ad(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
