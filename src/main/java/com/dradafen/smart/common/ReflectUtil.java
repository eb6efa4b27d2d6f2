/*
 * Holds two helpers. copyFields copies non-null field values between objects whose fields share
 * names, using getFieldMap to collect fields across each class hierarchy. createTls12SocketFactory
 * builds a socket factory from a TLSv1.2 context.
 */
package com.dradafen.smart.common;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class ReflectUtil {

    /**
     * 通过反射将src的相关属性的值赋值给dest
     */
    public static void copyFields(Object src, Object dest, String[] ignoreProperties) {

        // A null ignoreProperties array means no field is skipped by name.
        Set<String> ignores = new HashSet<>();
        if (ignoreProperties != null) {
            ignores.addAll(Arrays.asList(ignoreProperties));
        }

        HashMap<String, Field> sourceFields = getFieldMap(src);// 获取原对象所有属性值
        HashMap<String, Field> destFields = getFieldMap(dest);// 获取目标对象所有属性值
        for (Map.Entry<String, Field> wmEntry : sourceFields.entrySet()) {

            String propertyName = wmEntry.getKey();
            Field sourceField = wmEntry.getValue();
            sourceField.setAccessible(true);
            try {
                //判断需要拷贝的值
                if (sourceField.get(src) != null && !ignores.contains(propertyName)) {
                    // Matching is by name only. If the dest field's type cannot take the value,
                    // Field.set throws IllegalArgumentException, which leaves copyFields because
                    // only IllegalAccessException is caught.
                    if (destFields.containsKey(propertyName)) {
                        destFields.get(propertyName).setAccessible(true);
                        destFields.get(propertyName).set(dest, sourceField.get(src));
                    }
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取Object所有属性值
     * 包含了父类的属性
     */
    private static HashMap<String, Field> getFieldMap(Object obj) {
        Class cls = obj.getClass();
        ArrayList<Field> fieldList = new ArrayList<>();
        // Walks from the object's class up to Object and gathers the declared fields of every
        // level, private and static ones included.
        while (cls != null) {
            Field[] fieldArray = cls.getDeclaredFields();
            fieldList.addAll(Arrays.asList(fieldArray));
            cls = cls.getSuperclass();
        }
        HashMap<String, Field> fieldMap = new HashMap<>(16);
        for (Field field : fieldList) {
            // Later puts overwrite earlier ones, so when a subclass and a superclass declare the
            // same name, the superclass field wins.
            fieldMap.put(field.getName(), field);
        }
        return fieldMap;
    }

    /**
     * 创建TLSv1.2的SocketFactory
     */
    public static SocketFactory createTls12SocketFactory() {
        try {
            SSLContext sc = SSLContext.getInstance("TLSv1.2");
            // Null arguments make the context use the platform's default key managers, trust
            // managers and random source. Any failure returns null.
            sc.init(null, null, null);
            SSLSocketFactory ssf = sc.getSocketFactory();
            return ssf;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
