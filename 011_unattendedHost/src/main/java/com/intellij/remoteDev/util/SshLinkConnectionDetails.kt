package com.intellij.remoteDev.util

/** What a client needs to reach the host's project over SSH. */
class SshLinkConnectionDetails(
  val idePath: String,
  val projectPath: String,
  val host: String,
  val port: Int,
  val user: String,
) {
  fun toParams(): Map<String, String> = linkedMapOf(
    "idePath" to idePath,
    "projectPath" to projectPath,
    "host" to host,
    "port" to port.toString(),
    "user" to user,
  )
}
