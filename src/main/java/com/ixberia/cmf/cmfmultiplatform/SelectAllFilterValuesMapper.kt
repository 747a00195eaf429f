package com.ixberia.cmf.cmfmultiplatform

import daldebex.FilterValueTable

/**
 * Parameters follow the row's column order; value alone is nullable, matching the cursor mapper
 * that reads column two unchecked.
 */
internal object SelectAllFilterValuesMapper : Function7<Long, String, String?, Long, String, String, Long, FilterValueTable> {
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
