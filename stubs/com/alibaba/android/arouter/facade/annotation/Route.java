// Stand-in for ARouter's @Route (com.alibaba.android.arouter.facade.annotation.Route). Kept at run time so the
// stand-in ARouter finds each activity's path by reflection instead of generated route tables.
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
