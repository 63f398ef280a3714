// Stand-in for the host SDK (space.sdk.core), which no registry serves: only what the plug-in calls.
package space.sdk.core.entities.strut;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field written by StrutInterface. size is a byte[]'s length on the wire; a List holds
 * listOf elements, as many as the basedOnField field says.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface StrutElement {

    int size() default 0;

    Class<?> listOf() default Object.class;

    String basedOnField() default "";
}
