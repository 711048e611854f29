/*
 * Box holding one reassignable value, shared through a single reference.
 */
package com.yy.only.utils;

public final class ValueHolder<T> {
    public T value;

    public ValueHolder(T value) {
        this.value = value;
    }
}
