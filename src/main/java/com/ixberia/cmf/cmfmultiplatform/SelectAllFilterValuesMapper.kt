package com.ixberia.cmf.cmfmultiplatform

import daldebex.FilterValueTable

/**
 * Parameters follow the row's column order; color alone is nullable, matching the cursor mapper
 * that reads column two unchecked.
 */
internal object SelectAllFilterValuesMapper : Function7<Long, String, String?, Long, String, String, Long, FilterValueTable> {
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
