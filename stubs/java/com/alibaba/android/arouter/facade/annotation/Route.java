/*
 * Stand-in for ARouter's @Route (com.alibaba:arouter-annotation): kept at run time, because the
 * stand-in router reads it from the classes instead of from generated route tables.
 */
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Route {
    String path();
}
