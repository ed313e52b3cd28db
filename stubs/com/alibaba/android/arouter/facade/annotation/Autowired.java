// Stand-in for ARouter's @Autowired (com.alibaba.android.arouter.facade.annotation.Autowired). It only marks
// fields; the first commit's $$ARouter$$Autowired injectors do the copying.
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
