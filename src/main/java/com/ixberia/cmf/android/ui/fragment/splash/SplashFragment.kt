/*
 * Inflates the splash layout with its loading section hidden, then shows that section after one
 * second. A coroutine in a scope on the main dispatcher does the showing. The scope's parent is
 * splashJob, so cancelling that job would also cancel a reveal that has not happened yet.
 */
package com.ixberia.cmf.android.ui.fragment.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixberia.cmf.android.databinding.FragmentSplashBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

/**
 * Simple fragment that displays the splash screen layout
 */
class SplashFragment : Fragment() {

    lateinit var binding: FragmentSplashBinding
    /**
     * Parent job of uiScope; coroutines launched in uiScope are cancelled when this job is
     * cancelled.
     */
    private var splashJob = Job()
    private val uiScope = CoroutineScope(Dispatchers.Main + splashJob)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSplashBinding.inflate(inflater, container, false)

        // Starts hidden so the animation appears only after the delay below.
        binding.splashLoadingLayout.visibility = View.GONE
        // Wait a full second before displaying loading animation
        uiScope.launch {
            // One second, which is 1000 ms.
            delay(TimeUnit.SECONDS.toMillis(1))
            withContext(Dispatchers.Main) {
                binding.splashLoadingLayout.visibility = View.VISIBLE
            }
        }

        return binding.root
    }

}
