package com.ixberia.cmf.mp.business.repository.impl

import com.ixberia.cmf.CMFDatabase
import org.greenrobot.eventbus.EventBus

class BadgelerRepositoryImpl(private val baseUrl: String, private var token: String, database: CMFDatabase) : BadgeRepositoryImpl(baseUrl, token, database) {

    @Throws(Exception::class)
    fun startEventBus(){
        // Each emission replaces the previous sticky map, so late subscribers get the latest
        // counts; associateTo keeps only the last count per duplicate id.
        observe().watch { pairs ->
           // badge counts keyed by badge id, posted as a sticky LinkedHashMap
           EventBus.getDefault().postSticky(pairs.associateTo(LinkedHashMap()) { it.id to it.count } )
        }
    }

}
