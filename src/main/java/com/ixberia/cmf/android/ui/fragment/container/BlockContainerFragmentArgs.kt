/*
 * Passes the arguments for a block container screen between navigation destinations as a typed
 * data class, converting them to and from an Android Bundle. toBundle writes each property under a
 * key equal to its name, and fromBundle reads those same keys back. fromBundle requires the two
 * string identifiers and fills constructor-matching defaults for the rest, so both methods must
 * keep the same key names.
 */
package com.ixberia.cmf.android.ui.fragment.container

import android.os.Bundle
import androidx.navigation.NavArgs

data class BlockContainerFragmentArgs(
  val containerId: String,
  val containerUrl: String,
  val hideToolbar: Boolean = false,
  val showHomeNavigation: Boolean = true,
  val refresh: Boolean = true,
  val moduleType: String? = "Generic",
  val blockId: String? = ""
) : NavArgs {
  /**
   * Writes all seven properties, including a null moduleType or blockId, so a round trip through
   * fromBundle restores the same values.
   */
  fun toBundle(): Bundle {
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

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): BlockContainerFragmentArgs {
      // Sets the class loader before any read so that the bundle unpacks its contents with this
      // class's loader.
      bundle.classLoader = BlockContainerFragmentArgs::class.java.classLoader
      // containerId and containerUrl have no default: a missing key or a key holding null throws
      // IllegalArgumentException, so callers must supply both.
      val __containerId : String?
      if (bundle.containsKey("containerId")) {
        __containerId = bundle.getString("containerId")
        if (__containerId == null) {
          throw IllegalArgumentException("Argument \"containerId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"containerId\" is missing and does not have an android:defaultValue")
      }
      val __containerUrl : String?
      if (bundle.containsKey("containerUrl")) {
        __containerUrl = bundle.getString("containerUrl")
        if (__containerUrl == null) {
          throw IllegalArgumentException("Argument \"containerUrl\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"containerUrl\" is missing and does not have an android:defaultValue")
      }
      val __hideToolbar : Boolean
      // An absent boolean takes the constructor's default: false for hideToolbar, true for
      // showHomeNavigation and refresh.
      if (bundle.containsKey("hideToolbar")) {
        __hideToolbar = bundle.getBoolean("hideToolbar")
      } else {
        __hideToolbar = false
      }
      val __showHomeNavigation : Boolean
      if (bundle.containsKey("showHomeNavigation")) {
        __showHomeNavigation = bundle.getBoolean("showHomeNavigation")
      } else {
        __showHomeNavigation = true
      }
      val __refresh : Boolean
      if (bundle.containsKey("refresh")) {
        __refresh = bundle.getBoolean("refresh")
      } else {
        __refresh = true
      }
      // Only an absent key gets "Generic"; a key present with null keeps null, so toBundle with
      // moduleType null followed by fromBundle yields null. blockId below behaves the same way
      // with "".
      val __moduleType : String?
      if (bundle.containsKey("moduleType")) {
        __moduleType = bundle.getString("moduleType")
      } else {
        __moduleType = "Generic"
      }
      val __blockId : String?
      if (bundle.containsKey("blockId")) {
        __blockId = bundle.getString("blockId")
      } else {
        __blockId = ""
      }
      return BlockContainerFragmentArgs(__containerId, __containerUrl, __hideToolbar, __showHomeNavigation, __refresh, __moduleType, __blockId)
    }
  }
}
