// Stand-in for the protocol model: the icon model, the same class the rd UI icon converters make.
package com.jetbrains.rd.ide.model

typealias IconModel = com.jetbrains.rd.ui.icons.IconModel
