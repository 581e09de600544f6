/*
 * Shows a settings page whose UI is built on the remote side inside the local settings editor.
 * createComponent returns a loading panel and registers a ConfigurableModel in the remote settings
 * session. requestContent and requestTopComponent then ask for the main view and an optional top
 * component, and swap each one in when it arrives. isModified, apply and reset only fire signals
 * on that shared model and do no work locally. Every subscription and Swing disposable is bound to
 * one nested lifetime that disposeUIResources ends, and a shared per-project cache of views
 * decides when a hidden view may be removed.
 */
package com.jetbrains.thinclient.options

import com.intellij.ide.IdeBundle
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.Configurable.ClassCastChecker
import com.intellij.openapi.options.Configurable.NoMargin
import com.intellij.openapi.options.Configurable.NoScroll
import com.intellij.openapi.options.Configurable.TopComponentController
import com.intellij.openapi.options.Configurable.TopComponentProvider
import com.intellij.openapi.options.Configurable.VariableProjectAppLevel
import com.intellij.openapi.options.SearchableConfigurable
import com.intellij.openapi.options.ex.HierarchicalConfigurable
import com.intellij.openapi.options.ex.Weighted
import com.intellij.openapi.options.newEditor.ConfigurableMarkerProvider
import com.intellij.openapi.options.newEditor.ConfigurableProjectProvider
import com.intellij.openapi.options.newEditor.ExternalUpdateRequest
import com.intellij.openapi.options.newEditor.SettingsEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.rd.defineNestedLifetime
import com.intellij.openapi.util.NlsContexts
import com.intellij.ui.AncestorListenerAdapter
import com.intellij.ui.ComponentUtil
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.components.ActionLink
import com.intellij.ui.components.JBLoadingPanel
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.components.BorderLayoutPanel
import com.jetbrains.codeWithMe.model.BeControlConfigurableComponentContent
import com.jetbrains.codeWithMe.model.ConfigurableChild
import com.jetbrains.codeWithMe.model.ConfigurableComponent
import com.jetbrains.codeWithMe.model.ConfigurableInfo
import com.jetbrains.codeWithMe.model.ConfigurableModel
import com.jetbrains.codeWithMe.model.EmptyConfigurableComponentContent
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.codeWithMe.model.TopComponentControllerModel
import com.jetbrains.codeWithMe.model.TopComponentModel
import com.jetbrains.rd.platform.toProject
import com.jetbrains.rd.ui.bindable.getView
import com.jetbrains.rd.util.put
import com.jetbrains.rd.util.reactive.adviseOnce
import com.jetbrains.rd.util.reactive.fire
import com.jetbrains.rdclient.protocol.IPermittedModalities
import java.awt.BorderLayout
import java.awt.Component
import javax.swing.Box
import javax.swing.BoxLayout
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.ScrollPaneConstants
import javax.swing.SwingConstants
import javax.swing.event.AncestorEvent

/**
 * Identity, weight, parent, project and cast checks all come from configurableInfo; only the id
 * and parent id can be replaced, through overrideId and overrideParentId.
 */
internal class ThinClientRemoteConfigurable(
  private val settingsSession: RemoteSettingsSession,
  private val session: ClientAppSession,
  private val configurableInfo: ConfigurableInfo,
) : HierarchicalConfigurable, Weighted, TopComponentProvider, VariableProjectAppLevel, ConfigurableProjectProvider, ConfigurableMarkerProvider,
  NoScroll, NoMargin, ClassCastChecker, SearchableConfigurable, RemoteConfigurableMarker {
  
  /**
   * Nested in the settings manager's lifetime, so it ends when disposeUIResources terminates it or
   * when the manager's own lifetime ends; every advise and disposable in this class is bound to
   * it.
   */
  private val mySwingComponentLifetimeDefinition = ThinClientRemoteSettingsManager.getInstance(session).defineNestedLifetime()
  
  /**
   * Set only by createComponent. requestContent and requestTopComponent throw
   * IllegalStateException while it is null, whereas isModified, apply and reset then do nothing.
   */
  private var myConfigurableModel: ConfigurableModel? = null
  
  private var myLoadingPanel: JBLoadingPanel? = null
  private var myLoadingPanelContent: JComponent? = null
  /**
   * Kept current by an ancestor listener, so disposeContentComponentIfPossible can refuse to
   * remove a view that is currently attached to the UI.
   */
  private var isLoadingPanelVisible = false
  
  private var myTopComponent: JComponent? = null
  /**
   * Built on first access, and null when configurableInfo does not mark this as a top component
   * provider; getCenterComponent and the top component callback throw if they meet the null case.
   */
  private val myTopComponentPanel = lazy { if (isAvailable()) JPanel(BorderLayout()) else null }
  private var isTopComponentPanelVisible = false
  /**
   * The local controller comes from getCenterComponent and the remote controller model from the
   * protocol, in either order; tryToLinkRemoteTopComponentController wires them once both are
   * present, and the flag keeps it from subscribing twice until it is reset.
   */
  private var localTopComponentController: TopComponentController? = null
  private var remoteTopComponentControllerModel: TopComponentControllerModel? = null
  private var isRemoteTopComponentControllerLinked = false
  
  /**
   * When set, these take precedence over the ids from configurableInfo in getId and getParentId;
   * the ConfigurableModel is still created and registered under configurableInfo.id.
   */
  private var overriddenId: String? = null
  private var overriddenParentId: String? = null
  
  private val mySwingComponentLifetime get() = mySwingComponentLifetimeDefinition.lifetime
  
  /**
   * Shared per project through the settings manager; disposeContentComponentIfPossible and
   * disposeTopComponentIfPossible both leave a view alone while it is still held here.
   */
  internal val directTransferComponentsCache: ThinClientRemoteSettingsManager.FixedSizeFifoDeque = ThinClientRemoteSettingsManager.getInstance(session).getDirectTransferComponentsCache(getProject())
  
  private var markerText: String? = null
  
  init {
    // On termination this configurable's views are taken out of the shared cache, and the link
    // flag is cleared so a later link can subscribe again.
    mySwingComponentLifetime.onTermination {
      LOG.trace(decodeString(-1216067460 - 10146, 1216067460 + 12815, 86898857219724L.toInt()) + getId())
      myLoadingPanelContent?.let {
        directTransferComponentsCache.remove(it)
      }
      myTopComponent?.let {
        directTransferComponentsCache.remove(it)
      }
      isRemoteTopComponentControllerLinked = false
    }
  }
  
  fun overrideId(newId: String) {
    overriddenId = newId
  }
  
  fun overrideParentId(newParentId: String) {
    overriddenParentId = newParentId
  }
  
  override fun getId(): String {
    overriddenId?.let { return it }
    return configurableInfo.id
  }
  
  override fun createComponent(): JComponent? {
    // Lets protocol messages be processed under the current modality, so remote replies can reach
    // the subscriptions made below while the settings dialog is open.
    IPermittedModalities.getInstance().allowPumpProtocolUnderCurrentModality()
    
    // The panel's disposable is nested in the Swing lifetime, so it is released together with
    // everything else when disposeUIResources runs.
    val loadingPanel = JBLoadingPanel(BorderLayout(), mySwingComponentLifetime.createNestedDisposable())
    
    loadingPanel.name = decodeString(-981923863, -981910329, 131506621723061L.toInt())
    myLoadingPanel = loadingPanel
    
    // The loading indicator stays on until setLoadedContent stops it; removeLoadedContent turns it
    // back on when the view is discarded.
    loadingPanel.startLoading()
    loadingPanel.addAncestorListener(object : AncestorListenerAdapter() {
      override fun ancestorAdded(event: AncestorEvent?) {
        isLoadingPanelVisible = true
      }
      
      override fun ancestorRemoved(event: AncestorEvent?) {
        isLoadingPanelVisible = false
      }
    })
    
    // Visibility of the top panel is tracked only for top component providers, because for other
    // configurables the lazy panel is null.
    if (isAvailable()) {
      myTopComponentPanel.value?.addAncestorListener(object : AncestorListenerAdapter() {
        override fun ancestorAdded(event: AncestorEvent?) {
          isTopComponentPanelVisible = true
        }
        
        override fun ancestorRemoved(event: AncestorEvent?) {
          isTopComponentPanelVisible = false
        }
      })
    }
    
    val configurableModel = ConfigurableModel(configurableInfo.id)
    // Every change to the remote modified flag publishes an ExternalUpdateRequest for this
    // configurable, so the settings editor queries it again and updates its state.
    configurableModel.isModified.advise(mySwingComponentLifetime) {
      ApplicationManager.getApplication().messageBus.syncPublisher(ExternalUpdateRequest.TOPIC).requestUpdate(this@ThinClientRemoteConfigurable)
    }
    myConfigurableModel = configurableModel
    // Registers the model under the original id for the remote side to see; the lifetime-bound put
    // removes the entry when the Swing lifetime ends.
    settingsSession.configurablesModels.put(mySwingComponentLifetime, configurableInfo.id, configurableModel)
    
    return loadingPanel
  }
  
  companion object {
    // Encoded string table, filled once when the class is initialized
    private val encodedStrings: Array<String?>
    /**
     * Filled per index by decodeString; an entry stays null until it is first requested.
     */
    private val decodedStrings: Array<String?>
    
    init {
      val strings = arrayOfNulls<String>(27)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 15
      var position = -1
      var key = 110
      var lastPart = false
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        for (index in chars.indices) {
          val mask = when (index % 7) {
            0 -> 66
            1 -> 76
            2 -> 97
            3 -> 119
            4 -> 52
            5 -> 49
            else -> 121
          }
          chars[index] = (chars[index].code xor (key xor mask)).toChar()
        }
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < dataLength) {
          chunkLength = data[position].code
          continue
        }
        if (lastPart) break
        data = ""
        dataLength = data.length
        chunkLength = 8
        position = -1
        key = 84
        lastPart = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(27)
    }
    
    private val LOG = Logger.getInstance(ThinClientRemoteConfigurable::class.java)
    
    // Decodes an entry of the string table and caches the result
    private fun decodeString(slot: Int, seed: Int, salt: Int): String {
      // The three arguments reduce to a table index, so each call site always selects the same
      // entry. A cached result is returned at once; otherwise the entry is transformed, interned
      // and stored.
      val index = (slot xor salt xor 0x3659) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      val shift = when (chars[0].code and 0xff) {
        0 -> 254
        1 -> 48
        2 -> 208
        3 -> 92
        4 -> 43
        5 -> 216
        6 -> 171
        7 -> 158
        8 -> 225
        9 -> 5
        10 -> 144
        11 -> 192
        12 -> 201
        13 -> 49
        14 -> 193
        15 -> 167
        16 -> 121
        17 -> 127
        18 -> 81
        19 -> 104
        20 -> 134
        21 -> 0
        22 -> 107
        23 -> 183
        24 -> 199
        25 -> 146
        26 -> 222
        27 -> 234
        28 -> 37
        29 -> 163
        30 -> 159
        31 -> 45
        32 -> 6
        33 -> 218
        34 -> 76
        35 -> 141
        36 -> 4
        37 -> 151
        38 -> 116
        39 -> 124
        40 -> 224
        41 -> 239
        42 -> 229
        43 -> 2
        44 -> 187
        45 -> 203
        46 -> 227
        47 -> 126
        48 -> 164
        49 -> 235
        50 -> 30
        51 -> 148
        52 -> 166
        53 -> 197
        54 -> 219
        55 -> 150
        56 -> 13
        57 -> 44
        58 -> 28
        59 -> 153
        60 -> 100
        61 -> 238
        62 -> 42
        63 -> 177
        64 -> 188
        65 -> 130
        66 -> 149
        67 -> 24
        68 -> 50
        69 -> 231
        70 -> 17
        71 -> 240
        72 -> 47
        73 -> 252
        74 -> 233
        75 -> 99
        76 -> 136
        77 -> 243
        78 -> 205
        79 -> 36
        80 -> 72
        81 -> 9
        82 -> 246
        83 -> 143
        84 -> 210
        85 -> 152
        86 -> 255
        87 -> 78
        88 -> 185
        89 -> 69
        90 -> 70
        91 -> 95
        92 -> 128
        93 -> 3
        94 -> 215
        95 -> 220
        96 -> 113
        97 -> 120
        98 -> 108
        99 -> 33
        100 -> 54
        101 -> 56
        102 -> 93
        103 -> 86
        104 -> 142
        105 -> 12
        106 -> 91
        107 -> 77
        108 -> 31
        109 -> 237
        110 -> 66
        111 -> 111
        112 -> 248
        113 -> 84
        114 -> 226
        115 -> 138
        116 -> 204
        117 -> 223
        118 -> 83
        119 -> 61
        120 -> 63
        121 -> 20
        122 -> 15
        123 -> 41
        124 -> 174
        125 -> 211
        126 -> 161
        127 -> 189
        128 -> 175
        129 -> 90
        130 -> 1
        131 -> 228
        132 -> 55
        133 -> 135
        134 -> 16
        135 -> 71
        136 -> 74
        137 -> 176
        138 -> 38
        139 -> 250
        140 -> 88
        141 -> 165
        142 -> 145
        143 -> 94
        144 -> 73
        145 -> 79
        146 -> 133
        147 -> 191
        148 -> 123
        149 -> 21
        150 -> 96
        151 -> 207
        152 -> 198
        153 -> 244
        154 -> 221
        155 -> 46
        156 -> 157
        157 -> 206
        158 -> 87
        159 -> 32
        160 -> 182
        161 -> 245
        162 -> 156
        163 -> 115
        164 -> 82
        165 -> 106
        166 -> 184
        167 -> 178
        168 -> 140
        169 -> 242
        170 -> 213
        171 -> 180
        172 -> 29
        173 -> 139
        174 -> 118
        175 -> 125
        176 -> 241
        177 -> 8
        178 -> 122
        179 -> 172
        180 -> 53
        181 -> 89
        182 -> 186
        183 -> 196
        184 -> 154
        185 -> 160
        186 -> 110
        187 -> 58
        188 -> 34
        189 -> 59
        190 -> 109
        191 -> 247
        192 -> 168
        193 -> 236
        194 -> 52
        195 -> 25
        196 -> 195
        197 -> 98
        198 -> 105
        199 -> 209
        200 -> 75
        201 -> 155
        202 -> 10
        203 -> 67
        204 -> 217
        205 -> 179
        206 -> 117
        207 -> 230
        208 -> 202
        209 -> 212
        210 -> 14
        211 -> 39
        212 -> 137
        213 -> 23
        214 -> 119
        215 -> 22
        216 -> 131
        217 -> 18
        218 -> 190
        219 -> 60
        220 -> 200
        221 -> 7
        222 -> 181
        223 -> 173
        224 -> 68
        225 -> 11
        226 -> 101
        227 -> 103
        228 -> 132
        229 -> 114
        230 -> 40
        231 -> 162
        232 -> 253
        233 -> 80
        234 -> 249
        235 -> 64
        236 -> 214
        237 -> 19
        238 -> 170
        239 -> 27
        240 -> 26
        241 -> 194
        242 -> 35
        243 -> 129
        244 -> 102
        245 -> 232
        246 -> 85
        247 -> 97
        248 -> 251
        249 -> 57
        250 -> 147
        251 -> 112
        252 -> 62
        253 -> 65
        254 -> 169
        else -> 51
      }
      // Both starting keys come from the low two bytes of seed xor salt, each reduced by the value
      // looked up from the first character and wrapped back into the range 0 to 255.
      val mixed = seed xor salt
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate rolling keys. After each character, its key is rotated
      // right by three bits within a byte and mixed with the character just produced, so each
      // output depends on the earlier characters of the same parity.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val result = String(chars).intern()
      decodedStrings[index] = result
      return result
    }
  }
  
  /**
   * Asks for the page body at most once per model. If a ConfigurableComponent is already
   * registered it returns; otherwise it subscribes to the first content value before publishing
   * the component, so a reply that arrives at once is not lost.
   */
  internal fun requestContent() {
    val configurableModel: ConfigurableModel = myConfigurableModel ?: throw IllegalStateException()
    val existingContentComponent = configurableModel.contentComponent.value
    if (existingContentComponent != null) return
    
    val contentComponent = ConfigurableComponent()
    // BeControl content becomes a view built from the remote control description, empty content
    // falls back to a locally built page, and any other content type throws IllegalStateException.
    contentComponent.content.adviseOnce(mySwingComponentLifetime) { contentModel ->
      val view = when (contentModel) {
        is BeControlConfigurableComponentContent -> {
          contentModel.beControl.getView(mySwingComponentLifetime)
        }
        is EmptyConfigurableComponentContent -> {
          createDefaultContent()
        }
        else -> {
          throw IllegalStateException(decodeString(1764333270 + 9105, -1764333270 - 3757, 88186032852012L.toInt()) + contentModel.javaClass)
        }
      }
      
      LOG.trace(decodeString(1764333270 + 9104, -1764333270 + 1635, 88186032852012L.toInt()) + getId())
      // The callback given with the view runs disposeContentComponentIfPossible, which still does
      // nothing while the view is in the cache or attached to the UI.
      directTransferComponentsCache.putAsFirst(view) {
        disposeContentComponentIfPossible()
      }
      
      val myLoadingPanel = myLoadingPanel ?: throw IllegalStateException()
      setLoadedContent(myLoadingPanel, view)
    }
    configurableModel.contentComponent.set(contentComponent)
  }
  
  /**
   * Follows the same pattern as requestContent for the optional top component. The view is added
   * to myTopComponentPanel, and the controller model, which arrives through its own property, goes
   * to the linking routine.
   */
  internal fun requestTopComponent() {
    val configurableModel: ConfigurableModel = myConfigurableModel ?: throw IllegalStateException()
    if (configurableModel.topComponentModel.value != null) return
    
    val topComponentModel = TopComponentModel()
    topComponentModel.topComponent.adviseOnce(mySwingComponentLifetime) {
      val view = it.getView(mySwingComponentLifetime)
      myTopComponent = view
      LOG.trace(decodeString(1391439120 - 6288, -1391439120 + 3634, 119994187752140L.toInt()) + getId())
      
      directTransferComponentsCache.putAsFirst(view) {
        disposeTopComponentIfPossible()
      }
      
      val panel = myTopComponentPanel.value
                  ?: throw IllegalStateException(decodeString(1391439120 - 6285, 1391439120 + 8631, 119994187752140L.toInt()))
      panel.add(view, decodeString(1391439120 - 6260, 1391439120 + 18086, 119994187752140L.toInt()))
      panel.revalidate()
    }
    topComponentModel.topComponentControllerModel.adviseOnce(mySwingComponentLifetime) {
      remoteTopComponentControllerModel = it
      tryToLinkRemoteTopComponentController()
    }
    configurableModel.topComponentModel.set(topComponentModel)
  }
  
  /**
   * Called from both getCenterComponent and the remote controller callback, and whichever runs
   * second does the linking. From then on the remote left component and the progress and project
   * flags are copied to the local controller for as long as the Swing lifetime lasts.
   */
  private fun tryToLinkRemoteTopComponentController() {
    val localController = localTopComponentController ?: return
    val remoteController = remoteTopComponentControllerModel ?: return
    
    if (isRemoteTopComponentControllerLinked) return
    isRemoteTopComponentControllerLinked = true
    
    remoteController.topLeftComponent.advise(mySwingComponentLifetime) {
      // A null remote component clears the local left component.
      localController.setLeftComponent(it?.let {
        it.getView(mySwingComponentLifetime)
      })
    }
    remoteController.showProgress.advise(mySwingComponentLifetime) {
      localController.showProgress(it)
    }
    remoteController.showProject.advise(mySwingComponentLifetime) {
      localController.showProject(it)
    }
  }
  
  /**
   * Records the view so that removeLoadedContent and the disposal check can find it later.
   */
  private fun setLoadedContent(loadingPanel: JBLoadingPanel, component: JComponent) {
    loadingPanel.stopLoading()
    myLoadingPanelContent = component
    loadingPanel.add(component, decodeString(2016972812, -2016993711, 52138624984659L.toInt()))
    component.revalidate()
  }
  
  /**
   * Takes the view out of the loading panel's content panel and returns the panel to its loading
   * state, so a later requestContent can fill it again.
   */
  private fun removeLoadedContent(loadingPanel: JBLoadingPanel) {
    val content = myLoadingPanelContent
    if (content != null) myLoadingPanel?.contentPanel?.remove(content)
    myLoadingPanelContent = null
    loadingPanel.startLoading()
  }
  
  /**
   * Fallback body for empty remote content. Without children it shows a centered message at a
   * preferred size of 800 by 600. With children it shows a heading and one link per
   * ConfigurableChild, wrapped in a scroll pane with no horizontal scroll bar.
   */
  private fun createDefaultContent(): JComponent {
    val panel = BorderLayoutPanel().apply {
      border = JBUI.Borders.empty(11, 16, 16, 16)
    }
    val children = configurableInfo.children
    if (children.isNullOrEmpty()) {
      panel.add(
        decodeString(1042661850 - 13844, 1042661850 + 11026, 89134498954646L.toInt()),
        JLabel(IdeBundle.message(decodeString(1042661850 - 13842, 1042661850 - 16242, 89134498954646L.toInt())), SwingConstants.CENTER)
      )
      panel.preferredSize = JBUI.size(800, 600)
    }
    else {
      // The description is used when present; otherwise the display name serves as the heading.
      panel.addToTop(JLabel(configurableInfo.description ?: configurableInfo.displayName))
      val centerPanel = JPanel()
      centerPanel.layout = BoxLayout(centerPanel, BoxLayout.Y_AXIS)
      centerPanel.add(Box.createVerticalStrut(10))
      panel.add(centerPanel, decodeString(1042661850 - 13844, 1042661850 + 11026, 89134498954646L.toInt()))
      for (child in children) {
        // Entries that are not ConfigurableChild get no link.
        if (child !is ConfigurableChild) continue
        val link = ActionLink(child.displayName) {
          // A click resolves the child id to a local configurable. If none is found it logs a
          // warning and stops, and it also stops when the panel is not inside a SettingsEditor.
          val localConfigurable = ThinClientRemoteSettingsConfigurationGroupsHelper.getInstance(session).getConfigurableFromId(getProject(), child.id)
          if (localConfigurable == null) {
            LOG.warn(decodeString(-948160380 + 14432, -948160380 - 14381, 32327270680229L.toInt()) + child.id +
                     decodeString(-948160380 + 14433, 948160380 - 6462, 32327270680229L.toInt()))
            return@ActionLink
          }
          val settingsEditor = ComponentUtil.getParentOfType(SettingsEditor::class.java, panel) ?: return@ActionLink
          // select configurable at local end
          settingsEditor.select(localConfigurable)
        }
        link.border = JBUI.Borders.empty(1, 17, 3, 1)
        centerPanel.add(link)
      }
      val scrollPane = ScrollPaneFactory.createScrollPane(panel, true)
      scrollPane.horizontalScrollBarPolicy = ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER
      return scrollPane
    }
    
    return panel
  }
  
  /**
   * Asks the remote side to check again and returns the last known flag, so the answer can lag one
   * round trip behind; the later change triggers the update request set up in createComponent.
   * Before createComponent it returns false.
   */
  override fun isModified(): Boolean {
    myConfigurableModel?.checkIsModified?.fire()
    return myConfigurableModel?.isModified?.value ?: false
  }
  
  /**
   * Apply runs on the remote side; this call gets no result or error back.
   */
  override fun apply() {
    myConfigurableModel?.apply?.fire(Unit)
  }
  
  override fun reset() {
    // we don't want to reset if component was not set in the first place
    val configurableModel = myConfigurableModel ?: return
    if (configurableModel.contentComponent.value?.content?.valueOrNull == null) return
    configurableModel.reset?.fire(Unit)
  }
  
  /**
   * Ending the lifetime drops all subscriptions, removes the model from the session, disposes the
   * loading panel and runs the termination block in init.
   */
  override fun disposeUIResources() {
    mySwingComponentLifetimeDefinition.terminate()
  }
  
  override fun getDisplayName(): @NlsContexts.ConfigurableName String {
    return configurableInfo.displayName
  }
  
  override fun getParentId(): String? {
    overriddenParentId?.let { return it }
    return configurableInfo.parentId
  }
  
  /**
   * Returns a wrapper that holds both configurables, so callers must use the return value; a null
   * child returns this unchanged.
   */
  override fun addChild(configurable: Configurable?): HierarchicalConfigurable {
    if (configurable == null) return this
    return ThinClientCompositeConfigurableWrapper(this, configurable)
  }
  
  /**
   * Also decides whether the lazy top panel is created at all.
   */
  override fun isAvailable(): Boolean {
    return configurableInfo.isTopComponentProvider
  }
  
  /**
   * Stores the editor's controller first, so linking completes right away if the remote controller
   * model has already arrived.
   */
  override fun getCenterComponent(controller: TopComponentController): Component {
    localTopComponentController = controller
    tryToLinkRemoteTopComponentController()
    return myTopComponentPanel.value ?: throw IllegalStateException()
  }
  
  /**
   * Removes the view only when it is neither in the shared cache nor attached to the UI. Clearing
   * the model's contentComponent lets the early return in requestContent pass, so the next request
   * asks for content again.
   */
  internal fun disposeContentComponentIfPossible() {
    val myLoadingPanelContent = myLoadingPanelContent ?: return
    
    if (directTransferComponentsCache.contains(myLoadingPanelContent)) return
    if (isLoadingPanelVisible) return
    
    LOG.trace(decodeString(-93492136, 93504452, 34209321015821L.toInt()) + getId())
    myLoadingPanel?.let { removeLoadedContent(it) }
    
    this.myLoadingPanelContent = null
    myConfigurableModel?.contentComponent?.set(null)
  }
  
  /**
   * Does for the top component what disposeContentComponentIfPossible does for content; resetting
   * the link flag lets the controller of the next top component model be linked again.
   */
  internal fun disposeTopComponentIfPossible() {
    val myTopComponent = myTopComponent ?: return
    
    if (directTransferComponentsCache.contains(myTopComponent)) return
    if (isTopComponentPanelVisible) return
    
    LOG.trace(decodeString(1837863540 - 4548, 1837863540 + 22768, 75739291170532L.toInt()) + getId())
    myTopComponent.let {
      myTopComponentPanel.value?.remove(it)
    }
    
    this.myTopComponent = null
    myConfigurableModel?.topComponentModel?.set(null)
    
    isRemoteTopComponentControllerLinked = false
  }
  
  override fun getWeight(): Int {
    return configurableInfo.weight
  }

  /**
   * A configurable is project level exactly when the remote info carries a project id.
   */
  override fun isProjectLevel(): Boolean {
    return configurableInfo.projectId != null
  }

  /**
   * Returns null for application-level configurables.
   */
  override fun getProject(): Project? {
    val projectId = configurableInfo.projectId ?: return null
    return projectId.toProject()
  }

  /**
   * Marker text is kept only in this object and is not written to the remote model.
   */
  override fun getMarkerText(): String? {
    return markerText
  }

  override fun setMarkerText(text: String?) {
    markerText = text
  }

  /**
   * Compares the requested type's name with the class name in configurableInfo, so only that exact
   * class matches; its supertypes and interfaces do not.
   */
  override fun <T : Any?> tryToCast(type: Class<T>): Boolean {
    return configurableInfo.className == type.name
  }
}
