// Stand-in for com.lyrebirdstudio.croppylib.main.CropRequest (Croppy is not served by any registry here): the
// request the app builds. Auto lets CroppyActivity choose where the cropped picture is written.

package com.lyrebirdstudio.croppylib.main

import android.net.Uri

sealed class CropRequest(open val sourceUri: Uri, open val requestCode: Int) {

    data class Auto(override val sourceUri: Uri, override val requestCode: Int) : CropRequest(sourceUri, requestCode)
}
