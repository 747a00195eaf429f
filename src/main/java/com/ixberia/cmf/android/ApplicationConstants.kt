/*
 * Holds a base URL that is set once at startup and read elsewhere.
 */
package com.ixberia.cmf.android

object ApplicationConstants {

    lateinit var baseUrl: String

}
