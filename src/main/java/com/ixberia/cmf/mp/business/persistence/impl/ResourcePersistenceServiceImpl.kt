/*
 * Loads and stores resources, which are either composite resources holding leaf children or leaf
 * resources with file data and optional metadata, on top of the generated table queries. Reads map
 * a row through ResourceMapper, usually together with metadata from
 * ResourceMetaDataPersistenceService, and composite reads then attach their leaves through
 * loadLeafResourceByCompositeParentId. Saving runs inside one database transaction: it updates an
 * existing row or inserts a new one, and for a composite it also saves the children. Save and
 * delete catch their own exceptions and report failure as true and success as false.
 */
package com.ixberia.cmf.mp.business.persistence.impl

import com.ixberia.cmf.CMFDatabase
import com.ixberia.cmf.mp.business.persistence.mapper.ResourceMapper
import com.ixberia.cmf.mp.model.enums.content.ResourceType
import com.ixberia.cmf.mp.model.resource.CompositeResource
import com.ixberia.cmf.mp.model.resource.LeafResource
import com.ixberia.cmf.mp.model.resource.Resource
import daldebex.Resources
import kotlinx.coroutines.flow.Flow

class ResourcePersistenceServiceImpl(database: CMFDatabase) : BasePersistenceServiceImpl<Resource, String>() {

    /**
     * Overrides the base property; every query and every helper service created in this class is
     * built on it.
     */
    override var database = database


    override fun deleteAll(): Boolean {
        TODO("Not yet implemented")
    }


    override fun observe(): Flow<List<Resource>> {
        TODO("Not yet implemented")
    }

    override fun load(): List<Resource> {
        TODO("Not yet implemented")
    }


    /**
     * Works for either resource type. The row is mapped with its metadata, and if the mapped type
     * is composite, its leaves are loaded by parent id and appended. Returns null when no row
     * matches the id.
     */
    fun loadResourceById(id: String): Resource? {

        var resource: Resource? = null
        val selectedResource: Resources? =
            database.resourceTableQueries.selectResourceById(id).executeAsOneOrNull()

        selectedResource?.let {

            val metaData = ResourceMetaDataPersistenceService(database).loadByParentId(it.resourceId)
            resource = ResourceMapper.mapResourcesToResourcePOKO(it, metaData)

            if (resource?.type == ResourceType.DTOCompositeResource) {
                (resource as CompositeResource).children.addAll(
                    loadLeafResourceByCompositeParentId(resource!!.resourceId)
                )
            }

        }

        return resource

    }

    /**
     * The flag only chooses between the offline-only query and the all-leaves query. Each returned
     * row then costs one more metadata query, and the cast throws ClassCastException if the mapper
     * yields a non-leaf.
     */
    fun loadLeafResource(onlyOfflineAvailable: Boolean): List<LeafResource> {

        val leafResource: MutableList<LeafResource> = mutableListOf()

        var resources = emptyList<Resources>()

        if (onlyOfflineAvailable){
            resources =
                database.resourceTableQueries.selectAllOfflineAvailableLeafResources().executeAsList()

            resources.forEach { resource ->

                val metaData = ResourceMetaDataPersistenceService(database).loadByParentId(resource.resourceId)

                leafResource.add(ResourceMapper.mapResourcesToResourcePOKO(resource, metaData) as LeafResource)

            }
        }else{

            resources =
                database.resourceTableQueries.selectAllLeafResources().executeAsList()

            resources.forEach { resource ->

                val metaData = ResourceMetaDataPersistenceService(database).loadByParentId(resource.resourceId)

                leafResource.add(ResourceMapper.mapResourcesToResourcePOKO(resource, metaData) as LeafResource)

            }

        }
        return leafResource
    }

    /**
     * A null id returns null without querying. Otherwise the number is turned into its decimal
     * string, so 42 becomes "42", and looked up as a leaf id.
     */
    fun loadLeafResourceById(id: Long?): LeafResource? {
        return id?.let { loadLeafResourceById(it.toString()) }
    }

    /**
     * Returns null when no leaf row has this id.
     */
    fun loadLeafResourceById(leafResourceId: String): LeafResource? {
        var leafResource: LeafResource? = null
        val resource : Resources? = database.resourceTableQueries.selectLeafResourceById(leafResourceId).executeAsOneOrNull()

        resource?.let {
            val metaData = ResourceMetaDataPersistenceService(database).loadByParentId(it.resourceId)
            leafResource = ResourceMapper.mapResourcesToResourcePOKO(resource, metaData) as LeafResource
        }

        return leafResource
    }

    /**
     * Unlike loadResourceById, the composite itself is mapped with null metadata, and only its
     * leaves get their metadata loaded.
     */
    fun loadCompositeResourceById(id: String): CompositeResource? {

        var compositeResource: CompositeResource? = null
        val resource : Resources? =
            database.resourceTableQueries.selectCompositeResourceById(id).executeAsOneOrNull()

        resource?.let {
            compositeResource = ResourceMapper.mapResourcesToResourcePOKO(it, null) as CompositeResource

            //fetch all leaf resources
            compositeResource?.let { innerResource ->
                innerResource.children.addAll(
                    loadLeafResourceByCompositeParentId(innerResource.resourceId)
                )
            }

        }
        return compositeResource

    }

    /**
     * Leaves are matched through their parent composite id. A composite with no leaves yields an
     * empty list.
     */
    fun loadLeafResourceByCompositeParentId(parentId: String): List<LeafResource> {

        val leafResource: MutableList<LeafResource> = mutableListOf()

        val resources =
            database.resourceTableQueries.selectLeafResourceByParentCompositeId(parentId).executeAsList()

        resources.forEach { resource ->
            val metaData = ResourceMetaDataPersistenceService(database).loadByParentId(resource.resourceId)
            leafResource.add(ResourceMapper.mapResourcesToResourcePOKO(resource, metaData) as LeafResource)
        }
        return leafResource
    }

    /**
     * Saves the resources one at a time and returns true at the first one that reports failure.
     * The rest are not attempted, and an empty list reports success.
     */
    override fun save(model: List<Resource>): Boolean {
        model.forEach {
            if (save(it))
                return true
        }
        return false
    }

    /**
     * The base row lookup by id decides between the update path and the insert path. An exception
     * thrown anywhere in the block, including the ones raised for failed child saves, reaches the
     * catch below and is reported as true.
     */
    override fun save(model: Resource): Boolean {
        try {

            database.transaction {

                val existingResourceTable = database.resourceTableQueries.selectResourceTableById(
                    model.resourceId
                ).executeAsOneOrNull()

                //exists already
                existingResourceTable?.let { resource ->

                    val updatedResourceTable = resource.copy(
                        ordinal = model.ordinal,
                        parentCompositeResourceId = model.parentCompositeResourceId,
                        offlineAvailabel = model.offlineAvailable
                    )

                    // A composite update saves every child first, with its parent link set, and
                    // then rewrites the composite row with the child ids in list order.
                    when(model.type){
                        ResourceType.DTOCompositeResource -> {
                            (model as CompositeResource).children.forEach { leafResource ->
                                leafResource.parentCompositeResourceId = model.resourceId
                                leafResource.metadata?.parentId = leafResource.resourceId
                                if (save(leafResource))
                                    throw IllegalStateException("Child resource could not be saved")
                            }

                            // executeAsOne throws when the base row exists but the composite table
                            // has no row for this id, so the save reports failure.
                            val compositeResource = database.resourceTableQueries.selectCompositeResourceTableById(model.resourceId).executeAsOne()
                            val updatedCompositeResource = compositeResource.copy(
                                compositeType = model.compositeType,
                                childrenIds = model.children.map {
                                    it.resourceId
                                }
                            )

                            database.resourceTableQueries.insertResource(updatedResourceTable)
                            database.resourceTableQueries.insertCompositeResource(updatedCompositeResource)
                            // This leaves only the transaction block, so the insert path below is
                            // skipped and the method returns false.
                            return@transaction

                        }
                        ResourceType.DTOLeafResource -> {

                            // As with composites, a missing leaf table row makes executeAsOne
                            // throw and the save report failure.
                            val leafResourceTable = database.resourceTableQueries.selectLeafResourceTableById(
                                model.resourceId
                            ).executeAsOne()

                            val leafResource = model as LeafResource

                            // The metadata is keyed to the leaf's own id so that it can be found
                            // again by loadByParentId.
                            leafResource.metadata?.parentId = model.resourceId

                            val updatedLeafResource = leafResourceTable.copy(
                                fileGroup = leafResource.fileGroup,
                                fileName = leafResource.fileName,
                                fileType = leafResource.fileType,
                                url = leafResource.url,
                                showPreview = leafResource.showPreview
                            )


                            // Metadata is cleared by masterResourceId before and after the
                            // re-insert, so stale metadata never survives the later save.
                            ResourceMetaDataPersistenceService(database).delete(leafResourceTable.masterResourceId)


                            database.resourceTableQueries.insertResource(updatedResourceTable)
                            database.resourceTableQueries.insertLeafResource(updatedLeafResource)

                            ResourceMetaDataPersistenceService(database).delete(leafResourceTable.masterResourceId)

                            // without metadata the resource is inserted again below
                            leafResource.metadata?.let {
                                ResourceMetaDataPersistenceService(database).save(it)
                                return@transaction
                            }
                        }
                    }

                }

                //dont exist
                database.resourceTableQueries.insertResource(ResourceMapper.mapPOKOResourceToResourceTable(model))

                // New rows: the base row is inserted first, then the row for the specific type is
                // mapped from the same model.
                when(model.type){
                    ResourceType.DTOCompositeResource ->
                    {
                        (model as CompositeResource).run {
                            database.resourceTableQueries.insertCompositeResource(
                                ResourceMapper.mapPOKOtoCompositeResourceTable(
                                    this
                                )
                            )

                            // Children are saved after the composite row exists, and each one
                            // links back through resourceId. A nested save that fails aborts this
                            // transaction.
                            children.forEach {
                                it.parentCompositeResourceId = resourceId
                                //save meta data of leaf to foreign key
                                it.metadata?.parentId = it.resourceId
                                if (save(it))
                                    throw IllegalStateException("Child resource could not be saved")
                            }

                        }
                    }
                    // The leaf row is inserted before its metadata, and the metadata save runs
                    // only when metadata is present.
                    ResourceType.DTOLeafResource ->
                    {
                        (model as LeafResource).run {
                            metadata?.parentId = model.resourceId

                            database.resourceTableQueries.insertLeafResource(
                                ResourceMapper.mapPOKOLeafResourceToLeafResourceTable(
                                    this
                                )
                            )

                            metadata?.let { ResourceMetaDataPersistenceService(database).save(it) }
                            return@transaction
                        }
                    }

                }
            }

        }catch (e: Exception){
            // The exception is only printed, and the true result is the caller's only sign of
            // failure.
            e.printStackTrace()
            return true
        }
        return false
    }

    /**
     * Loads the full resource to learn its type and children. A composite deletes each child by
     * recursion before its own base row. An unknown id deletes nothing and returns false.
     */
    override fun delete(id: String): Boolean {
        try{

            loadResourceById(id)?.let { resource ->

                when(resource.type){
                    ResourceType.DTOCompositeResource -> {
                        (resource as CompositeResource).children.forEach {
                            delete(it.resourceId)
                        }
                        database.resourceTableQueries.deleteResourceById(id)
                    }

                    ResourceType.DTOLeafResource -> {
                        database.resourceTableQueries.deleteResourceById(id)
                    }
                }

            }

        }catch (e: Exception){
            e.printStackTrace()
            return true
        }

        return false
    }

    override fun delete(ids: List<String>): Boolean {
        TODO("Not yet implemented")
    }
}
