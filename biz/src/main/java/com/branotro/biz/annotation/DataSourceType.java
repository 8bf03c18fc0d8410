/*
 * Annotation for methods or types that carries one required string naming a data source; runtime
 * retention lets reflection read it while the program runs.
 */
package com.branotro.biz.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 指定方法或类使用的数据源, 由DynamicDataSourceAspect切换
 */
@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface DataSourceType {

    String value();
}
