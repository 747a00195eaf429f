/*
 * Builds the NavDirections the chat room uses to open the members screen. The companion factory
 * wraps a ContainerLink and the toolbar flag in a private data class. Its actionId names the graph
 * action, and its arguments getter turns the link and flag into a new Bundle on every read.
 */
package com.ixberia.cmf.android.ui.fragment.chat

import android.os.Bundle
import androidx.navigation.NavDirections
import com.ixberia.cmf.android.R
import com.ixberia.cmf.mp.model.structure.ContainerLink

/**
 * Navigation actions leaving the chat room screen; only the companion factory builds them, so the
 * constructor stays private.
 */
class ChatRoomFragmentDirections private constructor() {
  private data class ActionToMembersFragment(
    public val containerLink: ContainerLink,
    public val hideToolbar: Boolean = false,
  ) : NavDirections {
    /**
     * Navigation rejects this id unless the action is reachable from the current destination.
     */
    public override val actionId: Int = R.id.action_to_membersFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The members screen is a container screen: it reads the linked container by id and URL.
        result.putString("containerId", this.containerLink.referenceContainerId)
        // Only the URL is taken from requestInfo, and the rest of the request info is not carried
        // to the members screen.
        result.putString("containerUrl", this.containerLink.requestInfo.url)
        // hideToolbar defaults to false, so the members screen shows its toolbar unless the caller
        // asks otherwise.
        result.putBoolean("hideToolbar", this.hideToolbar)
        return result
      }
  }

  public companion object {
    /**
     * The room's members container link, opened in the members screen of the main graph.
     */
    public fun actionToMembersFragment(containerLink: ContainerLink, hideToolbar: Boolean = false):
        NavDirections = ActionToMembersFragment(containerLink, hideToolbar)
  }
}
