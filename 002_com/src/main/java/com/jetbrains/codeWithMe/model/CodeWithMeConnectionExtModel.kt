package com.jetbrains.codeWithMe.model

/** The extension model the host adds to a client connection. */
class CodeWithMeConnectionExtModel
