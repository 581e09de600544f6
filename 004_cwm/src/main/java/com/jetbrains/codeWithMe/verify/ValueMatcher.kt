package com.jetbrains.codeWithMe.verify

/** Holds a licence stamp value; the licence checker matches it against a plug-in id through a hidden member. */
class ValueMatcher(val value: String)
