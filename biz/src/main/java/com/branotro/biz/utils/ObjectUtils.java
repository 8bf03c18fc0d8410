/*
 * Extends commons-lang3 ObjectUtils, adding notEmpty as another name for isNotEmpty and a deep
 * copy done through Java serialization.
 */
package com.branotro.biz.utils;

import java.io.IOException;
import java.io.Serializable;

import org.apache.commons.lang3.SerializationUtils;

public class ObjectUtils extends org.apache.commons.lang3.ObjectUtils {

    /**
     * 非null, 非空字符串/集合/Map/数组
     */
    public static boolean notEmpty(Object object) {
        return isNotEmpty(object);
    }

    /**
     * 序列化方式深拷贝
     */
    public static <T extends Serializable> T deepClone(T object) throws IOException, ClassNotFoundException {
        // Every object reachable from the argument must be Serializable; SerializationUtils.clone
        // reports failures as its runtime SerializationException, not as the declared checked
        // exceptions.
        return SerializationUtils.clone(object);
    }
}
