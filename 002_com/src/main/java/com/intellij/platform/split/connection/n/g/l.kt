package com.intellij.platform.split.connection.n.g

/** How the client counts what goes over the wire: totals only, or per protocol entity too. */
enum class l { Total, PerEntity }
