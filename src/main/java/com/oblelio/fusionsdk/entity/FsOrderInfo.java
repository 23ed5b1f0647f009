/*
 * Immutable order record built once from the server's ordering response. All fields are final and
 * are exposed through getters, and the amount can also be read converted to fen.
 */
package com.oblelio.fusionsdk.entity;

/**
 * 融合服务器下单后返回的订单信息，金额单位：元
 */
public class FsOrderInfo {
    private final String fsBillNo;
    private final String fsNotifyUrl;
    private final String goodsId;
    private final String goodsName;
    private final String goodsDesc;
    /**
     * Amount in yuan, stored as a double. The fen conversion rounds yuan×100, so 0.29, which
     * multiplies to 28.999999999999996, still gives 29 rather than truncating to 28.
     */
    private final double payMoney;

    public FsOrderInfo(String fsBillNo, String fsNotifyUrl, String goodsId, String goodsName,
                       String goodsDesc, double payMoney) {
        this.fsBillNo = fsBillNo;
        this.fsNotifyUrl = fsNotifyUrl;
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.goodsDesc = goodsDesc;
        this.payMoney = payMoney;
    }

    public String getFsBillNo() { return fsBillNo; }

    public String getFsNotifyUrl() { return fsNotifyUrl; }

    public String getGoodsId() { return goodsId; }

    public String getGoodsName() { return goodsName; }

    public String getGoodsDesc() { return goodsDesc; }

    /** 金额，单位：元 */
    public double getPayMoney() { return payMoney; }

    /** 金额，单位：分 */
    public long getPayMoneyLong() { return Math.round(payMoney * 100); }
}
