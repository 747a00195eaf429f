package com.ixberia.cmf.mp.model.enums.action

/**
 * Default Scan Type Values used for input action
 */
enum class ScanTypes {
    /**
     * With a single constant, a when over this enum is exhaustive without an else branch.
     */
    QR
}
