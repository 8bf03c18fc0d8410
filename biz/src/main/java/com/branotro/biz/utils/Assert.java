/*
 * Argument checks that throw IllegalArgumentException with the caller's message when a condition
 * is false; assertNotNull reduces to assertTrue.
 */
package com.branotro.biz.utils;

public class Assert {

    public static void assertNotNull(Object object, String message) {
        assertTrue(object != null, message);
    }

    public static void assertTrue(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }
}
