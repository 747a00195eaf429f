/*
 * Converts action domain objects into database table rows and rebuilds them from a combined
 * Actions row. Writing an action takes two mappers: mapPokoToBaseActionTable for the fields every
 * action shares, then one per-kind mapper that receives a baseRef value and stores it in that
 * table's own baseRef_N field. Reading goes the other way. Each mapActionTableTo…Poko takes one
 * Actions row whose per-kind columns are nullable, so the caller must choose the mapper that
 * matches the row's kind and pass in any request info or container link loaded separately. Every
 * table constructor gets 0L as its first argument, never a value from the domain object.
 */
package com.ixberia.cmf.mp.business.persistence.mapper

import com.ixberia.cmf.mp.model.content.action.BaseAction
import com.ixberia.cmf.mp.model.content.action.base.CallAction
import com.ixberia.cmf.mp.model.content.action.base.WebAction
import com.ixberia.cmf.mp.model.content.action.http.ContainerAction
import com.ixberia.cmf.mp.model.content.action.http.DynamicRestAction
import com.ixberia.cmf.mp.model.content.action.http.RestAction
import com.ixberia.cmf.mp.model.content.action.http.ScanAction
import com.ixberia.cmf.mp.model.enums.action.Icon
import com.ixberia.cmf.mp.model.enums.system.AuthType
import com.ixberia.cmf.mp.model.http.HttpRequestInfo
import com.ixberia.cmf.mp.model.structure.ContainerLink

import daldebex.Actions
import daldebex.BaseActionTable
import daldebex.CallActionTable
import daldebex.ContainerActionTable
import daldebex.DynamicRestActionTable
import daldebex.RestActionTable
import daldebex.ScanActionTable
import daldebex.WebActionTable

object ActionMapper {
    /**
     * A null icon is stored as Icon.INFO, so rows written here always carry an icon even when the
     * action had none.
     */
    fun mapPokoToBaseActionTable(action: BaseAction): BaseActionTable {
        return BaseActionTable(
            0L,
            name = action.name,
            type = action.type,
            parentId = action.parentId,
            displayType = action.displayType,
            icon = action.icon ?: Icon.INFO,
            uuidReferenece = action.uuidReference,
        )
    }

    fun mapPokoActionToCallActionTable(
        action: CallAction,
        baseRef: Long,
    ): CallActionTable {
        return CallActionTable(
            0L,
            phoneNumber = action.phoneNumber,
            baseRef_2 = baseRef,
        )
    }

    /**
     * The url is written to the uri column; a null authType stays null here and only becomes
     * AuthType.NONE when the row is read back.
     */
    fun mapPokoToWebActionTable(
        action: WebAction,
        baseRef: Long,
    ): WebActionTable {
        return WebActionTable(
            0L,
            uri = action.url,
            baseRef_1 = baseRef,
            authType = action.authType,
        )
    }

    /**
     * Only confirmation text, validity bounds and activation type go into this row; the action's
     * requestInfo is not stored and has to be supplied as restHttpInfo when the action is rebuilt.
     */
    fun mapPokoToRestActionTable(
        restAction: RestAction,
        baseRef: Long,
    ): RestActionTable {
        return RestActionTable(
            0L,
            baseRef_4 = baseRef,
            confirmationText = restAction.confirmationText,
            validUntil = restAction.validUntil,
            validFrom = restAction.validFrom,
            activationType = restAction.activationType,
        )
    }

    /**
     * No field of the container action besides the base link is written, so its containerLink must
     * be passed in separately when reading.
     */
    fun mapPokoToContainerActionTable(
        containerAction: ContainerAction,
        baseRef: Long,
    ): ContainerActionTable {
        return ContainerActionTable(
            0L,
            baseRef_5 = baseRef,
        )
    }

    fun mapPokoToDynamicRestActionTable(
        action: DynamicRestAction,
        baseRef: Long,
    ): DynamicRestActionTable {
        return DynamicRestActionTable(
            0L,
            title = action.title,
            currentValue = action.currentValue,
            baseRef_3 = baseRef,
        )
    }

    /**
     * phoneNumber!! throws a NullPointerException when the row has no phone number, for example
     * when this is called on a row of another action kind.
     */
    fun mapActionTableToCallActionPoko(action: Actions): CallAction {
        return CallAction(
            type = action.type,
            parentId = action.parentId,
            displayType = action.displayType,
            icon = action.icon,
            name = action.name,
            phoneNumber = action.phoneNumber!!,
            uuidReference = action.uuidReferenece,
        )
    }

    /**
     * Requires a non-null uri; a missing authType falls back to AuthType.NONE.
     */
    fun mapActionTableToWebActionPoko(action: Actions): WebAction {
        return WebAction(
            type = action.type,
            parentId = action.parentId,
            displayType = action.displayType,
            icon = action.icon,
            name = action.name,
            url = action.uri!!,
            uuidReference = action.uuidReferenece,
            authType = action.authType ?: AuthType.NONE,
        )
    }

    /**
     * activationType!! makes a row without an activation type fail with a NullPointerException,
     * while validity bounds and confirmation text may stay null.
     */
    fun mapActionTableToRestActionPoko(
        action: Actions,
        restHttpInfo: HttpRequestInfo,
    ): RestAction {
        return RestAction(
            type = action.type,
            parentId = action.parentId,
            displayType = action.displayType,
            icon = action.icon,
            name = action.name,
            validUntil = action.validUntil,
            validFrom = action.validFrom,
            confirmationText = action.confirmationText,
            activationType = action.activationType!!,
            uuidReference = action.uuidReferenece,
            requestInfo = restHttpInfo,
        )
    }

    fun mapActionTableToContainerActionPoko(
        action: Actions,
        containerLink: ContainerLink,
    ): ContainerAction {
        return ContainerAction(
            icon = action.icon,
            displayType = action.displayType,
            type = action.type,
            parentId = action.parentId,
            name = action.name,
            uuidReference = action.uuidReferenece,
            containerLink = containerLink,
        )
    }

    /**
     * title is mandatory here and throws when null; currentValue passes through as it is.
     */
    fun mapActionTableToDynamicRestActionPoko(
        action: Actions,
        restHttpInfo: HttpRequestInfo,
    ): DynamicRestAction {
        return DynamicRestAction(
            type = action.type,
            parentId = action.parentId,
            displayType = action.displayType,
            icon = action.icon,
            name = action.name,
            uuidReference = action.uuidReferenece,
            title = action.title!!,
            currentValue = action.currentValue,
            requestInfo = restHttpInfo,
        )
    }

    fun mapPokoToScanActionTable(
        scanAction: ScanAction,
        baseRef: Long
    ): ScanActionTable {
        return ScanActionTable(
            0L,
            baseRef_6 = baseRef,
            scanTypes = scanAction.scanTypes,
            regex = scanAction.regex
        )
    }

    /**
     * A null scanTypes column yields an empty list, so the rebuilt action never holds null scan
     * types; regex is passed through unchanged.
     */
    fun mapActionTableToScanActionPoko(
        action: Actions,
        restHttpInfo: HttpRequestInfo
    ): ScanAction {
        return ScanAction(
            icon = action.icon,
            displayType = action.displayType,
            type = action.type,
            parentId = action.parentId,
            name = action.name,
            uuidReference = action.uuidReferenece,
            requestInfo = restHttpInfo,
            scanTypes = action.scanTypes ?: listOf(),
            regex = action.regex
        )
    }
}
