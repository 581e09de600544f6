// Stand-in for the rd UI DSL: the outcome of a validation rule.
package com.jetbrains.rd.ui.bedsl.dsl.util

import com.jetbrains.ide.model.uiautomation.ValidationStates

class ValidationCheckResult(val message: String? = null, val states: ValidationStates) {
  /** A failed check with its message. */
  constructor(message: String) : this(message, ValidationStates.validationError)

  constructor(validationLevel: ValidationStates) : this(null, validationLevel)
}
