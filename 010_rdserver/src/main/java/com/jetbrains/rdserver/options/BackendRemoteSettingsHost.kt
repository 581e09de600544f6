/*
 * Publishes a remote settings session for one client app session and links each configurable the
 * client opens to a backend Configurable. bind does its setup on the EDT and then listens for
 * dynamic plugin events. requestRefresh merges repeated requests into one and replaces the
 * published session once the old one may be disposed. Swing components built for configurables are
 * cached by identity and disposed together when the client applies or cancels. Apply, reset and
 * modified checks run under the local client id, and a bulk apply logs how long the modified
 * checks and the applies took.
 */
package com.jetbrains.rdserver.options

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.DataManager
import com.intellij.ide.plugins.DynamicPluginListener
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurationException
import com.intellij.openapi.options.UnnamedConfigurable
import com.intellij.openapi.options.ex.ConfigurableCardPanel
import com.intellij.openapi.options.ex.Settings
import com.intellij.openapi.options.newEditor.SettingsTreeView
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.text.HtmlBuilder
import com.intellij.openapi.util.text.HtmlChunk
import com.jetbrains.codeWithMe.model.BeControlConfigurableComponentContent
import com.jetbrains.codeWithMe.model.ConfigurableComponent
import com.jetbrains.codeWithMe.model.ConfigurableModel
import com.jetbrains.codeWithMe.model.EmptyConfigurableComponentContent
import com.jetbrains.codeWithMe.model.ReflectionBridge as ReflectiveCalls
import com.jetbrains.codeWithMe.model.RemoteSettingsModel
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.codeWithMe.model.RemoteSettingsSessionKey
import com.jetbrains.codeWithMe.model.TopComponentControllerModel
import com.jetbrains.codeWithMe.model.TopComponentModel
import com.jetbrains.codeWithMe.model.getRemoteSettingsModel
import com.jetbrains.rd.platform.getRdProjectId
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.viewNotNull
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.core.getProtocol
import com.jetbrains.rdserver.lux.util.createDirectTransferComponent

import java.lang.reflect.InvocationTargetException
import java.util.IdentityHashMap
import java.util.LinkedHashSet
import java.util.concurrent.atomic.AtomicBoolean

import javax.swing.JComponent
import javax.swing.JDialog
import javax.swing.JPanel
import javax.swing.SwingUtilities

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The lifetime bounds every subscription, coroutine and data provider this host sets up. A null
 * project gives a session key built from a null project id.
 */
class BackendRemoteSettingsHost(private val lifetime: Lifetime, private val project: Project?, internal val session: ClientAppSession) {

  /**
   * Slot in model.remoteSettingsSessions that refreshRemoteSettingsModel reads and replaces.
   */
  internal val key = RemoteSettingsSessionKey(project?.getRdProjectId())
  /**
   * True from the moment a refresh is queued until the queued coroutine starts on the EDT, so at
   * most one refresh waits at a time.
   */
  private val isRefreshRequested = AtomicBoolean(false)
  /**
   * Identity map, so two configurables that are equal but not the same instance still get separate
   * components. getComponent fills it and disposeComponents empties it.
   */
  private val initializedConfigurables: MutableMap<Configurable, JComponent> = IdentityHashMap()

  /**
   * Looked up from the session's protocol on every access rather than kept in a field.
   */
  internal val model: RemoteSettingsModel
    get() = getRemoteSettingsModel(session.getProtocol())

  /**
   * Returns the cached component if there is one. With createIfNeeded false a miss returns null
   * and nothing is built. Otherwise the component is built once and cached, so later calls with
   * the same instance get the same object.
   */
  internal fun getComponent(configurable: Configurable, createIfNeeded: Boolean): JComponent? {
    val cached = initializedConfigurables[configurable]
    if (cached != null || !createIfNeeded) return cached
    val newComponent = ConfigurableCardPanel.createConfigurableComponent(configurable)
    initializedConfigurables[configurable] = newComponent
    return newComponent
  }

  /**
   * Releases the UI resources of every cached configurable, then empties the map so the next
   * getComponent builds a fresh component.
   */
  private fun disposeComponents() {
    initializedConfigurables.keys.forEach { it.disposeUIResources() }
    initializedConfigurables.clear()
  }

  /**
   * bindOnEdt must finish on the EDT before the plugin listener is attached. The listener's bus
   * connection hangs on a disposable nested in the lifetime, so it is dropped when the lifetime
   * ends.
   */
  fun bind() = lifetime.coroutineScope.launch {
    withContext(Dispatchers.EDT) {
      bindOnEdt(this@BackendRemoteSettingsHost)
    }
    val disposable = lifetime.createNestedDisposable()
    ApplicationManager.getApplication().messageBus.connect(disposable).subscribe(DynamicPluginListener.TOPIC, DynamicPluginSubscriber(this@BackendRemoteSettingsHost))
  }

  internal fun requestRefresh() {
    // compareAndSet collapses concurrent calls: while one refresh is pending, further calls return
    // at once.
    if (!isRefreshRequested.compareAndSet(false, true)) return

    lifetime.coroutineScope.launch(Dispatchers.EDT) {
      // The flag is cleared before the refresh runs, not after, so a request that arrives during
      // the refresh queues another one instead of being lost.
      isRefreshRequested.set(false)
      refreshRemoteSettingsModel()
    }
  }

  /**
   * Chooses among four cases for the current session: none exists, it may be disposed, it is in
   * use with no disposal planned, or disposal is already planned.
   */
  private suspend fun refreshRemoteSettingsModel() {
    // Key for the trace strings below, taken from the low 32 bits of the long.
    val stringKey = 42694395616451L.toInt()
    val session = model.remoteSettingsSessions[key]
    // No session under this key yet, so a new one is published.
    if (session == null) {
      LOG.trace(decryptString(1874301000 - 32027, 1874301000 - 28686, stringKey))
      model.remoteSettingsSessions[key] = createNewSession()
    }
    else if (session.canBeDisposed.value) {
      // The client has marked the old session disposable, so it is replaced directly.
      LOG.trace(decryptString(1874301000 - 32030, 1874301000 - 7072, stringKey))
      model.remoteSettingsSessions[key] = createNewSession()
    }
    else if (!session.plannedToDispose.value) {
      // The session is still in use. It is marked as planned for disposal, and the host waits for
      // canBeDisposed to turn true before refreshing again.
      LOG.trace(decryptString(1874301000 - 32029, 1874301000 - 13655, stringKey))
      session.plannedToDispose.set(true)
      // The subscription lives as long as the host, not the session. Each true value calls
      // requestRefresh, which then takes the replace branch above, and the flag merges duplicate
      // calls.
      session.canBeDisposed.advise(lifetime) { canBeDisposed ->
        LOG.trace(decryptString(-339602370 + 13139, -339602370 + 23993, 35906266171496L.toInt()) + canBeDisposed)
        if (canBeDisposed) {
          LOG.trace(decryptString(-339602370 + 13138, -339602370 + 94, 35906266171496L.toInt()))
          requestRefresh()
        }
      }
    }
    else {
      // A listener from an earlier pass is already waiting, so only a trace is written.
      LOG.trace(decryptString(1874301000 - 32032, 1874301000 - 20400, stringKey))
    }
  }

  /**
   * Runs on the Default dispatcher. A session that is not the controller gets an empty session
   * with no configurables or groups. Only the controller builds one from storage.
   */
  internal suspend fun createNewSession() = withContext(Dispatchers.Default) {
    if (!session.isController) {
      return@withContext RemoteSettingsSession(emptyList(), emptyList())
    }

    // Built fresh for each session. It supplies the configurable and group infos sent to the
    // client, and it resolves configurable ids later.
    val configurableStorage = BackendConfigurablesStorage(project)
    val session = RemoteSettingsSession(configurableStorage.configurablesInfos, configurableStorage.groupInfos)

    // Insertion order decides the order of the bulk apply. Opening the same configurable twice
    // adds it only once.
    val probablyChangedConfigurables = LinkedHashSet<UnnamedConfigurable>()
    val group = ConfigurableGroupProvider(configurableStorage)
    val providers = listOf(group)
    // mySettings is handed out as Settings.KEY through the data provider registered on
    // dataContextPanel below.
    val mySettings = MySettingsProvider(session, this@BackendRemoteSettingsHost, probablyChangedConfigurables, providers)
    val dataContextPanel = JPanel()
    // The provider is registered only while the lifetime is alive and is removed when the lifetime
    // ends.
    lifetime.bracketIfAlive(
      { DataManager.registerDataProvider(dataContextPanel) {
        if (Settings.KEY.`is`(it)) mySettings else null
      } },
      { DataManager.removeDataProvider(dataContextPanel) }
    )

    // A client apply writes the modified configurables first and disposes their components only
    // afterwards, so apply still sees live UI state. The set is then cleared for the next round.
    session.apply.advise(lifetime) {
      applyChangesIfNeed(probablyChangedConfigurables)
      probablyChangedConfigurables.clear()
      disposeComponents()
    }

    // A cancel drops the pending set without applying anything.
    session.cancel.advise(lifetime) {
      probablyChangedConfigurables.clear()
      disposeComponents()
    }

    // Lazy, so the spotlights manager is created only when the first content component is built.
    val spotlightsManager = lazy { BackendSpotlightsManager(project, listOf(group), session, lifetime, lifetime.coroutineScope) }

    // Each configurable model gets its own lifetime from view. An id that storage cannot resolve
    // gets an error label instead of a component.
    session.configurablesModels.view(lifetime) { configurableModelLifetime, configurableId, configurableModel ->
      val configurable = configurableStorage.getConfigurable(configurableId)
      if (configurable == null) {
        showConfigurableNotFoundError(configurableId, configurableModel, configurableModelLifetime)
      }
      else {
        // Added before any edit happens, so the bulk apply checks it even if the client never
        // changes it.
        probablyChangedConfigurables.add(configurable)
        initConfigurableModel(configurableModel, configurable, configurableModelLifetime, spotlightsManager, dataContextPanel)
      }
    }
    LOG.trace(SessionStrings.decryptString(-1014219660 - 9814, 1014219660 - 9840, 92727329696735L.toInt()))
    session
  }

  /**
   * Builds the configurable's component eagerly under the local client id, then maps the model's
   * apply, reset and modified-check signals and its content models onto that configurable.
   */
  private fun initConfigurableModel(configurableModel: ConfigurableModel, configurable: Configurable,
                                    configurableModelLifetime: Lifetime, spotlightsManager: Lazy<BackendSpotlightsManager>,
                                    dataContextPanel: JComponent) {
    val component = ClientId.withExplicitClientId(ClientId.localId) { getComponent(configurable, true) }
    // A ConfigurationException is logged as a warning and shown in a dialog. Any other exception
    // is not caught here.
    configurableModel.apply.advise(configurableModelLifetime) {
      try {
        ClientId.withExplicitClientId(ClientId.localId) { configurable.apply() }
      }
      catch (e: ConfigurationException) {
        LOG.warn(e)
        showOnApplyExceptionMessage(e, configurable)
      }
    }

    configurableModel.reset.advise(configurableModelLifetime) {
      ClientId.withExplicitClientId(ClientId.localId) { configurable.reset() }
    }

    // checkIsModified is a request. The answer is written back into the model's isModified
    // property.
    configurableModel.checkIsModified.advise(configurableModelLifetime) {
      val isModified = ClientId.withExplicitClientId(ClientId.localId) { configurable.isModified }
      configurableModel.isModified.set(isModified)
    }

    // Runs each time the client sets a non-null content model. Reading spotlightsManager.value
    // creates the manager on first use.
    configurableModel.contentComponent.viewNotNull(configurableModelLifetime) { lifetime, componentModel ->
      createComponent(componentModel, configurable, component, lifetime, spotlightsManager.value, dataContextPanel)
    }
    // Only configurables that return a top component provider get a top component binding.
    configurable.asTopComponentProvider()?.let { topComponentProvider ->
      configurableModel.topComponentModel.viewNotNull(configurableModelLifetime) { lifetime, topComponentModel ->
        createComponent(topComponentModel, topComponentProvider, lifetime)
      }
    }
  }

  /**
   * Logs the message as an error and puts it in a label in every content model the client sets for
   * this id. A null model is skipped by the safe calls.
   */
  private fun showConfigurableNotFoundError(configurableId: String, configurableModel: ConfigurableModel, lifetime: Lifetime) {
    val msg = SplitBackendBundle.message(decryptString(1826722590 - 46072, -1826722590 + 52833, 96342879703235L.toInt()), configurableId)
    LOG.error(msg)
    configurableModel.contentComponent.advise(lifetime) { componentModel ->
      componentModel?.content?.set(BeControlConfigurableComponentContent(label(msg)))
    }
  }

  /**
   * A null Swing component gives empty content. Otherwise the spotlight painter is installed, the
   * component is wrapped for transfer to the client, and the enclosing dialog, if any, is tagged
   * with SETTINGS_HOST_WINDOW_KEY.
   */
  private fun createComponent(thisComponent: ConfigurableComponent, configurable: Configurable, configurableComponent: JComponent?, lifetime: Lifetime,
                              spotlightsManager: BackendSpotlightsManager, dataContextPanel: JComponent) {
    if (configurableComponent == null) {
      thisComponent.content.set(EmptyConfigurableComponentContent())
    }
    else {
      spotlightsManager.installSpotlightPainter(configurableComponent, configurable, lifetime)

      val component = createDirectTransferComponent(lifetime, session, configurableComponent, dataContextPanel = dataContextPanel)
      // getWindowAncestor returns null for a component outside any window. The safe calls then tag
      // nothing.
      val window = SwingUtilities.getWindowAncestor(configurableComponent)
      val dialog = window as? JDialog
      dialog?.rootPane?.putClientProperty(SETTINGS_HOST_WINDOW_KEY, true)

      thisComponent.content.set(BeControlConfigurableComponentContent(component))
    }
  }

  /**
   * The controller model is published before the provider is asked for its center component, and
   * the controller passed to the provider wraps that same model. The cast throws
   * ClassCastException if the center component is not a JComponent.
   */
  private fun createComponent(thisComponent: TopComponentModel, topComponentProvider: Configurable.TopComponentProvider, lifetime: Lifetime) {
    val topComponentControlModel = TopComponentControllerModel()
    thisComponent.topComponentControllerModel.set(topComponentControlModel)
    val topComponent = topComponentProvider.getCenterComponent(TopComponentControllerImpl(topComponentControlModel, lifetime, this))
    val component = createDirectTransferComponent(lifetime, session, topComponent as JComponent)
    thisComponent.topComponent.set(component)
  }

  /**
   * Keeps only the configurables that report themselves modified and applies them in set order. It
   * times the filter and the apply loop and logs a warning or a trace depending on the timings.
   */
  private fun applyChangesIfNeed(probablyChangedConfigurables: Set<UnnamedConfigurable>) {
    val lookupKey = 59772533895204L
    val stringKey = lookupKey.toInt()
    // Timestamps are read through a method that is resolved reflectively.
    val startArguments = ReflectiveCalls.callArguments()
    // A static method (null receiver) is resolved again for each of the three readings, with the
    // same arguments each time.
    val startMethod = ReflectiveCalls.resolveMethod(8189802558127185019L, lookupKey)
    val currentTimeMillis = try {
      startMethod.invoke(null, *startArguments) as Long
    }
    catch (e: InvocationTargetException) {
      // Rethrows the exception raised inside the invoked method rather than the reflection
      // wrapper.
      throw e.targetException
    }
    // Counts configurables whose isModified threw. Each of them is treated as unmodified and not
    // applied.
    var errors = 0
    val changedConfigurables = probablyChangedConfigurables.filter { unnamedConfigurable ->
      try {
        ClientId.withExplicitClientId(ClientId.localId) { unnamedConfigurable.isModified }
      }
      catch (e: Throwable) {
        errors++
        LOG.error(e)
        false
      }
    }
    val checkArguments = ReflectiveCalls.callArguments()
    val checkMethod = ReflectiveCalls.resolveMethod(8189802558127185019L, lookupKey)
    val afterCheckIsModified = try {
      checkMethod.invoke(null, *checkArguments) as Long
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
    // Time spent on the modified checks alone. Example: readings of 1000 at the start and 1040
    // after the filter give 40.
    val checkIsModified = afterCheckIsModified - currentTimeMillis
    // Counts only unexpected exceptions. A ConfigurationException is shown to the user but not
    // counted, and the loop carries on after either kind.
    var exceptionsOnApply = 0
    for (configurable in changedConfigurables) {
      try {
        ClientId.withExplicitClientId(ClientId.localId) { configurable.apply() }
      }
      catch (e: ConfigurationException) {
        LOG.warn(e)
        showOnApplyExceptionMessage(e, configurable)
      }
      catch (e: Throwable) {
        exceptionsOnApply++
        LOG.error(e)
      }
    }

    val applyArguments = ReflectiveCalls.callArguments()
    val applyMethod = ReflectiveCalls.resolveMethod(8189802558127185019L, lookupKey)
    val afterOnApply = try {
      applyMethod.invoke(null, *applyArguments) as Long
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }

    // Apply time, with the check time subtracted. Example: readings of 1000, 1040 and 1500 give
    // 1500 − 1000 − 40 = 460.
    val onApplyCount = afterOnApply - currentTimeMillis - checkIsModified
    val allSize = probablyChangedConfigurables.size
    val currentModifiedSize = changedConfigurables.size

    val timingMesssage = decryptString(525983910 - 8419, 525983910 + 4201, stringKey) + checkIsModified +
                         decryptString(525983910 - 8420, 525983910 + 4363, stringKey) + onApplyCount +
                         decryptString(525983910 - 8417, 525983910 - 7749, stringKey) + allSize +
                         decryptString(525983910 - 8418, -525983910 + 23090, stringKey) + currentModifiedSize +
                         decryptString(525983910 - 8415, -525983910 + 1256, stringKey) + exceptionsOnApply +
                         decryptString(525983910 - 8416, 525983910 + 1094, stringKey) + errors
    // A warning is logged when the check phase exceeds 100 or the apply phase exceeds 1000.
    // Otherwise the same figures go only to trace.
    if (checkIsModified > 100 || onApplyCount > 1000) {
      LOG.warn(decryptString(525983910 - 8397, 525983910 - 2471, stringKey) + timingMesssage)
    }
    else {
      LOG.trace(timingMesssage)
    }
  }

  /**
   * Builds an HTML message: a header line, naming the configurable when it is a full Configurable,
   * then the exception's HTML text. It is shown in an error dialog titled with the exception
   * title.
   */
  private fun showOnApplyExceptionMessage(e: ConfigurationException, configurable: UnnamedConfigurable) {
    val stringKey = 21908544771231L.toInt()
    val details = HtmlBuilder()
    val optionProject = if (configurable is Configurable) {
      details.append(SplitBackendBundle.message(decryptString(83360520 + 41051, 83360520 + 59153, stringKey), configurable.displayName)).br()
      SettingsTreeView.prepareProject(null, configurable)
    }
    else {
      details.append(SplitBackendBundle.message(decryptString(83360520 + 41049, -83360520 - 35334, stringKey))).br()
      null
    }

    details.append(e.messageHtml)
    // Falls back to the project of the first project session, and to null if there is none.
    val frontendProject = optionProject ?: session.projectSessions.firstOrNull()?.project
    Messages.showMessageDialog(frontendProject, details.wrapWith(HtmlChunk.html()).toString(), e.title, Messages.getErrorIcon())
  }

  // Masked strings used while a new settings session is created; loaded on first use.
  private object SessionStrings {
    /**
     * Filled once when the object is first used. There are two slots, each unmasked on demand by
     * decryptString.
     */
    private val encryptedStrings: Array<String?> = loadEncryptedStrings()
    private val decryptedStrings = arrayOfNulls<String>(2)

    /**
     * The first chunk has a fixed length. Each later chunk is preceded by one character whose code
     * is that chunk's length, and position skips that character on the next pass. Chunks fill the
     * array in order.
     */
    private fun loadEncryptedStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(2)
      var count = 0
      val data = ""
      val length = data.length
      var chunkLength = 29
      var position = -1
      while (true) {
        position++
        strings[count++] = unmaskChunk(data.substring(position, position + chunkLength))
        position += chunkLength
        if (position >= length) break
        chunkLength = data[position].code
      }
      return strings
    }

    /**
     * Each character is XORed with 34 XOR a mask that cycles through seven values by position. The
     * result is interned.
     */
    private fun unmaskChunk(chunk: String): String {
      val chars = chunk.toCharArray()
      var index = 0
      do {
        val mask = when (index % 7) { 0 -> 60; 1 -> 28; 2 -> 70; 3 -> 23; 4 -> 106; 5 -> 48; else -> 41 }
        chars[index] = (chars[index].code xor (34 xor mask)).toChar()
        index++
      } while (index < chars.size)
      return String(chars).intern()
    }

    /**
     * The slot is (id XOR key XOR a constant) kept to 16 bits, and a cached result is returned at
     * once. Otherwise the first character picks a shift from the table, and even and odd positions
     * are each XORed with their own running key.
     */
    fun decryptString(id: Int, seed: Int, key: Int): String {
      val index = (id xor key xor 0x3dc1) and 0xffff
      val cached = decryptedStrings[index]
      if (cached != null) return cached
      val chars = encryptedStrings[index]!!.toCharArray()
      val shift = when (chars[0].code and 0xff) {
        0 -> 35; 1 -> 235; 2 -> 192; 3 -> 129; 4 -> 128; 5 -> 239; 6 -> 3; 7 -> 21
        8 -> 116; 9 -> 218; 10 -> 174; 11 -> 58; 12 -> 52; 13 -> 87; 14 -> 236; 15 -> 34
        16 -> 184; 17 -> 151; 18 -> 42; 19 -> 250; 20 -> 137; 21 -> 169; 22 -> 93; 23 -> 80
        24 -> 190; 25 -> 90; 26 -> 54; 27 -> 36; 28 -> 84; 29 -> 124; 30 -> 31; 31 -> 106
        32 -> 179; 33 -> 219; 34 -> 175; 35 -> 55; 36 -> 69; 37 -> 65; 38 -> 59; 39 -> 2
        40 -> 225; 41 -> 200; 42 -> 33; 43 -> 195; 44 -> 125; 45 -> 18; 46 -> 122; 47 -> 71
        48 -> 0; 49 -> 152; 50 -> 143; 51 -> 254; 52 -> 75; 53 -> 23; 54 -> 180; 55 -> 212
        56 -> 140; 57 -> 216; 58 -> 57; 59 -> 182; 60 -> 127; 61 -> 221; 62 -> 92; 63 -> 165
        64 -> 205; 65 -> 188; 66 -> 30; 67 -> 63; 68 -> 246; 69 -> 144; 70 -> 107; 71 -> 203
        72 -> 167; 73 -> 210; 74 -> 51; 75 -> 215; 76 -> 16; 77 -> 242; 78 -> 95; 79 -> 44
        80 -> 85; 81 -> 47; 82 -> 41; 83 -> 245; 84 -> 13; 85 -> 244; 86 -> 101; 87 -> 60
        88 -> 132; 89 -> 120; 90 -> 230; 91 -> 40; 92 -> 109; 93 -> 6; 94 -> 238; 95 -> 178
        96 -> 88; 97 -> 196; 98 -> 222; 99 -> 111; 100 -> 176; 101 -> 96; 102 -> 99; 103 -> 233
        104 -> 243; 105 -> 156; 106 -> 103; 107 -> 136; 108 -> 72; 109 -> 197; 110 -> 38; 111 -> 119
        112 -> 37; 113 -> 94; 114 -> 48; 115 -> 206; 116 -> 157; 117 -> 108; 118 -> 105; 119 -> 118
        120 -> 161; 121 -> 126; 122 -> 11; 123 -> 207; 124 -> 150; 125 -> 211; 126 -> 28; 127 -> 183
        128 -> 214; 129 -> 73; 130 -> 164; 131 -> 67; 132 -> 170; 133 -> 255; 134 -> 43; 135 -> 189
        136 -> 249; 137 -> 26; 138 -> 171; 139 -> 202; 140 -> 89; 141 -> 181; 142 -> 199; 143 -> 251
        144 -> 191; 145 -> 110; 146 -> 82; 147 -> 139; 148 -> 5; 149 -> 252; 150 -> 224; 151 -> 32
        152 -> 97; 153 -> 53; 154 -> 39; 155 -> 104; 156 -> 147; 157 -> 62; 158 -> 185; 159 -> 76
        160 -> 98; 161 -> 229; 162 -> 8; 163 -> 4; 164 -> 112; 165 -> 91; 166 -> 10; 167 -> 7
        168 -> 77; 169 -> 25; 170 -> 158; 171 -> 24; 172 -> 17; 173 -> 130; 174 -> 22; 175 -> 223
        176 -> 123; 177 -> 166; 178 -> 173; 179 -> 49; 180 -> 155; 181 -> 220; 182 -> 187; 183 -> 133
        184 -> 134; 185 -> 64; 186 -> 162; 187 -> 20; 188 -> 226; 189 -> 45; 190 -> 102; 191 -> 228
        192 -> 121; 193 -> 145; 194 -> 168; 195 -> 194; 196 -> 193; 197 -> 68; 198 -> 253; 199 -> 114
        200 -> 19; 201 -> 74; 202 -> 135; 203 -> 117; 204 -> 81; 205 -> 142; 206 -> 50; 207 -> 78
        208 -> 232; 209 -> 149; 210 -> 198; 211 -> 154; 212 -> 248; 213 -> 100; 214 -> 141; 215 -> 153
        216 -> 61; 217 -> 241; 218 -> 113; 219 -> 209; 220 -> 56; 221 -> 146; 222 -> 70; 223 -> 79
        224 -> 213; 225 -> 15; 226 -> 27; 227 -> 217; 228 -> 234; 229 -> 115; 230 -> 177; 231 -> 83
        232 -> 227; 233 -> 204; 234 -> 148; 235 -> 1; 236 -> 160; 237 -> 240; 238 -> 12; 239 -> 231
        240 -> 14; 241 -> 46; 242 -> 247; 243 -> 172; 244 -> 201; 245 -> 163; 246 -> 29; 247 -> 138
        248 -> 237; 249 -> 186; 250 -> 208; 251 -> 159; 252 -> 9; 253 -> 131; 254 -> 86
        else -> 66
      }
      // Example: mixed 0x1234 with shift 0x40 gives evenKey 0x34 − 0x40 = −12, wrapped to 244, and
      // oddKey 0x12 − 0x40 = −46, wrapped to 210.
      val mixed = seed xor key
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // Rotates the key right by 3 within 8 bits, then mixes in the character just produced,
          // so each key depends on the earlier output. Example: 244 (11110100) rotates to 158
          // (10011110).
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // Interned and cached, so later calls for the same slot skip the work.
      val decrypted = String(chars).intern()
      decryptedStrings[index] = decrypted
      return decrypted
    }
  }

  companion object {
    // Strings of this class are stored masked and unmasked on first use.
    private val encryptedStrings: Array<String?> = loadEncryptedStrings()
    /**
     * Thirty slots. Any index that decryptString derives must fall below 30, or the array access
     * throws.
     */
    private val decryptedStrings = arrayOfNulls<String>(30)

    /**
     * Client property key that createComponent sets on the root pane of a dialog hosting a
     * configurable.
     */
    val SETTINGS_HOST_WINDOW_KEY: Key<Boolean> = Key.create(decryptString(-422569680 - 46780, -422569680 - 45141, 76253271993730L.toInt()))
    private val LOG = Logger.getInstance(BackendRemoteSettingsHost::class.java)

    // The data holds two parts of length-prefixed chunks, each part with its own mask.
    private fun loadEncryptedStrings(): Array<String?> {
      // One loop reads both parts. When the first part runs out, the loop switches the data, the
      // first chunk length and the XOR key, and resets position. Running out of the second part
      // ends the loop.
      val strings = arrayOfNulls<String>(30)
      var count = 0
      var data = ""
      var length = data.length
      var chunkLength = 8
      var xorKey = 3
      var position = -1
      var secondPart = false
      while (true) {
        position++
        strings[count++] = unmaskChunk(data.substring(position, position + chunkLength), xorKey)
        position += chunkLength
        if (position < length) {
          chunkLength = data[position].code
          continue
        }
        if (secondPart) break
        secondPart = true
        data = ""
        length = data.length
        chunkLength = 11
        xorKey = 7
        position = -1
      }
      return strings
    }

    /**
     * Each character is XORed with the part's xorKey XOR a mask that cycles through seven values
     * by position.
     */
    private fun unmaskChunk(chunk: String, xorKey: Int): String {
      val chars = chunk.toCharArray()
      var index = 0
      do {
        val mask = when (index % 7) { 0 -> 54; 1 -> 68; 2 -> 114; 3 -> 105; 4 -> 36; 5 -> 85; else -> 70 }
        chars[index] = (chars[index].code xor (xorKey xor mask)).toChar()
        index++
      } while (index < chars.size)
      return String(chars).intern()
    }

    /**
     * Same scheme as SessionStrings.decryptString, but with its own index constant, shift table
     * and thirty-slot cache.
     */
    private fun decryptString(id: Int, seed: Int, key: Int): String {
      val index = (id xor key xor 0xffffcfed.toInt()) and 0xffff
      val cached = decryptedStrings[index]
      if (cached != null) return cached
      // The !! throws if the slot was never filled by loadEncryptedStrings.
      val chars = encryptedStrings[index]!!.toCharArray()
      val shift = when (chars[0].code and 0xff) {
        0 -> 150; 1 -> 101; 2 -> 242; 3 -> 177; 4 -> 142; 5 -> 7; 6 -> 201; 7 -> 132
        8 -> 143; 9 -> 126; 10 -> 180; 11 -> 68; 12 -> 61; 13 -> 102; 14 -> 38; 15 -> 204
        16 -> 104; 17 -> 113; 18 -> 137; 19 -> 228; 20 -> 123; 21 -> 116; 22 -> 190; 23 -> 225
        24 -> 8; 25 -> 229; 26 -> 127; 27 -> 237; 28 -> 245; 29 -> 178; 30 -> 29; 31 -> 21
        32 -> 31; 33 -> 135; 34 -> 12; 35 -> 54; 36 -> 99; 37 -> 172; 38 -> 169; 39 -> 250
        40 -> 14; 41 -> 46; 42 -> 181; 43 -> 207; 44 -> 141; 45 -> 210; 46 -> 163; 47 -> 48
        48 -> 192; 49 -> 134; 50 -> 117; 51 -> 70; 52 -> 182; 53 -> 96; 54 -> 28; 55 -> 0
        56 -> 170; 57 -> 144; 58 -> 154; 59 -> 125; 60 -> 191; 61 -> 162; 62 -> 103; 63 -> 157
        64 -> 55; 65 -> 56; 66 -> 251; 67 -> 179; 68 -> 33; 69 -> 216; 70 -> 1; 71 -> 73
        72 -> 111; 73 -> 5; 74 -> 49; 75 -> 230; 76 -> 80; 77 -> 255; 78 -> 39; 79 -> 226
        80 -> 168; 81 -> 17; 82 -> 34; 83 -> 25; 84 -> 241; 85 -> 88; 86 -> 138; 87 -> 221
        88 -> 212; 89 -> 74; 90 -> 202; 91 -> 246; 92 -> 64; 93 -> 58; 94 -> 81; 95 -> 227
        96 -> 30; 97 -> 161; 98 -> 194; 99 -> 234; 100 -> 26; 101 -> 203; 102 -> 209; 103 -> 41
        104 -> 186; 105 -> 139; 106 -> 129; 107 -> 218; 108 -> 252; 109 -> 174; 110 -> 133; 111 -> 72
        112 -> 16; 113 -> 85; 114 -> 164; 115 -> 118; 116 -> 15; 117 -> 22; 118 -> 45; 119 -> 69
        120 -> 187; 121 -> 92; 122 -> 20; 123 -> 62; 124 -> 146; 125 -> 11; 126 -> 90; 127 -> 60
        128 -> 84; 129 -> 43; 130 -> 153; 131 -> 18; 132 -> 53; 133 -> 231; 134 -> 155; 135 -> 37
        136 -> 159; 137 -> 63; 138 -> 254; 139 -> 215; 140 -> 94; 141 -> 76; 142 -> 10; 143 -> 23
        144 -> 131; 145 -> 196; 146 -> 200; 147 -> 145; 148 -> 98; 149 -> 173; 150 -> 97; 151 -> 149
        152 -> 44; 153 -> 82; 154 -> 198; 155 -> 223; 156 -> 156; 157 -> 167; 158 -> 83; 159 -> 110
        160 -> 222; 161 -> 119; 162 -> 232; 163 -> 220; 164 -> 188; 165 -> 89; 166 -> 75; 167 -> 247
        168 -> 189; 169 -> 106; 170 -> 193; 171 -> 211; 172 -> 195; 173 -> 147; 174 -> 57; 175 -> 165
        176 -> 152; 177 -> 42; 178 -> 128; 179 -> 108; 180 -> 233; 181 -> 2; 182 -> 205; 183 -> 86
        184 -> 105; 185 -> 122; 186 -> 175; 187 -> 120; 188 -> 253; 189 -> 213; 190 -> 238; 191 -> 71
        192 -> 166; 193 -> 217; 194 -> 35; 195 -> 36; 196 -> 51; 197 -> 112; 198 -> 6; 199 -> 240
        200 -> 239; 201 -> 124; 202 -> 140; 203 -> 219; 204 -> 158; 205 -> 87; 206 -> 109; 207 -> 77
        208 -> 176; 209 -> 199; 210 -> 13; 211 -> 91; 212 -> 244; 213 -> 160; 214 -> 235; 215 -> 100
        216 -> 79; 217 -> 236; 218 -> 206; 219 -> 115; 220 -> 183; 221 -> 66; 222 -> 24; 223 -> 208
        224 -> 249; 225 -> 130; 226 -> 93; 227 -> 27; 228 -> 121; 229 -> 95; 230 -> 67; 231 -> 4
        232 -> 114; 233 -> 151; 234 -> 243; 235 -> 40; 236 -> 47; 237 -> 50; 238 -> 224; 239 -> 59
        240 -> 107; 241 -> 3; 242 -> 148; 243 -> 214; 244 -> 197; 245 -> 171; 246 -> 248; 247 -> 52
        248 -> 32; 249 -> 9; 250 -> 65; 251 -> 136; 252 -> 19; 253 -> 78; 254 -> 185
        else -> 184
      }
      val mixed = seed xor key
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // Same 8-bit rotate-and-mix step as for even positions, applied here to the odd-position
          // key.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val decrypted = String(chars).intern()
      decryptedStrings[index] = decrypted
      return decrypted
    }
  }
}
