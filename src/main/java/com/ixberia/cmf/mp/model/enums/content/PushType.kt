/*
 * Lists four push kinds as plain constants without ids or serialization annotations.
 */
package com.ixberia.cmf.mp.model.enums.content

enum class PushType {
    CHAT,
    CONTAINER,
    BADGE_UPDATE,
    LEARNING_CARD
}
