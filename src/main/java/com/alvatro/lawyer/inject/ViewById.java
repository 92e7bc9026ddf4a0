/*
 * Runtime annotation that marks a field to be filled with the view whose id is viewId, as done by
 * ViewInjector.
 */
package com.alvatro.lawyer.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * RUNTIME retention is needed because ViewInjector reads the annotation through reflection. It may
 * be placed only on fields.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface ViewById
{
    int viewId();
}
