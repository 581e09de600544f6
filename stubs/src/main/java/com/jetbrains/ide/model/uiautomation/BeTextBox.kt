// Stand-in for the rd UI protocol model: a text box bound to a text and validated.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

class BeTextBox(val text: IProperty<String>) : BeControl() {
  val validationResult: Property<ValidationResult> = Property(ValidationResult(ValidationStates.validationPassed))
  val validationStyle: Property<ValidationStyle> = Property(ValidationStyle.Default)
}

class ValidationResult(val state: ValidationStates, val message: String? = null)

@Suppress("EnumEntryName")
enum class ValidationStates { validationPassed, validationWarn, validationError }

/** How a text box shows a failed validation. */
enum class ValidationStyle { Default, InnerBorder }
