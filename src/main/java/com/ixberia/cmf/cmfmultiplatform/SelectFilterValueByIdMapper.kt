package com.ixberia.cmf.cmfmultiplatform

import daldebex.FilterValueTable

/**
 * id_ takes the table's second field; color is the only nullable argument, mirroring the cursor
 * mapper.
 */
internal object SelectFilterValueByIdMapper : Function7<Long, String, String?, Long, String, String, Long, FilterValueTable> {
    override fun invoke(
      rowId: Long,
      id_: String,
      color: String?,
      ordinal: Long,
      displayName: String,
      queryParam: String,
      filterInfoRef: Long
    ): FilterValueTable = FilterValueTable(
      rowId,
      id_,
      color,
      ordinal,
      displayName,
      queryParam,
      filterInfoRef
    )
}
