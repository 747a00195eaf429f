/*
 * Holds no state and only inflates the spinner layout, so the caller decides how it is shown and
 * when it is removed.
 */
package com.ixberia.cmf.android.ui.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.ixberia.cmf.android.databinding.DialogLoadingBinding

/**
 * A progress spinner. Shown with show() it is a dialog; added to a container (most callers use
 * android.R.id.content) it covers that container as a plain fragment. Either way dismiss()
 * removes it.
 */
class LoadingDialog : DialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false; the fragment manager attaches the view to its container.
        return DialogLoadingBinding.inflate(inflater, container, false).root
    }
}
