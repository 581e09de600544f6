package com.intellij.cwm.plugin.common.control

import kotlin.math.absoluteValue

/** Colours that tell the users of a session apart, as buckets of a fixed palette. */
object CodeWithMeColors {
  const val BUCKET_COUNT = 8

  /** The bucket for [userName]: the one its name hashes to, or the next one no other user holds. */
  fun calculateColorBucketForUser(userName: String, occupiedBuckets: List<Int>): Int {
    val preferred = userName.hashCode().absoluteValue % BUCKET_COUNT
    return (0 until BUCKET_COUNT).map { (preferred + it) % BUCKET_COUNT }.firstOrNull { it !in occupiedBuckets } ?: preferred
  }
}
