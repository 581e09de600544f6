// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.platform.managed.cache

data class RemoteManagedCacheBuildParams(val serDeVersion: Int)
