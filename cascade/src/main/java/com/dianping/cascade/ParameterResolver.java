/*
 * Computes a single Object value from a ContextParams, one resolver per value.
 */
package com.dianping.cascade;

public interface ParameterResolver {

	Object resolve(ContextParams contextParams);
}
