/*
 * Builds a TabContainerTable from an id, an ownerId and a container id, passed in that order to a
 * three-argument function.
 */
package com.ixberia.cmf.cmfmultiplatform

import daldebex.TabContainerTable

internal object ContainerTableQueriesImplSelectTabContainerTableById2 : Function3<Long, Long, String, TabContainerTable> {
  override fun invoke(
    id: Long,
    ownerId: Long,
    containerId_15_: String
  ): TabContainerTable = TabContainerTable(
    id,
    ownerId,
    containerId_15_
  )
}
