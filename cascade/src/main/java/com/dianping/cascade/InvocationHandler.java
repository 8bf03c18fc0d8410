/*
 * Contract for producing one Object value for a Field, given the ContextParams in effect.
 */
package com.dianping.cascade;

public interface InvocationHandler {

	Object invoke(Field field, ContextParams contextParams);
}
