/*
 * Chat room categories, each supplying its own German display label.
 */
package com.ixberia.cmf.mp.model.enums.content

enum class ChatRoomType {
    GROUP {
        override val humanReadable
            get() = "Gruppenchat"
    },
    ONETOONE {
        override val humanReadable
            get() = "Einzelchat"
    },
    OTHER {
        override val humanReadable
            get() = "Anderer"
    },
    TICKET {
        override val humanReadable
            get() = "Ticket"
    };

    /**
     * Each constant must override this label, so a new constant without one will not compile.
     */
    abstract val humanReadable: String
}
