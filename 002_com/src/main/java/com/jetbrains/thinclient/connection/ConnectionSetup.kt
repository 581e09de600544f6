/*
 * Starts a client connection and, when the connection reports that a license is required, sets up
 * a licensing session around the caller's action before running it. The flow is connect, then
 * runSession, which gets a product descriptor, builds one listener per plugin through loadPlugins,
 * obtains a ModelService, and attaches a session bound to a lifetime. The session object is built
 * later by a factory handed to the service: createCertificateSession reads a URL from the
 * certificate and createSession chooses between RemoteProjectSession and CollabSession.
 * Application user data holds the session id from attach until cleanup, and decode keeps a cache
 * of table strings.
 */
package com.jetbrains.thinclient.connection

import com.intellij.ide.license.Item
import com.intellij.ide.license.LinkListener
import com.intellij.ide.proxy.CollabSession
import com.intellij.ide.proxy.ModelService
import com.intellij.ide.proxy.RemoteProjectSession
import com.intellij.ide.proxy.StringTable
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.removeUserData
import com.intellij.platform.split.connection.model.ConnectionInfo
import com.intellij.platform.split.connection.model.ProductInfo
import com.intellij.platform.split.connection.model.certificates.CertificateOids
import com.intellij.ui.LicensingFacade
import com.intellij.util.Producer
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.ReflectionBridge
import com.jetbrains.codeWithMe.model.codeWithMeUnattendedHostControlModel
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.connection.certificates.CertificateUtils
import com.jetbrains.thinclient.connection.errors.MissingDescriptorException
import com.jetbrains.thinclient.ui.DisconnectHelper

import java.lang.reflect.InvocationTargetException
import java.util.concurrent.CompletableFuture
import java.util.function.Function

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

import kotlin.coroutines.coroutineContext

object ConnectionSetup {
    /**
     * Holds twelve packed entries filled once by the init block; decode reads them by index and
     * never changes them.
     */
    private val strings: Array<String?>

    // Unpacks the encrypted string table read by decode
    init {
        val table = arrayOfNulls<String>(12)
        var count = 0
        var packed = ""
        var packedLength = packed.length
        var chunkLength = '/'.code
        var offset = -1
        var key = 102
        var secondPart = false
        // Each chunk's length is taken from the character just before it, so offset steps over
        // that length character and then the chunk itself; a second pass repeats this with a new
        // source, key and first length before the loop stops.
        while (true) {
            offset++
            val chars = packed.substring(offset, offset + chunkLength).toCharArray()
            var position = 0
            do {
                // The mask cycles with position modulo 7 and is combined with the pass key, so the
                // same character decodes differently at different positions.
                val mask = when (position % 7) {
                    0 -> 16
                    1 -> 37
                    2 -> 32
                    3 -> 96
                    4 -> 105
                    5 -> 96
                    else -> 96
                }
                chars[position] = (chars[position].code xor (key xor mask)).toChar()
                position++
            } while (position < chars.size)
            table[count++] = String(chars).intern()
            offset += chunkLength
            if (offset < packedLength) {
                chunkLength = packed[offset].code
                continue
            }
            if (secondPart) {
                break
            }
            packed = ""
            packedLength = packed.length
            chunkLength = '\u000b'.code
            offset = -1
            key = 81
            secondPart = true
        }
        strings = table
    }

    /**
     * Caches results of decode by the same index as strings, so each entry is unpacked at most
     * once.
     */
    private val decodedStrings = arrayOfNulls<String>(12)

    private val logger = Logger.getInstance(ConnectionSetup::class.java)

    /**
     * Returns only by exception or cancellation: runSession never returns normally, and the other
     * branch waits for cancellation after the action finishes.
     */
    suspend fun connect(connection: ClientConnection, action: suspend CoroutineScope.() -> Unit): Nothing {
        if (connection.connectionInfo().isLicenseRequired()) {
            runSession(connection, action)
        }
        // Without a license requirement the action runs directly in a child scope, with no
        // session, descriptor or plugin listeners set up.
        coroutineScope(ScopedBlockRunner {
            action()
            awaitCancellation()
        }::run)
    }

    private suspend fun runSession(
        connection: ClientConnection,
        action: suspend CoroutineScope.() -> Unit,
    ): Nothing {
        val salt = 68731409983385L
        val descriptorSalt = salt xor 0x464f31f16104L
        val serviceSalt = salt xor 0x753f39ec32cfL
        val info = connection.connectionInfo()
        val productInfo = connection.productInfo()

        val descriptorArgs = ReflectionBridge.arguments(productInfo.isEnabled, descriptorSalt)
        val descriptorMethod = ReflectionBridge.method(-2028205177017226780L, salt)
        // Reflective calls rethrow the target exception so callers see the original error rather
        // than the reflection wrapper; a null descriptor is reported as MissingDescriptorException
        // carrying the product info.
        val descriptor = try {
            descriptorMethod.invoke(null, *descriptorArgs) as Item?
        } catch (e: InvocationTargetException) {
            throw e.targetException
        } ?: throw MissingDescriptorException(productInfo)

        val protocol = connection.protocol()
        val saturn = loadPlugins(protocol, productInfo)
        val serviceArgs = ReflectionBridge.arguments(serviceSalt)
        val serviceMethod = ReflectionBridge.method(-2043079998201583072L, salt)
        val service = try {
            serviceMethod.invoke(null, *serviceArgs) as ModelService
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        val sessionId = connection.connectionInfo().sessionId()
        @Suppress("UNCHECKED_CAST")
        val sessionKey = ReflectionBridge.field(-2043093826511875968L, salt).get(null) as Key<String>
        val url = LifetimeDefinition()
        try {
            // The first block attaches the session now; the second is registered as the lifetime's
            // cleanup and runs when url.terminate() is called in the finally below.
            url.lifetime.bracketOrThrow(
                { attachSession(sessionKey, connection, service, info, protocol, productInfo, descriptor, saturn) },
                { clearUserData(service, sessionId, sessionKey) }
            )
            val callerContext = coroutineContext
            // The inner withContext restores the caller's full context, dispatcher included, so
            // the action runs where runSession was called rather than on the IO dispatcher.
            withContext(Dispatchers.IO) {
                withContext(callerContext) {
                    action()
                }
            }
            // Keeps the session alive until the coroutine is cancelled; cancellation reaches the
            // finally block, which tears the session down.
            awaitCancellation()
        } finally {
            url.terminate()
        }
    }

    private fun createSession(
        protocol: IProtocol,
        productInfo: ProductInfo,
        platformProductDescriptor: Item,
        backendPlugins: List<LinkListener>,
        flsUrl: String
    ): StringTable {
        val salt = 9722009065856L
        val lookupSalt = salt xor 0x4bb1417b1e51L
        val remoteSalt = salt xor 0x51cf8116bec1L
        val collabSalt = salt xor 0x2d5c1e08c33aL
        // Adapts the protocol-based handlers to the two-argument callbacks that both session types
        // take.
        val disconnectHandler: (Project, Boolean) -> Unit =
            { project, allowed -> disconnectProject(protocol, project, allowed) }
        val licensingHandler: (Project, LicensingFacade) -> Unit =
            { project, facade -> pushLicensingFacade(protocol, project, facade) }
        val configDir = PathManager.getOriginalConfigDir().toFile()
        val tap = CompletableFuture.completedFuture(ProjectManager.getInstance().defaultProject)

        // The first plugin whose product code equals the looked-up string gives a
        // RemoteProjectSession; no match, no plugins or a disabled product all fall through to
        // CollabSession.
        if (productInfo.isEnabled) {
            for (plugin in productInfo.plugins()) {
                val code = plugin.productCode()
                val owner = ReflectionBridge.field(-7078790468340572515L, salt).get(null)
                val lookupArgs = ReflectionBridge.arguments(lookupSalt)
                val lookupMethod = ReflectionBridge.method(-7425123285874044135L, salt)
                val expected = try {
                    lookupMethod.invoke(owner, *lookupArgs) as String?
                } catch (e: InvocationTargetException) {
                    throw e.targetException
                }
                if (code == expected) {
                    // Returns at once, so later plugins are not checked.
                    return RemoteProjectSession(
                        platformProductDescriptor, productInfo.plugins(), productInfo.version(), backendPlugins,
                        flsUrl, remoteSalt, tap, disconnectHandler, licensingHandler, configDir
                    )
                }
            }
        }
        return CollabSession(
            platformProductDescriptor, productInfo.isEnabled, productInfo.plugins(), productInfo.version(),
            productInfo.buildNumber(), backendPlugins, flsUrl,
            tap, disconnectHandler, licensingHandler, configDir, collabSalt
        )
    }

    /**
     * Builds listeners in the same order as productInfo.plugins(); an exception from any
     * reflective call stops the whole load.
     */
    private fun loadPlugins(protocol: IProtocol, productInfo: ProductInfo): List<LinkListener> {
        val salt = 54732873137938L
        val saturn = ArrayList<LinkListener>()

        for (plugin in productInfo.plugins()) {
            logger.debug { decode(-2104853130 - 24288, 2104853130 + 11259, salt.toInt()) + plugin.name() + "" }
            val id = PluginId.getId(plugin.pluginId())
            val listenerArgs = ReflectionBridge.arguments(
                plugin.name(), id, plugin.productCode(), plugin.name(), plugin.productCode(), plugin.name(),
                Producer { isPluginEnabled(protocol, id) }
            )
            val listenerMethod = ReflectionBridge.method(-337284808994077783L, salt)
            val listener = try {
                listenerMethod.invoke(null, *listenerArgs) as LinkListener
            } catch (e: InvocationTargetException) {
                throw e.targetException
            }

            saturn.add(listener)
        }
        logger.debug { decode(-2104853130 - 24287, 2104853130 + 21710, salt.toInt()) + saturn.size }
        return saturn
    }

    /**
     * Stores the session id on the application first, so the key is set before the service
     * receives the session factory.
     */
    private fun attachSession(
        key: Key<String>,
        connection: ClientConnection,
        service: ModelService,
        info: ConnectionInfo,
        url: IProtocol,
        productInfo: ProductInfo,
        descriptor: Item,
        saturn: List<LinkListener>
    ): StringTable {
        val salt = 103812971511637L
        val wrapSalt = salt xor 0x1ecf8e6e29e3L
        logger.debug { decode(683005770 + 1933, -683005770 - 9586, salt.toInt()) }

        application.putUserData(key, connection.connectionInfo().sessionId())

        val sessionId = info.sessionId()
        // Only the factory is passed here; the session itself is built when the service invokes
        // the Function with a string.
        val sessionFactory = createCertificateSession(url, productInfo, descriptor, saturn, connection)
        val wrapArgs = ReflectionBridge.arguments(
            sessionId, wrapSalt, Function<String, StringTable> { sessionFactory(it) }
        )
        val wrapMethod = ReflectionBridge.method(4257768027404921473L, salt)
        return try {
            wrapMethod.invoke(service, *wrapArgs) as StringTable
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }

    // The license server URL is read from the connection certificate
    private fun createCertificateSession(
        url: IProtocol,
        productInfo: ProductInfo,
        descriptor: Item,
        saturn: List<LinkListener>,
        connection: ClientConnection
    ): (String) -> StringTable {
        // The lambda ignores its String argument and reads the certificate each time it is called,
        // so every session it builds uses the certificate current at that moment.
        return { _ ->
            val salt = 111490588682033L
            val certificate = connection.certificate()
            val oid = CertificateOids.licenseServerOid()
            val idArgs = ReflectionBridge.noArguments()
            val idMethod = ReflectionBridge.method(2555028836794824909L, salt)
            val oidId = try {
                idMethod.invoke(oid, *idArgs) as String
            } catch (e: InvocationTargetException) {
                throw e.targetException
            }

            // The extension value found under the OID string becomes the flsUrl argument that
            // createSession passes to both session types.
            createSession(url, productInfo, descriptor, saturn, CertificateUtils.extensionValue(certificate, oidId))
        }
    }

    /**
     * Closes the session on the service before removing the application user data; if the close
     * call throws, the key is left set.
     */
    private fun clearUserData(
        service: ModelService,
        sessionId: String,
        key: Key<String>
    ) {
        val salt = 37472493063971L
        val closeArgs = ReflectionBridge.arguments(salt xor 0x6c40efe76b34L, sessionId)
        val closeMethod = ReflectionBridge.method(5433429474979529445L, salt)
        try {
            closeMethod.invoke(service, *closeArgs)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        application.removeUserData(key)
    }

    /**
     * Disconnects unless both the caller's flag and the backend check allow staying: false input
     * disconnects without asking, and true input disconnects only when DisconnectCheck returns
     * false.
     */
    private fun disconnectProject(url: IProtocol, project: Project, allowed: Boolean) {
        var allowed = allowed
        if (allowed) {
            allowed = runBlockingCancellable { DisconnectCheck(url) }
        }
        if (!allowed) {
            DisconnectHelper.forceDisconnect()
        }
    }

    /**
     * Converts the facade to a string through a no-argument reflective call and publishes it on
     * the protocol model's licensingFacadeJson property.
     */
    private fun pushLicensingFacade(url: IProtocol, project: Project, facade: LicensingFacade) {
        val salt = 91218893591370L
        val licensingFacadeJson = url.codeWithMeUnattendedHostControlModel.licensingFacadeJson
        val jsonArgs = ReflectionBridge.noArguments()
        val jsonMethod = ReflectionBridge.method(-2950171531185355230L, salt)
        val json = try {
            jsonMethod.invoke(facade, *jsonArgs) as String
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        licensingFacadeJson.set(json)
    }

    /**
     * Blocks the calling thread until PluginEnabledCheck answers, and can be cancelled while it
     * waits.
     */
    private fun isPluginEnabled(url: IProtocol, pluginId: PluginId): Boolean {
        return runBlockingCancellable { PluginEnabledCheck(url, pluginId) }
    }

    // Decodes one entry of the encrypted string table
    private fun decode(i: Int, decodeArgs1: Int, decodeArgs2: Int): String {
        // The mask keeps the index in 0..65535, but only 0..11 exist in strings, so any other
        // result fails the array access.
        val index = (i xor decodeArgs2 xor 0xffffe186.toInt()) and 0xffff
        if (decodedStrings[index] == null) {
            val chars = strings[index]!!.toCharArray()
            // The shift comes from the low byte of the first character, so every character maps to
            // an entry of the 256-value table.
            val shift = lookupTable[chars[0].code and 0xff]
            val mixed = decodeArgs1 xor decodeArgs2
            // Subtracting the shift can go negative, and adding 256 wraps it back into a byte: a
            // low byte of 10 with a shift of 30 gives -20, which becomes 236.
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            for (position in chars.indices) {
                val c = chars[position]
                if (position % 2 == 0) {
                    chars[position] = (c.code xor evenKey).toChar()
                    // The key is rotated right by 3 within 8 bits and then mixed with the decoded
                    // character: a key of 1 rotates to 32 before that XOR, so each output
                    // character depends on every earlier one at the same parity.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
                } else {
                    chars[position] = (c.code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
                }
            }
            decodedStrings[index] = String(chars).intern()
        }
        return decodedStrings[index]!!
    }

    /**
     * Has 256 entries so that any byte value, 0 to 255, taken from a first character finds a
     * shift.
     */
    private val lookupTable = intArrayOf(
        200, 14, 136, 195, 232, 222, 152, 15, 54, 8, 71, 204, 133, 73, 47, 99,
        187, 186, 241, 17, 151, 7, 62, 89, 239, 144, 74, 111, 102, 108, 193, 190,
        158, 180, 104, 182, 251, 135, 101, 154, 67, 97, 238, 35, 226, 28, 53, 143,
        185, 214, 157, 225, 1, 42, 72, 103, 79, 178, 148, 43, 230, 81, 94, 141,
        112, 48, 34, 58, 88, 209, 46, 168, 57, 118, 147, 245, 213, 202, 216, 38,
        234, 249, 13, 121, 23, 198, 27, 169, 12, 37, 64, 150, 171, 68, 229, 228,
        78, 61, 87, 221, 159, 254, 179, 167, 60, 95, 107, 183, 134, 192, 66, 63,
        11, 90, 92, 100, 75, 219, 5, 0, 146, 25, 124, 84, 231, 199, 203, 155,
        22, 233, 201, 243, 149, 115, 236, 164, 24, 82, 235, 129, 252, 30, 156, 76,
        142, 40, 19, 138, 110, 109, 212, 33, 51, 4, 173, 55, 65, 116, 26, 93,
        9, 80, 205, 18, 237, 83, 49, 189, 16, 39, 36, 196, 181, 244, 188, 227,
        162, 117, 32, 184, 77, 122, 3, 207, 215, 113, 132, 246, 98, 248, 250, 120,
        41, 86, 255, 223, 44, 128, 191, 206, 172, 145, 125, 2, 130, 131, 247, 224,
        59, 220, 166, 242, 85, 6, 50, 105, 119, 52, 20, 253, 140, 114, 197, 21,
        69, 153, 174, 208, 31, 165, 240, 160, 139, 70, 123, 163, 137, 29, 218, 217,
        161, 175, 211, 127, 194, 177, 176, 56, 126, 91, 210, 10, 96, 106, 170, 45
    )
}
