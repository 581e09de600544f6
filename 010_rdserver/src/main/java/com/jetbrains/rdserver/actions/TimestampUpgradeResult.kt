package com.jetbrains.rdserver.actions

/** How a validator resolves a mismatch: the set to use instead. */
class TimestampUpgradeResult(val upgradedSet: ActionTimestampSet)
