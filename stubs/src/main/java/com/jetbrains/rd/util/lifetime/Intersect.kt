// Working replacement for the rd framework: the lifetime that ends when either of two ends.
package com.jetbrains.rd.util.lifetime

infix fun Lifetime.intersect(other: Lifetime): Lifetime = createNested().also { other.onTermination { it.terminate() } }
