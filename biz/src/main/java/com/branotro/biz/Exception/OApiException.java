/*
 * Checked exception that carries only a message; HttpHelper throws it when a POST fails or returns
 * a status outside 200–299.
 */
package com.branotro.biz.Exception;

public class OApiException extends Exception {

    public OApiException(String message) {
        super(message);
    }
}
