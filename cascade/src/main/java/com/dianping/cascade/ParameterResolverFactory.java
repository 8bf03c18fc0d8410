/*
 * Builds a ParameterResolver from one parameter's annotation array and its declared Class.
 */
package com.dianping.cascade;

import java.lang.annotation.Annotation;

public interface ParameterResolverFactory {

	ParameterResolver create(Annotation[] annotations, Class parameterType);
}
