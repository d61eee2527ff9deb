/*
 * Carries one purchase's price; Gson posts its cpPrice field to the server.
 */
package com.wf.sdk.model;

public class PayInfo {
    /** Price in fen. */
    private int cpPrice;

    public PayInfo(int cpPrice) {
        this.cpPrice = cpPrice;
    }

    public int getCpPrice() {
        return cpPrice;
    }
}
