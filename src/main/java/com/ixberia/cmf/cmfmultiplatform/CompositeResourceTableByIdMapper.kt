/*
 * Decodes one three-column cursor row into a composite type, an optional child id list and a
 * master resource id, then hands them to the supplied mapper.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.ixberia.cmf.mp.model.enums.content.CompositeType
import com.squareup.sqldelight.db.SqlCursor

/**
 * The mapper fixes the result type. For example, CompositeResourceTableByIdFactory produces a
 * CompositeResourceTable.
 */
internal class CompositeResourceTableByIdMapper(
  private val mapper: (
    composite_type: CompositeType,
    children_ids: List<String>?,
    master_resource_id: String
  ) -> Any,
  private val queries: ResourceTableQueriesImpl
) : (SqlCursor) -> Any  {
  /**
   * A NULL in column 0 or 2 throws at the !!. A NULL in column 1 gives null children without
   * calling the adapter.
   */
  override fun invoke(cursor: SqlCursor): Any = mapper(
    queries.database.compositeResourceTableAdapter.compositeTypeAdapter.decode(cursor.getString(0)!!),
            cursor.getString(1)?.let { queries.database.compositeResourceTableAdapter.childrenIdsAdapter.decode(it) },
    cursor.getString(2)!!
  )
}
