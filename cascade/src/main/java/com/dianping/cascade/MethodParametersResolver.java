/*
 * Creates one ParameterResolver per parameter when constructed, so an unannotated parameter fails
 * at construction. Each resolve then builds the argument array in parameter order from the given
 * context.
 */
package com.dianping.cascade;

import java.lang.reflect.Method;

/******* 一个方法的全部参数解析 *********/
public class MethodParametersResolver {
	private final ParameterResolver[] resolvers;

	public MethodParametersResolver(Method method, ParameterResolverFactory factory) {
		Class[] types = method.getParameterTypes();
		resolvers = new ParameterResolver[types.length];
		for (int i = 0; i < types.length; i++) {
			resolvers[i] = factory.create(method.getParameterAnnotations()[i], types[i]);
		}
	}

	public Object[] resolve(ContextParams contextParams) {
		Object[] args = new Object[resolvers.length];
		for (int i = 0; i < resolvers.length; i++) {
			args[i] = resolvers[i].resolve(contextParams);
		}
		return args;
	}
}
