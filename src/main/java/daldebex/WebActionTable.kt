/*
 * Immutable value of one stored web-action row, keyed by rowIdWeb; toString prints one column per
 * line. Code that builds the SQLDelight database must supply the nested Adapter, since the
 * AuthType enum has no built-in column type.
 */
package daldebex

import com.ixberia.cmf.mp.model.enums.system.AuthType
import com.squareup.sqldelight.ColumnAdapter

/**
 * Row of the web-action table, linked to its base action by baseRef_1; authType is stored as text.
 */
public data class WebActionTable(
  public val rowIdWeb: Long,
  public val uri: String,
  public val baseRef_1: Long,
  public val authType: AuthType
) {
  public override fun toString(): String = """
  |WebActionTable [
  |  rowIdWeb: $rowIdWeb
  |  uri: $uri
  |  baseRef_1: $baseRef_1
  |  authType: $authType
  |]
  """.trimMargin()

  /**
   * Converts authType to and from its String column form.
   */
  public class Adapter(
    public val authTypeAdapter: ColumnAdapter<AuthType, String>
  )
}
