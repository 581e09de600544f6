// Stand-in for the rd UI DSL: reads the text of a text control.
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeLabel

fun BeLabel.getText(): String = text.value
