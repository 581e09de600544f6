// Working replacement for the rd framework: a readable value that notifies on change (advise gets the current value first).
package com.jetbrains.rd.util.reactive

interface IPropertyView<out T> : ISource<T> {
  val value: T
  val change: ISource<T>
}
