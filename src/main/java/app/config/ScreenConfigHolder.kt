/*
 * Holds a landscape flag fixed at construction and, through the second constructor, a private
 * Configuration.
 */
package app.config

import android.content.res.Configuration

class ScreenConfigHolder {
    val isLandscape: Boolean
    private var newConfig: Configuration? = null

    constructor(isLandscape: Boolean) {
        this.isLandscape = isLandscape
    }

    /**
     * Delegates to the primary constructor, so isLandscape is assigned before newConfig is stored.
     */
    constructor(isLandscape: Boolean, newConfig: Configuration) : this(isLandscape) {
        this.newConfig = newConfig
    }
}
