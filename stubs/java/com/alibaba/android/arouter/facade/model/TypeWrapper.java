/* Stand-in for ARouter's TypeWrapper (arouter-annotation): captures the generic type of a subclass. */
package com.alibaba.android.arouter.facade.model;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeWrapper<T> {
    private final Type type;

    protected TypeWrapper() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
