package com.ixberia.cmf.cmfmultiplatform

import daldebex.FilterValueTable

/**
 * Positional mapping into the table constructor; value stays nullable because column two may be
 * null.
 */
internal object SelectFilterValueByFilterInfoRefMapper : Function7<Long, String, String?, Long, String, String, Long, FilterValueTable> {
    override fun invoke(
      rowId: Long,
      id: String,
      value: String?,
      filterInfoRef: Long,
      displayName: String,
      queryParam: String,
      sortOrder: Long
    ): FilterValueTable = FilterValueTable(
      rowId,
      id,
      value,
      filterInfoRef,
      displayName,
      queryParam,
      sortOrder
    )
}
