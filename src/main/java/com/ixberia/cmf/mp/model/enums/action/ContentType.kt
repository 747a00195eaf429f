package com.ixberia.cmf.mp.model.enums.action

/**
 * Specifies the type of content of a DTOAction.
 */
enum class ContentType {
    /**
     * Training type of content.
     */
    TRAINING,

    /**
     * Chat type of content.
     */
    CHAT
}
