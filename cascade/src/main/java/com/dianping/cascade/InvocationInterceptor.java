/*
 * Wraps an InvocationHandler: implementations receive the delegate plus the same Field and
 * ContextParams, and return an Object.
 */
package com.dianping.cascade;

public interface InvocationInterceptor {

	Object invoke(InvocationHandler delegateHandler, Field field, ContextParams contextParams);
}
