package com.jetbrains.rdserver.approval

/** The host user's answer to a client session. */
enum class ApprovalState { APPROVED, DENIED, LIMITED, PASSWORD_REQUIRED }
