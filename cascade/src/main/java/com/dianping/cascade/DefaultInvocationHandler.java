/*
 * Turns one Field into a reflective call. It finds the bean by the field's type string and
 * requires the bean to be CascadeAware. It then picks the method by name, builds the argument
 * resolvers and an interceptor, and invokes the method through that interceptor. Exceptions thrown
 * inside the target method are unwrapped, so callers see the original runtime exception or error.
 */
package com.dianping.cascade;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/******* 按字段找到bean和方法, 经拦截器调用 *********/
public class DefaultInvocationHandler implements InvocationHandler {
	private final Map beans;
	private final ParameterResolverFactory parameterResolverFactory;
	private final InvocationInterceptorFactory interceptorFactory;

	public DefaultInvocationHandler(Map beans, ParameterResolverFactory parameterResolverFactory, InvocationInterceptorFactory interceptorFactory) {
		this.beans = beans;
		this.parameterResolverFactory = parameterResolverFactory;
		this.interceptorFactory = interceptorFactory;
	}

	@Override
	public Object invoke(Field field, ContextParams contextParams) {
		Object bean = beans.get(field.getType());
		if (bean == null) {
			throw new BusinessException("no bean named " + field.getType());
		}
		// This check comes before the method lookup, so a bean that is not CascadeAware is refused
		// even for a method it has.
		if (!(bean instanceof CascadeAware)) {
			throw new PermissionException("bean " + field.getType() + " is not CascadeAware");
		}
		// Method lookup, resolvers and interceptor are rebuilt on every invoke; only state held by
		// the interceptor factory, such as its cache, carries over.
		Method method = findMethod(bean, field);
		MethodParametersResolver parametersResolver = new MethodParametersResolver(method, parameterResolverFactory);
		InvocationInterceptor interceptor = interceptorFactory.create(method, bean, parametersResolver);
		// The delegate uses the params handed to it by the interceptor, and a caching interceptor
		// may never call it.
		return interceptor.invoke((f, params) -> call(method, bean, parametersResolver.resolve(params)), field, contextParams);
	}

	private static Method findMethod(Object bean, Field field) {
		// getMethods lists public methods, inherited ones included, in no fixed order; the first
		// name match is taken whatever its parameters, so overloaded names have no defined pick.
		for (Method method : bean.getClass().getMethods()) {
			if (method.getName().equals(field.getMethod())) {
				// Allows invoking a public method declared in a class that is not itself public.
				method.setAccessible(true);
				return method;
			}
		}
		throw new BusinessException("bean " + field.getType() + " has no method " + field.getMethod());
	}

	private static Object call(Method method, Object bean, Object[] args) {
		try {
			return method.invoke(bean, args);
		} catch (InvocationTargetException e) {
			// Keeping the cause's own type lets the test see a bean's BusinessException as exactly
			// that class.
			if (e.getCause() instanceof RuntimeException) {
				throw (RuntimeException) e.getCause();
			}
			if (e.getCause() instanceof Error) {
				throw (Error) e.getCause();
			}
			// Checked causes are wrapped because this method declares no checked exceptions.
			throw new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
