package com.dianping.cascade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/****** added to any method to enable cache ******/
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Cacheable {

	/**
	 * Defaults to -1 when omitted; zero and negatives are not rejected here.
	 */
	int expireMinutes() default -1;
}
