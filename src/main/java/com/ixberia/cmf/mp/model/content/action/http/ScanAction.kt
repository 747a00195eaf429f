/*
 * Describes a scan action as serializable data: an HTTP request description, the list of scan
 * types to apply and an optional regex, carried as a BaseAction subtype under the serial name
 * DTOScanAction.
 */
package com.ixberia.cmf.mp.model.content.action.http

import com.ixberia.cmf.mp.model.content.action.BaseAction
import com.ixberia.cmf.mp.model.enums.action.DisplayType
import com.ixberia.cmf.mp.model.enums.action.Icon
import com.ixberia.cmf.mp.model.enums.action.ScanTypes
import com.ixberia.cmf.mp.model.enums.action.Type
import com.ixberia.cmf.mp.model.http.HttpRequestInfo
import com.ixberia.cmf.mp.model.serializer.IconSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.UUID

/**
 * Each construction without an explicit uuidReference draws a new random UUID, so two actions
 * built from identical arguments still get different references; type defaults to DTOScanAction
 * and regex to null.
 */
@Serializable
@SerialName("DTOScanAction")
class ScanAction(
    override val name: String,
    @SerialName("DTOScanAction") override val type: Type = Type.DTOScanAction,
    override var parentId: String?,
    override val displayType: DisplayType,
    @Serializable(with = IconSerializer::class)
    override val icon: Icon?,
    override val uuidReference: String = UUID.randomUUID().toString(),
    val requestInfo: HttpRequestInfo,
    val scanTypes: List<ScanTypes>,
    val regex: String? = null,
) : BaseAction()
