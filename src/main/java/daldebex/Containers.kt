/*
 * Holds one container record as an immutable value: five required base columns (row id, content
 * version, id, type, result code) plus title, subtitle and a long run of nullable columns grouped
 * by numeric suffix. Kotlin generates equals, hashCode, copy and componentN functions from every
 * constructor property, in declaration order. The class body replaces only toString, with a
 * labelled multi-line dump of every field. No other behaviour lives here, so callers construct and
 * read it purely through the constructor and properties.
 */
package daldebex

import com.ixberia.cmf.mp.model.enums.content.ContainerType
import io.islandtime.ZonedDateTime

/**
 * Equality compares all properties, including every nullable group, so two rows with the same id
 * but a differing column in any group are unequal; list-typed fields compare element by element in
 * order. Each suffix usually pairs rowId_N with containerId_N, but group 12 ends with
 * learningGroupContainerId and has no containerId_12, and groups 1 and 8 carry nothing beyond
 * those two columns. Reordering parameters changes the positional componentN numbering used by
 * destructuring, and adding one changes every positional constructor call.
 */
data class Containers(
    val rowId: Long,
    val contentVersion: Long,
    val id: String,
    val title: String?,
    val subtitle: String?,
    val type: ContainerType,
    val resultCode: Int,
    // Nullable columns joined in from the type-specific container tables
    val rowId_1: Long?,
    val containerId_1: String?,
    val rowId_2: Long?,
    val structureVersion: Long?,
    val containerId_2: String?,
    val rowId_5: Long?,
    val uri: String?,
    val ticketCategoryUri: String?,
    val containerId_5: String?,
    val rowId_3: Long?,
    val containerId_3: String?,
    val chatRoomsURL: String?,
    val availableChatPartnersUrl: String?,
    val newOneToOneChatroom: String?,
    val rowId_4: Long?,
    val containerId_4: String?,
    val chatRoomURL: String?,
    val rowId_6: Long?,
    val retrieveUri: String?,
    val dataUpdateUri: String?,
    val pictureUpdateUri: String?,
    val containerId_6: String?,
    val rowId_7: Long?,
    val creditToken: String?,
    val creditTokenValidUnitl: Long?,
    val creditTokenId: String?,
    val creditValue: Double?,
    val syncTimestamp: Long?,
    val containerId_7: String?,
    val logoResourceId: String?,
    val rowId_8: Long?,
    val containerId_8: String?,
    val rowId_9: Long?,
    val upperMessage: String?,
    val lowerMessage: String?,
    val containerId_9: String?,
    val rowId_10: Long?,
    val filterInfoIds: List<String>?,
    val searchFilterInfoId: String?,
    val containerId_10: String?,
    val rowId_11: Long?,
    val questionText: String?,
    val questionResourceId: String?,
    val explanationText: String?,
    val explanationResourceIds: List<String>?,
    val consecutiveCorrectCount: Int?,
    val containerId_11: String?,
    val rowId_12: Long?,
    val waitingTimeBefore: Long?,
    val finishedAt: ZonedDateTime?,
    val signatureIsRequired: Boolean?,
    val signatureIsGiven: Boolean?,
    val unlockedAt: ZonedDateTime?,
    val message: String?,
    val learningGroupContainerId: String?,
    val rowId_13: Long?,
    val consecutiveCorrectCountToBeLearned: Int?,
    val containerId_13: String?,
    val rowId_14: Long?,
    val maxAttempts: Int?,
    val attemptCount: Int?,
    val percentageNeededToPass: Float?,
    val timeLimitPerQuestion: Long?,
    val containerId_14: String?,
    val rowId_15: Long?,
    val selectedTabOrdinal: Long?,
    val containerId_15: String?,
    val rowId_16: Long?,
    val items: List<String>?,
    val containerId_16: String?
) {
    // Overrides the generated toString, so a newly added constructor property will not appear in
    // the output until a matching line is added here. trimMargin strips each line up to and
    // including the leading bar, keeping the two spaces after it, and drops the blank first and
    // last lines, so rowId 5 prints as "  rowId: 5" under a "Containers [" header. Null fields
    // print as "null", and lists print through their own toString, for example items of a and b
    // give "items: [a, b]".
    override fun toString(): String = """
  |Containers [
  |  rowId: $rowId
  |  contentVersion: $contentVersion
  |  id: $id
  |  title: $title
  |  subtitle: $subtitle
  |  type: $type
  |  resultCode: $resultCode
  |  rowId_1: $rowId_1
  |  containerId_1: $containerId_1
  |  rowId_2: $rowId_2
  |  structureVersion: $structureVersion
  |  containerId_2: $containerId_2
  |  rowId_5: $rowId_5
  |  uri: $uri
  |  ticketCategoryUri: $ticketCategoryUri
  |  containerId_5: $containerId_5
  |  rowId_3: $rowId_3
  |  containerId_3: $containerId_3
  |  chatRoomsURL: $chatRoomsURL
  |  availableChatPartnersUrl: $availableChatPartnersUrl
  |  newOneToOneChatroom: $newOneToOneChatroom
  |  rowId_4: $rowId_4
  |  containerId_4: $containerId_4
  |  chatRoomURL: $chatRoomURL
  |  rowId_6: $rowId_6
  |  retrieveUri: $retrieveUri
  |  dataUpdateUri: $dataUpdateUri
  |  pictureUpdateUri: $pictureUpdateUri
  |  containerId_6: $containerId_6
  |  rowId_7: $rowId_7
  |  creditToken: $creditToken
  |  creditTokenValidUnitl: $creditTokenValidUnitl
  |  creditTokenId: $creditTokenId
  |  creditValue: $creditValue
  |  syncTimestamp: $syncTimestamp
  |  containerId_7: $containerId_7
  |  logoResourceId: $logoResourceId
  |  rowId_8: $rowId_8
  |  containerId_8: $containerId_8
  |  rowId_9: $rowId_9
  |  upperMessage: $upperMessage
  |  lowerMessage: $lowerMessage
  |  containerId_9: $containerId_9
  |  rowId_10: $rowId_10
  |  filterInfoIds: $filterInfoIds
  |  searchFilterInfoId: $searchFilterInfoId
  |  containerId_10: $containerId_10
  |  rowId_11: $rowId_11
  |  questionText: $questionText
  |  questionResourceId: $questionResourceId
  |  explanationText: $explanationText
  |  explanationResourceIds: $explanationResourceIds
  |  consecutiveCorrectCount: $consecutiveCorrectCount
  |  containerId_11: $containerId_11
  |  rowId_12: $rowId_12
  |  waitingTimeBefore: $waitingTimeBefore
  |  finishedAt: $finishedAt
  |  signatureIsRequired: $signatureIsRequired
  |  signatureIsGiven: $signatureIsGiven
  |  unlockedAt: $unlockedAt
  |  message: $message
  |  learningGroupContainerId: $learningGroupContainerId
  |  rowId_13: $rowId_13
  |  consecutiveCorrectCountToBeLearned: $consecutiveCorrectCountToBeLearned
  |  containerId_13: $containerId_13
  |  rowId_14: $rowId_14
  |  maxAttempts: $maxAttempts
  |  attemptCount: $attemptCount
  |  percentageNeededToPass: $percentageNeededToPass
  |  timeLimitPerQuestion: $timeLimitPerQuestion
  |  containerId_14: $containerId_14
  |  rowId_15: $rowId_15
  |  selectedTabOrdinal: $selectedTabOrdinal
  |  containerId_15: $containerId_15
  |  rowId_16: $rowId_16
  |  items: $items
  |  containerId_16: $containerId_16
  |]
  """.trimMargin()
}
