// Stand-in for afinal's view-injection annotation (net.tsz.afinal, not served by any registry here):
// the annotation only. The app's base activities read it after setContentView.
package net.tsz.afinal.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
    int id();

    String click() default "";

    String itemClick() default "";

    String itemLongClick() default "";
}
