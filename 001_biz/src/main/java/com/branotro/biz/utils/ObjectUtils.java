package com.branotro.biz.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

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
    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T deepClone(T object) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            return (T) in.readObject();
        }
    }
}
