package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import org.apache.commons.cli.HelpFormatter
import org.apache.commons.cli.Option
import org.apache.commons.cli.Options
import java.io.PrintWriter
import java.io.StringWriter
import java.net.InetAddress

/** The host name that SSH links point at. */
fun getSshHostAddress(): String = InetAddress.getLocalHost().canonicalHostName

/** The user name that SSH links log in as. */
fun getUserName(): String = checkNotNull(System.getProperty("user.name")) { "the user name is unknown" }

/** The options of the host starter: the port (-p) and the listen address (-l). */
fun buildNoLobbyStarterCliOptions(): Options = Options()
  .addOption(Option.builder("p").hasArg().build())
  .addOption(Option.builder("l").hasArg().build())

/** Prints [error] and the usage of [options] and returns them as a failed result. */
fun printHelpAndExitWithError(error: String, options: Options): CliResult {
  val usage = StringWriter()
  PrintWriter(usage).use { HelpFormatter().printHelp(it, 100, "unattended host", null, options, 1, 3, null) }
  val message = error + System.lineSeparator() + usage
  System.err.println(message)
  return CliResult(1, message)
}

/** Prints the join links and the warnings about guessed values. */
fun prettyPrintLinks(tcpLink: String, httpLink: String?, clientLink: String?, warnings: List<String?>) {
  println(tcpLink)
  httpLink?.let(::println)
  clientLink?.let(::println)
  warnings.filterNotNull().forEach { println("WARNING: $it") }
}
