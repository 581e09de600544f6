package com.intellij.remoteDev.downloader.exceptions

import java.io.IOException

/** A server answered with an HTTP error code. */
class ErrorHttpResponseException(val responseCode: Int, val presentableMessage: String) :
  IOException("HTTP $responseCode: $presentableMessage")
