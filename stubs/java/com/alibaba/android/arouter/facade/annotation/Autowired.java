/*
 * Stand-in for ARouter's @Autowired (com.alibaba:arouter-annotation): marks a field that the
 * checked-in X$$ARouter$$Autowired class fills from the extras or arguments.
 */
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.CLASS)
public @interface Autowired {
    String name() default "";
}
