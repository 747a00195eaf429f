/*
 * Defines the SQLite database behind the shared model. A database object hands one driver to a
 * query object for each table group, and a schema builds every table and view at version 5 or
 * upgrades an older file step by step. Code outside the module builds the database through the
 * newInstance extension on CMFDatabase::class, passing the driver and one adapter bundle per table
 * that needs one. Actions, blocks, containers and resources are each stored as a master table plus
 * subtype tables keyed to it, and views join these back together for the queries.
 */
package com.ixberia.cmf.cmfmultiplatform

import com.ixberia.cmf.CMFDatabase
import com.squareup.sqldelight.TransacterImpl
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
import kotlin.reflect.KClass

/**
 * Exposes CMFDatabaseImpl.Schema through CMFDatabase::class, so code that sees only the interface
 * can hand the schema to a driver. The driver then calls create for a new file, or migrate for a
 * file stored at a lower version.
 */
val KClass<CMFDatabase>.schema: SqlDriver.Schema
  get() = CMFDatabaseImpl.Schema

/**
 * Lets code outside this module build the internal CMFDatabaseImpl. Arguments pass straight
 * through in the same order, so a table that gains or loses an adapter needs this signature and
 * the constructor changed together, with the order kept aligned.
 */
fun KClass<CMFDatabase>.newInstance(driver: SqlDriver, appointmentMenuItemTableAdapter: AppointmentMenuItemTable.Adapter, baseActionTableAdapter: BaseActionTable.Adapter, baseMetaDataTableAdapter: BaseMetaDataTable.Adapter, blockMasterTableAdapter: BlockMasterTable.Adapter, chatRoomTableAdapter: ChatRoomTable.Adapter, compositeResourceTableAdapter: CompositeResourceTable.Adapter, containerMasterTableAdapter: ContainerMasterTable.Adapter, entryPointTableAdapter: EntryPointTable.Adapter, httpRequestInfoTableAdapter: HttpRequestInfoTable.Adapter, leafResourceTableAdapter: LeafResourceTable.Adapter, learningCardContainerTableAdapter: LearningCardContainerTable.Adapter, learningCardGroupBaseContainerTableAdapter: LearningCardGroupBaseContainerTable.Adapter, menuBlockTableAdapter: MenuBlockTable.Adapter, menuContainerTableAdapter: MenuContainerTable.Adapter, menuItemTableAdapter: MenuItemTable.Adapter, paginationContainerTableAdapter: PaginationContainerTable.Adapter, parameterInfoTableAdapter: ParameterInfoTable.Adapter, pointOfInterestTableAdapter: PointOfInterestTable.Adapter, resourceTableAdapter: ResourceTable.Adapter, restActionTableAdapter: RestActionTable.Adapter, scanActionTableAdapter: ScanActionTable.Adapter, tabItemTableAdapter: TabItemTable.Adapter, webActionTableAdapter: WebActionTable.Adapter): CMFDatabase = CMFDatabaseImpl(driver, appointmentMenuItemTableAdapter, baseActionTableAdapter, baseMetaDataTableAdapter, blockMasterTableAdapter, chatRoomTableAdapter, compositeResourceTableAdapter, containerMasterTableAdapter, entryPointTableAdapter, httpRequestInfoTableAdapter, leafResourceTableAdapter, learningCardContainerTableAdapter, learningCardGroupBaseContainerTableAdapter, menuBlockTableAdapter, menuContainerTableAdapter, menuItemTableAdapter, paginationContainerTableAdapter, parameterInfoTableAdapter, pointOfInterestTableAdapter, resourceTableAdapter, restActionTableAdapter, scanActionTableAdapter, tabItemTableAdapter, webActionTableAdapter)

/**
 * Each adapter is kept as an internal field so that query objects, which receive this instance,
 * can reach it; in SQLDelight a table's Adapter bundles the column adapters for that table's
 * custom-typed columns. TransacterImpl on the same driver gives transaction support. The query
 * properties below are created eagerly, in declaration order, during construction.
 */
internal class CMFDatabaseImpl(
  driver: SqlDriver,
  internal val appointmentMenuItemTableAdapter: AppointmentMenuItemTable.Adapter,
  internal val baseActionTableAdapter: BaseActionTable.Adapter,
  internal val baseMetaDataTableAdapter: BaseMetaDataTable.Adapter,
  internal val blockMasterTableAdapter: BlockMasterTable.Adapter,
  internal val chatRoomTableAdapter: ChatRoomTable.Adapter,
  internal val compositeResourceTableAdapter: CompositeResourceTable.Adapter,
  internal val containerMasterTableAdapter: ContainerMasterTable.Adapter,
  internal val entryPointTableAdapter: EntryPointTable.Adapter,
  internal val httpRequestInfoTableAdapter: HttpRequestInfoTable.Adapter,
  internal val leafResourceTableAdapter: LeafResourceTable.Adapter,
  internal val learningCardContainerTableAdapter: LearningCardContainerTable.Adapter,
  internal val learningCardGroupBaseContainerTableAdapter: LearningCardGroupBaseContainerTable.Adapter,
  internal val menuBlockTableAdapter: MenuBlockTable.Adapter,
  internal val menuContainerTableAdapter: MenuContainerTable.Adapter,
  internal val menuItemTableAdapter: MenuItemTable.Adapter,
  internal val paginationContainerTableAdapter: PaginationContainerTable.Adapter,
  internal val parameterInfoTableAdapter: ParameterInfoTable.Adapter,
  internal val pointOfInterestTableAdapter: PointOfInterestTable.Adapter,
  internal val resourceTableAdapter: ResourceTable.Adapter,
  internal val restActionTableAdapter: RestActionTable.Adapter,
  internal val scanActionTableAdapter: ScanActionTable.Adapter,
  internal val tabItemTableAdapter: TabItemTable.Adapter,
  internal val webActionTableAdapter: WebActionTable.Adapter
) : TransacterImpl(driver), CMFDatabase {
  // Every query object gets this database and the same driver, so statements from different groups
  // run through one driver. When a query object notifies after a write, it can reach another
  // group's query lists through the database.
  override val actionTableQueries: ActionTableQueriesImpl = ActionTableQueriesImpl(this, driver)

  override val badgeTablesQueries: BadgeTablesQueriesImpl = BadgeTablesQueriesImpl(this, driver)

  override val blockTablesQueries: BlockTablesQueriesImpl = BlockTablesQueriesImpl(this, driver)

  override val chatMessageTableQueries: ChatMessageTableQueriesImpl =
      ChatMessageTableQueriesImpl(this, driver)

  override val chatRoomTableQueries: ChatRoomTableQueriesImpl = ChatRoomTableQueriesImpl(this,
      driver)

  override val containerLinkTableQueries: ContainerLinkTableQueriesImpl =
      ContainerLinkTableQueriesImpl(this, driver)

  override val containerTableQueries: ContainerTableQueriesImpl = ContainerTableQueriesImpl(this,
      driver)

  override val entryPointTablesQueries: EntryPointTablesQueriesImpl = EntryPointTablesQueriesImpl(
      this, driver)

  override val eventTableQueries: EventTableQueriesImpl = EventTableQueriesImpl(this, driver)

  override val filterTablesQueries: FilterTablesQueriesImpl = FilterTablesQueriesImpl(this, driver)

  override val httpRequestInfoTableQueries: HttpRequestInfoTableQueriesImpl =
      HttpRequestInfoTableQueriesImpl(this, driver)

  override val learningCardAnswerTableQueries: LearningCardAnswerTableQueriesImpl =
      LearningCardAnswerTableQueriesImpl(this, driver)

  override val menuTableQueries: MenuTableQueriesImpl = MenuTableQueriesImpl(this, driver)

  override val paramterInfoTableQueries: ParamterInfoTableQueriesImpl = ParamterInfoTableQueriesImpl(
      this, driver)

  override val resourceMetaDataTablesQueries: ResourceMetaDataTablesQueriesImpl =
      ResourceMetaDataTablesQueriesImpl(this, driver)

  override val resourceTableQueries: ResourceTableQueriesImpl = ResourceTableQueriesImpl(this,
      driver)

  override val tabItemTableQueries: TabItemTableQueriesImpl = TabItemTableQueriesImpl(this, driver)

  override val userTableQueries: UserTableQueriesImpl = UserTableQueriesImpl(this, driver)

  // Version 5 is the layout that create builds in one go; a file stored at a lower version reaches
  // it through migrate. Any change to a CREATE statement in create therefore needs a higher
  // version and a matching step in migrate. Otherwise upgraded files and new files end up with
  // different tables.
  object Schema : SqlDriver.Schema {
    // Drivers compare this with the version stored in the file; when this value is higher, they
    // call migrate with the stored value as oldVersion.
    override val version: Int
      get() = 5

    // Runs on an empty database. Some tables, all views and the index are created without IF NOT
    // EXISTS, so running this on a file that already has them fails. SQLite doesn't check that a
    // foreign key target exists when a table is created, so tables may reference ones created
    // further down: blockMasterTable does this with containerMasterTable, and baseMetaDataTable
    // with leafResourceTable. The targets must still exist before rows are written.
    override fun create(driver: SqlDriver) {
      // Master row for every action, keyed by rowId; uuidReferenece is unique. Each of the six
      // subtype tables that follow links back through a UNIQUE baseRef_N column, so each of them
      // holds at most one row per action.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS baseActionTable (
          |    rowId INTEGER PRIMARY KEY UNIQUE,
          |    name TEXT NOT NULL,
          |    type TEXT NOT NULL,
          |    parentId TEXT,
          |    icon TEXT NOT NULL,
          |    displayType TEXT NOT NULL,
          |    uuidReferenece TEXT NOT NULL UNIQUE
          |)
          """.trimMargin(), 0)
      // ON DELETE CASCADE here and in the other action subtype tables removes the subtype row when
      // its baseActionTable row is deleted, and ON UPDATE CASCADE follows a changed rowId. Both
      // act only while foreign keys are enabled on the connection.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS webActionTable (
          |    rowIdWeb INTEGER PRIMARY KEY UNIQUE,
          |    uri TEXT NOT NULL,
          |    baseRef_1 INTEGER NOT NULL UNIQUE,
          |    authType TEXT NOT NULL,
          |    FOREIGN KEY (baseRef_1)
          |        REFERENCES baseActionTable (rowId)
          |        ON UPDATE CASCADE
          |        ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
      // With the suffixed key names (rowIdCall, baseRef_2 and so on), no column name repeats
      // across baseActionTable and its six subtype tables, so the SELECT * in the actions view
      // yields distinct names. The step to version 4 in migrate rebuilds older tables under these
      // names.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS callActionTable (
          |    rowIdCall INTEGER PRIMARY KEY UNIQUE,
          |    phoneNumber TEXT NOT NULL,
          |    baseRef_2 INTEGER NOT NULL UNIQUE,
          |    FOREIGN KEY (baseRef_2)
          |        REFERENCES baseActionTable (rowId)
          |        ON UPDATE CASCADE
          |        ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
      // title is required and currentValue optional. As in every action subtype table, baseRef_3
      // is NOT NULL, so a row can't exist without naming its action.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS dynamicRestActionTable (
          |    rowIdDynamicRest INTEGER PRIMARY KEY UNIQUE,
          |    title TEXT NOT NULL,
          |    currentValue TEXT,
          |    baseRef_3 INTEGER NOT NULL UNIQUE,
          |    FOREIGN KEY (baseRef_3)
          |        REFERENCES baseActionTable (rowId)
          |            ON UPDATE CASCADE
          |            ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
      // validFrom and validUntil are TEXT, so SQLite compares them as strings unless a query
      // converts them. confirmationText is optional, while activationType is required.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS restActionTable (
          |    rowIdRest INTEGER PRIMARY KEY UNIQUE,
          |    baseRef_4 INTEGER NOT NULL UNIQUE,
          |    confirmationText TEXT,
          |    validUntil TEXT,
          |    validFrom TEXT,
          |    activationType TEXT NOT NULL,
          |    FOREIGN KEY (baseRef_4)
          |        REFERENCES baseActionTable (rowId)
          |            ON UPDATE CASCADE
          |            ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
      // Holds nothing but its keys: a row here only marks its action as this kind, which the
      // actions view shows as a non-NULL baseRef_5.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS containerActionTable (
          |    rowIdContainer INTEGER PRIMARY KEY UNIQUE,
          |    baseRef_5 INTEGER NOT NULL UNIQUE,
          |    FOREIGN KEY (baseRef_5)
          |        REFERENCES baseActionTable (rowId)
          |            ON UPDATE CASCADE
          |            ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
      // scanTypes is a single required TEXT value; regex is optional.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS scanActionTable (
          |    rowIdScan INTEGER PRIMARY KEY UNIQUE,
          |    baseRef_6 INTEGER NOT NULL UNIQUE,
          |    scanTypes TEXT NOT NULL,
          |    regex TEXT,
          |    FOREIGN KEY (baseRef_6)
          |        REFERENCES baseActionTable (rowId)
          |            ON UPDATE CASCADE
          |            ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
      // Keeps one count per id, since id is UNIQUE. It has no foreign keys, so deleting other rows
      // never removes a count.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS badgeTable (
          |        rowId INTEGER PRIMARY KEY,
          |        id TEXT UNIQUE NOT NULL,
          |        count INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // rowId is the column EventTableQueriesImpl maps to id. uuid has no UNIQUE constraint, so
      // the REPLACE there never conflicts and the same uuid may be stored more than once.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS baseEventTable (
          |    rowId INTEGER PRIMARY KEY UNIQUE,
          |    uuid TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      // Standalone table created without IF NOT EXISTS; id is unique, and label, ordinal,
      // moduleType and icon are all required.
      driver.execute(null, """
          |CREATE TABLE entryPointTable (
          |    rowId INTEGER PRIMARY KEY,
          |    id TEXT UNIQUE NOT NULL,
          |    label TEXT NOT NULL,
          |    ordinal INTEGER NOT NULL,
          |    moduleType TEXT NOT NULL,
          |    icon TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      // Master row for each block, tied to its container through containerId. Deleting or
      // re-keying a containerMasterTable row cascades here and, through id, on to the four block
      // subtype tables, so removing a container clears all of its blocks.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS blockMasterTable (
          |    rowId INTEGER PRIMARY KEY,
          |    ordinal INTEGER NOT NULL,
          |    id TEXT UNIQUE NOT NULL,
          |    title TEXT,
          |    type TEXT NOT NULL,
          |    containerId TEXT NOT NULL,
          |        FOREIGN KEY (containerId)
          |            REFERENCES containerMasterTable (id)
          |                ON UPDATE CASCADE
          |                ON DELETE CASCADE
          |
          |)
          """.trimMargin(), 0)
      // Subtype rows join blockMasterTable on the text id instead of a numeric reference, and this
      // table's id is not UNIQUE.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS textBlockTable (
          |    rowId INTEGER PRIMARY KEY,
          |    id TEXT NOT NULL,
          |    text TEXT,
          |    FOREIGN KEY (id)
          |        REFERENCES blockMasterTable (id)
          |            ON UPDATE CASCADE
          |            ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
      // id isn't UNIQUE here either, unlike in menuBlockTable and compositeResourceBlockTable.
      // resourceId is required but carries no foreign key, so a block can name a resource that
      // isn't stored.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS leafResourceBlockTable (
          |    rowId INTEGER PRIMARY KEY,
          |    id TEXT NOT NULL,
          |    description TEXT,
          |    showPreview INTEGER,
          |    resourceId TEXT NOT NULL,
          |--     FOREIGN KEY (resourceId)
          |--         REFERENCES leafResourceTable (resourceId)
          |--             ON UPDATE CASCADE
          |--             ON DELETE CASCADE,
          |    FOREIGN KEY (id)
          |            REFERENCES blockMasterTable (id)
          |                ON UPDATE CASCADE
          |                ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
      // One menu row per block, since id is UNIQUE. filterInfoIds is a single optional TEXT value
      // with no foreign key to filterInfoTable.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS menuBlockTable (
          |    rowId INTEGER PRIMARY KEY,
          |    id TEXT UNIQUE NOT NULL,
          |    filterInfoIds TEXT,
          |    FOREIGN KEY (id)
          |            REFERENCES blockMasterTable (id)
          |                ON UPDATE CASCADE
          |                ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
      // One row per block, since id is UNIQUE; as in leafResourceBlockTable, resourceId carries no
      // foreign key.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS compositeResourceBlockTable (
          |    rowId INTEGER PRIMARY KEY,
          |    id TEXT UNIQUE NOT NULL,
          |    description TEXT,
          |    resourceId TEXT NOT NULL, --This referes to a resourceId of a composite resource!!!
          |    FOREIGN KEY (id)
          |            REFERENCES blockMasterTable (id)
          |                ON UPDATE CASCADE
          |                ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
      // messageId is UNIQUE, so storing a message whose id is already present conflicts; seen,
      // internal and hidden default to 0. The chatRoomId key has no ON DELETE or ON UPDATE action.
      // While foreign keys are on, a chatRoomTable row that still has messages therefore can't be
      // deleted or have its chatRoomId changed.
      driver.execute(null, """
          |CREATE TABLE chatMessageTable (
          |    rowId INTEGER PRIMARY KEY,
          |    message TEXT NOT NULL,
          |    messageId INTEGER UNIQUE NOT NULL,
          |    timestamp INTEGER NOT NULL,
          |    senderId TEXT NOT NULL,
          |    chatRoomId INTEGER NOT NULL,
          |    seen INTEGER DEFAULT 0 NOT NULL,
          |    resourceId TEXT,
          |    quotedMessageId TEXT,
          |    senderUrl TEXT NOT NULL,
          |    internal INTEGER DEFAULT 0 NOT NULL,
          |    hidden INTEGER DEFAULT 0 NOT NULL,
          |    FOREIGN KEY (chatRoomId)
          |        REFERENCES chatRoomTable (chatRoomId)
          |)
          """.trimMargin(), 0)
      // chatRoomId, not rowId, is the key that messages point at. fetchNewURL, membersURL,
      // sendURL, setSeenURL and latestMessagePreview are required, and fetchMessagesURL is
      // optional. isTicketChatroom has no default, so every insert must supply it. memberIds is
      // one TEXT value, not a link table.
      driver.execute(null, """
          |CREATE TABLE chatRoomTable (
          |    rowId INTEGER PRIMARY KEY,
          |    type TEXT NOT NULL,
          |    name TEXT NOT NULL,
          |    subtitle TEXT,
          |    chatRoomId INTEGER UNIQUE NOT NULL,
          |    creationDate INTEGER,
          |    lastUpdated INTEGER,
          |    containerId TEXT,
          |    latestMessagePreview TEXT NOT NULL,
          |    lastReadMessageId TEXT,
          |    lastMessageId TEXT,
          |    fetchNewURL TEXT NOT NULL,
          |    fetchMessagesURL TEXT,
          |    membersURL TEXT NOT NULL,
          |    sendURL TEXT NOT NULL,
          |    setSeenURL TEXT NOT NULL,
          |    disabled INTEGER DEFAULT 0 NOT NULL,
          |    memberIds TEXT,
          |    imageId TEXT,
          |    isTicketChatroom INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // Users joined to messages by senderId in the messages view. position and company are
      // nullable, and migrate adds the same two columns to files below version 5, so both layouts
      // end up the same.
      driver.execute(null, """
          |CREATE TABLE userTable (
          |    rowId INTEGER PRIMARY KEY,
          |    id TEXT UNIQUE NOT NULL,
          |    name TEXT,
          |    parentId TEXT,
          |    profilePictureResourceId TEXT,
          |    position TEXT,
          |    company TEXT
          |)
          """.trimMargin(), 0)
      // Master row for every container. Its id is what blockMasterTable and the container subtype
      // tables reference, so changing or deleting an id cascades to them. resultCode is NOT NULL
      // without a default here, so inserts must set it; files upgraded by migrate get the column
      // with DEFAULT 0.
      driver.execute(null, """
          |CREATE TABLE containerMasterTable (
          |    rowId INTEGER PRIMARY KEY,
          |    contentVersion INTEGER NOT NULL,
          |    id TEXT UNIQUE NOT NULL,
          |    title TEXT,
          |    subtitle TEXT,
          |    type TEXT NOT NULL,
          |    resultCode INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // The container subtype tables number their keys rowId_1 to rowId_16 and containerId_1 to
      // containerId_16; table 12 keys on learningGroupContainerId instead. As a result no column
      // name repeats in the containers view. Tables 13 and 14 reference the group base table
      // rather than containerMasterTable.
      driver.execute(null, """
          |CREATE TABLE actionContainerTable (
          |    rowId_1 INTEGER PRIMARY KEY,
          |    containerId_1 TEXT UNIQUE NOT NULL,
          |    FOREIGN KEY (containerId_1)
          |        REFERENCES containerMasterTable (id)
          |            ON UPDATE CASCADE
          |            ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
      // structureVersion is required and kept apart from the master's contentVersion.
      driver.execute(null, """
          |CREATE TABLE blockContainerTable (
          |    rowId_2 INTEGER PRIMARY KEY,
          |    structureVersion INTEGER NOT NULL,
          |    containerId_2 TEXT UNIQUE NOT NULL,
          |    FOREIGN KEY (containerId_2)
          |        REFERENCES containerMasterTable (id)
          |            ON UPDATE CASCADE
          |            ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
      // chatRoomsURL is required; the other two URL columns may be NULL.
      driver.execute(null, """
          |CREATE TABLE chatContainerTable (
          |    rowId_3 INTEGER PRIMARY KEY,
          |    containerId_3 TEXT UNIQUE NOT NULL,
          |    chatRoomsURL TEXT NOT NULL,
          |    availableChatPartnersUrl TEXT,
          |    newOneToOneChatroom TEXT,
          |    FOREIGN KEY (containerId_3)
          |        REFERENCES containerMasterTable (id)
          |            ON UPDATE CASCADE
          |            ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE singleChatRoomContainerTable (
          |    rowId_4 INTEGER PRIMARY KEY,
          |    containerId_4 TEXT UNIQUE NOT NULL,
          |    chatRoomURL TEXT NOT NULL,
          |    FOREIGN KEY (containerId_4)
          |        REFERENCES containerMasterTable (id)
          |            ON UPDATE CASCADE
          |            ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE feedbackContainerTable (
          |    rowId_5 INTEGER PRIMARY KEY,
          |    uri TEXT NOT NULL,
          |    ticketCategoryUri TEXT NOT NULL,
          |    containerId_5 TEXT UNIQUE NOT NULL,
          |    FOREIGN KEY (containerId_5)
          |        REFERENCES containerMasterTable (id)
          |            ON UPDATE CASCADE
          |            ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE userProfileContainerTable (
          |    rowId_6 INTEGER PRIMARY KEY,
          |    retrieveUri TEXT NOT NULL,
          |    dataUpdateUri TEXT NOT NULL,
          |    pictureUpdateUri TEXT NOT NULL,
          |    containerId_6 TEXT UNIQUE NOT NULL,
          |        FOREIGN KEY (containerId_6)
          |            REFERENCES containerMasterTable (id)
          |                ON UPDATE CASCADE
          |                ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
      // logoResourceId sits after containerId_7 and is nullable. The step to version 2 in migrate
      // appends it to older files with ALTER TABLE ADD COLUMN, which adds at the end, so the
      // column order matches.
      driver.execute(null, """
          |CREATE TABLE creditCardContainerTable (
          |    rowId_7 INTEGER PRIMARY KEY,
          |    creditToken TEXT NOT NULL,
          |    creditTokenValidUnitl INTEGER,
          |    creditTokenId TEXT,
          |    creditValue REAL,
          |    syncTimestamp INTEGER,
          |    containerId_7 TEXT UNIQUE NOT NULL,
          |    logoResourceId TEXT,
          |        FOREIGN KEY (containerId_7)
          |            REFERENCES containerMasterTable (id)
          |                ON UPDATE CASCADE
          |                ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE dahboardOneContainerTable (
          |    rowId_8 INTEGER PRIMARY KEY,
          |    containerId_8 TEXT UNIQUE NOT NULL,
          |        FOREIGN KEY (containerId_8)
          |            REFERENCES containerMasterTable (id)
          |                ON UPDATE CASCADE
          |                ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE signatureContainerTable (
          |    rowId_9 INTEGER PRIMARY KEY,
          |    upperMessage TEXT NOT NULL,
          |    lowerMessage TEXT NOT NULL,
          |    containerId_9 TEXT UNIQUE NOT NULL,
          |        FOREIGN KEY (containerId_9)
          |            REFERENCES containerMasterTable (id)
          |                ON UPDATE CASCADE
          |                ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
      // filterInfoIds and searchFilterInfoId are plain TEXT with no foreign key to
      // filterInfoTable, so deleting filters never touches menu rows.
      driver.execute(null, """
          |CREATE TABLE menuContainerTable (
          |    rowId_10 INTEGER PRIMARY KEY,
          |    filterInfoIds TEXT,
          |    searchFilterInfoId TEXT,
          |    containerId_10 TEXT UNIQUE NOT NULL,
          |        FOREIGN KEY (containerId_10)
          |            REFERENCES containerMasterTable (id)
          |                ON UPDATE CASCADE
          |                ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
      // explanationResourceIds is required, so every card row needs a value there;
      // questionResourceId, explanationText and consecutiveCorrectCount may be NULL.
      driver.execute(null, """
          |CREATE TABLE learningCardContainerTable (
          |    rowId_11 INTEGER PRIMARY KEY,
          |    questionText TEXT NOT NULL,
          |    questionResourceId TEXT,
          |    explanationText TEXT,
          |    explanationResourceIds TEXT NOT NULL,
          |    consecutiveCorrectCount INTEGER,
          |    containerId_11 TEXT UNIQUE NOT NULL,
          |        FOREIGN KEY (containerId_11)
          |                REFERENCES containerMasterTable (id)
          |                    ON UPDATE CASCADE
          |                    ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
      // Base table for learning card groups, keyed by learningGroupContainerId rather than a
      // numbered containerId. learningCardGroupContainerTable and examGroupContainerTable
      // reference this column, so deleting the container cascades through this row to theirs. Both
      // signature columns default to 0.
      driver.execute(null, """
          |CREATE TABLE learningCardGroupBaseContainerTable (
          |    rowId_12 INTEGER PRIMARY KEY,
          |    waitingTimeBefore INTEGER NOT NULL,
          |    finishedAt TEXT,
          |    signatureIsRequired INTEGER DEFAULT 0 NOT NULL,
          |    signatureIsGiven INTEGER DEFAULT 0 NOT NULL,
          |    unlockedAt TEXT,
          |    message TEXT,
          |    learningGroupContainerId TEXT UNIQUE NOT NULL,
          |        FOREIGN KEY (learningGroupContainerId)
          |                REFERENCES containerMasterTable (id)
          |                    ON UPDATE CASCADE
          |                    ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
      // Plain-group details; consecutiveCorrectCountToBeLearned is required.
      driver.execute(null, """
          |CREATE TABLE learningCardGroupContainerTable (
          |    rowId_13 INTEGER PRIMARY KEY,
          |    consecutiveCorrectCountToBeLearned INTEGER NOT NULL,
          |    containerId_13 TEXT UNIQUE NOT NULL,
          |        FOREIGN KEY (containerId_13)
          |                REFERENCES learningCardGroupBaseContainerTable (learningGroupContainerId)
          |                    ON UPDATE CASCADE
          |                    ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
      // attemptCount starts at 0 when not given. maxAttempts and percentageNeededToPass are
      // required, the latter as REAL, and timeLimitPerQuestion is optional.
      driver.execute(null, """
          |CREATE TABLE examGroupContainerTable (
          |    rowId_14 INTEGER PRIMARY KEY,
          |    maxAttempts INTEGER NOT NULL,
          |    attemptCount INTEGER DEFAULT 0 NOT NULL,
          |    percentageNeededToPass REAL NOT NULL,
          |    timeLimitPerQuestion INTEGER,
          |    containerId_14 TEXT UNIQUE NOT NULL,
          |        FOREIGN KEY (containerId_14)
          |                REFERENCES learningCardGroupBaseContainerTable (learningGroupContainerId)
          |                    ON UPDATE CASCADE
          |                    ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE tabContainerTable (
          |    rowId_15 INTEGER PRIMARY KEY,
          |    selectedTabOrdinal INTEGER NOT NULL,
          |    containerId_15 TEXT UNIQUE NOT NULL,
          |        FOREIGN KEY (containerId_15)
          |            REFERENCES containerMasterTable (id)
          |                ON UPDATE CASCADE
          |                ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
      // items is one optional TEXT value.
      driver.execute(null, """
          |CREATE TABLE paginationContainerTable (
          |    rowId_16 INTEGER PRIMARY KEY,
          |    items TEXT,
          |    containerId_16 TEXT UNIQUE NOT NULL,
          |        FOREIGN KEY (containerId_16)
          |            REFERENCES containerMasterTable (id)
          |                ON UPDATE CASCADE
          |                ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
      // Filter definitions, each with a unique id. filterValueTable points at rowId, not id, so a
      // filter's values are deleted with it through the cascade.
      driver.execute(null, """
          |CREATE TABLE filterInfoTable (
          |        rowId INTEGER PRIMARY KEY,
          |        name TEXT NOT NULL,
          |        multiSelect INTEGER NOT NULL,
          |        ordinal INTEGER NOT NULL,
          |        id TEXT UNIQUE NOT NULL
          |)
          """.trimMargin(), 0)
      // ordinal, displayName and queryParam are required; color is optional.
      driver.execute(null, """
          |CREATE TABLE filterValueTable (
          |    rowId INTEGER PRIMARY KEY,
          |    id TEXT UNIQUE NOT NULL,
          |    color TEXT,
          |    ordinal INTEGER NOT NULL,
          |    displayName TEXT NOT NULL,
          |    queryParam TEXT NOT NULL,
          |    filterInfoRef INTEGER NOT NULL,
          |        FOREIGN KEY (filterInfoRef)
          |            REFERENCES filterInfoTable (rowId)
          |            ON UPDATE CASCADE
          |            ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
      // At most one metadata row per leaf resource, since parentId is UNIQUE and references
      // leafResourceTable.masterResourceId. Deleting a resourceTable row cascades to
      // leafResourceTable, from there to this table, and then to dimensionMetaDataTable, so one
      // delete clears the whole chain.
      driver.execute(null, """
          |CREATE TABLE baseMetaDataTable (
          |rowId INTEGER PRIMARY KEY UNIQUE,
          |mimeType TEXT NOT NULL,
          |type TEXT NOT NULL,
          |parentId TEXT UNIQUE NOT NULL,
          |    FOREIGN KEY (parentId)
          |        REFERENCES leafResourceTable (masterResourceId)
          |        ON UPDATE CASCADE
          |        ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
      // width and height may be NULL; baseRef is UNIQUE, so there is at most one dimension row per
      // metadata row.
      driver.execute(null, """
          |CREATE TABLE dimensionMetaDataTable (
          |rowId INTEGER PRIMARY KEY UNIQUE,
          |width INTEGER,
          |height INTEGER,
          |baseRef INTEGER UNIQUE NOT NULL,
          |    FOREIGN KEY (baseRef)
          |            REFERENCES baseMetaDataTable (rowId)
          |            ON UPDATE CASCADE
          |            ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
      // No primary key is declared, so SQLite's hidden rowid identifies rows, and nothing stops
      // the same uuid, or the same parentId and ordinal pair, from being stored twice.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS tabItemTable (
          |    name TEXT NOT NULL,
          |    ordinal INTEGER NOT NULL,
          |    containerType TEXT NOT NULL,
          |    parentId TEXT NOT NULL,
          |    icon TEXT,
          |    uuid TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      // uuidReference is unique. parentId and referenceContainerId are required, but neither is a
      // foreign key, so a link can name a container that isn't stored.
      driver.execute(null, """
          |CREATE TABLE containerLinkTable (
          |    rowId INTEGER PRIMARY KEY UNIQUE,
          |    title TEXT,
          |    referenceContainerId TEXT NOT NULL,
          |    referenceBlockId TEXT,
          |    uuidReference TEXT NOT NULL UNIQUE,
          |    parentId TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      // No foreign keys link requests and parameters: parameterInfoTable refers to a request only
      // through its TEXT httpRequestInfoReference value, so deleting a request leaves its
      // parameter rows in place.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS httpRequestInfoTable (
          |    rowId INTEGER PRIMARY KEY UNIQUE,
          |    url TEXT NOT NULL,
          |    httpMethod TEXT NOT NULL,
          |    parentId TEXT NOT NULL,
          |    mediaType TEXT
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE parameterInfoTable (
          |    rowId INTEGER PRIMARY KEY UNIQUE,
          |    key TEXT NOT NULL,
          |    parameterType TEXT NOT NULL,
          |    required INTEGER NOT NULL,
          |    value TEXT,
          |    httpRequestInfoReference TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      // The menuItems view orders these by ordinal. enabled defaults to 0 when an insert leaves it
      // out, and progress is a nullable REAL. id is the key that pointOfInterestTable and
      // appointmentMenuItemTable reference.
      driver.execute(null, """
          |CREATE TABLE menuItemTable (
          |    rowId INTEGER PRIMARY KEY,
          |    id TEXT UNIQUE NOT NULL,
          |    ordinal INTEGER NOT NULL,
          |    title TEXT,
          |    subtitle TEXT,
          |    image TEXT,
          |    parentId TEXT NOT NULL,
          |    menuStyle TEXT,
          |    icons TEXT,
          |    color TEXT,
          |    targetContainerId TEXT,  --is the same as the referenceContainerId on the ContainerLink
          |    enabled INTEGER DEFAULT 0 NOT NULL,
          |    type TEXT NOT NULL,
          |    progress REAL,
          |    uuidReference TEXT UNIQUE NOT NULL
          |)
          """.trimMargin(), 0)
      // At most one location per menu item, since itemId is UNIQUE. city, postalCode, street,
      // latitude and longitude are required; country and altitude are optional.
      driver.execute(null, """
          |CREATE TABLE pointOfInterestTable (
          |  rowId INTEGER PRIMARY KEY,
          |  itemId TEXT UNIQUE NOT NULL,
          |  country TEXT,
          |  city TEXT NOT NULL,
          |  postalCode TEXT NOT NULL,
          |  street TEXT NOT NULL,
          |  addressAddition TEXT,
          |  latitude REAL NOT NULL,
          |  longitude REAL NOT NULL,
          |  altitude REAL,
          |    FOREIGN KEY (itemId)
          |      REFERENCES menuItemTable (id)
          |        ON UPDATE CASCADE
          |        ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
      // At most one appointment per menu item. fullDay and multipleDays default to 0 but, unlike
      // the flag columns elsewhere, are not declared NOT NULL, so they can hold NULL.
      driver.execute(null, """
          |CREATE TABLE appointmentMenuItemTable (
          |  rowId INTEGER PRIMARY KEY,
          |  itemId TEXT UNIQUE NOT NULL,
          |  startTime TEXT,
          |  endTime TEXT,
          |  date TEXT,
          |  fullDay INTEGER DEFAULT 0,
          |  multipleDays INTEGER DEFAULT 0,
          |    FOREIGN KEY (itemId)
          |      REFERENCES menuItemTable (id)
          |        ON UPDATE CASCADE
          |        ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
      // Master table for resources, with no declared primary key. resourceId is UNIQUE and is the
      // column that leafResourceTable and compositeResourceTable reference.
      // parentCompositeResourceId ties a child to its composite by value only.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS resourceTable(
          |    resourceId TEXT UNIQUE NOT NULL,
          |    parentCompositeResourceId TEXT,
          |    offlineAvailabel INTEGER DEFAULT 0 NOT NULL,
          |    ordinal INTEGER NOT NULL,
          |    type TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      // One leaf row per resource, since masterResourceId is UNIQUE; url is required and
      // showPreview defaults to 0.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS leafResourceTable (
          |    fileGroup TEXT,
          |    fileName TEXT,
          |    fileType TEXT,
          |    url TEXT NOT NULL,
          |    thumbnailURL TEXT,
          |    masterResourceId TEXT UNIQUE NOT NULL,
          |    showPreview INTEGER DEFAULT 0 NOT NULL,
          |    name TEXT,
          |    FOREIGN KEY (masterResourceId)
          |         REFERENCES resourceTable (resourceId)
          |             ON UPDATE CASCADE
          |             ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
      // One composite row per resource; childrenIds is a single optional TEXT value rather than a
      // link table.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS compositeResourceTable (
          |    compositeType TEXT NOT NULL,
          |    childrenIds TEXT,
          |    masterResourceId TEXT UNIQUE NOT NULL,
          |    FOREIGN KEY (masterResourceId)
          |             REFERENCES resourceTable (resourceId)
          |                 ON UPDATE CASCADE
          |                 ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
      // parentId ties an answer to its parent by value only, with no foreign key, so deleting the
      // parent leaves its answers in place; id is unique.
      driver.execute(null, """
          |CREATE TABLE learningCardAnswerTable (
          |    rowId INTEGER UNIQUE PRIMARY KEY,
          |    id TEXT UNIQUE NOT NULL,
          |    text TEXT,
          |    isCorrect INTEGER DEFAULT 0 NOT NULL,
          |    parentId TEXT NOT NULL,
          |    resourceId TEXT,
          |    ordinal INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // One row per baseActionTable row, in rowId order. Each subtype table's baseRef_N is UNIQUE,
      // so every LEFT JOIN adds at most one match. The columns of subtype tables in which an
      // action has no row come back NULL.
      driver.execute(null,
          "CREATE VIEW actions AS\nSELECT *\nFROM\n    baseActionTable bat\nLEFT JOIN webActionTable ON\n    bat.rowId = webActionTable.baseRef_1\nLEFT JOIN callActionTable ON\n    bat.rowId = callActionTable.baseRef_2\nLEFT JOIN dynamicRestActionTable ON\n    bat.rowId = dynamicRestActionTable.baseRef_3\nLEFT JOIN restActionTable ON\n    bat.rowId = restActionTable.baseRef_4\nLEFT JOIN containerActionTable ON\n    bat.rowId = containerActionTable.baseRef_5\nLEFT JOIN scanActionTable ON\n    bat.rowId = scanActionTable.baseRef_6\nORDER BY bat.rowId ASC",
          0)
      // Ordered by the master's rowId, not by ordinal. textBlockTable and leafResourceBlockTable
      // don't declare id UNIQUE, so two rows there for one block repeat that block in the view.
      driver.execute(null,
          "CREATE VIEW blocks AS\nSELECT *\nFROM\n    blockMasterTable bmt\nLEFT JOIN textBlockTable ON\n    bmt.id = textBlockTable.id\nLEFT JOIN leafResourceBlockTable ON\n    bmt.id = leafResourceBlockTable.id\nLEFT JOIN menuBlockTable ON\n    bmt.id = menuBlockTable.id\nLEFT JOIN compositeResourceBlockTable ON\n    bmt.id = compositeResourceBlockTable.id\nORDER BY bmt.rowId ASC",
          0)
      // Joins each group base row with its plain-group and exam rows, ordered by rowId_12. It is
      // created ahead of containers, which joins it on learningGroupContainerId.
      driver.execute(null,
          "CREATE VIEW learningCardGroupContainerView AS\nSELECT * FROM\n    learningCardGroupBaseContainerTable lcgbt\nLEFT JOIN learningCardGroupContainerTable ON\n    lcgbt.learningGroupContainerId = learningCardGroupContainerTable.containerId_13\nLEFT JOIN examGroupContainerTable ON\n    lcgbt.learningGroupContainerId = examGroupContainerTable.containerId_14\nORDER BY lcgbt.rowId_12 ASC",
          0)
      // One row per metadata row, since dimensionMetaDataTable.baseRef is UNIQUE.
      driver.execute(null,
          "CREATE VIEW metaData AS\nSELECT *\nFROM\nbaseMetaDataTable bmdt\nLEFT JOIN dimensionMetaDataTable ON\nbmdt.rowId = dimensionMetaDataTable.baseRef\nORDER BY bmdt.rowId ASC",
          0)
      // Items in ordinal order with their location and appointment columns, NULL where an item has
      // none. The step to version 3 in migrate recreates the view with this same statement.
      driver.execute(null,
          "CREATE VIEW menuItems AS\nSELECT *\nFROM\n    menuItemTable mit\nLEFT JOIN pointOfInterestTable ON\n    mit.id = pointOfInterestTable.itemId\nLEFT JOIN appointmentMenuItemTable ON\n    mit.id = appointmentMenuItemTable.itemId\nORDER BY mit.ordinal ASC",
          0)
      // Resources in ordinal order. A resource gets NULLs for whichever of the leaf and composite
      // columns it has no row for.
      driver.execute(null,
          "CREATE VIEW resources AS\nSELECT *\nFROM resourceTable rt\nLEFT JOIN leafResourceTable ON\n    rt.resourceId = leafResourceTable.masterResourceId\nLEFT JOIN compositeResourceTable ON\n    rt.resourceId = compositeResourceTable.masterResourceId\nORDER BY rt.ordinal ASC",
          0)
      // Created after the resources view, which it joins on resourceId. Rows come newest messageId
      // first. A message whose sender isn't in userTable, or that has no resource, still appears,
      // with NULL in those columns.
      driver.execute(null,
          "CREATE VIEW messages AS\nSELECT *\nFROM\n    chatMessageTable cmt\nLEFT JOIN userTable ON\n    cmt.senderId = userTable.id\nLEFT JOIN resources ON\n    cmt.resourceId = resources.resourceId\nORDER BY messageId DESC",
          0)
      // One row per containerMasterTable row: every containerId_N and learningGroupContainerId is
      // UNIQUE, so no join multiplies rows, and the numbered column names keep SELECT * free of
      // repeats. Columns of subtype tables in which a container has no row are NULL.
      driver.execute(null,
          "CREATE VIEW containers AS\nSELECT *\nFROM\n    containerMasterTable cmt\nLEFT JOIN actionContainerTable ON\n    cmt.id = actionContainerTable.containerId_1\nLEFT JOIN blockContainerTable ON\n    cmt.id = blockContainerTable.containerId_2\nLEFT JOIN feedbackContainerTable ON\n    cmt.id = feedbackContainerTable.containerId_5\nLEFT JOIN chatContainerTable ON\n    cmt.id = chatContainerTable.containerId_3\nLEFT JOIN singleChatRoomContainerTable ON\n    cmt.id = singleChatRoomContainerTable.containerId_4\nLEFT JOIN userProfileContainerTable ON\n    cmt.id = userProfileContainerTable.containerId_6\nLEFT JOIN creditCardContainerTable ON\n    cmt.id = creditCardContainerTable.containerId_7\nLEFT JOIN dahboardOneContainerTable ON\n    cmt.id = dahboardOneContainerTable.containerId_8\nLEFT JOIN signatureContainerTable ON\n    cmt.id = signatureContainerTable.containerId_9\nLEFT JOIN menuContainerTable ON\n    cmt.id = menuContainerTable.containerId_10\nLEFT JOIN learningCardContainerTable ON\n    cmt.id = learningCardContainerTable.containerId_11\nLEFT JOIN learningCardGroupContainerView ON\n    cmt.id = learningCardGroupContainerView.learningGroupContainerId\nLEFT JOIN tabContainerTable ON\n    cmt.id = tabContainerTable.containerId_15\nLEFT JOIN paginationContainerTable ON\n    cmt.id = paginationContainerTable.containerId_16\nORDER BY cmt.rowId ASC",
          0)
      driver.execute(null, "CREATE UNIQUE INDEX idx_users ON userTable(id)", 0)
      // SQLite leaves foreign key enforcement off unless each connection turns it on. This enables
      // it for the connection running create, and every CASCADE above acts only while it is on.
      driver.execute(null, "PRAGMA foreign_keys = 1", 0)
    }

    // Each step fires when the stored version is at or below its threshold and the target is above
    // it, and the steps run in ascending order, so one call can cross several versions. Example:
    // oldVersion 2 with newVersion 5 skips the step to version 2 and runs the steps to 3, 4 and 5
    // in that order. After the last step, the tables must match what create builds, since new and
    // upgraded files share the same query code.
    override fun migrate(
      driver: SqlDriver,
      oldVersion: Int,
      newVersion: Int
    ) {
      // Step to version 2: appends logoResourceId to creditCardContainerTable; existing rows read
      // NULL.
      if (oldVersion <= 1 && newVersion > 1) {
        driver.execute(null, "ALTER TABLE creditCardContainerTable ADD COLUMN logoResourceId TEXT",
            0)
      }
      if (oldVersion <= 2 && newVersion > 2) {
        // SQLite won't add a NOT NULL column without a default, so resultCode gets DEFAULT 0 here
        // and existing containers read 0; create declares the column without a default.
        driver.execute(null,
            "ALTER TABLE containerMasterTable ADD COLUMN resultCode INTEGER DEFAULT 0 NOT NULL", 0)
        // IF NOT EXISTS lets this statement pass when the table already exists.
        driver.execute(null, """
            |CREATE TABLE IF NOT EXISTS appointmentMenuItemTable (
            |  rowId INTEGER PRIMARY KEY,
            |  itemId TEXT UNIQUE NOT NULL,
            |  startTime TEXT,
            |  endTime TEXT,
            |  date TEXT,
            |  fullDay INTEGER DEFAULT 0,
            |  multipleDays INTEGER DEFAULT 0,
            |    FOREIGN KEY (itemId)
            |      REFERENCES menuItemTable (id)
            |        ON UPDATE CASCADE
            |        ON DELETE CASCADE
            |)
            """.trimMargin(), 0)
        // menuItems is dropped and recreated with create's definition, which joins
        // appointmentMenuItemTable now that the table exists.
        driver.execute(null, "DROP VIEW menuItems", 0)
        driver.execute(null,
            "CREATE VIEW menuItems AS\nSELECT *\nFROM\n    menuItemTable mit\nLEFT JOIN pointOfInterestTable ON\n    mit.id = pointOfInterestTable.itemId\nLEFT JOIN appointmentMenuItemTable ON\n    mit.id = appointmentMenuItemTable.itemId\nORDER BY mit.ordinal ASC",
            0)
      }
      // Step to version 4: every action and container subtype table is rebuilt under its numbered
      // column names. Each table is renamed to an ...Old copy and recreated under its original
      // name. An INSERT ... SELECT then fills it, pairing old columns with new ones, and the copy
      // is dropped. Row ids are copied as they are, so references to them keep matching.
      if (oldVersion <= 3 && newVersion > 3) {
        // With foreign keys off, the renames, copies and drops below run without foreign key
        // checks or cascades. SQLite would otherwise treat dropping an ...Old copy as deleting all
        // its rows first; this way the drop leaves rows in other tables untouched.
        driver.execute(null, "PRAGMA foreign_keys=off", 0)
        // actions is dropped before any action table changes and is created again only after all
        // six are rebuilt, so it ends up reading the new tables and their numbered columns.
        driver.execute(null, "DROP VIEW actions", 0)
        driver.execute(null, "ALTER TABLE scanActionTable RENAME TO scanActionTableOld", 0)
        driver.execute(null, """
            |CREATE TABLE IF NOT EXISTS scanActionTable (
            |    rowIdScan INTEGER PRIMARY KEY UNIQUE,
            |    baseRef_6 INTEGER NOT NULL UNIQUE,
            |    scanTypes TEXT NOT NULL,
            |    regex TEXT,
            |    FOREIGN KEY (baseRef_6)
            |        REFERENCES baseActionTable (rowId)
            |            ON UPDATE CASCADE
            |            ON DELETE CASCADE
            |)
            """.trimMargin(), 0)
        // The old table's baseRef column feeds baseRef_6. Columns pair up by position between the
        // INSERT list and the SELECT list, so both lists must keep the same order.
        driver.execute(null, """
            |INSERT INTO scanActionTable(rowIdScan, baseRef_6, scanTypes, regex)
            |SELECT rowIdScan, baseRef, scanTypes, regex FROM scanActionTableOld
            """.trimMargin(), 0)
        // The copy is dropped only after its rows are in the new table.
        driver.execute(null, "DROP TABLE  scanActionTableOld", 0)
        driver.execute(null,
            "ALTER TABLE containerActionTable RENAME TO containerActionTableOld", 0)
        driver.execute(null, """
            |CREATE TABLE IF NOT EXISTS containerActionTable (
            |    rowIdContainer INTEGER PRIMARY KEY UNIQUE,
            |    baseRef_5 INTEGER NOT NULL UNIQUE,
            |    FOREIGN KEY (baseRef_5)
            |        REFERENCES baseActionTable (rowId)
            |            ON UPDATE CASCADE
            |            ON DELETE CASCADE
            |)
            """.trimMargin(), 0)
        // containerActionTable has only key columns; baseRef becomes baseRef_5.
        driver.execute(null, """
            |INSERT INTO containerActionTable(rowIdContainer, baseRef_5)
            |SELECT rowIdContainer, baseRef FROM containerActionTableOld
            """.trimMargin(), 0)
        driver.execute(null, "DROP TABLE  containerActionTableOld", 0)
        driver.execute(null, "ALTER TABLE restActionTable RENAME TO restActionTableOld", 0)
        driver.execute(null, """
            |CREATE TABLE IF NOT EXISTS restActionTable (
            |    rowIdRest INTEGER PRIMARY KEY UNIQUE,
            |    baseRef_4 INTEGER NOT NULL UNIQUE,
            |    confirmationText TEXT,
            |    validUntil TEXT,
            |    validFrom TEXT,
            |    activationType TEXT NOT NULL,
            |    FOREIGN KEY (baseRef_4)
            |        REFERENCES baseActionTable (rowId)
            |            ON UPDATE CASCADE
            |            ON DELETE CASCADE
            |)
            """.trimMargin(), 0)
        // All six rest action columns carry over; only baseRef is renamed, to baseRef_4.
        driver.execute(null, """
            |INSERT INTO restActionTable(rowIdRest, baseRef_4, confirmationText, validUntil, validFrom, activationType)
            |SELECT rowIdRest, baseRef, confirmationText, validUntil, validFrom, activationType FROM restActionTableOld
            """.trimMargin(), 0)
        driver.execute(null, "DROP TABLE  restActionTableOld", 0)
        driver.execute(null,
            "ALTER TABLE dynamicRestActionTable RENAME TO dynamicRestActionTableOld", 0)
        driver.execute(null, """
            |CREATE TABLE IF NOT EXISTS dynamicRestActionTable (
            |    rowIdDynamicRest INTEGER PRIMARY KEY UNIQUE,
            |    title TEXT NOT NULL,
            |    currentValue TEXT,
            |    baseRef_3 INTEGER NOT NULL UNIQUE,
            |    FOREIGN KEY (baseRef_3)
            |        REFERENCES baseActionTable (rowId)
            |            ON UPDATE CASCADE
            |            ON DELETE CASCADE
            |)
            """.trimMargin(), 0)
        // baseRef becomes baseRef_3; title and currentValue are copied unchanged.
        driver.execute(null, """
            |INSERT INTO dynamicRestActionTable(rowIdDynamicRest, title, currentValue, baseRef_3)
            |SELECT rowIdDynamicRest, title, currentValue, baseRef FROM dynamicRestActionTableOld
            """.trimMargin(), 0)
        driver.execute(null, "DROP TABLE  dynamicRestActionTableOld", 0)
        driver.execute(null, "ALTER TABLE callActionTable RENAME TO callActionTableOld", 0)
        driver.execute(null, """
            |CREATE TABLE IF NOT EXISTS callActionTable (
            |    rowIdCall INTEGER PRIMARY KEY UNIQUE,
            |    phoneNumber TEXT NOT NULL,
            |    baseRef_2 INTEGER NOT NULL UNIQUE,
            |    FOREIGN KEY (baseRef_2)
            |        REFERENCES baseActionTable (rowId)
            |            ON UPDATE CASCADE
            |            ON DELETE CASCADE
            |)
            """.trimMargin(), 0)
        // baseRef becomes baseRef_2; phoneNumber is copied as is.
        driver.execute(null, """
            |INSERT INTO callActionTable(rowIdCall, phoneNumber, baseRef_2)
            |SELECT rowIdCall, phoneNumber, baseRef FROM callActionTableOld
            """.trimMargin(), 0)
        driver.execute(null, "DROP TABLE  callActionTableOld", 0)
        driver.execute(null, "ALTER TABLE webActionTable RENAME TO webActionTableOld", 0)
        driver.execute(null, """
            |CREATE TABLE IF NOT EXISTS webActionTable (
            |    rowIdWeb INTEGER PRIMARY KEY UNIQUE,
            |    uri TEXT NOT NULL,
            |    baseRef_1 INTEGER NOT NULL UNIQUE,
            |    authType TEXT NOT NULL,
            |    FOREIGN KEY (baseRef_1)
            |        REFERENCES baseActionTable (rowId)
            |            ON UPDATE CASCADE
            |            ON DELETE CASCADE
            |)
            """.trimMargin(), 0)
        // baseRef becomes baseRef_1; uri and authType are copied as is.
        driver.execute(null, """
            |INSERT INTO webActionTable(rowIdWeb, uri, baseRef_1, authType)
            |SELECT rowIdWeb, uri, baseRef, authType FROM webActionTableOld
            """.trimMargin(), 0)
        driver.execute(null, "DROP TABLE  webActionTableOld", 0)
        // All six action tables exist again under their new layout, so the actions view is
        // recreated with create's statement.
        driver.execute(null,
            "CREATE VIEW actions AS\nSELECT *\nFROM\n    baseActionTable bat\nLEFT JOIN webActionTable ON\n    bat.rowId = webActionTable.baseRef_1\nLEFT JOIN callActionTable ON\n    bat.rowId = callActionTable.baseRef_2\nLEFT JOIN dynamicRestActionTable ON\n    bat.rowId = dynamicRestActionTable.baseRef_3\nLEFT JOIN restActionTable ON\n    bat.rowId = restActionTable.baseRef_4\nLEFT JOIN containerActionTable ON\n    bat.rowId = containerActionTable.baseRef_5\nLEFT JOIN scanActionTable ON\n    bat.rowId = scanActionTable.baseRef_6\nORDER BY bat.rowId ASC",
            0)
        // Both container views are dropped before any container table is renamed, and both are
        // recreated at the end of this step. The group view goes first and comes back before
        // containers, which joins it.
        driver.execute(null, "DROP VIEW learningCardGroupContainerView", 0)
        driver.execute(null, "DROP VIEW containers", 0)
        driver.execute(null,
            "ALTER TABLE actionContainerTable RENAME TO actionContainerTableOld", 0)
        driver.execute(null, """
            |CREATE TABLE IF NOT EXISTS actionContainerTable (
            |    rowId_1 INTEGER PRIMARY KEY,
            |    containerId_1 TEXT UNIQUE NOT NULL,
            |    FOREIGN KEY (containerId_1)
            |        REFERENCES containerMasterTable (id)
            |            ON UPDATE CASCADE
            |            ON DELETE CASCADE
            |)
            """.trimMargin(), 0)
        // Older container subtype tables used plain rowId and containerId. These map onto rowId_1
        // and containerId_1, keeping each row's id and its container link.
        driver.execute(null, """
            |INSERT INTO actionContainerTable(rowId_1, containerId_1)
            |SELECT rowId, containerId FROM actionContainerTableOld
            """.trimMargin(), 0)
        driver.execute(null, "DROP TABLE  actionContainerTableOld", 0)
        driver.execute(null,
            "ALTER TABLE blockContainerTable RENAME TO blockContainerTableOld", 0)
        driver.execute(null, """
            |CREATE TABLE IF NOT EXISTS blockContainerTable (
            |    rowId_2 INTEGER PRIMARY KEY,
            |    structureVersion INTEGER NOT NULL,
            |    containerId_2 TEXT UNIQUE NOT NULL,
            |    FOREIGN KEY (containerId_2)
            |        REFERENCES containerMasterTable (id)
            |            ON UPDATE CASCADE
            |            ON DELETE CASCADE
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |INSERT INTO blockContainerTable(rowId_2, structureVersion, containerId_2)
            |SELECT rowId, structureVersion, containerId FROM blockContainerTableOld
            """.trimMargin(), 0)
        driver.execute(null, "DROP TABLE  blockContainerTableOld", 0)
        driver.execute(null, "ALTER TABLE chatContainerTable RENAME TO chatContainerTableOld", 0)
        driver.execute(null, """
            |CREATE TABLE IF NOT EXISTS chatContainerTable (
            |    rowId_3 INTEGER PRIMARY KEY,
            |    containerId_3 TEXT UNIQUE NOT NULL,
            |    chatRoomsURL TEXT NOT NULL,
            |    availableChatPartnersUrl TEXT,
            |    newOneToOneChatroom TEXT,
            |    FOREIGN KEY (containerId_3)
            |        REFERENCES containerMasterTable (id)
            |            ON UPDATE CASCADE
            |            ON DELETE CASCADE
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |INSERT INTO chatContainerTable(rowId_3, containerId_3, chatRoomsURL, availableChatPartnersUrl, newOneToOneChatroom)
            |SELECT rowId, containerId, chatRoomsURL, availableChatPartnersUrl, newOneToOneChatroom FROM chatContainerTableOld
            """.trimMargin(), 0)
        driver.execute(null, "DROP TABLE  chatContainerTableOld", 0)
        driver.execute(null,
            "ALTER TABLE singleChatRoomContainerTable RENAME TO singleChatRoomContainerTableOld",
            0)
        driver.execute(null, """
            |CREATE TABLE IF NOT EXISTS singleChatRoomContainerTable (
            |    rowId_4 INTEGER PRIMARY KEY,
            |    containerId_4 TEXT UNIQUE NOT NULL,
            |    chatRoomURL TEXT NOT NULL,
            |    FOREIGN KEY (containerId_4)
            |        REFERENCES containerMasterTable (id)
            |            ON UPDATE CASCADE
            |            ON DELETE CASCADE
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |INSERT INTO singleChatRoomContainerTable(rowId_4, containerId_4, chatRoomURL)
            |SELECT rowId, containerId, chatRoomURL FROM singleChatRoomContainerTableOld
            """.trimMargin(), 0)
        driver.execute(null, "DROP TABLE  singleChatRoomContainerTableOld", 0)
        driver.execute(null,
            "ALTER TABLE feedbackContainerTable RENAME TO feedbackContainerTableOld", 0)
        driver.execute(null, """
            |CREATE TABLE IF NOT EXISTS feedbackContainerTable (
            |    rowId_5 INTEGER PRIMARY KEY,
            |    uri TEXT NOT NULL,
            |    ticketCategoryUri TEXT NOT NULL,
            |    containerId_5 TEXT UNIQUE NOT NULL,
            |    FOREIGN KEY (containerId_5)
            |        REFERENCES containerMasterTable (id)
            |            ON UPDATE CASCADE
            |            ON DELETE CASCADE
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |INSERT INTO feedbackContainerTable(rowId_5, uri, ticketCategoryUri, containerId_5)
            |SELECT rowId, uri, ticketCategoryUri, containerId FROM feedbackContainerTableOld
            """.trimMargin(), 0)
        driver.execute(null, "DROP TABLE  feedbackContainerTableOld", 0)
        driver.execute(null,
            "ALTER TABLE userProfileContainerTable RENAME TO userProfileContainerTableOld", 0)
        driver.execute(null, """
            |CREATE TABLE IF NOT EXISTS userProfileContainerTable (
            |    rowId_6 INTEGER PRIMARY KEY,
            |    retrieveUri TEXT NOT NULL,
            |    dataUpdateUri TEXT NOT NULL,
            |    pictureUpdateUri TEXT NOT NULL,
            |    containerId_6 TEXT UNIQUE NOT NULL,
            |    FOREIGN KEY (containerId_6)
            |        REFERENCES containerMasterTable (id)
            |            ON UPDATE CASCADE
            |            ON DELETE CASCADE
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |INSERT INTO userProfileContainerTable(rowId_6, retrieveUri, dataUpdateUri, pictureUpdateUri, containerId_6)
            |SELECT rowId, retrieveUri, dataUpdateUri, pictureUpdateUri, containerId FROM userProfileContainerTableOld
            """.trimMargin(), 0)
        driver.execute(null, "DROP TABLE  userProfileContainerTableOld", 0)
        driver.execute(null,
            "ALTER TABLE creditCardContainerTable RENAME TO creditCardContainerTableOld", 0)
        driver.execute(null, """
            |CREATE TABLE IF NOT EXISTS creditCardContainerTable (
            |    rowId_7 INTEGER PRIMARY KEY,
            |    creditToken TEXT NOT NULL,
            |    creditTokenValidUnitl INTEGER,
            |    creditTokenId TEXT,
            |    creditValue REAL,
            |    syncTimestamp INTEGER,
            |    containerId_7 TEXT UNIQUE NOT NULL,
            |    logoResourceId TEXT,
            |    FOREIGN KEY (containerId_7)
            |        REFERENCES containerMasterTable (id)
            |            ON UPDATE CASCADE
            |            ON DELETE CASCADE
            |)
            """.trimMargin(), 0)
        // Copies logoResourceId. A file starting at version 1 already has that column here,
        // because the step to version 2 ran earlier in the same call.
        driver.execute(null, """
            |INSERT INTO creditCardContainerTable(rowId_7, creditToken, creditTokenValidUnitl, creditTokenId, creditValue, syncTimestamp, containerId_7, logoResourceId)
            |SELECT rowId, creditToken, creditTokenValidUnitl, creditTokenId, creditValue, syncTimestamp, containerId, logoResourceId FROM creditCardContainerTableOld
            """.trimMargin(), 0)
        driver.execute(null, "DROP TABLE  creditCardContainerTableOld", 0)
        driver.execute(null,
            "ALTER TABLE dahboardOneContainerTable RENAME TO dahboardOneContainerTableOld", 0)
        driver.execute(null, """
            |CREATE TABLE IF NOT EXISTS dahboardOneContainerTable (
            |    rowId_8 INTEGER PRIMARY KEY,
            |    containerId_8 TEXT UNIQUE NOT NULL,
            |    FOREIGN KEY (containerId_8)
            |        REFERENCES containerMasterTable (id)
            |            ON UPDATE CASCADE
            |            ON DELETE CASCADE
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |INSERT INTO dahboardOneContainerTable(rowId_8, containerId_8)
            |SELECT rowId, containerId FROM dahboardOneContainerTableOld
            """.trimMargin(), 0)
        driver.execute(null, "DROP TABLE  dahboardOneContainerTableOld", 0)
        driver.execute(null,
            "ALTER TABLE signatureContainerTable RENAME TO signatureContainerTableOld", 0)
        driver.execute(null, """
            |CREATE TABLE IF NOT EXISTS signatureContainerTable (
            |    rowId_9 INTEGER PRIMARY KEY,
            |    upperMessage TEXT NOT NULL,
            |    lowerMessage TEXT NOT NULL,
            |    containerId_9 TEXT UNIQUE NOT NULL,
            |    FOREIGN KEY (containerId_9)
            |        REFERENCES containerMasterTable (id)
            |            ON UPDATE CASCADE
            |            ON DELETE CASCADE
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |INSERT INTO signatureContainerTable(rowId_9, upperMessage, lowerMessage, containerId_9)
            |SELECT rowId, upperMessage, lowerMessage, containerId FROM signatureContainerTableOld
            """.trimMargin(), 0)
        driver.execute(null, "DROP TABLE  signatureContainerTableOld", 0)
        driver.execute(null, "ALTER TABLE menuContainerTable RENAME TO menuContainerTableOld", 0)
        driver.execute(null, """
            |CREATE TABLE IF NOT EXISTS menuContainerTable (
            |    rowId_10 INTEGER PRIMARY KEY,
            |    filterInfoIds TEXT,
            |    searchFilterInfoId TEXT,
            |    containerId_10 TEXT UNIQUE NOT NULL,
            |    FOREIGN KEY (containerId_10)
            |        REFERENCES containerMasterTable (id)
            |            ON UPDATE CASCADE
            |            ON DELETE CASCADE
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |INSERT INTO menuContainerTable(rowId_10, filterInfoIds, searchFilterInfoId, containerId_10)
            |SELECT rowId, filterInfoIds, searchFilterInfoId, containerId FROM menuContainerTableOld
            """.trimMargin(), 0)
        driver.execute(null, "DROP TABLE  menuContainerTableOld", 0)
        driver.execute(null,
            "ALTER TABLE learningCardContainerTable RENAME TO learningCardContainerTableOld", 0)
        driver.execute(null, """
            |CREATE TABLE IF NOT EXISTS learningCardContainerTable (
            |    rowId_11 INTEGER PRIMARY KEY,
            |    questionText TEXT NOT NULL,
            |    questionResourceId TEXT,
            |    explanationText TEXT,
            |    explanationResourceIds TEXT NOT NULL,
            |    consecutiveCorrectCount INTEGER,
            |    containerId_11 TEXT UNIQUE NOT NULL,
            |    FOREIGN KEY (containerId_11)
            |        REFERENCES containerMasterTable (id)
            |            ON UPDATE CASCADE
            |            ON DELETE CASCADE
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |INSERT INTO learningCardContainerTable(rowId_11, questionText, questionResourceId, explanationText, explanationResourceIds, consecutiveCorrectCount, containerId_11)
            |SELECT rowId, questionText, questionResourceId, explanationText, explanationResourceIds, consecutiveCorrectCount, containerId FROM learningCardContainerTableOld
            """.trimMargin(), 0)
        driver.execute(null, "DROP TABLE  learningCardContainerTableOld", 0)
        driver.execute(null,
            "ALTER TABLE learningCardGroupBaseContainerTable RENAME TO learningCardGroupBaseContainerTableOld",
            0)
        driver.execute(null, """
            |CREATE TABLE IF NOT EXISTS learningCardGroupBaseContainerTable (
            |    rowId_12 INTEGER PRIMARY KEY,
            |    waitingTimeBefore INTEGER NOT NULL,
            |    finishedAt TEXT,
            |    signatureIsRequired INTEGER DEFAULT 0 NOT NULL,
            |    signatureIsGiven INTEGER DEFAULT 0 NOT NULL,
            |    unlockedAt TEXT,
            |    message TEXT,
            |    learningGroupContainerId TEXT UNIQUE NOT NULL,
            |    FOREIGN KEY (learningGroupContainerId)
            |        REFERENCES containerMasterTable (id)
            |            ON UPDATE CASCADE
            |            ON DELETE CASCADE
            |)
            """.trimMargin(), 0)
        // learningGroupContainerId keeps its name; only rowId becomes rowId_12, the column the
        // group view orders by.
        driver.execute(null, """
            |INSERT INTO learningCardGroupBaseContainerTable(rowId_12, waitingTimeBefore, finishedAt, signatureIsRequired, signatureIsGiven, unlockedAt, message, learningGroupContainerId)
            |SELECT rowId, waitingTimeBefore, finishedAt, signatureIsRequired, signatureIsGiven, unlockedAt, message, learningGroupContainerId FROM learningCardGroupBaseContainerTableOld
            """.trimMargin(), 0)
        driver.execute(null, "DROP TABLE  learningCardGroupBaseContainerTableOld", 0)
        driver.execute(null,
            "ALTER TABLE learningCardGroupContainerTable RENAME TO learningCardGroupContainerTableOld",
            0)
        // learningCardGroupContainerTable keeps its foreign key to learningGroupContainerId, a
        // column the rebuilt base table still has.
        driver.execute(null, """
            |CREATE TABLE IF NOT EXISTS learningCardGroupContainerTable (
            |    rowId_13 INTEGER PRIMARY KEY,
            |    consecutiveCorrectCountToBeLearned INTEGER NOT NULL,
            |    containerId_13 TEXT UNIQUE NOT NULL,
            |    FOREIGN KEY (containerId_13)
            |        REFERENCES learningCardGroupBaseContainerTable (learningGroupContainerId)
            |            ON UPDATE CASCADE
            |            ON DELETE CASCADE
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |INSERT INTO learningCardGroupContainerTable(rowId_13, consecutiveCorrectCountToBeLearned, containerId_13)
            |SELECT rowId, consecutiveCorrectCountToBeLearned, containerId FROM learningCardGroupContainerTableOld
            """.trimMargin(), 0)
        driver.execute(null, "DROP TABLE  learningCardGroupContainerTableOld", 0)
        driver.execute(null,
            "ALTER TABLE examGroupContainerTable RENAME TO examGroupContainerTableOld", 0)
        driver.execute(null, """
            |CREATE TABLE IF NOT EXISTS examGroupContainerTable (
            |    rowId_14 INTEGER PRIMARY KEY,
            |    maxAttempts INTEGER NOT NULL,
            |    attemptCount INTEGER DEFAULT 0 NOT NULL,
            |    percentageNeededToPass REAL NOT NULL,
            |    timeLimitPerQuestion INTEGER,
            |    containerId_14 TEXT UNIQUE NOT NULL,
            |    FOREIGN KEY (containerId_14)
            |        REFERENCES learningCardGroupBaseContainerTable (learningGroupContainerId)
            |            ON UPDATE CASCADE
            |            ON DELETE CASCADE
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |INSERT INTO examGroupContainerTable(rowId_14, maxAttempts, attemptCount, percentageNeededToPass, timeLimitPerQuestion, containerId_14)
            |SELECT rowId, maxAttempts, attemptCount, percentageNeededToPass, timeLimitPerQuestion, containerId FROM examGroupContainerTableOld
            """.trimMargin(), 0)
        driver.execute(null, "DROP TABLE  examGroupContainerTableOld", 0)
        driver.execute(null, "ALTER TABLE tabContainerTable RENAME TO tabContainerTableOld", 0)
        driver.execute(null, """
            |CREATE TABLE IF NOT EXISTS tabContainerTable (
            |    rowId_15 INTEGER PRIMARY KEY,
            |    selectedTabOrdinal INTEGER NOT NULL,
            |    containerId_15 TEXT UNIQUE NOT NULL,
            |        FOREIGN KEY (containerId_15)
            |            REFERENCES containerMasterTable (id)
            |                ON UPDATE CASCADE
            |                ON DELETE CASCADE
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |INSERT INTO tabContainerTable(rowId_15, selectedTabOrdinal, containerId_15)
            |SELECT rowId, selectedTabOrdinal, containerId FROM tabContainerTableOld
            """.trimMargin(), 0)
        driver.execute(null, "DROP TABLE  tabContainerTableOld", 0)
        driver.execute(null,
            "ALTER TABLE paginationContainerTable RENAME TO paginationContainerTableOld", 0)
        driver.execute(null, """
            |CREATE TABLE IF NOT EXISTS paginationContainerTable (
            |    rowId_16 INTEGER PRIMARY KEY,
            |    items TEXT,
            |    containerId_16 TEXT UNIQUE NOT NULL,
            |        FOREIGN KEY (containerId_16)
            |            REFERENCES containerMasterTable (id)
            |                ON UPDATE CASCADE
            |                ON DELETE CASCADE
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |INSERT INTO paginationContainerTable(rowId_16, items, containerId_16)
            |SELECT rowId, items, containerId FROM paginationContainerTableOld
            """.trimMargin(), 0)
        driver.execute(null, "DROP TABLE  paginationContainerTableOld", 0)
        // Recreated once the base, plain-group and exam tables exist again, and before containers,
        // which joins it.
        driver.execute(null, """
            |CREATE VIEW learningCardGroupContainerView AS
            |SELECT * FROM
            |    learningCardGroupBaseContainerTable lcgbt
            |LEFT JOIN learningCardGroupContainerTable ON
            |    lcgbt.learningGroupContainerId = learningCardGroupContainerTable.containerId_13
            |LEFT JOIN examGroupContainerTable ON
            |    lcgbt.learningGroupContainerId = examGroupContainerTable.containerId_14
            |ORDER BY lcgbt.rowId_12 ASC
            """.trimMargin(), 0)
        // containers comes back last, after every table it joins and the group view have been
        // rebuilt.
        driver.execute(null,
            "CREATE VIEW containers AS\nSELECT *\nFROM\n    containerMasterTable cmt\nLEFT JOIN actionContainerTable ON\n    cmt.id = actionContainerTable.containerId_1\nLEFT JOIN blockContainerTable ON\n    cmt.id = blockContainerTable.containerId_2\nLEFT JOIN feedbackContainerTable ON\n    cmt.id = feedbackContainerTable.containerId_5\nLEFT JOIN chatContainerTable ON\n    cmt.id = chatContainerTable.containerId_3\nLEFT JOIN singleChatRoomContainerTable ON\n    cmt.id = singleChatRoomContainerTable.containerId_4\nLEFT JOIN userProfileContainerTable ON\n    cmt.id = userProfileContainerTable.containerId_6\nLEFT JOIN creditCardContainerTable ON\n    cmt.id = creditCardContainerTable.containerId_7\nLEFT JOIN dahboardOneContainerTable ON\n    cmt.id = dahboardOneContainerTable.containerId_8\nLEFT JOIN signatureContainerTable ON\n    cmt.id = signatureContainerTable.containerId_9\nLEFT JOIN menuContainerTable ON\n    cmt.id = menuContainerTable.containerId_10\nLEFT JOIN learningCardContainerTable ON\n    cmt.id = learningCardContainerTable.containerId_11\nLEFT JOIN learningCardGroupContainerView ON\n    cmt.id = learningCardGroupContainerView.learningGroupContainerId\nLEFT JOIN tabContainerTable ON\n    cmt.id = tabContainerTable.containerId_15\nLEFT JOIN paginationContainerTable ON\n    cmt.id = paginationContainerTable.containerId_16\nORDER BY cmt.rowId ASC",
            0)
        // Turns enforcement back on for the connection, so the step to version 5 and later use of
        // this connection run with foreign keys checked.
        driver.execute(null, "PRAGMA foreign_keys=on", 0)
      }
      // Step to version 5. It uses two statements because SQLite's ADD COLUMN adds one column at a
      // time; existing users read NULL for position and company.
      if (oldVersion <= 4 && newVersion > 4) {
        driver.execute(null, "ALTER TABLE userTable ADD COLUMN position TEXT", 0)
        driver.execute(null, "ALTER TABLE userTable ADD COLUMN company TEXT", 0)
      }
    }
  }
}
