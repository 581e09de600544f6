/*
 * Predicate accepting only RdDocumentChangeBase instances; null and any other value yield false.
 */
package com.jetbrains.thinclient.connection

import com.jetbrains.rd.ide.model.RdDocumentChangeBase

object DocumentChangeFilter : (Any?) -> Boolean {
    override fun invoke(change: Any?): Boolean {
        return change is RdDocumentChangeBase
    }
}
