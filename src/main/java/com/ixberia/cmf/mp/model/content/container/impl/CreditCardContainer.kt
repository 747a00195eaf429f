/*
 * Models a credit-card content container as a serializable data class in the polymorphic Container
 * hierarchy, carrying an optional card token, a credit value, optional transaction and transfer
 * actions, a sync timestamp and a logo beside the shared container fields.
 */
package com.ixberia.cmf.mp.model.content.container.impl

import com.ixberia.cmf.mp.model.content.action.http.ContainerAction
import com.ixberia.cmf.mp.model.content.action.http.ScanAction
import com.ixberia.cmf.mp.model.content.container.Container
import com.ixberia.cmf.mp.model.content.credit.CreditToken
import com.ixberia.cmf.mp.model.enums.content.ContainerType
import com.ixberia.cmf.mp.model.resource.LeafResource
import com.ixberia.cmf.mp.model.structure.ContainerLink

import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties with defaults may be missing from decoded input. Title, transactionAction and
 * syncTimestamp are var, and data-class equals and hashCode read them, so changing one changes how
 * the instance compares.
 */
@Polymorphic
@Serializable
@SerialName("DTOCreditCardContainer")
data class CreditCardContainer(
    override val contentVersion: Long,
    override val id: String,
    override var title: String?,
    override val subtitle: String?,
    @SerialName("DTOCreditCardContainer")
    override val type: ContainerType = ContainerType.DTOCreditCardContainer,
    val creditCardToken: CreditToken?,
    val creditValue: Double,
    var transactionAction: ContainerAction? = null,
    var syncTimestamp: Long? = null,
    val transferAction: ScanAction? = null,
    override val parentContainerLink: ContainerLink?,
    override val selfContainerLink: ContainerLink?,
    val logo: LeafResource? = null
) : Container()
