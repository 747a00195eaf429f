/*
 * Enumerates eleven styles, each with a fixed integer id, and maps an id back to its style;
 * kotlinx serialization still encodes the constant name, not the id.
 */
package com.ixberia.cmf.mp.model.enums.content

import kotlinx.serialization.Serializable

@Serializable
enum class MenuStyle {
    DEFAULT {
        override val id: Int
            get() = 0
    },
    CARD {
        override val id: Int
            get() = 1
    },
    CARD_BANNER {
        override val id: Int
            get() = 2
    },
    WIKI_TOP_MENU {
        override val id: Int
            get() = 3
    },
    GROUP {
        override val id: Int
            get() = 4
    },
    MODULE {
        override val id: Int
            get() = 5
    },
    NEWS {
        override val id: Int
            get() = 6
    },
    SIMPLE {
        override val id: Int
            get() = 7
    },
    PROGRESS_SIMPLE {
        override val id: Int
            get() = 8
    },
    PROGRESS {
        override val id: Int
            get() = 9
    },
    TRANSACTION {
        override val id: Int
            get() = 10
    };

    /**
     * Called on any constant, since it is not in a companion; ids outside 0 to 10, such as 11 or
     * -1, fall back to DEFAULT rather than failing.
     */
    fun getById(id: Int): MenuStyle {
        return when (id) {
            0 -> DEFAULT
            1 -> CARD
            2 -> CARD_BANNER
            3 -> WIKI_TOP_MENU
            4 -> GROUP
            5 -> MODULE
            6 -> NEWS
            7 -> SIMPLE
            8 -> PROGRESS_SIMPLE
            9 -> PROGRESS
            10 -> TRANSACTION
            else -> DEFAULT
        }
    }

    /**
     * Each constant overrides this with a getter; ids run 0 to 10 in declaration order.
     */
    abstract val id: Int
}
