/*
 * Starts an unattended remote-development host on top of the standard IDE startup: premain and
 * start run UnattendedStarterUtil hooks before the base class, and openProjectIfNeeded hands the
 * arguments to processExternalCommandLine. That method parses the options, initializes unattended
 * mode on a port and optional address inside a telemetry span, logs and prints connection links,
 * may show a first-run dialog, and then either postpones the welcome frame or opens the project
 * given on the command line. Any startup failure becomes a CliResult with exit code 3, which makes
 * openProjectIfNeeded schedule an application exit. Log texts and option names come from a packed
 * string table in the companion, which decodeString decodes with a per-call key.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.featureStatistics.fusCollectors.LifecycleUsageTriggerCollector
import com.intellij.ide.AppLifecycleListener
import com.intellij.ide.CliResult
import com.intellij.idea.IdeStarter
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.ControlFlowException
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.rd.util.lifetime
import com.intellij.openapi.ui.messages.MessagesService
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.platform.diagnostic.telemetry.impl.span
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.remoteDev.util.RemoteDevProtocolUtil
import com.intellij.remoteDev.util.SshLinkConnectionDetails
import com.intellij.util.application
import app.strings.MemberResolver
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.links.LinkNotifier
import com.jetbrains.rdserver.lux.services.LuxHostService
import com.jetbrains.rdserver.ports.PortConstants
import com.jetbrains.rdserver.ports.PortSettings
import com.jetbrains.rdserver.ports.SpecifiedPort
import com.jetbrains.rdserver.unattendedHost.connection.UnattendedModeManagerImpl
import com.jetbrains.rdserver.unattendedHost.status.UnattendedHostRecentTrackingHelper
import io.opentelemetry.api.trace.StatusCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.apache.commons.cli.CommandLine
import org.apache.commons.cli.DefaultParser
import org.apache.commons.cli.Options
import org.apache.commons.cli.ParseException
import java.lang.reflect.InvocationTargetException
import java.net.InetAddress
import java.nio.file.Paths

open class UnattendedHostStarter : IdeStarter() {
    /**
     * Returns null here; a subclass that returns a name makes start log a warning that includes
     * it.
     */
    protected open fun getLegacyCommandName(): String? {
        return null
    }

    /**
     * Not open, so subclasses cannot change this result of false.
     */
    fun isHeadless(): Boolean {
        return false
    }

    /**
     * The UnattendedStarterUtil hook runs before the base premain.
     */
    override fun premain(args: List<String>) {
        UnattendedStarterUtil.premain()
        super.premain(args)
    }

    override suspend fun start(args: List<String>) {
        // Long.toInt keeps only the low 32 bits, and each method derives its own key this way for
        // decodeString.
        val key = 134348502516117L.toInt()
        if (getLegacyCommandName() != null) {
            logger.warn(decodeString(-1925497551, 1925500810, key) + getLegacyCommandName() + decodeString(-1925497550, -1925497512, key))
        }
        // Runs with the default port and the shared cliOptions before the base start proceeds.
        UnattendedStarterUtil.start(getDefaultPort(), args, cliOptions)

        super.start(args)
    }

    override suspend fun openProjectIfNeeded(
        args: List<String>,
        app: Application,
        coroutineScope: CoroutineScope,
        publisher: AppLifecycleListener
    ) {
        // Wraps the frame-created notification in a telemetry span so its duration is recorded.
        span(decodeString(1447367455, 1447392010, 10345128849342L.toInt())) {
            publisher.appFrameCreated(args)
        }

        // Launched in the scope, so usage collection does not hold up project opening.
        coroutineScope.launch { LifecycleUsageTriggerCollector.onIdeStart() }

        // There is no working directory to pass at this point, so relative project paths resolve
        // against the JVM's current directory.
        val result = processExternalCommandLine(args, null)
        // Read after processing, because initUnattendedMode inside processExternalCommandLine is
        // what sets up the link.
        val tcpLink = UnattendedModeManagerImpl.getInstance().remoteDevDirectLink()
        if (result.exitCode == 0) {
            // The subclass hook is called only on success, and it gets the application lifetime.
            onConnectionInitialized(application.lifetime, tcpLink!!)
        }

        // A non-null message, such as the startup error text with code 3, goes both to the log and
        // to stdout.
        result.message?.let {
            logger.info(it)
            println(it)
        }

        if (result.exitCode != 0) {
            // Exit runs later on the event thread, forced and confirmed and without restart, so
            // this method returns first.
            application.invokeLater { application.exit(true, true, false) }
        }
    }

    open fun canProcessExternalCommandLine(): Boolean {
        return true
    }

    open fun getDefaultPort(): PortSettings {
        return PortConstants.DEFAULT
    }

    /**
     * Returns CliResult.OK when the host starts, or exit code 3 with a message when
     * initialization, the first-run check or project opening throws. A parse error or the help
     * option returns the help result instead.
     */
    open suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult {
        val key = 135537150855935L.toInt()

        val parser = DefaultParser()
        val cmd: CommandLine
        try {
            // A malformed command line returns the help output with an error instead of throwing.
            cmd = parser.parse(cliOptions, args.toTypedArray())
        } catch (e: ParseException) {
            return printHelpAndExitWithError(decodeString(-867895716, 867901599, key), cliOptions)
        }
        if (cmd.hasOption(decodeString(-867895715, 867910177, key))) {
            return printHelpAndExitWithError(decodeString(-867895726, -867897161, key), cliOptions)
        }
        logger.info(decodeString(-867895725, 867910763, key))

        val unattendedModeManager = UnattendedModeManagerImpl.getInstance()

        // A value given with the p option is parsed as an integer, so "5990" becomes
        // SpecifiedPort(5990). Without it, the overridable default port is used.
        val port: PortSettings = if (cmd.getOptionValue('p') != null) SpecifiedPort(
            (cmd.getOptionValue('p')).toInt()
        ) else getDefaultPort()
        // Without the l option the address stays null and is passed on as null.
        val address = if (cmd.getOptionValue('l') != null) InetAddress.getByName(cmd.getOptionValue('l')) else null

        // Warnings collect notes about values that had to be filled in automatically, and
        // prettyPrintLinks shows them with the links.
        val warnings: MutableList<String?> = ArrayList<String?>()

        val unattendedSshTargetHost: OptionWithError = getSshLinkHost(cmd)
        if (unattendedSshTargetHost.error != null) {
            warnings.add(unattendedSshTargetHost.error)
        }

        val unattendedSshTargetUserName: OptionWithError = getSshLinkUser(cmd)
        if (unattendedSshTargetUserName.error != null) {
            warnings.add(unattendedSshTargetUserName.error)
        }

        val unattendedSshTargetPort: Int
        // A missing SSH port option falls back to 22 and adds a warning.
        val optionValue = cmd.getOptionValue(decodeString(-867895728, 867896793, key))?.toInt()
        if (optionValue == null) {
            val message = decodeString(-867895727, 867897480, key)
            logger.trace(message)
            warnings.add(message)
            unattendedSshTargetPort = 22
        } else {
            unattendedSshTargetPort = optionValue
        }

        // Headless mode is chosen by its flag or by having at most one positional argument. For
        // example, args ["cmd"] run headless, while ["cmd", "/proj"] do not unless the flag is
        // set.
        val runHeadless = (cmd.hasOption(decodeString(-867895721, 867923536, key))
                || cmd.args.size <= 1)

        // Up to three positional arguments are accepted: index 1 is the project path and index 2
        // is a value stored on the opened project.
        if (cmd.args.size > 3) {
            throw IllegalStateException(decodeString(-867895724, 867912476, key))
        }

        val projectCli: String? = cmd.args.getOrNull(1).ensureAbsolutePath()
        val projectJetBrainsClient: String? = cmd.args.getOrNull(2).ensureAbsolutePath()

        // The span is started by hand, so the finally block below must end it on every path,
        // including the early return at 163.
        val spanToStartServer = TelemetryManager.getTracer(RDCT).spanBuilder(decodeString(-867895733, -867925280, key)).startSpan()
        try { // makeCurrent() returns a Scope that holds the span as the current
            // span for this thread until it is closed
            spanToStartServer.makeCurrent().use { ignored ->
                val initializationData = try {
                    unattendedModeManager.initUnattendedMode(address, port)
                } catch (t: Throwable) {
                    // The non-local return leaves the use block, which closes the scope, and the
                    // finally block still ends the span.
                    return processExternalCommandLineReportStartupException(t)
                }

                val processId = ProcessHandle.current().pid()
                println(decodeString(-867895730, -867925731, key) + processId)
                logger.info(decodeString(-867895729, -867894191, key) + processId)
                logger.info(decodeString(-867895732, 867925912, key) + initializationData.address.second)
                // the join token is a credential, so only its presence is logged
                logger.info(decodeString(-867895731, -867904187, key) + "***")
                // Relies on initUnattendedMode having produced a link, so it is read only after
                // that call succeeds.
                val tcpLink = unattendedModeManager.remoteDevDirectLink()!!
                logger.info(decodeString(-867895742, 867907406, key) + tcpLink)

                // The IDE home path becomes the first field of the SSH link details, next to the
                // project path.
                val projectPaths = PathManager.getHomePath()
                logger.info(decodeString(-867895744, 867903993, key) + projectPaths)

                if (projectCli != null) {
                    logger.info(decodeString(-867895743, 867898651, key) + projectCli)

                    // Host and user come from options or automatic detection, with fixed
                    // fallbacks, so none of these values is null here.
                    val sshParams = SshLinkConnectionDetails(
                        projectPaths,
                        projectCli,
                        unattendedSshTargetHost.value,
                        unattendedSshTargetPort,
                        unattendedSshTargetUserName.value
                    )
                    val tcpHttpLink = RemoteDevProtocolUtil.createHttpUrl(sshParams.toParams())

                    logger.info(decodeString(-867895738, 867902931, key) + tcpHttpLink)
                    val jbClientLink = RemoteDevProtocolUtil.createGatewayUrl(sshParams.toParams())
                    logger.info(decodeString(-867895737, -867913084, key) + jbClientLink)
                    // Listeners receive both links before they are printed.
                    LinkNotifier.Companion.getInstance().linksCreated(tcpHttpLink, jbClientLink)
                    prettyPrintLinks(tcpLink, tcpHttpLink, jbClientLink, warnings)
                } else {
                    logger.info(decodeString(-867895740, -867896144, key))
                    prettyPrintLinks(tcpLink, null, null, warnings)
                }
            }
        } catch (e: java.util.concurrent.CancellationException) {
            throw e
        } catch (e: Throwable) {
            spanToStartServer.setStatus(StatusCode.ERROR)
            throw e
        } finally {
            spanToStartServer.end()
        }

        try {
            // The first-run check is a reflective static call, given one decoded argument, whose
            // String result is read as a boolean.
            val arguments = MemberResolver.singleArg(decodeString(-867895739, 867913933, key))
            val method = MemberResolver.resolveMethod(583815218451126211L, 135537150855935L)
            val isFirstRun = try {
                method.invoke(null, *arguments) as String?
            } catch (targetException: InvocationTargetException) {
                // Unwrapping the reflective wrapper means the outer catch reports the real cause.
                throw targetException.targetException
            }
            // Compared with true, so a null result counts as not first run.
            if (UnattendedModeManagerImpl.toBooleanWithNumerics(isFirstRun) == true) {
                // invokeAndWait blocks this coroutine until the dialog with its single option is
                // closed.
                application.invokeAndWait {
                    val dialogKey = 60509860596457L.toInt()
                    val options = arrayOf(decodeString(1933637236, -1933614473, dialogKey))
                    MessagesService.getInstance()
                        .showMessageDialog(
                            null,
                            message = decodeString(1933637237, -1933620773, dialogKey),
                            title = decodeString(1933637238, 1933614594, dialogKey),
                            options = options,
                            icon = null,
                            doNotAskOption = null
                        )
                }
            }

            // With no project to open, or in headless mode, only the welcome frame is deferred.
            if (runHeadless || projectCli == null) {
                application.invokeLater { LuxHostService.getInstance().postponeWelcomeFrameShowing() }
            } else {
                // Status renewal starts before the project opens. The third positional argument,
                // possibly null, is stored on the project under the link key.
                UnattendedHostRecentTrackingHelper.startCommonStatusRenewal()

                val project = unattendedModeManager.openProject(projectCli)
                project.putUserData(UnattendedModeManagerImpl.UNATTENDED_HOST_PROJECT_LINK_KEY, projectJetBrainsClient)
                logger.info(decodeString(-867895686, -867921141, key) + projectCli + decodeString(-867895685, -867903631, key) + project.basePath)
            }
        } catch (t: Throwable) {
            // A failure after the host started is reported the same way as an initialization
            // failure, with exit code 3.
            return processExternalCommandLineReportStartupException(t)
        }

        return CliResult.OK
    }

    // Hook for subclasses; does nothing by default.
    protected open fun onConnectionInitialized(lifetime: Lifetime, tcpLink: String) {}

    /**
     * An explicit option value wins and carries no note. Otherwise the detected address is used
     * and the note describing it is passed as the second argument, which the caller reads back as
     * error. If detection throws, it is logged, the note stays null and a fixed fallback host is
     * used.
     */
    private fun getSshLinkHost(cmd: CommandLine): OptionWithError {
        val key = 103550873926549L.toInt()

        var tmp = cmd.getOptionValue(decodeString(787580693, 787594008, key))
        if (tmp != null) {
            return OptionWithError(tmp)
        }
        var message: String? = null
        try {
            tmp = getSshHostAddress()
            message = decodeString(787580694, -787604950, key) + tmp + decodeString(787580695, -787608020, key)
            logger.trace(message)
        } catch (e: IllegalStateException) {
            logger.warn(decodeString(787580696, 787597199, key) + e.message)
        } catch (t: Throwable) {
            logger.error(decodeString(787580697, -787587641, key), t)
        }
        return OptionWithError(tmp ?: decodeString(787580698, 787578962, key), message)
    }

    /**
     * Mirrors getSshLinkHost for the user name: option first, then getUserName with a note, then a
     * fixed fallback when detection throws.
     */
    private fun getSshLinkUser(cmd: CommandLine): OptionWithError {
        val key = 129434028803315L.toInt()

        var tmp1 = cmd.getOptionValue(decodeString(-894371715, 894399186, key))
        if (tmp1 != null) {
            return OptionWithError(tmp1)
        }
        var message: String? = null
        try {
            tmp1 = getUserName()
            message = decodeString(-894371718, -894396719, key) + tmp1 + decodeString(-894371717, -894375371, key)
            logger.trace(message)
        } catch (e: IllegalStateException) {
            logger.warn(decodeString(-894371720, 894391442, key) + e.message)
        } catch (t: Throwable) {
            logger.error(decodeString(-894371719, -894381094, key), t)
        }
        return OptionWithError(tmp1 ?: decodeString(-894371738, 894396314, key), message)
    }

    /**
     * Cancellation and control-flow exceptions are logged with a fixed message only. Every other
     * throwable is logged with its stack trace.
     */
    private fun logStartupException(t: Throwable) {
        val key = 96146887141673L.toInt()
        if (t is ProcessCanceledException) {
            logger.error(decodeString(250746301, -250741646, key))
        } else if (t is ControlFlowException) {
            logger.error(decodeString(250746302, 250749870, key))
        } else {
            logger.error(decodeString(250746303, -250751782, key), t)
        }
    }

    /**
     * Prints the message and stack trace to stderr between two fixed lines, logs the exception,
     * and returns exit code 3 with the same text so openProjectIfNeeded can print it and exit.
     */
    private fun processExternalCommandLineReportStartupException(t: Throwable): CliResult {
        val key = 48421680016795L.toInt()
        val message = t.message
        val stackTrace = t.stackTraceToString()
        val logMessage = decodeString(-218722038, 218723347, key) + message + decodeString(-218722037, 218708876, key) + stackTrace

        System.err.println(decodeString(-218722040, 218697502, key))
        System.err.println(logMessage)
        System.err.println(decodeString(-218722039, 218706049, key))

        logStartupException(t)
        return CliResult(3, logMessage)
    }

    companion object {
        /**
         * Seven masks, cycled by character index modulo 7, when the table is loaded.
         */
        private val CHUNK_MASKS = intArrayOf(82, 7, 98, 53, 56, 48, 14)

        /**
         * 256 entries, indexed by the low byte of a table entry's first character to get the key
         * offset in decodeString.
         */
        private val DECODE_OFFSETS = intArrayOf(
            135, 102, 226, 180, 241, 147, 162, 67, 83, 201, 154, 24, 72, 149, 127, 62,
            195, 164, 136, 4, 174, 229, 80, 194, 130, 243, 108, 70, 13, 106, 66, 11,
            144, 21, 216, 227, 204, 26, 7, 104, 22, 210, 228, 105, 92, 238, 14, 98,
            197, 77, 249, 223, 3, 211, 157, 169, 221, 138, 81, 123, 16, 251, 188, 103,
            5, 247, 146, 95, 75, 129, 158, 65, 64, 182, 78, 32, 230, 189, 35, 232,
            203, 27, 199, 44, 163, 143, 116, 115, 245, 187, 56, 184, 40, 76, 170, 1,
            122, 33, 212, 126, 10, 117, 161, 214, 55, 219, 110, 9, 140, 168, 82, 215,
            250, 202, 30, 193, 166, 254, 220, 155, 151, 8, 47, 156, 233, 74, 57, 51,
            145, 6, 41, 235, 209, 39, 25, 178, 142, 118, 84, 29, 73, 119, 159, 17,
            68, 186, 69, 88, 90, 213, 79, 240, 45, 196, 133, 224, 93, 18, 190, 248,
            99, 165, 87, 19, 183, 50, 177, 205, 148, 125, 208, 255, 85, 176, 237, 61,
            109, 120, 128, 34, 101, 171, 111, 234, 20, 46, 58, 167, 153, 239, 172, 222,
            0, 152, 131, 192, 86, 36, 97, 94, 244, 185, 96, 200, 31, 113, 218, 246,
            49, 173, 43, 42, 112, 54, 150, 242, 71, 60, 121, 15, 253, 217, 134, 252,
            139, 12, 175, 198, 38, 225, 28, 59, 132, 231, 23, 2, 137, 107, 100, 179,
            63, 52, 160, 48, 181, 114, 37, 207, 124, 89, 91, 206, 236, 191, 141, 53
        )

        /**
         * Companion properties initialize in declaration order, so the masks, offsets, table and
         * cache must stay above cliPrefix and the other decoded values, or decodeString would see
         * nulls.
         */
        private val stringTable: Array<String?> = loadStringTable()
        /**
         * Holds one slot for each of the 62 table entries, filled on first decode.
         */
        private val stringCache: Array<String?> = arrayOfNulls(62)

        @JvmField
        val cliPrefix: String = decodeString(1993145803, -1993130007, 117083110310226L.toInt())

        @JvmField
        val canonicalCommandName: String = decodeString(1993145802, 1993136959, 117083110310226L.toInt())

        @JvmStatic
        protected val logger: Logger = Logger.getInstance(UnattendedHostStarter::class.java)
        /**
         * Built once and shared by start and by command-line parsing.
         */
        val cliOptions: Options = buildNoLobbyStarterCliOptions()

        /**
         * Null passes through, and a relative path is resolved against the JVM's working
         * directory.
         */
        private fun String?.ensureAbsolutePath(): String? {
            if (this == null) {
                return null
            }
            return Paths.get(this).toAbsolutePath().toString()
        }

        // Unpacks two blocks of length-prefixed chunks, each chunk masked with its block's key.
        private fun loadStringTable(): Array<String?> {
            val table = arrayOfNulls<String>(62)
            var index = 0
            var data = ""
            var dataLength = "".length
            // The first chunk's length is fixed. Each later length is read from the character just
            // before that chunk.
            var chunkLength = 4
            var position = -1
            var blockKey = 50
            var secondBlock = false
            while (true) {
                // Steps past the length character, or to 0 for the first chunk.
                position++
                val chars = data.substring(position, position + chunkLength).toCharArray()
                for (j in chars.indices) {
                    // Each character is XORed with the block key combined with a cycling mask, so
                    // j = 8 uses CHUNK_MASKS[1].
                    chars[j] = (chars[j].code xor (blockKey xor CHUNK_MASKS[j % 7])).toChar()
                }
                table[index++] = String(chars).intern()
                position += chunkLength
                // Another length character means another chunk in this block. Otherwise the block
                // is finished.
                if (position < dataLength) {
                    chunkLength = data[position].code
                    continue
                }
                if (secondBlock) {
                    break
                }
                // The second block uses its own starting chunk length and key 88, and a second end
                // of data stops the loop.
                secondBlock = true
                data = ""
                dataLength = "".length
                chunkLength = '+'.code
                position = -1
                blockKey = 88
            }
            return table
        }

        // Decodes an entry of the packed string table and caches the result.
        private fun decodeString(id: Int, seed: Int, key: Int): String {
            // The low 16 bits of id, key and the constant, XORed together, select both the table
            // entry and the cache slot.
            val slot = (id xor key xor 0xfffffca5.toInt()) and 0xffff
            // Once a slot is filled, later calls return the cached string whatever seed they pass.
            if (stringCache[slot] == null) {
                val chars = stringTable[slot]!!.toCharArray()
                // The offset is looked up from the first character before it is decoded.
                val offset = DECODE_OFFSETS[chars[0].code and 0xff]
                val mixed = seed xor key
                // Subtracting the offset can go negative, so 256 is added: a low byte of 10 minus
                // an offset of 20 becomes 246.
                var low = (mixed and 0xff) - offset
                if (low < 0) {
                    low += 256
                }
                var high = ((mixed and 0xffff) ushr 8) - offset
                if (high < 0) {
                    high += 256
                }
                // Even positions use the low key and odd positions use the high key. After each
                // character, its key is rotated right by three bits within a byte and XORed with
                // the decoded character, so 0x01 becomes 0x20 before the XOR.
                for (j in chars.indices) {
                    if (j % 2 == 0) {
                        chars[j] = (chars[j].code xor low).toChar()
                        low = ((low ushr 3 or (low shl 5)) xor chars[j].code) and 0xff
                    } else {
                        chars[j] = (chars[j].code xor high).toChar()
                        high = ((high ushr 3 or (high shl 5)) xor chars[j].code) and 0xff
                    }
                }
                stringCache[slot] = String(chars).intern()
            }
            return stringCache[slot]!!
        }
    }
}
