/*
 * Builds a FilterInfoTable from the five values of a by-id query row, passing them positionally to
 * the constructor.
 */
package com.ixberia.cmf.cmfmultiplatform

import daldebex.FilterInfoTable

internal object SelectFilterInfoByIdMapper : Function5<Long, String, Boolean, Long, String, FilterInfoTable> {
    /**
     * id_ is passed last, as the constructor's fifth argument.
     */
    override fun invoke(
      rowId: Long,
      name: String,
      multiSelect: Boolean,
      ordinal: Long,
      id_: String
    ): FilterInfoTable = FilterInfoTable(
      rowId,
      name,
      multiSelect,
      ordinal,
      id_
    )
}
