/*
 * Analytics event kinds that mark the start and stop of a session.
 */
package com.ixberia.cmf.mp.model.enums.analytics

enum class EventType {
    SESSION_START, SESSION_STOP
}
