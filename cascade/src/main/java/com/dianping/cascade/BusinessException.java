/*
 * Unchecked, message-only exception, so throwing methods need not declare it.
 */
package com.dianping.cascade;

/******* 业务相关的异常 *********/
public class BusinessException extends RuntimeException {
	public BusinessException(String message) {
		super(message);
	}
}
