/*
 * Base fragment that routes an entry point or container link to a destination fragment, choosing
 * the destination from the container's type. Each navigate path first checks the repository's
 * local cache and goes straight to the menu fragment when the cached type is a menu container.
 * Otherwise it watches the repository's type stream and navigates once, on the UI thread, when a
 * non-null type arrives. The watch handle is kept in job and closed in onPause, and the
 * ContainerLink overload also shows a loading dialog that is dismissed after navigation or on
 * pause.
 */
package com.ixberia.cmf.android.ui.component

import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.ui.fragment.container.chat.SingleChatRoomContainerFragment
import com.ixberia.cmf.android.ui.fragment.dialog.LoadingDialog
import com.ixberia.cmf.android.util.ContainerTypeToFragmentId
import com.ixberia.cmf.mp.business.repository.impl.ContainerRepositoryImpl
import com.ixberia.cmf.mp.model.enums.content.ContainerType
import com.ixberia.cmf.mp.model.structure.ContainerLink
import com.ixberia.cmf.mp.model.structure.EntryPoint
import java.io.Closeable

abstract class CmFragment : Fragment() {

    /**
     * Set only when navigation falls through to watching the type stream, so onPause must check
     * isInitialized before closing it.
     */
    lateinit var job: Closeable
    /**
     * Added over android.R.id.content while the ContainerLink overload waits for the container
     * type; null until that overload first reaches the watch.
     */
    internal var loadingDialog: LoadingDialog? = null

    companion object {
        val TAG: String = CmFragment::class.simpleName!!
    }

    /**
     * Entry-point navigation with no menu item to mark as checked.
     */
    internal suspend fun navigate(
        containerRepository: ContainerRepositoryImpl,
        entryPoint: EntryPoint
    ) {
        navigate(containerRepository, entryPoint, null)
    }

    /**
     * After navigating through the watch, marks menuItem as checked when one is given; the
     * cached-menu shortcut leaves menuItem untouched.
     */
    internal suspend fun navigate(
        containerRepository: ContainerRepositoryImpl,
        entryPoint: EntryPoint,
        menuItem: MenuItem?
    ) {
        // skip container type resolving if type is already cached
        if (containerRepository.checkContainerExistenceById(entryPoint.containerLink.referenceContainerId)) {
            // Any cached type other than a menu container still falls through to the repository
            // watch below.
            if (containerRepository.loadContainerTypeFromLocalCache(entryPoint.containerLink.referenceContainerId) == ContainerType.DTOMenuContainer) {
                // UI work is posted to the activity; if the fragment is detached, activity is null
                // and nothing navigates.
                activity?.runOnUiThread {
                    val fragmentId = R.id.menuContainerFragment
                    val bundle = getBundleForFragment(fragmentId, entryPoint.containerLink)
                    findNavController().navigate(fragmentId, bundle)
                }
                return
            }
        }

        // Stops a second navigation when the stream emits more than once; it is set inside the
        // posted UI block, so it flips only after that block runs.
        var hasNavigated = false
        // Null emissions are ignored, so navigation waits until the repository yields a type.
        job =
            containerRepository.getContainerTypeForEntryPoint(entryPoint.containerLink).watch { containerType ->
                if (containerType != null && !hasNavigated) {
                    val fragmentId = ContainerTypeToFragmentId.resolveContainerTypeToFragmentId(containerType)

                    activity?.runOnUiThread {
                        val bundle = getBundleForFragment(fragmentId, entryPoint)
                        findNavController().navigate(fragmentId, bundle)
                        menuItem?.isChecked = true

                        hasNavigated = true
                    }
                }
            }
    }

    /**
     * Both bundle builders write the same three keys, containerId, containerUrl and
     * containerTitle, storing a missing title as an empty string.
     */
    private fun getBundleForFragment(fragmentId: Int, entryPoint: EntryPoint) =
        Bundle().apply {
            putString("containerId", entryPoint.containerLink.referenceContainerId)
            putString("containerUrl", entryPoint.containerLink.requestInfo.url)
            putString("containerTitle", entryPoint.containerLink.title ?: "")
        }

    private fun getBundleForFragment(fragmentId: Int, containerLink: ContainerLink) =
        Bundle().apply {
            putString("containerId", containerLink.referenceContainerId)
            putString("containerUrl", containerLink.requestInfo.url)
            putString("containerTitle", containerLink.title ?: "")
        }

    /**
     * A single chat room type is shown as a fragment added over the activity content rather than
     * through the nav controller; every other type goes through the nav graph with the built
     * NavOptions.
     */
    internal suspend fun navigate(
        containerRepository: ContainerRepositoryImpl,
        item: ContainerLink,
        additionBundle: Bundle? = null,
        forceReload: Boolean = false,
        launchSingleTop: Boolean = false,
        popUpToId: Int? = null,
        popUpToInclusive: Boolean = false
    ) {

        // This id only feeds the bundle builder; the destination actually used is chosen below
        // from the container type.
        val fragmentId =
            R.id.singleChatRoomContainerFragment

        val bundle = getBundleForFragment(fragmentId, item)
        // Transfer 'refreshChildren' flag if it exists
        if (arguments != null && arguments!!.containsKey("refreshChildren")) {
            arguments?.apply {
                if (getBoolean("refreshChildren")) {
                    bundle.putBoolean("refreshChildren", true)
                }
            }
        }

        val navOptions: NavOptions
        // popUpToInclusive takes effect only when popUpToId is given; launchSingleTop applies in
        // both cases.
        if (popUpToId != null) {
            navOptions =
                NavOptions.Builder().setLaunchSingleTop(launchSingleTop)
                    .setPopUpTo(popUpToId, popUpToInclusive).build()

        } else {
            navOptions =
                NavOptions.Builder().setLaunchSingleTop(launchSingleTop).build()

        }

        // skip container type resolving if type is already cached
        if (containerRepository.checkContainerExistenceById(item.referenceContainerId)) {
            // Same cached-menu shortcut as the entry-point overload, but with navOptions applied
            // and without additionBundle or the loading dialog.
            if (containerRepository.loadContainerTypeFromLocalCache(item.referenceContainerId) == ContainerType.DTOMenuContainer) {
                activity?.runOnUiThread {
                    val menuId =
                        R.id.menuContainerFragment
                    val bundle = getBundleForFragment(menuId, item)
                    findNavController().navigate(menuId, bundle, navOptions)
                }
                return
            }
        }

        var hasNavigated = false

        // The dialog is added on the back stack over the whole activity content before the type is
        // requested, so it shows while the repository resolves the type.
        loadingDialog = LoadingDialog().apply {
            this@CmFragment.activity?.supportFragmentManager
                ?.beginTransaction()
                ?.add(android.R.id.content, this)
                ?.addToBackStack(null)
                ?.commit()

        }
        // forceReload is handed to the repository along with the link.
        val containerTypeFlow =
            containerRepository.getContainerTypeForContainerLink(item, forceReload)
        job = containerTypeFlow.watch { containerType ->
            if (containerType != null && !hasNavigated) {
                // This branch runs outside runOnUiThread and uses the earlier bundle, which may
                // carry refreshChildren but never additionBundle.
                if (containerType == ContainerType.DTOSingleChatRoomContainer) {
                    loadingDialog?.dismiss()
                    val chatFragment = SingleChatRoomContainerFragment().apply {
                        arguments = bundle
                    }
                    activity?.supportFragmentManager?.beginTransaction()
                        ?.add(android.R.id.content, chatFragment)
                        ?.addToBackStack(null)
                        ?.commit()
                    hasNavigated = true
                }

                else {
                    val fragmentId2 =
                        ContainerTypeToFragmentId.resolveContainerTypeToFragmentId(containerType)

                    activity?.runOnUiThread {
                        // A fresh bundle is built here and additionBundle is merged on top, so its
                        // entries override containerId, containerUrl or containerTitle when keys
                        // match.
                        val bundle = getBundleForFragment(fragmentId2, item)
                        additionBundle?.let { bundle.putAll(it) }
                        findNavController().navigate(fragmentId2, bundle, navOptions)
                        hideLoadingDialogIfShown()
                        hasNavigated = true
                    }
                }
            } else {
                // Reached for a null type or for any emission after navigation; the dialog is
                // dismissed only in the latter case.
                if (hasNavigated) {
                    loadingDialog?.dismiss()
                }
            }
        }

    }

    /**
     * Dismisses the dialog if one was created, catching and printing any exception thrown by
     * dismiss.
     */
    fun hideLoadingDialogIfShown() {
        try {
            loadingDialog?.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Closing the watch on pause stops any navigation not yet triggered; the dialog is hidden only
     * when a watch was started.
     */
    override fun onPause() {
        super.onPause()
        if (this::job.isInitialized) {
            job.close()
            hideLoadingDialogIfShown()

        }
    }
}
