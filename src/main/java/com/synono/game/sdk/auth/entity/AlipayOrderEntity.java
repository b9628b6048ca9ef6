/*
 * Holds one order-info string in a public field, also reachable through a getter and setter.
 */
package com.synono.game.sdk.auth.entity;

/**
 * 描述 : 支付宝提交服务端的支付信息封装实体类<br>
 */
public class AlipayOrderEntity {
    public String orderInfo;

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }
}
