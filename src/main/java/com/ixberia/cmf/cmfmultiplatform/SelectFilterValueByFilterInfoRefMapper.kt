package com.ixberia.cmf.cmfmultiplatform

import daldebex.FilterValueTable

/**
 * Positional mapping into the table constructor; color stays nullable because column two may be
 * null.
 */
internal object SelectFilterValueByFilterInfoRefMapper : Function7<Long, String, String?, Long, String, String, Long, FilterValueTable> {
    override fun invoke(
      rowId: Long,
      id: String,
      color: String?,
      ordinal: Long,
      displayName: String,
      queryParam: String,
      filterInfoRef: Long
    ): FilterValueTable = FilterValueTable(
      rowId,
      id,
      color,
      ordinal,
      displayName,
      queryParam,
      filterInfoRef
    )
}
