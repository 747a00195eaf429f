/*
 * Builds a ContainerMasterTable from seven column values, so it can serve wherever a
 * seven-argument mapper returning that type is expected.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.ixberia.cmf.mp.model.enums.content.ContainerType
import daldebex.ContainerMasterTable

internal object ContainerTableQueriesImplSelectContainerMasterById2 : Function7<Long, Long, String, String?, String?, ContainerType, Int, ContainerMasterTable> {
  /**
   * Arguments are passed through by position, so their order must match the constructor's
   * parameter order.
   */
  override fun invoke(
    id: Long,
    ownerId: Long,
    id_: String,
    title: String?,
    description: String?,
    type: ContainerType,
    order: Int
  ): ContainerMasterTable = ContainerMasterTable(
    id,
    ownerId,
    id_,
    title,
    description,
    type,
    order
  )
}
