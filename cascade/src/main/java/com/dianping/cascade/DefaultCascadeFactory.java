package com.dianping.cascade;

/******* 组装框架: 参数解析 + @Cacheable拦截 + 调用 + 级联拼装 *********/
public class DefaultCascadeFactory implements CascadeFactory {

	/**
	 * Each Cascade keeps its own @Cacheable results across its process calls.
	 */
	@Override
	public Cascade create() {
		ParameterResolverFactory parameterResolverFactory = new DefaultParameterResolverFactory();
		InvocationInterceptorFactory interceptorFactory = new CacheableInvocationInterceptorFactory();
		return (topFields, beans) -> new DefaultReducer(new DefaultInvocationHandler(beans, parameterResolverFactory, interceptorFactory))
				.reduce(topFields, new ContextParams(null, null));
	}
}
