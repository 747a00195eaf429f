/*
 * Lists the three HTTP verbs a request may use: POST, GET and PUT.
 */
package com.ixberia.cmf.mp.model.enums.system

public enum class HttpMethod {
    POST, GET, PUT
}
