/*
 * Builds an InvocationInterceptor from a reflected delegate Method, its delegate object and a
 * MethodParametersResolver.
 */
package com.dianping.cascade;

import java.lang.reflect.Method;

public interface InvocationInterceptorFactory {

	InvocationInterceptor create(Method delegateMethod, Object delegateObject, MethodParametersResolver parametersResolver);
}
