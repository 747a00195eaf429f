package com.ixberia.cmf.cmfmultiplatform

import daldebex.FilterValueTable

/**
 * id_ takes the table's second field; value is the only nullable argument, mirroring the cursor
 * mapper.
 */
internal object SelectFilterValueByIdMapper : Function7<Long, String, String?, Long, String, String, Long, FilterValueTable> {
    override fun invoke(
      rowId: Long,
      id_: String,
      value: String?,
      filterInfoRef: Long,
      displayName: String,
      queryParam: String,
      sortOrder: Long
    ): FilterValueTable = FilterValueTable(
      rowId,
      id_,
      value,
      filterInfoRef,
      displayName,
      queryParam,
      sortOrder
    )
}
