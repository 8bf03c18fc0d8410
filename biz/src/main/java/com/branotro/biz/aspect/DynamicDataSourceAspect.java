/*
 * Around advice for methods carrying a DataSourceType annotation: it picks a data source key,
 * stores it through DynamicDataSource.setCurrentDataSource, and then runs the intercepted method.
 * The key comes from the annotation, from the first argument in the TDA case, or defaults to
 * WRITE. Once the method returns or throws, the finally block resets the key to WRITE and then
 * clears it.
 */
package com.branotro.biz.aspect;

import com.branotro.biz.annotation.DataSourceType;
import com.branotro.biz.context.DynamicDataSource;
import com.branotro.biz.dto.tda.TdaTableHeaderDto;
import com.branotro.biz.enums.DataSourceEnums;
import com.branotro.biz.utils.ObjectUtils;

import java.util.Optional;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

/**
 * 配置动态切换数据源切面类
 * @title: DynamicDataSourceAspect
 */

@Component
@Aspect
@Order(999)
public class DynamicDataSourceAspect {

    private static final Logger log = LoggerFactory.getLogger(DynamicDataSourceAspect.class);

    @Pointcut("@annotation(com.branotro.biz.annotation.DataSourceType)")
    public void dataSourcePointcut() {}

    @Around("dataSourcePointcut()")
    public Object dynamicDataSource(ProceedingJoinPoint point) throws Throwable {
        // 获取方法注解、或者类注解
        DataSourceType dataSourceType = ((MethodSignature) point.getSignature()).getMethod()
                .getAnnotation(DataSourceType.class);
        // Method-level annotation wins; the class-level one is looked up as fallback, and because
        // orElse takes a value the class lookup runs on every call.
        dataSourceType = Optional.ofNullable(dataSourceType).orElse(AnnotationUtils
                .findAnnotation(point.getTarget().getClass(), DataSourceType.class));
        if(ObjectUtils.isEmpty(dataSourceType)){
            DynamicDataSource.setCurrentDataSource(DataSourceEnums.WRITE);
        }
        //tda特殊处理下
        else if(DataSourceEnums.TDA_DATASOURCE.equals(dataSourceType.value())){
            // TDA routing needs the first argument to be a TdaTableHeaderDto; any other type
            // throws ClassCastException, no arguments throws ArrayIndexOutOfBoundsException, and a
            // null server key throws NullPointerException.
            TdaTableHeaderDto tdaTableHeaderDto =(TdaTableHeaderDto)point.getArgs()[0];
            String serverKey = tdaTableHeaderDto.getServerKey().toString();
            DynamicDataSource.setCurrentDataSource(serverKey);
        }
        else{
            DynamicDataSource.setCurrentDataSource(dataSourceType.value());
        }
        // The finally block runs on success and on exception, so a key chosen for this call does
        // not stay set after it.
        try {
            log.debug("Current DataSource is -----> {}", DynamicDataSource.getCurrentDataSource());
            return point.proceed();
        } finally {
            DynamicDataSource.setCurrentDataSource(DataSourceEnums.WRITE);
            log.debug("Current DataSource is -----> {}", DynamicDataSource.getCurrentDataSource());
            DynamicDataSource.clearCurrentDataSource();
        }
    }

}
