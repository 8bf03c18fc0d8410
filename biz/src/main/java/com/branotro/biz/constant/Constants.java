/*
 * Holds shared static state: a thread-safe list of the user keys that currently hold a SQL
 * session.
 */
package com.branotro.biz.constant;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Constants {

    /**
     * 正在使用sql session的用户
     */
    public static final List<String> userKeySqlSessionList = new CopyOnWriteArrayList<>();
}
