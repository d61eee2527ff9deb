/* Stand-in for an ad error (see MiMoNewSdk). */
package com.xiaomi.ad.mediation;

public class MMAdError {
    private final String error;

    public MMAdError(int errorCode, String errorMessage) {
        this.error = errorCode + " " + errorMessage;
    }

    @Override
    public String toString() {
        return error;
    }
}
