/*
 * Text-backed settings for the connection widget. Each one keeps its text in a reactive string
 * property, compares it against its default, and turns it into a typed entry for change
 * subscribers. The duration form adds a unit property and reports a change to either part. The
 * factory builds a duration setting and subscribes it straight away.
 */
package com.intellij.platform.split.connection.controlCenterTab.property

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/** A setting edited in the widget as text; [onChange] gets each change as an entry of type [T]. */
abstract class ConnectionConfigProperty<T>(val name: String, private val defaultValue: String) {
  val value: IProperty<String> = Property(defaultValue)

  protected abstract fun entry(): T

  /**
   * Compares the raw text, so "05" against a default of "5" is not the default.
   */
  open fun isDefault(): Boolean = value.value == defaultValue

  open fun reset() {
    value.set(defaultValue)
  }

  open fun subscribeOnChange(lifetime: Lifetime, onChange: (T) -> Unit) {
    // Each change is read again through entry(), so subscribers get the typed form built from the
    // current text.
    value.change.advise(lifetime) { onChange(entry()) }
  }
}

/** A duration as typed: its number text and unit. */
class DurationEntry(val value: String, val unit: DurationUnit) {
  /**
   * Text that is not a whole number, such as "1.5" or "", yields null; "250" with MILLISECONDS
   * yields 250 ms.
   */
  fun toKotlinDurationOrNull(): Duration? = value.toLongOrNull()?.toDuration(unit)
}

class ConnectionConfigDurationProperty(name: String, defaultValue: String, private val defaultUnit: DurationUnit) :
  ConnectionConfigProperty<DurationEntry>(name, defaultValue) {
  val unit: IProperty<DurationUnit> = Property(defaultUnit)

  override fun entry(): DurationEntry = DurationEntry(value.value, unit.value)

  /**
   * Default only when both the text and the unit match their defaults.
   */
  override fun isDefault(): Boolean = super.isDefault() && unit.value == defaultUnit

  override fun reset() {
    super.reset()
    unit.set(defaultUnit)
  }

  override fun subscribeOnChange(lifetime: Lifetime, onChange: (DurationEntry) -> Unit) {
    super.subscribeOnChange(lifetime, onChange)
    // Unit changes notify too, with the current text, so switching 5 SECONDS to 5 MINUTES also
    // reaches onChange.
    unit.change.advise(lifetime) { onChange(entry()) }
  }
}

class ConnectionConfigIntProperty(name: String, defaultValue: String, val suffix: String) : ConnectionConfigProperty<Int?>(name, defaultValue) {
  /**
   * Null whenever the text does not parse as an Int.
   */
  override fun entry(): Int? = value.value.toIntOrNull()
}

object ConnectionPropertyFactory {
  /** A duration setting that hands every change to [onChange] while [lifetime] lives. */
  fun createDurationProperty(
    lifetime: Lifetime,
    name: String,
    defaultValue: String = "",
    unit: DurationUnit = DurationUnit.SECONDS,
    onChange: (DurationEntry) -> Unit,
  ): ConnectionConfigDurationProperty =
    ConnectionConfigDurationProperty(name, defaultValue, unit).apply { subscribeOnChange(lifetime, onChange) }
}
