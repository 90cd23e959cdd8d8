package com.evbenex.nft.presentation.common

/**
 * Wraps a one-shot value, such as a dialog to show, so a re-attached observer does not act on it
 * again.
 */
class Event<out T>(private val content: T) {

    private var handled = false

    /**
     * The content on the first read, null after that.
     */
    val contentIfNotHandled: T?
        get() = if (handled) null else {
            handled = true
            content
        }
}
