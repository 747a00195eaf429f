/*
 * Serializable page of chat messages, with quoted messages keyed by Long, a latest-message preview
 * and fetch URLs.
 */
package com.ixberia.cmf.mp.model.content.chat

import kotlinx.serialization.Serializable

/**
 * Defaulted fields may be absent when decoded; loadMoreUrl has no default, so its key must be
 * present.
 */
@Serializable
data class ChatMessagePage(
    val messages: List<ChatMessage>,
    val quotedMessages: Map<Long, ChatMessage>,
    val latestMessagePreview: String,
    val loadMoreUrl: String?,
    val fetchMessagesNewURL: String,
    val fetchMessagesPageURL: String? = null,
    val unseenMessagesCount: Int = 0,
    val latestMessageId: String? = null,
)
