/*
 * Mutable payment request that the game fills in before paying. Every field starts at a non-null
 * default, so a reader sees empty strings or zero unless a setter is given null. Goods count, pay
 * type, third-party pay SDK and sandbox flag have only getters, so they read back as 1, empty,
 * empty and 0.
 */
package com.oblelio.fusionsdk.entity;

/**
 * 游戏发起支付的参数，金额单位：元
 */
public class FsPayParams {
    private int payCallType = 0;
    private String fsBillNo = "";
    private String jsPayArgs = "";
    /**
     * Amount in yuan, unlike the fen value that FsOrderInfo can derive from its own amount.
     */
    private double payMoney = 0;
    private String goodsId = "";
    private String goodsName = "";
    private String goodsDesc = "";
    /**
     * Defaults to 1, not 0, and has no setter, so getGoodsCount returns 1 for every instance.
     */
    private int goodsCount = 1;
    private String payType = "";
    private int exchangeGoldRate = 0;
    private String cpOrderId = "";
    private String cpNotifyUrl = "";
    private String cpExt = "";
    private String cp3rdPaySdk = "";
    /**
     * An int flag rather than a boolean; 0 is its only value here, since nothing assigns it.
     */
    private int isSandbox = 0;

    public void setPayCallType(int payCallType) { this.payCallType = payCallType; }

    public String getFsBillNo() { return fsBillNo; }
    public void setFsBillNo(String fsBillNo) { this.fsBillNo = fsBillNo; }

    public String getJsPayArgs() { return jsPayArgs; }
    public void setJsPayArgs(String jsPayArgs) { this.jsPayArgs = jsPayArgs; }

    public double getPayMoney() { return payMoney; }
    public void setPayMoney(double payMoney) { this.payMoney = payMoney; }

    public String getGoodsId() { return goodsId; }
    public void setGoodsId(String goodsId) { this.goodsId = goodsId; }

    public String getGoodsName() { return goodsName; }
    public void setGoodsName(String goodsName) { this.goodsName = goodsName; }

    public String getGoodsDesc() { return goodsDesc; }
    public void setGoodsDesc(String goodsDesc) { this.goodsDesc = goodsDesc; }

    public int getGoodsCount() { return goodsCount; }

    public String getPayType() { return payType; }

    public int getExchangeGoldRate() { return exchangeGoldRate; }
    public void setExchangeGoldRate(int exchangeGoldRate) { this.exchangeGoldRate = exchangeGoldRate; }

    public String getCpOrderId() { return cpOrderId; }
    public void setCpOrderId(String cpOrderId) { this.cpOrderId = cpOrderId; }

    public String getCpNotifyUrl() { return cpNotifyUrl; }
    public void setCpNotifyUrl(String cpNotifyUrl) { this.cpNotifyUrl = cpNotifyUrl; }

    public String getCpExt() { return cpExt; }
    public void setCpExt(String cpExt) { this.cpExt = cpExt; }

    public String getCp3rdPaySdk() { return cp3rdPaySdk; }

    public int getIsSandbox() { return isSandbox; }
}
