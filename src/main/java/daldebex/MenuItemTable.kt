/*
 * Holds one menu item row as typed Kotlin values and renders it as a readable multi-line block.
 * The nested Adapter groups the three column converters that turn menuStyle, icons and type into
 * and out of their String form.
 */
package daldebex

import com.ixberia.cmf.mp.model.enums.action.Icon
import com.ixberia.cmf.mp.model.enums.content.MenuItemType
import com.ixberia.cmf.mp.model.enums.content.MenuStyle
import com.squareup.sqldelight.ColumnAdapter

/**
 * Nullable properties may be absent; non-null ones such as id, parentId, enabled, type and
 * uuidReference must always carry a value.
 */
data class MenuItemTable(
        val rowId: Long,
        val id: String,
        val ordinal: Long,
        val title: String?,
        val subtitle: String?,
        val image: String?,
        val parentId: String,
        val menuStyle: MenuStyle?,
        val icons: List<Icon>?,
        val color: String?,
        val targetContainerId: String?,
        val enabled: Boolean,
        val type: MenuItemType,
        val progress: Float?,
        val uuidReference: String
) {
    /**
     * trimMargin strips each line up to and including its leading "|", so each field prints on its
     * own line, indented two spaces inside the brackets.
     */
    override fun toString(): String = """
  |MenuItemTable [
  |  rowId: $rowId
  |  id: $id
  |  ordinal: $ordinal
  |  title: $title
  |  subtitle: $subtitle
  |  image: $image
  |  parentId: $parentId
  |  menuStyle: $menuStyle
  |  icons: $icons
  |  color: $color
  |  targetContainerId: $targetContainerId
  |  enabled: $enabled
  |  type: $type
  |  progress: $progress
  |  uuidReference: $uuidReference
  |]
  """.trimMargin()

    /**
     * Each ColumnAdapter pairs an encode to String with a decode back to the typed value, one
     * adapter per non-primitive column.
     */
    class Adapter(val menuStyleAdapter: ColumnAdapter<MenuStyle, String>, val iconsAdapter: ColumnAdapter<List<Icon>, String>, val typeAdapter: ColumnAdapter<MenuItemType, String>)
}
