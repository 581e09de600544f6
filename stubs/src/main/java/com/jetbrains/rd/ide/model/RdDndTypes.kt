// Host-side stand-in for the protocol model: the kinds of a project view drag and drop.
package com.jetbrains.rd.ide.model

enum class RdDndActionType { Copy, Move }

enum class RdDndOrderType { None }

enum class RdDndTargetType { Default }
