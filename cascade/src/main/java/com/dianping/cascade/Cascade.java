/*
 * Takes the top-level Field list plus a raw Map of beans and returns an untyped result Map.
 */
package com.dianping.cascade;

import java.util.List;
import java.util.Map;

/**********************************************
	职责：
		1. 级联结果拼装
		2. 动态参数反向填充
 *********************************************/
public interface Cascade {

	Map process(List<Field> topFields, Map beans);
}
