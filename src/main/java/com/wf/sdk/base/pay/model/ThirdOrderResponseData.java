/*
 * Gson fills both fields by name from the order answer's JSON.
 */
package com.wf.sdk.base.pay.model;

/**
 * The SDK server's answer to an order.
 */
public class ThirdOrderResponseData {
    public String orderId;
    public String transparentParam;
}
