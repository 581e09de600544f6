package com.intellij.cwm.platform.license.mode

/** The licence mode marker that the licence checker reads. */
class CodeWithMeFlag
