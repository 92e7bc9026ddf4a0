/*
 * Declares a final class with no members, so it cannot be subclassed.
 */
package com.alvatro.lawyer;

public final class LawyerHolder
{

}
