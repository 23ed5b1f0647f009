/*
 * A plain mutable holder for one payment request; getPayInfoRequest copies most of its fields into
 * the order form.
 */
package com.dj.tools.manager;

/**
 * 支付参数，金额单位为分
 */
public class DJ_PayParams {
    /**
     * An int count of fen, e.g. 600 for 6.00 yuan; getPayInfoRequest sends it as decimal text.
     */
    private int amount;
    /**
     * String fields start as null, and the form encoder sends a null value as an empty string.
     */
    private String productId;
    private String productName;
    private String body;
    private String callBackUrl;
    /**
     * The game's own order number, sent to the server as AppOrderId; it is a separate field from
     * orderId.
     */
    private String appOrderId;
    private String appExtInfo;
    private String orderId;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getCallBackUrl() {
        return callBackUrl;
    }

    public void setCallBackUrl(String callBackUrl) {
        this.callBackUrl = callBackUrl;
    }

    public String getAppOrderId() {
        return appOrderId;
    }

    public void setAppOrderId(String appOrderId) {
        this.appOrderId = appOrderId;
    }

    public String getAppExtInfo() {
        return appExtInfo;
    }

    public void setAppExtInfo(String appExtInfo) {
        this.appExtInfo = appExtInfo;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
