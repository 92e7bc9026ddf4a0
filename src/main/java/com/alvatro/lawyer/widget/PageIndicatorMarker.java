/*
 * Empty marker interface with no methods; implementing it adds no behaviour.
 */
package com.alvatro.lawyer.widget;

public interface PageIndicatorMarker {}
