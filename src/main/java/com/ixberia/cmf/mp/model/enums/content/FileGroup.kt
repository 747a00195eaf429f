package com.ixberia.cmf.mp.model.enums.content

import com.ixberia.cmf.mp.model.serializer.FileGroupSerializer
import kotlinx.serialization.Serializable

/**
 * Serialized through FileGroupSerializer instead of the default name-based encoding, so the
 * encoded form may differ from these names.
 */
@Serializable(with = FileGroupSerializer::class)
enum class FileGroup {
    /**
     * Video type of file.
     */
    VIDEO,

    /**
     * Image type of file.
     */
    IMAGE,

    /**
     * Audio type of file.
     */
    AUDIO,

    /**
     * Document type of file.
     */
    DOCUMENT,

    /**
     * Any other type of file.
     */
    OTHER
}
