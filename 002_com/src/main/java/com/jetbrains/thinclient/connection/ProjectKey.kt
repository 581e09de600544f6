/*
 * Holds one shared typed key for attaching an RdCodeWithMeProject value.
 */
package com.jetbrains.thinclient.connection

import com.intellij.openapi.util.Key
import com.jetbrains.rd.ide.model.RdCodeWithMeProject

object ProjectKey {
    val KEY = Key<RdCodeWithMeProject>("")
}
