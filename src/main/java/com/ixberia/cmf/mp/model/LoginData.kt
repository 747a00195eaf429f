/*
 * Holds a username, password and token together as one immutable value.
 */
package com.ixberia.cmf.mp.model

class LoginData(
    val username: String,
    val password: String,
    val token: String
) {
}
