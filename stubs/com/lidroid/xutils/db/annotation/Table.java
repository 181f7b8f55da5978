// Stand-in for xUtils' (com.lidroid.xutils) table annotation: names the SQLite table that
// DbUtils stores an entity class in. Only the member the app's entities use.
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
	String name();
}
