package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import java.util.Collections
import java.util.WeakHashMap

/** Control of the host by the client: licensing data sent to the host, what the host allows. */
class CodeWithMeUnattendedHostControlModel {
  /** The client's licensing data (JSON) for the host. */
  val licensingFacadeJson: IProperty<String> = Property("")

  /** Whether the host lets the session go on; false until it says so. */
  val sessionAllowed: IProperty<Boolean> = Property(false)

  /** Ids of the plug-ins enabled on the host. */
  val enabledPlugins: IProperty<Set<String>> = Property(emptySet())
}

private val hostControlModels: MutableMap<IProtocol, CodeWithMeUnattendedHostControlModel> = Collections.synchronizedMap(WeakHashMap())

val IProtocol.codeWithMeUnattendedHostControlModel: CodeWithMeUnattendedHostControlModel
  get() = synchronized(hostControlModels) { hostControlModels.getOrPut(this) { CodeWithMeUnattendedHostControlModel() } }
