/*
 * Declares reading, inserting and clearing base events, with a mapper form that receives a Long
 * rowId and a String eventID.
 */
package daldebex

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface EventTableQueries : Transacter {
  fun <T : Any> selectBaseEvents(mapper: (rowId: Long, eventID: String) -> T): Query<T>

  fun selectBaseEvents(): Query<BaseEventTable>

  fun insertBaseEvent(baseEventTable: BaseEventTable)

  fun deleteBaseEvents()
}
