/*
 * Defines a serializable content block that holds an ordered list of point-of-interest items,
 * stored under the key "items". Reads return a copied snapshot, while the add methods append to
 * the backing list.
 */
package com.ixberia.cmf.mp.model.content.block

import com.ixberia.cmf.mp.model.content.block.menu.PointOfInterestItem
import com.ixberia.cmf.mp.model.enums.content.BlockType
import com.ixberia.cmf.mp.model.serializer.BlockTypeSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("DTOMapBlock")
class MapBlock constructor(
    override val ordinal: Long,
    override val id: String,
    override var title: String?,
    @Serializable(with = BlockTypeSerializer::class)
    @SerialName("DTOMapBlock")
    override var type: BlockType = BlockType.DTOMapBlock,
    @SerialName("items")
    private val pointOfInterestItems: MutableList<PointOfInterestItem>
) : Block() {

    /**
     * toList returns a copy, so callers cannot change the block through it, and items added later
     * do not appear in an earlier snapshot.
     */
    val pois get() = pointOfInterestItems.toList()

    /**
     * Appends in order without checking for duplicates, and changes the list passed to the
     * constructor in place, so whoever holds that list sees the new items.
     */
    fun addPois(poisToAdd: List<PointOfInterestItem>) {
        pointOfInterestItems.addAll(poisToAdd)
    }

    fun addPoi(poiToAdd: PointOfInterestItem) {
        pointOfInterestItems.add(poiToAdd)
    }

}
