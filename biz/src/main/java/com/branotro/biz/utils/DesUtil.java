/*
 * Encrypts and decrypts strings through CypherUtils under one fixed key. A decryption failure is
 * logged together with its input and returned as null rather than thrown, so callers must treat
 * null as "could not decrypt".
 */
package com.branotro.biz.utils;

import lombok.extern.slf4j.Slf4j;

/**
 * 配置文件中db1/db2属性的加解密
 */
@Slf4j
public class DesUtil {

    private static final String KEY = "tda_properties_key";

    public static String encrypt(String data) {
        return CypherUtils.encrypt(data, KEY);
    }

    public static String decrypt(String data) {
        try {
            return CypherUtils.decrypt(data, KEY);
        } catch (RuntimeException e) {
            log.error("解密失败:{}", data, e);
            return null;
        }
    }
}
