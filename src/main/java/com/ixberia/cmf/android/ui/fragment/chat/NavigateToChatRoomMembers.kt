package com.ixberia.cmf.android.ui.fragment.chat

import com.ixberia.cmf.mp.model.structure.ContainerLink

/**
 * Resolves the members link through the fragment's container repository.
 */
internal suspend fun ChatRoomFragment.navigateToChatRoomMembers(membersContainerLink: ContainerLink) {
    navigate(containerRepository, membersContainerLink)
}
