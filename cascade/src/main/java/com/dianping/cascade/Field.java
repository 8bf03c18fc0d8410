/*
 * Mutable description of one cascade call. It names the bean key and the method name, with an
 * optional result key. It also carries the call's own params and child fields to run on each
 * result; DefaultReducer walks trees of these.
 */
package com.dianping.cascade;

import java.util.List;
import java.util.Map;

/******* 一个级联调用: 哪个bean的哪个方法, 结果放在哪个key下 *********/
public class Field {
	private String type;
	private String method;
	private String as;
	/**
	 * May be null; ContextParams then treats this level as empty.
	 */
	private Map params;
	/**
	 * null or empty means the result is kept as returned, with no expansion into maps.
	 */
	private List<Field> props;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	/**
	 * Falls back to the method name when no key is given.
	 */
	public String getAs() {
		return as == null ? method : as;
	}

	public void setAs(String as) {
		this.as = as;
	}

	public Map getParams() {
		return params;
	}

	public void setParams(Map params) {
		this.params = params;
	}

	public List<Field> getProps() {
		return props;
	}

	public void setProps(List<Field> props) {
		this.props = props;
	}
}
