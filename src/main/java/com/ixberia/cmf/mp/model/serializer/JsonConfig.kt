/*
 * Builds the kotlinx.serialization Json instance that reads and writes the content model. It
 * registers which concrete classes may stand behind the abstract block, action, container,
 * resource, metadata and menu item types. Each call to json() builds a fresh configuration from
 * the current value of shouldUseArrayPolymorphism, so changing that flag affects only instances
 * built afterwards.
 */
package com.ixberia.cmf.mp.model.serializer

import co.touchlab.stately.ensureNeverFrozen

import com.ixberia.cmf.mp.model.content.action.BaseAction
import com.ixberia.cmf.mp.model.content.action.base.CallAction
import com.ixberia.cmf.mp.model.content.action.base.WebAction
import com.ixberia.cmf.mp.model.content.action.http.ContainerAction
import com.ixberia.cmf.mp.model.content.action.http.DynamicRestAction
import com.ixberia.cmf.mp.model.content.action.http.RestAction
import com.ixberia.cmf.mp.model.content.block.Block
import com.ixberia.cmf.mp.model.content.block.CompositeResourceBlock
import com.ixberia.cmf.mp.model.content.block.EmptyBlock
import com.ixberia.cmf.mp.model.content.block.InlineActionBlock
import com.ixberia.cmf.mp.model.content.block.LeafResourceBlock
import com.ixberia.cmf.mp.model.content.block.MapBlock
import com.ixberia.cmf.mp.model.content.block.MenuBlock
import com.ixberia.cmf.mp.model.content.block.TextBlock
import com.ixberia.cmf.mp.model.content.block.menu.AppointmentMenuItem
import com.ixberia.cmf.mp.model.content.block.menu.MenuItem
import com.ixberia.cmf.mp.model.content.block.menu.MenuItemImpl
import com.ixberia.cmf.mp.model.content.block.menu.ProgressMenuItem
import com.ixberia.cmf.mp.model.content.container.Container
import com.ixberia.cmf.mp.model.content.container.impl.ActionContainer
import com.ixberia.cmf.mp.model.content.container.impl.BlockContainer
import com.ixberia.cmf.mp.model.content.container.impl.CalendarContainer
import com.ixberia.cmf.mp.model.content.container.impl.ChatContainer
import com.ixberia.cmf.mp.model.content.container.impl.CreditCardContainer
import com.ixberia.cmf.mp.model.content.container.impl.DashboardContainerGroupsAndNews
import com.ixberia.cmf.mp.model.content.container.impl.EmptyContainer
import com.ixberia.cmf.mp.model.content.container.impl.ExamGroupContainer
import com.ixberia.cmf.mp.model.content.container.impl.FeedbackContainer
import com.ixberia.cmf.mp.model.content.container.impl.LearningCardContainer
import com.ixberia.cmf.mp.model.content.container.impl.LearningCardGroupContainer
import com.ixberia.cmf.mp.model.content.container.impl.MenuContainerImpl
import com.ixberia.cmf.mp.model.content.container.impl.PaginationContainerImpl
import com.ixberia.cmf.mp.model.content.container.impl.PointOfInterestContainer
import com.ixberia.cmf.mp.model.content.container.impl.SignatureContainer
import com.ixberia.cmf.mp.model.content.container.impl.SingleChatRoomContainer
import com.ixberia.cmf.mp.model.content.container.impl.TabContainer
import com.ixberia.cmf.mp.model.content.container.impl.UserOverviewContainer
import com.ixberia.cmf.mp.model.content.container.impl.UserProfileContainer
import com.ixberia.cmf.mp.model.content.container.impl.WebContainer
import com.ixberia.cmf.mp.model.resource.CompositeResource
import com.ixberia.cmf.mp.model.resource.LeafResource
import com.ixberia.cmf.mp.model.resource.Resource
import com.ixberia.cmf.mp.model.resource.metadata.DimensionMetaData
import com.ixberia.cmf.mp.model.resource.metadata.ResourceMetaData

import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic

/**
 * Holds the single switch between two encodings of polymorphic values: an object with a type key,
 * or a two-element array; as a data class, two configs with the same flag compare equal.
 */
data class JsonConfig(var shouldUseArrayPolymorphism: Boolean = false) {
    init {
        // Stately marks the instance so that any later attempt to freeze it throws, which keeps
        // the mutable flag writable under the Kotlin/Native frozen-object model.
        ensureNeverFrozen()
    }

    /**
     * Creates a new Json on every call rather than caching one, so callers should keep the result;
     * the flag is read once, while this instance is built.
     */
    fun json() = Json {
        // Lenient mode accepts loosely formatted input, such as unquoted strings and keys, instead
        // of failing.
        isLenient = true
        // Properties not declared on the target class are skipped, so payloads with extra fields
        // still decode.
        ignoreUnknownKeys = true
        // When true, a polymorphic value is written and read as a two-element array of type name
        // then object, instead of an object carrying a type key; the writing and reading sides
        // must use the same setting.
        useArrayPolymorphism = shouldUseArrayPolymorphism
        // Each polymorphic block below ties a base type to its allowed subclasses; decoding a type
        // name not listed for that base throws, except for Resource, which has a fallback.
        serializersModule = SerializersModule {
            polymorphic(Block::class) {
                // serializer() is inferred from the class argument and returns that subclass's
                // generated serializer; each subclass needs a distinct serial name within its
                // base, or building the module fails.
                subclass(MenuBlock::class, serializer())
                subclass(TextBlock::class, serializer())
                subclass(LeafResourceBlock::class, serializer())
                subclass(EmptyBlock::class, serializer())
                subclass(CompositeResourceBlock::class, serializer())
                subclass(MapBlock::class, serializer())
                subclass(InlineActionBlock::class, serializer())
            }
            // Polymorphic action fields decode only into these five concrete kinds.
            polymorphic(BaseAction::class) {
                subclass(CallAction::class, serializer())
                subclass(ContainerAction::class, serializer())
                subclass(RestAction::class, serializer())
                subclass(DynamicRestAction::class, serializer())
                subclass(WebAction::class, serializer())
            }
            // A new container type must be registered here before payloads naming it can be
            // decoded as a Container.
            polymorphic(Container::class) {
                subclass(ActionContainer::class, serializer())
                subclass(BlockContainer::class, serializer())
                subclass(ChatContainer::class, serializer())
                subclass(SingleChatRoomContainer::class, serializer())
                subclass(FeedbackContainer::class, serializer())
                subclass(UserProfileContainer::class, serializer())
                subclass(CreditCardContainer::class, serializer())
                subclass(MenuContainerImpl::class, serializer())
                subclass(CalendarContainer::class, serializer())
                subclass(DashboardContainerGroupsAndNews::class, serializer())
                subclass(EmptyContainer::class, serializer())
                subclass(TabContainer::class, serializer())
                subclass(UserOverviewContainer::class, serializer())
                subclass(WebContainer::class, serializer())
                subclass(LearningCardGroupContainer::class, serializer())
                subclass(ExamGroupContainer::class, serializer())
                subclass(LearningCardContainer::class, serializer())
                subclass(SignatureContainer::class, serializer())
                subclass(PointOfInterestContainer::class, serializer())
                subclass(PaginationContainerImpl::class, serializer())
            }
            // For example, a payload whose type name is not LeafResource's or CompositeResource's
            // still decodes through LeafResource's serializer, keeping only the fields that
            // serializer declares; ignoreUnknownKeys drops the rest.
            polymorphic(Resource::class) {
                subclass(LeafResource::class, serializer())
                subclass(CompositeResource::class, serializer())
                // Unknown resource types are read as leaf resources
                default { LeafResource.serializer() }
            }
            // Only one metadata kind is registered, so any other metadata type name fails to
            // decode.
            polymorphic(ResourceMetaData::class) {
                subclass(DimensionMetaData::class, serializer())
            }
            // Polymorphic menu item fields accept exactly these three concrete classes.
            polymorphic(MenuItem::class) {
                subclass(MenuItemImpl::class, serializer())
                subclass(ProgressMenuItem::class, serializer())
                subclass(AppointmentMenuItem::class, serializer())
            }
        }
    }
}
