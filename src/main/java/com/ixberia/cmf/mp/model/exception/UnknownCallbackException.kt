/*
 * Carries no message or cause, so handlers can only match on its type.
 */
package com.ixberia.cmf.mp.model.exception

public class UnknownCallbackException : Exception()
