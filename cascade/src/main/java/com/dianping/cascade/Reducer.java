/*
 * Turns the top-level Field list and ContextParams into one untyped result Map.
 */
package com.dianping.cascade;

import java.util.List;
import java.util.Map;

public interface Reducer {

	Map reduce(List<Field> topFields, ContextParams contextParams);
}
