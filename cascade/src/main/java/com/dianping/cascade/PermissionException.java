/*
 * Unchecked, message-only exception, kept as a type apart from BusinessException so callers can
 * catch each separately.
 */
package com.dianping.cascade;

/******* 权限相关异常 *********/
public class PermissionException extends RuntimeException {
	public PermissionException(String message) {
		super(message);
	}
}
