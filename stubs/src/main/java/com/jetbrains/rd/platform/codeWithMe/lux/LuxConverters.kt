// Stand-in for the rd platform: converts AWT geometry and cursors to the Lux protocol model and back.
package com.jetbrains.rd.platform.codeWithMe.lux

import com.jetbrains.rd.ide.model.LxCursor
import com.jetbrains.rd.ide.model.LxPoint
import com.jetbrains.rd.ide.model.LxSize
import java.awt.Cursor
import java.awt.Dimension
import java.awt.Point

fun toLx(point: Point): LxPoint = LxPoint(point.x, point.y)

fun LxPoint.fromLxInt(): Point = Point(x, y)

fun Dimension.toLx(): LxSize = LxSize(width, height)

fun Cursor.toLx(): LxCursor = LxCursor(type)
