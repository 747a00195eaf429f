package com.ixberia.cmf.android.ui.fragment.chat

import com.ixberia.cmf.mp.model.content.container.Container
import com.ixberia.cmf.mp.model.content.container.impl.SingleChatRoomContainer

class CheckAndSetMessagesSeenAction(private val fragment: ChatRoomFragment): (Container) -> Unit {
    override fun invoke(chatRoomContainer: Container) {
        // Only single chat rooms carry badges here; any other container type leaves badges
        // unchanged.
        if (chatRoomContainer is SingleChatRoomContainer) {
            val parentContainerLink = chatRoomContainer.parentContainerLink

            // Rooms without a parent link have no badge key, so nothing is reset.
            if (parentContainerLink != null) {
                fragment.badgeRepository.setBadgeCountForKey(key = parentContainerLink.referenceContainerId, badgeCount = 0)
            }
        }
    }
}
