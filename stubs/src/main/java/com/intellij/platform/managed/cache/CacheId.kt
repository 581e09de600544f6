// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.platform.managed.cache

import com.intellij.platform.project.ProjectId

data class CacheId(val name: String, val projectId: ProjectId)
