/*
 * Declares an empty public class with no fields or methods.
 */
package com.ixberia.cmf.android.syncon;

public class DataBindingTriggerClass {
}
