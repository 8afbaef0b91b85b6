// Stand-in for the DU Ad Platform's AdError (not served here).
package com.duapps.ad;

public class AdError {
    public static final AdError NO_FILL_ERROR = new AdError(1001);

    private final int errorCode;

    public AdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
