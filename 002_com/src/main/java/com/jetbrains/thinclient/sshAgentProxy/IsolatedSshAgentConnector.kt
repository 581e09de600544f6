package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.ssh.UnixSocketAgentConnector
import com.intellij.openapi.util.SystemInfoRt
import com.jcraft.jsch.agentproxy.AgentProxy
import com.jcraft.jsch.agentproxy.Buffer
import com.jcraft.jsch.agentproxy.Connector
import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.TimeUnit

/**
 * An SSH agent of the client's own that holds only the key file the user chose for the host: started on first use
 * (`ssh-agent -D -a socket`), filled with `ssh-add`, asked over its socket.
 */
class IsolatedSshAgentConnector private constructor(
  private val askPass: IdeaAskPassSupport,
  private val binariesDirectory: () -> File,
) : Connector {
  private var agent: Process? = null
  private var socket: Path? = null

  override fun getName(): String = "isolated-ssh-agent"

  override fun isAvailable(): Boolean = agent?.isAlive == true

  override fun query(buffer: Buffer) = UnixSocketAgentConnector(ensureStarted()).query(buffer)

  /** Removes every key from the agent. */
  fun clearKeys() {
    ensureStarted()
    AgentProxy(this).removeAllIdentities()
  }

  /** Adds the private key in [keyFile]; a passphrase is asked through the ask-pass program, if one is set. */
  fun addSshKey(keyFile: File) {
    val agentSocket = ensureStarted()
    val command = ProcessBuilder(tool("ssh-add").path, keyFile.path).redirectErrorStream(true)
    command.environment()["SSH_AUTH_SOCK"] = agentSocket.toString()
    command.environment().putAll(askPass.environment)
    val process = command.redirectInput(ProcessBuilder.Redirect.from(File(if (SystemInfoRt.isWindows) "NUL" else "/dev/null"))).start()
    val output = process.inputStream.bufferedReader().readText()
    if (!process.waitFor(1, TimeUnit.MINUTES) || process.exitValue() != 0) {
      process.destroy()
      throw IOException("ssh-add could not add ${keyFile.path}: ${output.trim()}")
    }
  }

  @Synchronized
  private fun ensureStarted(): Path {
    socket?.takeIf { agent?.isAlive == true }?.let { return it }
    val newSocket = Files.createTempDirectory("isolated-ssh-agent").resolve("agent.sock")
    val process = ProcessBuilder(tool("ssh-agent").path, "-D", "-a", newSocket.toString())
      .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
    Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
    val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10)
    while (!Files.exists(newSocket)) {
      if (!process.isAlive || System.nanoTime() > deadline) {
        process.destroy()
        throw IOException("ssh-agent did not start")
      }
      Thread.sleep(20)
    }
    agent = process
    socket = newSocket
    return newSocket
  }

  /** The SSH tool from the bundled binaries on Windows, else from the PATH. */
  private fun tool(name: String): File =
    if (SystemInfoRt.isWindows) File(binariesDirectory(), "$name.exe") else File(name)

  /** The ask-pass program ssh-add runs for a key's passphrase, as environment variables. */
  class IdeaAskPassSupport(val environment: Map<String, String>)

  companion object {
    private val flowState: String? = ""

    /** Flow state read by the endpoint: non-null on the normal path. */
    @JvmStatic
    fun guardToken(): String? = flowState

    /** Uses the ask-pass program of the user's environment (SSH_ASKPASS), if there is one. */
    @JvmStatic
    fun createIdeaAskPassSupport(): IdeaAskPassSupport =
      IdeaAskPassSupport(System.getenv("SSH_ASKPASS")?.let { mapOf("SSH_ASKPASS" to it, "SSH_ASKPASS_REQUIRE" to "force") } ?: emptyMap())

    @JvmStatic
    fun createConnector(askPass: IdeaAskPassSupport, binariesDirectory: () -> File): IsolatedSshAgentConnector =
      IsolatedSshAgentConnector(askPass, binariesDirectory)
  }
}
