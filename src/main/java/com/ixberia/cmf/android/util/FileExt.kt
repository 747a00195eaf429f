/*
 * Picks a drawable icon for a java.io.File or a LeafResource from the extension of its name. Each
 * function gets the extension from MimeTypeMap, puts a dot in front and matches it in a when
 * table, and anything not listed falls back to ic_file_resource. The two tables are identical, so
 * a change to one has to be repeated in the other.
 */
package com.ixberia.cmf.android.util

import android.util.Log
import android.webkit.MimeTypeMap

import com.ixberia.cmf.android.R
import com.ixberia.cmf.mp.model.resource.LeafResource

import java.io.File

/**
 * Returns [R.drawable] resource for corresponding file type.
 */
fun File.getFileTypeIcon(): Int {
    // The extension is taken from the file name only, not the full path, and comes back without
    // the leading dot. For example, report.pdf gives pdf, so the lookup key is .pdf and the result
    // is ic_pdf.
    val ext = MimeTypeMap.getFileExtensionFromUrl(this.name)
    Log.i("ImagesExt", "${this.path} ----> $ext")
    // Matching is exact and case-sensitive, so an upper-case extension such as JPG falls to else
    // and gets the generic icon. The text and office entries return the same drawable as else;
    // among documents only .pdf gets its own icon.
    return when ( "." + ext ) {
        //Audio
        ".mp3" -> R.drawable.ic_audio
        ".ogg" -> R.drawable.ic_audio
        ".wav" -> R.drawable.ic_audio
        ".midi" -> R.drawable.ic_audio

        //Images
        ".jpg" -> R.drawable.ic_image_resource
        ".gif" -> R.drawable.ic_image_resource
        ".png" -> R.drawable.ic_image_resource
        ".bmp" -> R.drawable.ic_image_resource
        ".jpeg" -> R.drawable.ic_image_resource

        //Videos
        ".rmvb" -> R.drawable.ic_video
        ".flv" -> R.drawable.ic_video
        ".mp4" -> R.drawable.ic_video
        ".3gp" -> R.drawable.ic_video
        ".avi" -> R.drawable.ic_video

        //Archives
        ".rar" -> R.drawable.ic_zip
        ".zip" -> R.drawable.ic_zip
        ".gz" -> R.drawable.ic_zip
        ".jar" -> R.drawable.ic_zip

        //Web
        ".js" -> R.drawable.ic_web
        ".php" -> R.drawable.ic_web
        ".jsp" -> R.drawable.ic_web
        ".htm" -> R.drawable.ic_web
        ".html" -> R.drawable.ic_web

        //Text
        ".txt" -> R.drawable.ic_file_resource
        ".log" -> R.drawable.ic_file_resource
        ".cpp" -> R.drawable.ic_file_resource
        ".py" -> R.drawable.ic_file_resource
        ".c" -> R.drawable.ic_file_resource
        ".xml" -> R.drawable.ic_file_resource
        ".json" -> R.drawable.ic_file_resource

        //Office
        ".xlsx" -> R.drawable.ic_file_resource
        ".xls" -> R.drawable.ic_file_resource
        ".pptx" -> R.drawable.ic_file_resource
        ".ppt" -> R.drawable.ic_file_resource
        ".docx" -> R.drawable.ic_file_resource
        ".doc" -> R.drawable.ic_file_resource
        ".pdf" -> R.drawable.ic_pdf


        else -> R.drawable.ic_file_resource
    }
}

/**
 * Returns [R.drawable] resource for corresponding file type.
 */
fun LeafResource.getFileTypeIcon(): Int {
    // Same lookup as the File version, but keyed on the resource's fileName and without logging.
    val ext = MimeTypeMap.getFileExtensionFromUrl(this.fileName)
    // This table mirrors the File version entry for entry, so the same case-sensitive match and
    // generic fallback apply.
    return when ( "." + ext ) {
        //Audio
        ".mp3" -> R.drawable.ic_audio
        ".ogg" -> R.drawable.ic_audio
        ".wav" -> R.drawable.ic_audio
        ".midi" -> R.drawable.ic_audio

        //Images
        ".jpg" -> R.drawable.ic_image_resource
        ".gif" -> R.drawable.ic_image_resource
        ".png" -> R.drawable.ic_image_resource
        ".bmp" -> R.drawable.ic_image_resource
        ".jpeg" -> R.drawable.ic_image_resource

        //Videos
        ".rmvb" -> R.drawable.ic_video
        ".flv" -> R.drawable.ic_video
        ".mp4" -> R.drawable.ic_video
        ".3gp" -> R.drawable.ic_video
        ".avi" -> R.drawable.ic_video

        //Archives
        ".rar" -> R.drawable.ic_zip
        ".zip" -> R.drawable.ic_zip
        ".gz" -> R.drawable.ic_zip
        ".jar" -> R.drawable.ic_zip

        //Web
        ".js" -> R.drawable.ic_web
        ".php" -> R.drawable.ic_web
        ".jsp" -> R.drawable.ic_web
        ".htm" -> R.drawable.ic_web
        ".html" -> R.drawable.ic_web

        //Text
        ".txt" -> R.drawable.ic_file_resource
        ".log" -> R.drawable.ic_file_resource
        ".cpp" -> R.drawable.ic_file_resource
        ".py" -> R.drawable.ic_file_resource
        ".c" -> R.drawable.ic_file_resource
        ".xml" -> R.drawable.ic_file_resource
        ".json" -> R.drawable.ic_file_resource

        //Office
        ".xlsx" -> R.drawable.ic_file_resource
        ".xls" -> R.drawable.ic_file_resource
        ".pptx" -> R.drawable.ic_file_resource
        ".ppt" -> R.drawable.ic_file_resource
        ".docx" -> R.drawable.ic_file_resource
        ".doc" -> R.drawable.ic_file_resource
        ".pdf" -> R.drawable.ic_pdf


        else -> R.drawable.ic_file_resource
    }
}
