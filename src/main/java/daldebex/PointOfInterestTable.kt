/*
 * Holds one stored point-of-interest row as an immutable value; as a data class it compares and
 * copies by all ten columns. country, addressAddition and altitude may be null, the coordinates
 * never. Code that builds the SQLDelight database must supply the nested Adapter, since Country
 * has no built-in column type.
 */
package daldebex

import com.ixberia.cmf.mp.model.enums.poi.Country
import com.squareup.sqldelight.ColumnAdapter

/**
 * Address and coordinates of a menu item, keyed by the item's id in itemId.
 */
public data class PointOfInterestTable(
  public val rowId: Long,
  public val itemId: String,
  public val country: Country?,
  public val city: String,
  public val postalCode: String,
  public val street: String,
  public val addressAddition: String?,
  public val latitude: Double,
  public val longitude: Double,
  public val altitude: Double?
) {
  public override fun toString(): String = """
  |PointOfInterestTable [
  |  rowId: $rowId
  |  itemId: $itemId
  |  country: $country
  |  city: $city
  |  postalCode: $postalCode
  |  street: $street
  |  addressAddition: $addressAddition
  |  latitude: $latitude
  |  longitude: $longitude
  |  altitude: $altitude
  |]
  """.trimMargin()

  /**
   * Converts country to and from its String column form.
   */
  public class Adapter(
    public val countryAdapter: ColumnAdapter<Country, String>
  )
}
