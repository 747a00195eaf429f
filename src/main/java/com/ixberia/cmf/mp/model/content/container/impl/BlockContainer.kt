/*
 * Serializable container of optional blocks and a private action set, with version numbers and
 * parent and self links; actions are read as a copied list and only grown through addActions,
 * which swaps in a new set.
 */
package com.ixberia.cmf.mp.model.content.container.impl

import com.ixberia.cmf.mp.model.content.action.BaseAction
import com.ixberia.cmf.mp.model.content.block.Block
import com.ixberia.cmf.mp.model.content.container.Container
import com.ixberia.cmf.mp.model.enums.content.ContainerType
import com.ixberia.cmf.mp.model.structure.ContainerLink
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("DTOBlockContainer")
@Polymorphic
data class BlockContainer(
    override val contentVersion: Long,

    override val id: String,
    override val subtitle: String?,
    override var title: String?,
    @SerialName("DTOBlockContainer")
    override val type: ContainerType = ContainerType.DTOBlockContainer,
    @SerialName("actions")
    private var actions: Set<BaseAction> = emptySet(),
    val blocks: List<Block>? = emptyList(),
    val structureVersion: Long,

    override val parentContainerLink: ContainerLink?,
    override val selfContainerLink: ContainerLink?

) : Container() {

    /**
     * A null block list counts the same as an empty one.
     */
    fun hasBlocks():Boolean = blocks?.isNotEmpty() ?: false
    fun hasActions(): Boolean = actions.isNotEmpty()

    /**
     * Returns a fresh list, so changing it leaves the container's actions untouched.
     */
    fun getActions(): List<BaseAction> = ArrayList(actions)

    fun addActions(actionsToAdd: Set<BaseAction>) {
        val resultActions: ArrayList<BaseAction> = arrayListOf<BaseAction>().apply {
            addAll(actions)
            addAll(actionsToAdd)
        }
        // toSet keeps insertion order and drops duplicates by equality, so existing actions stay
        // first and adding an action already present changes nothing.
        actions = resultActions.toSet()
    }
}
