// Stand-in for xUtils' (com.lidroid.xutils) column annotation: marks an entity field that DbUtils
// stores, under the given column name. Only the member the app's entities use.
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
	String column();
}
