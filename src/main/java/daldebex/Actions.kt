/*
 * Holds one action record as an immutable value and renders it as a readable multi-line listing.
 * Only the identity and display fields are required, and the rest are nullable, so each instance
 * fills in whichever subset applies to it.
 */
package daldebex

import com.ixberia.cmf.mp.model.enums.action.ActivationType
import com.ixberia.cmf.mp.model.enums.action.DisplayType
import com.ixberia.cmf.mp.model.enums.action.Icon
import com.ixberia.cmf.mp.model.enums.action.ScanTypes
import com.ixberia.cmf.mp.model.enums.action.Type
import com.ixberia.cmf.mp.model.enums.system.AuthType

/**
 * Equality, hashCode and copy are generated over every constructor property. validFrom and
 * validUntil stay as raw strings and are never parsed here.
 */
data class Actions(
    val rowId: Long,
    val name: String,
    val type: Type,
    val parentId: String?,
    val icon: Icon,
    val displayType: DisplayType,
    val uuidReferenece: String,
    val rowIdWeb: Long?,
    val uri: String?,
    val baseRef_1: Long?,
    val authType: AuthType?,
    val rowIdCall: Long?,
    val phoneNumber: String?,
    val baseRef_2: Long?,
    val rowIdDynamicRest: Long?,
    val title: String?,
    val currentValue: String?,
    val baseRef_3: Long?,
    val rowIdRest: Long?,
    val baseRef_4: Long?,
    val confirmationText: String?,
    val validUntil: String?,
    val validFrom: String?,
    val activationType: ActivationType?,
    val rowIdContainer: Long?,
    val baseRef_5: Long?,
    val rowIdScan: Long?,
    val baseRef_6: Long?,
    val scanTypes: List<ScanTypes>?,
    val regex: String?
) {
    /**
     * trimMargin strips everything up to each leading bar and drops the blank first and last
     * lines, so the output starts with "Actions [" and ends with "]". Null properties print as the
     * word null, and scanTypes prints in bracketed list form.
     */
    override fun toString(): String = """
  |Actions [
  |  rowId: $rowId
  |  name: $name
  |  type: $type
  |  parentId: $parentId
  |  icon: $icon
  |  displayType: $displayType
  |  uuidReferenece: $uuidReferenece
  |  rowIdWeb: $rowIdWeb
  |  uri: $uri
  |  baseRef_1: $baseRef_1
  |  authType: $authType
  |  rowIdCall: $rowIdCall
  |  phoneNumber: $phoneNumber
  |  baseRef_2: $baseRef_2
  |  rowIdDynamicRest: $rowIdDynamicRest
  |  title: $title
  |  currentValue: $currentValue
  |  baseRef_3: $baseRef_3
  |  rowIdRest: $rowIdRest
  |  baseRef_4: $baseRef_4
  |  confirmationText: $confirmationText
  |  validUntil: $validUntil
  |  validFrom: $validFrom
  |  activationType: $activationType
  |  rowIdContainer: $rowIdContainer
  |  baseRef_5: $baseRef_5
  |  rowIdScan: $rowIdScan
  |  baseRef_6: $baseRef_6
  |  scanTypes: $scanTypes
  |  regex: $regex
  |]
  """.trimMargin()
}
