/*
 * Builds one resolver per method parameter from its annotations. @Param reads a single context
 * value by name. @Entity creates a new instance of the parameter type through its no-argument
 * constructor, then fills each non-static declared field whose name is present in the context.
 * Both paths pass values through convert, which turns text or numbers into the target numeric type
 * or into String. A parameter with neither annotation is rejected when resolvers are built, before
 * any call.
 */
package com.dianping.cascade;

import com.dianping.cascade.annotation.Entity;
import com.dianping.cascade.annotation.Param;

import java.lang.annotation.Annotation;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.BigInteger;

/******* @Param: 上下文中同名的值; @Entity: 字段取自上下文同名值的新实例 *********/
public class DefaultParameterResolverFactory implements ParameterResolverFactory {

	@Override
	public ParameterResolver create(Annotation[] annotations, Class parameterType) {
		// The first @Param or @Entity found decides; other annotations are skipped.
		for (Annotation annotation : annotations) {
			if (annotation instanceof Param) {
				String name = ((Param) annotation).value();
				return contextParams -> convert(contextParams.get(name), parameterType);
			}
			if (annotation instanceof Entity) {
				return contextParams -> entity(parameterType, contextParams);
			}
		}
		throw new BusinessException("a parameter of type " + parameterType.getName() + " has neither @Param nor @Entity");
	}

	private static Object entity(Class type, ContextParams contextParams) {
		try {
			// A no-argument constructor is required and is not made accessible; if it is missing
			// or inaccessible, the reflective error is reported as BusinessException.
			Object entity = type.getDeclaredConstructor().newInstance();
			// Only fields declared on this class are filled, not those inherited from
			// superclasses.
			for (java.lang.reflect.Field property : type.getDeclaredFields()) {
				// Fields with no context value keep their defaults; e.g. CascadeTest's ShopQuery
				// gets city "SH" and limit "2" converted to Integer 2.
				if (!Modifier.isStatic(property.getModifiers()) && contextParams.has(property.getName())) {
					property.setAccessible(true);
					property.set(entity, convert(contextParams.get(property.getName()), property.getType()));
				}
			}
			return entity;
		} catch (ReflectiveOperationException e) {
			throw new BusinessException("cannot build @Entity " + type.getName() + ": " + e);
		}
	}

	/**
	 * Numbers and text are converted to the parameter's type; other values pass as they are.
	 */
	private static Object convert(Object value, Class type) {
		// A primitive class such as int.class rejects every object in isInstance, so an Integer
		// for an int parameter still goes through the numeric path below.
		if (value == null || type.isInstance(value)) {
			return value;
		}
		if (type == String.class) {
			return value.toString();
		}
		// Targets that are neither numeric nor String, and boolean or char, receive the value
		// unchanged.
		if (!type.isPrimitive() && !Number.class.isAssignableFrom(type) || type == boolean.class || type == char.class) {
			return value;
		}
		// The value is parsed through its text: " 3.9 " becomes 3.9, which intValue truncates to
		// 3; text that is not a number throws NumberFormatException.
		BigDecimal number = new BigDecimal(value.toString().trim());
		if (type == int.class || type == Integer.class) {
			return number.intValue();
		}
		if (type == long.class || type == Long.class) {
			return number.longValue();
		}
		if (type == double.class || type == Double.class) {
			return number.doubleValue();
		}
		if (type == float.class || type == Float.class) {
			return number.floatValue();
		}
		if (type == short.class || type == Short.class) {
			return number.shortValue();
		}
		if (type == byte.class || type == Byte.class) {
			return number.byteValue();
		}
		if (type == BigInteger.class) {
			return number.toBigInteger();
		}
		// A BigDecimal target gets the parsed number as it is.
		return number;
	}
}
