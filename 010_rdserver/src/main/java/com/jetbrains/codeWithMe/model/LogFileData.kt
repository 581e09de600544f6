package com.jetbrains.codeWithMe.model

import java.util.UUID

/** The log archive the host sent to a client: its file name and transfer id. */
data class LogFileData(val fileName: String, val uuid: UUID)
