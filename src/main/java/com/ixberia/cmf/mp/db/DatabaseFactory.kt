/*
 * Builds the generated CMFDatabase over a given SQLDelight driver and supplies a column adapter
 * for each custom-typed column of the tables it wires. Single enum values use SQLDelight's
 * EnumColumnAdapter. Lists of strings, numbers and enums are flattened into one comma-separated
 * text column. Island-time dates and times are stored as their text form, and the two chat-room
 * timestamps as epoch milliseconds. DatabaseFactoryAndroid.setupDatabase calls create once for
 * each driver it is handed.
 */
package com.ixberia.cmf.mp.db

import com.ixberia.cmf.CMFDatabase
import com.ixberia.cmf.ModuleType
import com.ixberia.cmf.mp.model.enums.action.ActivationType
import com.ixberia.cmf.mp.model.enums.action.DisplayType
import com.ixberia.cmf.mp.model.enums.action.Icon
import com.ixberia.cmf.mp.model.enums.action.ParameterType
import com.ixberia.cmf.mp.model.enums.action.ScanTypes
import com.ixberia.cmf.mp.model.enums.action.Type
import com.ixberia.cmf.mp.model.enums.content.BlockType
import com.ixberia.cmf.mp.model.enums.content.ChatRoomType
import com.ixberia.cmf.mp.model.enums.content.CompositeType
import com.ixberia.cmf.mp.model.enums.content.ContainerType
import com.ixberia.cmf.mp.model.enums.content.FileGroup
import com.ixberia.cmf.mp.model.enums.content.MenuItemType
import com.ixberia.cmf.mp.model.enums.content.MenuStyle
import com.ixberia.cmf.mp.model.enums.content.ResourceMetaDataType
import com.ixberia.cmf.mp.model.enums.content.ResourceType
import com.ixberia.cmf.mp.model.enums.poi.Country
import com.ixberia.cmf.mp.model.enums.system.AuthType
import com.ixberia.cmf.mp.model.enums.system.HttpMethod
import com.squareup.sqldelight.ColumnAdapter
import com.squareup.sqldelight.EnumColumnAdapter
import com.squareup.sqldelight.db.SqlDriver

import daldebex.AppointmentMenuItemTable
import daldebex.BaseActionTable
import daldebex.BaseMetaDataTable
import daldebex.BlockMasterTable
import daldebex.ChatRoomTable
import daldebex.CompositeResourceTable
import daldebex.ContainerMasterTable
import daldebex.EntryPointTable
import daldebex.HttpRequestInfoTable
import daldebex.LeafResourceTable
import daldebex.LearningCardContainerTable
import daldebex.LearningCardGroupBaseContainerTable
import daldebex.MenuBlockTable
import daldebex.MenuContainerTable
import daldebex.MenuItemTable
import daldebex.PaginationContainerTable
import daldebex.ParameterInfoTable
import daldebex.PointOfInterestTable
import daldebex.ResourceTable
import daldebex.RestActionTable
import daldebex.ScanActionTable
import daldebex.TabItemTable
import daldebex.WebActionTable

import io.islandtime.Date
import io.islandtime.Instant
import io.islandtime.OffsetTime
import io.islandtime.TimeZone
import io.islandtime.ZonedDateTime
import io.islandtime.at
import io.islandtime.measures.Milliseconds
import io.islandtime.toDate
import io.islandtime.toOffsetTime
import io.islandtime.toZonedDateTime

object DatabaseFactory {
    /**
     * Decodes by trimming the whole value, splitting on commas and dropping empty pieces, so ""
     * gives [] and "a,,b" gives [a, b]. Spaces around inner items stay: " a, b " gives [a, " b"].
     * Because encode joins with bare commas, an item must be non-empty and free of commas to come
     * back unchanged.
     */
    private class StringListAdapter : ColumnAdapter<List<String>, String> {
        override fun decode(databaseValue: String): List<String> {
            return databaseValue.trim().split(",").filter { it.isNotEmpty() }
        }

        override fun encode(value: List<String>): String {
            return value.joinToString(",")
        }
    }

    /**
     * Only the exact empty string maps to an empty list, which matches what encode writes for one.
     * Otherwise each comma-separated piece must parse with toLong, so "3,17" gives [3, 17], while
     * "3,,17" or "3, 17" throws NumberFormatException.
     */
    private class LongListAdapter : ColumnAdapter<List<Long>, String> {
        override fun decode(databaseValue: String): List<Long> {
            if (databaseValue.isEmpty()) {
                return emptyList()
            }
            return databaseValue.split(",").map(String::toLong)
        }

        override fun encode(value: List<Long>): String {
            return value.joinToString(",")
        }
    }

    /**
     * Same layout as LongListAdapter but parsed with toInt, so a piece outside the Int range, such
     * as "3000000000", also throws NumberFormatException.
     */
    private class IntListAdapter : ColumnAdapter<List<Int>, String> {
        override fun decode(databaseValue: String): List<Int> {
            if (databaseValue.isEmpty()) {
                return emptyList()
            }
            return databaseValue.split(",").map(String::toInt)
        }

        override fun encode(value: List<Int>): String {
            return value.joinToString(",")
        }
    }

    /**
     * The column must hold text that toOffsetTime accepts, which is what encode writes through
     * island-time's own toString.
     */
    private class OffsetTimeAdapter : ColumnAdapter<OffsetTime, String> {
        override fun decode(databaseValue: String): OffsetTime {
            return databaseValue.toOffsetTime()
        }

        override fun encode(value: OffsetTime): String {
            return value.toString()
        }
    }

    /**
     * Same text round trip as OffsetTimeAdapter, using island-time's Date format.
     */
    private class DateAdapter : ColumnAdapter<Date, String> {
        override fun decode(databaseValue: String): Date {
            return databaseValue.toDate()
        }

        override fun encode(value: Date): String {
            return value.toString()
        }
    }

    /**
     * Keeps the zone in the text, unlike LongZonedDateTimeAdapter, so a value reads back in the
     * zone it was written with.
     */
    private class ZonedDateTimeAdapter : ColumnAdapter<ZonedDateTime, String> {
        override fun decode(databaseValue: String): ZonedDateTime {
            return databaseValue.toZonedDateTime()
        }

        override fun encode(value: ZonedDateTime): String {
            return value.toString()
        }
    }

    // Stored as milliseconds since the Unix epoch, read back in the system time zone.
    private class LongZonedDateTimeAdapter : ColumnAdapter<ZonedDateTime, Long> {
        override fun decode(databaseValue: Long): ZonedDateTime {
            // Milliseconds wraps the raw count, so 86400000 becomes the instant one day after the
            // epoch, and at then attaches the device's current default zone.
            return Instant(Milliseconds(databaseValue)) at TimeZone.systemDefault()
        }

        /**
         * Only the instant survives, because the value's own zone is dropped here; decode returns
         * the same moment, but in whatever zone is the system default at read time.
         */
        override fun encode(value: ZonedDateTime): Long {
            return value.millisecondsSinceUnixEpoch.toLong()
        }
    }

    /**
     * Internal, unlike the other adapters, and generic over any enum. Constants are matched by
     * exact, case-sensitive name, so renaming a constant leaves stored rows that hold the old name
     * unreadable.
     */
    internal class EnumListAdapter<T : Enum<T>>(private val enumValues: Array<T>) : ColumnAdapter<List<T>, String> {
        override fun decode(databaseValue: String): List<T> {
            if (databaseValue.isEmpty()) {
                return emptyList()
            }
            // first throws NoSuchElementException when a piece names no constant, and so does a
            // stray space or an empty piece such as the one in "A,,B".
            return databaseValue.split(",").map { value -> enumValues.first { it.name == value } }
        }

        override fun encode(value: List<T>): String {
            // Names rather than ordinals are written, so stored lists stay valid when constants
            // are reordered. An empty list encodes to "", which decode maps back to an empty list.
            return value.joinToString(",") { it.name }
        }

    }

    private class EnumAdapter<T : Enum<T>>(private val enumValues: Array<T>) : ColumnAdapter<T, String> {
        override fun decode(databaseValue: String): T {
            return enumValues.first { it.name == databaseValue }
        }

        override fun encode(value: T): String {
            return value.name
        }

    }

    /**
     * Reified helper, so create can write EnumListAdapter() and let Kotlin infer the enum from the
     * adapter parameter it fills, passing all of that enum's constants through enumValues.
     */
    private inline fun <reified T : Enum<T>> EnumListAdapter(): EnumListAdapter<T> =
        EnumListAdapter(enumValues<T>())

    private inline fun <reified T : Enum<T>> EnumAdapter(): EnumAdapter<T> =
        EnumAdapter(enumValues<T>())

    /**
     * Each column gets its own adapter instance, and none keeps state beyond an enum's constant
     * array. EnumColumnAdapter() is SQLDelight's by-name mapping for a single enum value, while
     * the list and time columns use the formats defined above, so changing any of them changes how
     * existing rows are read.
     */
    internal fun create(driver: SqlDriver): CMFDatabase = CMFDatabase(
        driver = driver,
        AppointmentMenuItemTableAdapter = AppointmentMenuItemTable.Adapter(
            startTimeAdapter = OffsetTimeAdapter(),
            endTimeAdapter = OffsetTimeAdapter(),
            dateAdapter = DateAdapter(),
        ),
        BaseActionTableAdapter = BaseActionTable.Adapter(
            displayTypeAdapter = EnumColumnAdapter(),
            iconAdapter = EnumColumnAdapter(),
            typeAdapter = EnumColumnAdapter(),
        ),
        BaseMetaDataTableAdapter = BaseMetaDataTable.Adapter(
            typeAdapter = EnumColumnAdapter(),
        ),
        BlockMasterTableAdapter = BlockMasterTable.Adapter(
            typeAdapter = EnumColumnAdapter(),
        ),
        ChatRoomTableAdapter = ChatRoomTable.Adapter(
            typeAdapter = EnumColumnAdapter(),
            creationDateAdapter = LongZonedDateTimeAdapter(),
            lastUpdatedAdapter = LongZonedDateTimeAdapter(),
            memberIdsAdapter = StringListAdapter(),
        ),
        CompositeResourceTableAdapter = CompositeResourceTable.Adapter(
            compositeTypeAdapter = EnumColumnAdapter(),
            childrenIdsAdapter = StringListAdapter(),
        ),
        ContainerMasterTableAdapter = ContainerMasterTable.Adapter(
            typeAdapter = EnumColumnAdapter(),
        ),
        EntryPointTableAdapter = EntryPointTable.Adapter(
            moduleTypeAdapter = EnumColumnAdapter(),
            iconAdapter = EnumColumnAdapter(),
        ),
        HttpRequestInfoTableAdapter = HttpRequestInfoTable.Adapter(
            httpMethodAdapter = EnumColumnAdapter(),
        ),
        LeafResourceTableAdapter = LeafResourceTable.Adapter(
            fileGroupAdapter = EnumColumnAdapter(),
        ),
        LearningCardContainerTableAdapter = LearningCardContainerTable.Adapter(
            explanationResourceIdsAdapter = StringListAdapter(),
        ),
        LearningCardGroupBaseContainerTableAdapter = LearningCardGroupBaseContainerTable.Adapter(
            finishedAtAdapter = ZonedDateTimeAdapter(),
            unlockedAtAdapter = ZonedDateTimeAdapter(),
        ),
        MenuBlockTableAdapter = MenuBlockTable.Adapter(
            filterInfoIdsAdapter = StringListAdapter(),
        ),
        MenuContainerTableAdapter = MenuContainerTable.Adapter(
            filterInfoIdsAdapter = StringListAdapter(),
        ),
        MenuItemTableAdapter = MenuItemTable.Adapter(
            menuStyleAdapter = EnumColumnAdapter(),
            iconsAdapter = EnumListAdapter(),
            typeAdapter = EnumColumnAdapter(),
        ),
        ParameterInfoTableAdapter = ParameterInfoTable.Adapter(
            parameterTypeAdapter = EnumColumnAdapter(),
        ),
        PointOfInterestTableAdapter = PointOfInterestTable.Adapter(
            countryAdapter = EnumColumnAdapter(),
        ),
        ResourceTableAdapter = ResourceTable.Adapter(
            typeAdapter = EnumColumnAdapter(),
        ),
        RestActionTableAdapter = RestActionTable.Adapter(
            activationTypeAdapter = EnumColumnAdapter(),
        ),
        ScanActionTableAdapter = ScanActionTable.Adapter(
            scanTypesAdapter = EnumListAdapter(),
        ),
        TabItemTableAdapter = TabItemTable.Adapter(
            containerTypeAdapter = EnumColumnAdapter(),
            iconAdapter = EnumColumnAdapter(),
        ),
        WebActionTableAdapter = WebActionTable.Adapter(
            authTypeAdapter = EnumColumnAdapter(),
        ),
        PaginationContainerTableAdapter = PaginationContainerTable.Adapter(
            itemsAdapter = StringListAdapter()
        )
    )
}
