/*
 * Checks every data-binding layout by inflating it inside a Robolectric activity. The layouts are
 * found by reflecting over R.layout and keeping the names the mapper resolves. Each inflation must
 * produce the binding class derived from the layout name.
 */
package com.ixberia.cmf.android

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import java.lang.reflect.Modifier
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Every layout of the app's data-binding mapper inflates through DataBindingUtil (which loads
 * androidx.databinding.DataBinderMapperImpl; the mapper checks the root tag) under the app theme, into its
 * binding class with every view that class maps.
 */
@RunWith(RobolectricTestRunner::class)
class DataBinderMapperTest {

    @Test
    fun everyLayoutOfTheMapperInflatesIntoItsBinding() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The manifest's theme must be the app theme, so the views inflate as they do in the app.
        assertEquals(R.style.CmfAndroidTheme, activity.applicationInfo.theme)
        val mapper = DataBinderMapperImpl()
        // getLayoutId takes a root tag such as layout/<name>_0 and returns 0 for tags it does not
        // know.
        val layouts = R.layout::class.java.fields.filter { mapper.getLayoutId("layout/${it.name}_0") != 0 }
        // The count is pinned, so a layout gaining or losing data binding shows up here as a
        // changed number.
        assertEquals(64, layouts.size)

        for (layout in layouts) {
            val name = layout.name
            val binding = DataBindingUtil.inflate<ViewDataBinding>(activity.layoutInflater, layout.getInt(null), null, false)
            // Worked example: a layout item_row would expect ItemRowBindingImpl, with each
            // _-separated part capitalised and the parts joined.
            val bindingClass = name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercase) } + "BindingImpl"
            assertEquals(bindingClass, binding.javaClass.simpleName)
            binding.executePendingBindings()
            // the abstract class's public fields are the views the layout must hold, with their types
            binding.javaClass.superclass.declaredFields
                .filter { Modifier.isPublic(it.modifiers) && View::class.java.isAssignableFrom(it.type) }
                .forEach { assertNotNull("$name ${it.name}", it.get(binding)) }
        }
    }
}
