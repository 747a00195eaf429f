/*
 * Immutable data row of one request definition. httpMethod is held as the enum, and Adapter
 * converts it for storage.
 */
package daldebex

import com.ixberia.cmf.mp.model.enums.system.HttpMethod
import com.squareup.sqldelight.ColumnAdapter

/**
 * Row of the HTTP-request-info table; parentId names the owner, mediaType may be null.
 */
public data class HttpRequestInfoTable(
  public val rowId: Long,
  public val url: String,
  public val httpMethod: HttpMethod,
  public val parentId: String,
  public val mediaType: String?
) {
  /**
   * Prints one field per line after trimMargin removes each leading margin.
   */
  public override fun toString(): String = """
  |HttpRequestInfoTable [
  |  rowId: $rowId
  |  url: $url
  |  httpMethod: $httpMethod
  |  parentId: $parentId
  |  mediaType: $mediaType
  |]
  """.trimMargin()

  /**
   * Converts httpMethod to and from its String column form.
   */
  public class Adapter(
    public val httpMethodAdapter: ColumnAdapter<HttpMethod, String>
  )
}
