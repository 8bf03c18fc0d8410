/*
 * Evaluates a tree of Fields into a map. Each top field is invoked with its own params layered
 * over the incoming context. When it has child fields, its result is expanded into maps that also
 * hold the children's results. Keys follow field order and come from Field.getAs, so a later field
 * with the same key replaces an earlier one.
 */
package com.dianping.cascade;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/******* 调用每个字段, 子字段按父结果逐个调用并放回父结果 *********/
public class DefaultReducer implements Reducer {
	private final InvocationHandler invocationHandler;

	public DefaultReducer(InvocationHandler invocationHandler) {
		this.invocationHandler = invocationHandler;
	}

	@Override
	public Map reduce(List<Field> topFields, ContextParams contextParams) {
		Map results = new LinkedHashMap();
		for (Field field : topFields) {
			// Layering lets a child read its own params, then its parent result's properties, then
			// the ancestors' params; in CascadeTest, owner takes lang from its params, id from the
			// shop and city from the shops field.
			ContextParams fieldParams = new ContextParams(field.getParams(), contextParams);
			Object result = invocationHandler.invoke(field, fieldParams);
			// Without child fields the result is stored exactly as returned, not converted to a
			// map.
			if (field.getProps() != null && !field.getProps().isEmpty()) {
				result = cascade(result, field.getProps(), fieldParams);
			}
			results.put(field.getAs(), result);
		}
		return results;
	}

	/**
	 * Child fields run once per result, each element of a List result on its own, with the result's
	 * properties as their parameters; their results go into a copy of that result as a map.
	 */
	private Object cascade(Object result, List<Field> props, ContextParams parentParams) {
		if (result instanceof List) {
			List list = new ArrayList();
			// Nested lists are handled element by element, recursively.
			for (Object item : (List) result) {
				list.add(cascade(item, props, parentParams));
			}
			return list;
		}
		// null results and null list elements stay null, and their child fields are not invoked.
		if (result == null) {
			return null;
		}
		// Works on a copy, so the object or map returned by the bean is not altered.
		Map map = toMap(result);
		// Child results overwrite any result property with the same key.
		map.putAll(reduce(props, new ContextParams(map, parentParams)));
		return map;
	}

	private static Map toMap(Object result) {
		if (result instanceof Map) {
			// A Map result is copied as is; only other objects are read through their fields.
			return new LinkedHashMap((Map) result);
		}
		Map map = new LinkedHashMap();
		// Walks from the class up to Object; a subclass field hides a same-named superclass field
		// because the first one found is kept.
		for (Class type = result.getClass(); type != Object.class; type = type.getSuperclass()) {
			for (java.lang.reflect.Field property : type.getDeclaredFields()) {
				if (!java.lang.reflect.Modifier.isStatic(property.getModifiers()) && !map.containsKey(property.getName())) {
					try {
						property.setAccessible(true);
						map.put(property.getName(), property.get(result));
					} catch (IllegalAccessException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
		return map;
	}
}
