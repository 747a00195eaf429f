/*
 * Declares the properties that every serializable action subclass must supply. Subclasses hold the
 * values and define how they are encoded.
 */
package com.ixberia.cmf.mp.model.content.action

import com.ixberia.cmf.mp.model.enums.action.DisplayType
import com.ixberia.cmf.mp.model.enums.action.Icon
import com.ixberia.cmf.mp.model.enums.action.Type
import kotlinx.serialization.Serializable

/**
 * Polymorphic base of every action. parentId ties the action to the container or block it
 * belongs to; uuidReference identifies it locally.
 */
@Serializable
abstract class BaseAction {
    abstract val name: String
    abstract val type: Type
    /**
     * parentId is the only mutable property, so an owner can attach the action after it has been
     * built or decoded.
     */
    abstract var parentId: String?
    abstract val displayType: DisplayType
    /**
     * icon is nullable because an action may have none.
     */
    abstract val icon: Icon?
    abstract val uuidReference: String
}
