/*
 * Immutable pair; both fields are fixed in the constructor and exposed only through getters.
 */
package com.kotlin.base.retrofit2.entity;

/**
 * URL 查询参数的键值对，value 可以为 null
 */
public class NameValuePair {

    private final String name;
    private final String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
