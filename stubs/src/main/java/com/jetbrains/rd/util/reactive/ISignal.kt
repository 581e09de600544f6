// Working replacement for the rd framework: a signal that fires values to its handlers.
package com.jetbrains.rd.util.reactive

interface ISignal<T> : ISource<T> {
  fun fire(value: T)
}
