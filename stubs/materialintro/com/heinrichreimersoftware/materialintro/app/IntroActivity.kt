// Stand-in for com.heinrichreimersoftware.materialintro.app.IntroActivity (material-intro is not served by any
// registry here): the members the app calls. A pager of slides with a back button on the left and a next button
// on the right; next on the last slide finishes the activity.

package com.heinrichreimersoftware.materialintro.app

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.heinrichreimersoftware.materialintro.slide.FragmentSlide

open class IntroActivity : AppCompatActivity() {

    companion object {
        /** The back button shows the previous slide (hidden on the first). */
        const val BUTTON_BACK_FUNCTION_BACK = 1
        /** The back button skips to the last slide (hidden there). */
        const val BUTTON_BACK_FUNCTION_SKIP = 2
    }

    private val slides = mutableListOf<FragmentSlide>()
    private var buttonBackFunction = BUTTON_BACK_FUNCTION_BACK

    private lateinit var root: FrameLayout
    private lateinit var pager: ViewPager2
    private lateinit var buttonBack: ImageButton
    private lateinit var buttonNext: ImageButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        root = FrameLayout(this)
        pager = ViewPager2(this).apply {
            id = View.generateViewId()
            adapter = object : FragmentStateAdapter(this@IntroActivity) {
                override fun getItemCount(): Int = slides.size
                override fun createFragment(position: Int): Fragment = slides[position].fragment
            }
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) = showSlide(position)
            })
        }
        // The root holds only the pager and the two buttons; the library's layout also shows a
        // page indicator.
        root.addView(pager, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        buttonBack = button(android.R.drawable.ic_media_previous, Gravity.BOTTOM or Gravity.START) {
            if (buttonBackFunction == BUTTON_BACK_FUNCTION_SKIP) pager.currentItem = slides.size - 1
            else pager.currentItem = pager.currentItem - 1
        }
        buttonNext = button(android.R.drawable.ic_media_next, Gravity.BOTTOM or Gravity.END) {
            if (pager.currentItem >= slides.size - 1) finish() else pager.currentItem = pager.currentItem + 1
        }
        setContentView(root)
    }

    fun setButtonBackFunction(function: Int) {
        buttonBackFunction = function
        if (::pager.isInitialized) showSlide(pager.currentItem)
    }

    fun addSlide(slide: FragmentSlide): Boolean {
        slides.add(slide)
        pager.adapter?.notifyItemInserted(slides.size - 1)
        showSlide(pager.currentItem)
        return true
    }

    private fun button(icon: Int, gravity: Int, onClick: () -> Unit): ImageButton =
        ImageButton(this).apply {
            setImageResource(icon)
            setBackgroundColor(0)
            setOnClickListener { onClick() }
            root.addView(this, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity))
        }

    /**
     * Colours switch at once when a page is selected; the library blends them while the pages
     * scroll.
     */
    private fun showSlide(position: Int) {
        val slide = slides.getOrNull(position) ?: return
        root.setBackgroundColor(ContextCompat.getColor(this, slide.background))
        window.statusBarColor = ContextCompat.getColor(this, slide.backgroundDark)
        val last = position == slides.size - 1
        buttonBack.visibility = when {
            buttonBackFunction == BUTTON_BACK_FUNCTION_SKIP -> if (last) View.INVISIBLE else View.VISIBLE
            else -> if (position == 0) View.INVISIBLE else View.VISIBLE
        }
    }
}
