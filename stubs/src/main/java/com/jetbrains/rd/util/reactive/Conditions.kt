// Working replacement for the rd framework: reacting to a boolean property's value.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

/** Runs [action] each time this property is, or becomes, false while [lifetime] lives. */
fun IPropertyView<Boolean>.whenFalse(lifetime: Lifetime, action: () -> Unit) = advise(lifetime) { if (!it) action() }
