/*
 * Stands in for ObjectBox's @Id annotation (objectbox-java-api). ObjectBox serves its native
 * library only for x86-64, so the app uses this small pure-Java stand-in on Arm and x86 alike.
 * Marks the long field that holds an entity's id.
 */
package io.objectbox.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
public @interface Id {
}
