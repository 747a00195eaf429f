/*
 * Carries raw bytes with an optional name and content type; only the File constructor fills in
 * those two extra fields.
 */
package com.ixberia.cmf.mp.model

import android.webkit.MimeTypeMap
import io.ktor.http.ContentType
import java.io.File

class UniversalByteArray {
    var byteArray: ByteArray
    var name: String? = null
    var contentType: ContentType? = null

    constructor(byteArray: ByteArray) {
        this.byteArray = byteArray
    }

    constructor(file: File) {
        byteArray = file.readBytes()
        // Stays null when the platform maps no MIME type to the file's extension.
        contentType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)?.let {
            ContentType.parse(it.toString())
        }
        name = file.name
    }
}
