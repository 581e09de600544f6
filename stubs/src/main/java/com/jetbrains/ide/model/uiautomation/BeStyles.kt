// Stand-in for the rd UI protocol model: text styles, scrollbar policies and sizing of grid cells.
package com.jetbrains.ide.model.uiautomation

enum class BeFontStyle { PLAIN, BOLD, MONOSPACE }

enum class BeScrollbarPolicy { VERTICAL, HORIZONTAL, BOTH }

enum class BeSizingType { Fit, Fill }
