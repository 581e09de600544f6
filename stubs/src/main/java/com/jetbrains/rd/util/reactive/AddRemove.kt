// Working replacement for the rd framework: kind of a collection change.
package com.jetbrains.rd.util.reactive

enum class AddRemove { Add, Remove }
