// Stand-in for QuickSDK's Payment (com.swgamexiaomi.Payment), the channel's billing: pay keeps the
// OrderInfo it got and answers the PayNotifier unpaid (onFailed) unless a test set it paid or cancelled.
package com.swgamexiaomi;

import android.app.Activity;

import com.swgamexiaomi.entity.GameRoleInfo;
import com.swgamexiaomi.entity.OrderInfo;

public class Payment {
    public static final int UNPAID = 0;
    public static final int PAID = 1;
    public static final int CANCELLED = 2;

    private static Payment instance;

    private int answer = UNPAID;
    private int payments;
    private OrderInfo lastOrder;

    private Payment() {
    }

    public static synchronized Payment getInstance() {
        if (instance == null) {
            instance = new Payment();
        }
        return instance;
    }

    public void setAnswer(int answer) {
        this.answer = answer;
    }

    public OrderInfo getLastOrder() {
        return lastOrder;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        lastOrder = orderInfo;
        if (answer == PAID) {
            payments++;
            Platform.getInstance().payNotifier.onSuccess("qk_order_" + payments, orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
        } else if (answer == CANCELLED) {
            Platform.getInstance().payNotifier.onCancel(orderInfo.getCpOrderID());
        } else {
            Platform.getInstance().payNotifier.onFailed(orderInfo.getCpOrderID(), "未支付", "");
        }
    }
}
