/*
 * Builds navigation requests for leaving the block container screen, each pairing one action id
 * from R.id with a Bundle of named arguments. Callers use the companion factory functions, which
 * return the private data classes typed only as NavDirections. A navigation controller reads
 * actionId to choose the route and arguments to fill the target screen. Each request is immutable,
 * and its Bundle is rebuilt on every read of arguments.
 */
package com.ixberia.cmf.android.ui.fragment.container

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.navigation.NavDirections
import com.ixberia.cmf.android.R

/**
 * The private constructor means only the companion object is usable.
 */
class BlockContainerFragmentDirections private constructor() {
  /**
   * Reopens the same screen for another container, and an explicit null for moduleType or blockId
   * is written to the Bundle as a null string.
   */
  private data class ActionBlockContainerFragmentSelf(
    public val containerId: String,
    public val containerUrl: String,
    public val hideToolbar: Boolean = false,
    public val showHomeNavigation: Boolean = true,
    public val refresh: Boolean = true,
    public val moduleType: String? = "Generic",
    public val blockId: String? = "",
  ) : NavDirections {
    public override val actionId: Int = R.id.action_blockContainerFragment_self

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        // A fresh Bundle on each read, so changes to one returned Bundle never show up in a later
        // read.
        val result = Bundle()
        result.putString("containerId", this.containerId)
        result.putString("containerUrl", this.containerUrl)
        result.putBoolean("hideToolbar", this.hideToolbar)
        result.putBoolean("showHomeNavigation", this.showHomeNavigation)
        result.putBoolean("refresh", this.refresh)
        result.putString("moduleType", this.moduleType)
        result.putString("blockId", this.blockId)
        return result
      }
  }

  private data class ActionBlockContainerFragmentToActionContainerFragment(
    public val containerId: String,
    public val displayActionAsButton: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_blockContainerFragment_to_actionContainerFragment

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        result.putString("containerId", this.containerId)
        result.putBoolean("displayActionAsButton", this.displayActionAsButton)
        return result
      }
  }

  /**
   * Only the container id reaches the feedback screen through this action.
   */
  private data class ActionBlockContainerFragmentToFeedbackContainerFragment(
    public val containerId: String,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_blockContainerFragment_to_feedbackContainerFragment

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        result.putString("containerId", this.containerId)
        return result
      }
  }

  /**
   * showToolbar sits between two required parameters, so keeping its default means naming
   * chatRoomName, e.g. actionBlockContainerFragmentToChatRoomFragment(42L, chatRoomName =
   * "Lobby").
   */
  private data class ActionBlockContainerFragmentToChatRoomFragment(
    public val chatRoomId: Long,
    public val showToolbar: Boolean = true,
    public val chatRoomName: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_blockContainerFragment_to_chatRoomFragment

    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get() {
        val result = Bundle()
        // Stored with putLong, so it must be read back as a long, e.g. getLong("chatRoomId").
        result.putLong("chatRoomId", this.chatRoomId)
        result.putBoolean("showToolbar", this.showToolbar)
        result.putString("chatRoomName", this.chatRoomName)
        return result
      }
  }

  public companion object {
    /**
     * Every argument is passed on explicitly, so these defaults, not the data class's, decide what
     * callers get when they omit one.
     */
    public fun actionBlockContainerFragmentSelf(
      containerId: String,
      containerUrl: String,
      hideToolbar: Boolean = false,
      showHomeNavigation: Boolean = true,
      refresh: Boolean = true,
      moduleType: String? = "Generic",
      blockId: String? = "",
    ): NavDirections = ActionBlockContainerFragmentSelf(containerId, containerUrl, hideToolbar,
        showHomeNavigation, refresh, moduleType, blockId)

    public fun actionBlockContainerFragmentToActionContainerFragment(containerId: String,
        displayActionAsButton: Boolean = false): NavDirections =
        ActionBlockContainerFragmentToActionContainerFragment(containerId, displayActionAsButton)

    public fun actionBlockContainerFragmentToFeedbackContainerFragment(containerId: String):
        NavDirections = ActionBlockContainerFragmentToFeedbackContainerFragment(containerId)

    public fun actionBlockContainerFragmentToChatRoomFragment(chatRoomId: Long, showToolbar: Boolean
        = true, chatRoomName: String): NavDirections =
        ActionBlockContainerFragmentToChatRoomFragment(chatRoomId, showToolbar, chatRoomName)
  }
}
