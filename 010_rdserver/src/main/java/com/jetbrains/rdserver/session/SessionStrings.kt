package com.jetbrains.rdserver.session

/**
 * The session's string table, addressed by an unsigned long key. Its encoded data is not in the tree, so every key is missing
 * (the strings stay hidden).
 */
internal fun d(key: ULong): String = throw IllegalStateException("string $key: the session string table is not in the tree")
