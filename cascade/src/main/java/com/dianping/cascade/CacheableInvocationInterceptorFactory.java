/*
 * Wraps a bean method call in an interceptor. Methods without @Cacheable call straight through.
 * Methods with it keep results in one map shared by every interceptor this factory creates, and so
 * by every process call of the Cascade that owns the factory.
 */
package com.dianping.cascade;

import com.dianping.cascade.annotation.Cacheable;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/******* @Cacheable: 按解析后的参数缓存方法结果 expireMinutes 分钟(-1 不过期) *********/
public class CacheableInvocationInterceptorFactory implements InvocationInterceptorFactory {
	private final Map<List<Object>, Object[]> cache = new ConcurrentHashMap<>();

	@Override
	public InvocationInterceptor create(Method delegateMethod, Object delegateObject, MethodParametersResolver parametersResolver) {
		Cacheable cacheable = delegateMethod.getAnnotation(Cacheable.class);
		if (cacheable == null) {
			return (delegateHandler, field, contextParams) -> delegateHandler.invoke(field, contextParams);
		}
		return (delegateHandler, field, contextParams) -> {
			// The key compares bean instance, method and resolved arguments by equals, so 1 and
			// "1" given to an int parameter both resolve to 1 and share one entry.
			List<Object> key = Arrays.asList(delegateObject, delegateMethod, Arrays.asList(parametersResolver.resolve(contextParams)));
			// {result, expiry time in millis}
			Object[] entry = cache.get(key);
			// Expired entries are recomputed and overwritten, never removed. Lookup and store are
			// separate steps, so concurrent misses on one key may each invoke the method, and the
			// last put stays.
			if (entry == null || System.currentTimeMillis() >= (long) entry[1]) {
				// A negative expireMinutes never expires; for example, 5 gives now plus 300,000
				// ms.
				long expiry = cacheable.expireMinutes() < 0 ? Long.MAX_VALUE
						: System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(cacheable.expireMinutes());
				entry = new Object[]{delegateHandler.invoke(field, contextParams), expiry};
				cache.put(key, entry);
			}
			// A null result is cached as well, because the stored entry array itself is non-null.
			return entry[0];
		};
	}
}
