/*
 * Describes a serializable link to a referenced container, optionally a block in it, carrying its
 * HTTP request info.
 */
package com.ixberia.cmf.mp.model.structure

import com.ixberia.cmf.mp.model.http.HttpRequestInfo
import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * Transient fields are not serialized, so each decoded link gets a new random uuidReference and an
 * empty parentId until one is set.
 */
@Serializable
data class ContainerLink(
    val title: String?,
    val referenceContainerId: String,
    val referenceBlockId: String? = null,
    val requestInfo: HttpRequestInfo,
    @kotlinx.serialization.Transient
    val uuidReference: String = UUID.randomUUID().toString(),
    @kotlinx.serialization.Transient
    var parentId: String = ""
)
