// Stand-in for the rd platform: converts AWT geometry and cursors to the Lux protocol model and back.
package com.jetbrains.rd.platform.codeWithMe.lux

import com.jetbrains.rd.ide.model.LxCursor
import com.jetbrains.rd.ide.model.LxPoint
import com.jetbrains.rd.ide.model.LxRectangle
import com.jetbrains.rd.ide.model.LxSize
import java.awt.Cursor
import java.awt.Dimension
import java.awt.Point
import java.awt.Rectangle

fun Dimension.toLx(): LxSize = LxSize(width, height)

fun LxSize.fromLx(): Dimension = Dimension(width, height)

@JvmName("pointToLx")
fun Point.toLx(): LxPoint = LxPoint(x, y)

fun LxRectangle.fromLx(): Rectangle = Rectangle(x, y, width, height)

fun LxCursor.fromLx(): Cursor = Cursor.getPredefinedCursor(type)

fun toLx(point: Point): LxPoint = LxPoint(point.x, point.y)

fun LxPoint.fromLxInt(): Point = Point(x, y)

fun Cursor.toLx(): LxCursor = LxCursor(type)
