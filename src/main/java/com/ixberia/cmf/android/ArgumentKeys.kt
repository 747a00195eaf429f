/*
 * Defines the string keys for container and transition values in Android Bundle arguments; each
 * key is a distinct literal.
 */
package com.ixberia.cmf.android

object ArgumentKeys {

    const val BUNDLE_CONTAINER_URL_KEY = "containerUrl"

    const val BUNDLE_CONTAINER_TITLE_KEY = "containerTitle"

    const val BUNDLE_CONTAINER_ID_KEY = "containerId"

    const val BUNDLE_CONTAINER_BLOCK_ID_KEY = "blockId"

    const val BUNDLE_CONTAINER_REFRESH = "refresh"

    const val BUNDLE_CONTAINER_HIDE_TOOL_BAR = "hideToolbar"

    const val BUNDLE_CONTAINER_SHOW_HOME_NAVIGATION = "showHomeNavigation"

    /**
     * The transition keys have their own literals, so they can sit in the same Bundle as the
     * container keys above without overwriting them.
     */
    const val BUNDLE_TRANSITION_FRAGMENT_REF_URL_KEY = "transRefUrl"

    const val BUNDLE_TRANSITION_FRAGMENT_REF_CONTAINER_ID = "transRefContainerId"

    const val BUNDLE_TRANSITION_FRAGMENT_REF_BLOCK_ID = "transRefBlockId"

}
