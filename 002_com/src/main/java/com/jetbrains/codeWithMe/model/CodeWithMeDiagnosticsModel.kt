package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import java.util.Collections
import java.util.WeakHashMap

/** The session fingerprints the host knows. */
class FingerprintsData(val fingerprints: List<String>)

/** Diagnostics calls from client to host: the host's session fingerprints. */
class CodeWithMeDiagnosticsModel {
  val getFingerprints: RdCall<Unit, FingerprintsData> = RdCall()
}

private val diagnosticsModels: MutableMap<IProtocol, CodeWithMeDiagnosticsModel> = Collections.synchronizedMap(WeakHashMap())

val IProtocol.codeWithMeDiagnosticsModel: CodeWithMeDiagnosticsModel get() = synchronized(diagnosticsModels) { diagnosticsModels.getOrPut(this) { CodeWithMeDiagnosticsModel() } }
