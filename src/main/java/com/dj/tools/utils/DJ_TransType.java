package com.dj.tools.utils;

/**
 * 应答的交易类型：CREATE_USER 登录，CREATE_ORDER 下单
 */
public enum DJ_TransType {
    /**
     * The declaration order fixes ordinal(). Keep the order if ordinals are stored or compared.
     */
    CREATE_USER,
    CREATE_ORDER
}
