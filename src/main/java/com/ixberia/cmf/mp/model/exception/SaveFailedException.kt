/*
 * Carries no message or cause, so callers can only match on its type.
 */
package com.ixberia.cmf.mp.model.exception

public class SaveFailedException : Exception()
