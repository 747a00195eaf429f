/*
 * Shows the access screen with register, login and settings buttons, and routes all three through
 * one shared click handler that picks an action by view id. Register and login move to their
 * screens through the navigation controller, and settings only writes a debug log line.
 */
package com.ixberia.cmf.android.ui.fragment.splash

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.databinding.FragmentAccessBinding

class AccessFragment : Fragment() {

    companion object {
        val TAG = "AccessFragment"
    }

    /**
     * Assigned in onCreateView, so any read before the view is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentAccessBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false for attachToRoot leaves attaching the view to the fragment manager.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_access, container, false)
        binding.accessRegisterButton.setOnClickListener { onClickListener(it) }
        binding.accessLoginButton.setOnClickListener { onClickListener(it) }
        binding.accessSettingsButton.setOnClickListener { onClickListener(it) }
        return binding.root
    }

    private fun onClickListener(v: View) {
        // Navigation goes straight to destination ids with no arguments, and clicks from any other
        // view id do nothing.
        when (v.id) {
            R.id.access_register_button -> {
                findNavController().navigate(R.id.registerFragment)
            }
            R.id.access_login_button -> {
                findNavController().navigate(R.id.loginFragment)
            }
            R.id.access_settings_button -> {
                Log.d(TAG, "Clicked settings!")
            }
        }
    }
}
