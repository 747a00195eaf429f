/*
 * Robolectric routes Resources.getText here instead. A non-null baseUrl wins for base_url only,
 * and every other call is forwarded through a reflector to the unshadowed method.
 */
package com.ixberia.cmf.android

import android.content.res.Resources
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowResources
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/**
 * The app reaches its back end at the string resource base_url (http://localhost:8080). Tests and
 * the start command run the stand-in on a free port, so that builds side by side on one machine do
 * not clash: while [baseUrl] is set, this shadow answers base_url with it, and every other resource
 * as Robolectric does.
 */
@Implements(Resources::class)
class ShadowBaseUrlResources : ShadowResources() {

    @RealObject
    private lateinit var real: Resources

    @Implementation
    protected fun getText(id: Int): CharSequence =
        baseUrl.takeIf { id == R.string.base_url } ?: reflector(ResourcesText::class.java, real).getText(id)

    @ForType(Resources::class)
    interface ResourcesText {
        // @Direct reaches the real Resources.getText; calling real.getText instead would land back
        // in this shadow.
        @Direct
        fun getText(id: Int): CharSequence
    }

    companion object {
        /**
         * Static, so one value set by a test applies to every Resources instance the shadow wraps.
         */
        @JvmStatic
        var baseUrl: String? = null
    }
}
