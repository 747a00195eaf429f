/*
 * Decodes hand-written JSON with the Json instance from JsonConfig and checks the model objects
 * that come out. The "type" field of each object picks its class. The first test follows one
 * container through its actions, blocks, menu items and resource. The second test checks unknown
 * types: a container with an unknown type fails, while a resource with an unknown type is read as
 * a LeafResource. JUnit 4 makes a new instance for each test, so each test gets its own Json.
 */
package com.ixberia.cmf.mp.model.serializer

import com.ixberia.cmf.mp.model.content.action.http.ContainerAction
import com.ixberia.cmf.mp.model.content.action.http.RestAction
import com.ixberia.cmf.mp.model.content.block.LeafResourceBlock
import com.ixberia.cmf.mp.model.content.block.MenuBlock
import com.ixberia.cmf.mp.model.content.block.TextBlock
import com.ixberia.cmf.mp.model.content.container.Container
import com.ixberia.cmf.mp.model.content.container.impl.BlockContainer
import com.ixberia.cmf.mp.model.enums.action.Icon
import com.ixberia.cmf.mp.model.enums.content.FileGroup
import com.ixberia.cmf.mp.model.enums.content.ImageSize
import com.ixberia.cmf.mp.model.enums.system.HttpMethod
import com.ixberia.cmf.mp.model.resource.LeafResource
import com.ixberia.cmf.mp.model.resource.Resource
import kotlinx.serialization.SerializationException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class JsonConfigTest {

    private val json = JsonConfig().json()

    /**
     * Title, referenceContainerId and GET URL all carry the same id, so an assertion on
     * referenceContainerId shows which link (c1, c2 or c3) was read into which place.
     */
    private fun link(id: String) =
        """{"title":"$id","referenceContainerId":"$id","requestInfo":{"url":"http://localhost/rest/containers/$id","httpMethod":"GET"}}"""

    @Test
    fun decodesBlockContainerWithBlocksAndActions() {
        // Optional fields are written out as null, and the block ordinals run 0, 1, 2 in list
        // order. The second action carries an unknown icon name so that the fallback can be
        // checked at the end.
        val text = """
            {"type":"DTOBlockContainer","contentVersion":3,"id":"c1","title":"Start","subtitle":null,
             "structureVersion":1,"parentContainerLink":null,"selfContainerLink":${link("c1")},
             "actions":[
               {"type":"DTOContainerAction","name":"Open","containerLink":${link("c2")},"icon":"INFO","displayType":"FAB"},
               {"type":"DTORestAction","name":"Confirm","confirmationText":"Sure?","validUntil":null,"validFrom":null,
                "requestInfo":{"url":"http://localhost/rest/a","httpMethod":"POST","mediaType":"application/json"},
                "activationType":"SINGLE","displayType":"InlineBottom","icon":"NO_SUCH_ICON"}],
             "blocks":[
               {"type":"DTOTextBlock","text":"<p>Hi</p>","id":"b1","ordinal":0,"title":"Welcome"},
               {"type":"DTOMenuBlock","id":"b2","ordinal":1,"title":"Menu","filterInfoIds":[],
                "items":[{"type":"DTOMenuItem","id":"m1","ordinal":0,"title":"Item","subtitle":null,"containerLink":${link("c3")}}]},
               {"type":"DTOLeafResourceBlock","id":"b3","ordinal":2,"title":"Image","description":null,"showPreview":true,
                "resource":{"type":"DTOLeafResource","resourceId":"r1","fileGroup":"IMAGE","fileName":"a.png","fileType":"png",
                            "url":"http://localhost/files/r1/a.png","metadata":null,"name":"a"}}]}
        """.trimIndent()

        // Decoding goes through the polymorphic Container serializer, so "DTOBlockContainer" must
        // select BlockContainer. Any other class would make the cast throw ClassCastException.
        val container = json.decodeFromString(Container.serializer(), text) as BlockContainer

        assertEquals("c1", container.id)
        assertEquals(listOf("b1", "b2", "b3"), container.blocks!!.map { it.id })
        assertEquals("<p>Hi</p>", (container.blocks!![0] as TextBlock).text)
        // single() throws unless exactly one menu item was read.
        assertEquals("c3", (container.blocks!![1] as MenuBlock).allMenuItems!!.single().containerLink.referenceContainerId)
        val resource = (container.blocks!![2] as LeafResourceBlock).resource!!
        assertEquals(FileGroup.IMAGE, resource.fileGroup)
        // The size goes in as a path segment before the file name: ".../files/r1/a.png" with w250
        // becomes ".../files/r1/w250/a.png".
        assertEquals("http://localhost/files/r1/w250/a.png", resource.getUrlForDimension(ImageSize.w250))

        val actions = container.getActions()
        // Actions keep their JSON order: index 0 is the DTOContainerAction and index 1 is the
        // DTORestAction.
        assertEquals("c2", (actions[0] as ContainerAction).containerLink.referenceContainerId)
        val restAction = actions[1] as RestAction
        assertEquals(HttpMethod.POST, restAction.requestInfo.httpMethod)
        // an icon name the app does not know is read as CHECK
        assertEquals(Icon.CHECK, restAction.icon)
    }

    @Test
    fun unknownTypesFailExceptForResources() {
        val unknownContainer = """{"type":"DTOUnknownContainer","contentVersion":1,"id":"x","title":null,"subtitle":null}"""
        // DTOUnknownContainer matches no container class, so decoding must throw instead of
        // returning some default container.
        assertThrows(SerializationException::class.java) {
            json.decodeFromString(Container.serializer(), unknownContainer)
        }

        val unknownResource = """{"type":"DTOSomethingNew","resourceId":"r2","fileGroup":"DOCUMENT","fileName":"a.pdf",
            "fileType":"pdf","url":"http://localhost/files/r2/a.pdf","metadata":null,"name":"a"}"""
        val resource = json.decodeFromString(Resource.serializer(), unknownResource)
        assertTrue(resource is LeafResource)
        assertEquals("r2", resource.resourceId)
    }
}
