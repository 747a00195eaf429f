/*
 * Builds a FilterInfoTable from five row values, passing each argument straight through to the
 * constructor.
 */
package com.ixberia.cmf.cmfmultiplatform

import daldebex.FilterInfoTable

internal object SelectAllFilterInfosMapper : Function5<Long, String, Boolean, Long, String, FilterInfoTable> {
    /**
     * Order must match the constructor; rowId and ordinal are both Long, so swapping them would
     * still compile.
     */
    override fun invoke(
      rowId: Long,
      name: String,
      multiSelect: Boolean,
      ordinal: Long,
      id: String
    ): FilterInfoTable = FilterInfoTable(
      rowId,
      name,
      multiSelect,
      ordinal,
      id
    )
}
