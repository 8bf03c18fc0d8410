/*
 * Layered parameter scopes: a lookup checks this level's map, then each parent in turn; a null map
 * acts as empty. Presence is decided by containsKey, so a nearer key holding null hides a parent's
 * non-null value.
 */
package com.dianping.cascade;

import java.util.Collections;
import java.util.Map;

/******* 逐层查找的上下文参数: 先本层, 再父层 *********/
public class ContextParams {
	private final Map params;
	private final ContextParams parent;

	public ContextParams(Map params, ContextParams parent) {
		this.params = params == null ? Collections.emptyMap() : params;
		this.parent = parent;
	}

	public boolean has(String name) {
		return params.containsKey(name) || (parent != null && parent.has(name));
	}

	public Object get(String name) {
		if (params.containsKey(name)) {
			return params.get(name);
		}
		return parent == null ? null : parent.get(name);
	}
}
