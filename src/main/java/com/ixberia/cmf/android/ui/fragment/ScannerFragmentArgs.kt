/*
 * Carries the scanner screen's one required string argument, scanActionParentId, to and from a
 * Bundle for the Navigation component; toBundle writes it under the same key that fromBundle reads
 * back.
 */
package com.ixberia.cmf.android.ui.fragment

import android.os.Bundle
import androidx.navigation.NavArgs

data class ScannerFragmentArgs(
    val scanActionParentId: String
): NavArgs {
    fun toBundle() : Bundle {
        val result = Bundle()
        result.putString("scanActionParentId", this.scanActionParentId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ScannerFragmentArgs {
            bundle.classLoader = ScannerFragmentArgs::class.java.classLoader
            val __scanActionParentId : String?
            if (bundle.containsKey("scanActionParentId")) {
                __scanActionParentId = bundle.getString("scanActionParentId")
                // A key that is present but holds null is rejected like a missing key, so the
                // constructor only ever receives a non-null string.
                if (__scanActionParentId == null) {
                    throw IllegalArgumentException("Argument \"scanActionParentId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"scanActionParentId\" is missing and does not have an android:defaultValue")
            }
            return ScannerFragmentArgs(__scanActionParentId)
        }
    }
}
