// Host example: a plain stand-in for the host IDE that loads this plug-in. It creates the
// application and a project on a folder, reads META-INF/plugin.xml, registers the services,
// creates the registered classes, runs the project activities and then the one extension named
// on the command line, for the local client or for one guest client that it connects. It prints
// what it ran and what came back.
package hostexample

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.options.UnnamedConfigurable
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.impl.DefaultProjectListener
import com.intellij.openapi.startup.ProjectActivity
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.platform.util.lifetime
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.w3c.dom.Element
import java.awt.GraphicsEnvironment
import java.io.File
import java.lang.reflect.InvocationTargetException
import javax.swing.JFrame
import javax.swing.SwingUtilities
import javax.xml.parsers.DocumentBuilderFactory

/** One registered extension of the descriptor: its kind (tag), id and implementation class. */
data class Extension(val kind: String, val id: String?, val implementation: String, val attributes: Map<String, String>) {
  /** A service made for each client of its kind (`client="guest"` or `"remote"`), not for the host's container. */
  val perClient: Boolean get() = "client" in attributes
}

/** Services of one container, created on first request with the constructor the host would use. */
open class HostComponentManager(private val parent: HostComponentManager?) : ComponentManager {
  val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
  private val implementations = LinkedHashMap<String, String>()
  private val instances = LinkedHashMap<String, Any>()
  fun register(serviceInterface: String, implementation: String) {
    implementations[serviceInterface] = implementation
  }

  @Synchronized
  override fun <T : Any?> getService(serviceClass: Class<T>): T? {
    instances[serviceClass.name]?.let { return serviceClass.cast(it) }
    val implementation = implementations[serviceClass.name]
      ?: return parent?.getService(serviceClass)
    val instance = Host.create(Class.forName(implementation), this)
    instances[serviceClass.name] = instance
    return serviceClass.cast(instance)
  }

  override fun dispose() {
    scope.cancel()
    instances.values.filterIsInstance<com.intellij.openapi.Disposable>().forEach { it.dispose() }
    if (this is Project) com.jetbrains.rd.platform.util.terminateLifetime(this)
  }
}

class HostApplication : HostComponentManager(null), Application {
  /** The session of the local client in the application. */
  val localSession: ClientAppSession = object : ClientAppSession, ComponentManager by this {
    override fun getClientId() = ClientId.localId
    override fun isLocal() = true
    override fun isController() = false
    override fun isGuest() = false
    override fun isOwner() = true
    override fun getName() = "local"
  }
}

class HostProject(val folder: File, application: HostApplication) : HostComponentManager(application), Project {
  override fun getBasePath(): String = folder.path
  /** The session of the local client in this project. */
  val localSession: ClientProjectSession = object : ClientProjectSession, ClientSession by application.localSession {
    override fun <T> getService(serviceClass: Class<T>): T? = this@HostProject.getService(serviceClass)
    override fun getProject() = this@HostProject
    override fun getAppSession() = application.localSession
  }
}

object Host {
  lateinit var application: HostApplication
  lateinit var project: HostProject
  val extensions = ArrayList<Extension>()
  /** The guest client that the guest option connected, if any. */
  var guest: ClientAppSession? = null

  /** Creates a registered class with the constructor the host offers, from (), (Project), (CoroutineScope), (Application), (ClientAppSession)
   *  and (ClientProjectSession): the sessions of [session]'s client, else of the local one; [scope] ends with the client or container. */
  fun create(type: Class<*>, container: HostComponentManager? = null, session: ClientSession? = null, scope: CoroutineScope = (container ?: application).scope): Any {
    val offered = listOf(Project::class.java, CoroutineScope::class.java, Application::class.java, ClientAppSession::class.java, ClientProjectSession::class.java)
    val constructor = type.declaredConstructors.sortedByDescending { it.parameterCount }.firstOrNull { c -> c.parameterTypes.all { it in offered } }
      ?: error("no constructor the host can call in ${type.name}")
    constructor.isAccessible = true
    val args = constructor.parameterTypes.map {
      when (it) {
        Project::class.java -> container as? Project ?: project
        CoroutineScope::class.java -> scope
        ClientProjectSession::class.java -> session as? ClientProjectSession ?: ((container as? HostProject) ?: project).localSession
        ClientAppSession::class.java -> (session as? ClientProjectSession)?.appSession ?: session ?: application.localSession
        else -> application
      }
    }
    try {
      return constructor.newInstance(*args.toTypedArray())
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
  }

  fun readDescriptor(loader: ClassLoader = Host::class.java.classLoader): List<Extension> {
    val url = loader.getResource("META-INF/plugin.xml") ?: error("META-INF/plugin.xml not on the class path")
    val document = url.openStream().use { DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(it) }
    val result = ArrayList<Extension>()
    fun walk(element: Element) {
      val attributes = (0 until element.attributes.length).associate { element.attributes.item(it).nodeName to element.attributes.item(it).nodeValue }
      val implementation = attributes["serviceImplementation"] ?: attributes["implementation"] ?: attributes["instance"] ?: attributes["class"]
      if (implementation != null) result += Extension(element.tagName, attributes["id"] ?: attributes["serviceInterface"], implementation, attributes)
      val children = element.childNodes
      for (i in 0 until children.length) (children.item(i) as? Element)?.let(::walk)
    }
    walk(document.documentElement)
    return result
  }

  /** Starts the host on [folder]: application, project, services, registered classes, project activities. */
  fun start(folder: File) {
    application = HostApplication()
    ApplicationManager.setApplication(application)
    project = HostProject(folder, application)
    extensions.clear()
    extensions += readDescriptor()
    ClientSessionsUtil.setCurrentSession(application, application.localSession)
    ClientSessionsUtil.setCurrentSession(project, project.localSession)
    guest = null
    for (e in extensions.filterNot { it.perClient }) {
      when (e.kind) {
        "applicationService" -> application.register(e.attributes["serviceInterface"] ?: e.implementation, e.implementation)
        "projectService" -> project.register(e.attributes["serviceInterface"] ?: e.implementation, e.implementation)
        "appStarter" -> ApplicationStarter.REGISTERED[e.id ?: e.implementation] = java.util.function.Supplier { create(Class.forName(e.implementation)) as ApplicationStarter }
      }
    }
    for (e in extensions.filter { it.kind == "postStartupActivity" }) {
      report("project activity ${e.implementation}") {
        val activity = create(Class.forName(e.implementation), project) as ProjectActivity
        runBlocking { activity.execute(project) }
        "done"
      }
    }
  }

  /**
   * Stands in for guest [name] connecting over [protocol]: makes its app session (the plug-in's RemoteAppSessionImpl) and its project
   * session (through the plug-in's DefaultProjectHandler), lists them, makes the per-client services for them and tells the registered
   * client session listeners. The guest leaves when the host disposes the project.
   */
  fun connect(name: String, protocol: IProtocol = Protocol()): ClientAppSession {
    val session = Class.forName("com.jetbrains.rdserver.core.RemoteAppSessionImpl")
      .getConstructor(ClientId::class.java, String::class.java, Boolean::class.javaPrimitiveType).newInstance(ClientId(name), name, false) as ClientAppSession
    session.registerServiceInstance(IProtocol::class.java, protocol)
    val lifetime = project.lifetime.createNested()
    val handler = Class.forName("com.jetbrains.rdserver.session.DefaultProjectHandler").declaredConstructors.single()
    (handler.newInstance(session, lifetime) as DefaultProjectListener).defaultProjectImplCreated(project)
    val projectSession = (session.javaClass.getMethod("getProjectSessions").invoke(session) as List<*>).single() as ClientProjectSession
    for (s in listOf(session, projectSession)) {
      ClientSessionsManager.addSession(s)
      lifetime.onTermination { ClientSessionsManager.removeSession(s) }
    }
    for (e in extensions.filter { it.attributes["client"] in setOf("guest", "remote") }) {
      val (container, target) = if (e.kind == "projectService") project to projectSession else application to session
      report("create ${e.kind} ${e.implementation} for $name") {
        create(Class.forName(e.implementation), container, target, lifetime.coroutineScope)
          .also { target.registerServiceInstance(Class.forName(e.attributes["serviceInterface"] ?: e.implementation), it) }.javaClass.name
      }
    }
    for (e in extensions.filter { it.kind == "clientSessionListener" }) {
      report("client session listener ${e.implementation} for $name") {
        val listener = create(Class.forName(e.implementation), application)
        listener.javaClass.getMethod("appSessionInitialized", Lifetime::class.java, ClientAppSession::class.java).invoke(listener, lifetime, session)
      }
    }
    guest = session
    return session
  }

  /** Runs the extension registered under [id]: an action is performed, a settings page shown, a starter given [args]. */
  fun run(id: String, args: List<String>): Any? {
    val e = extensions.firstOrNull { it.id == id || it.id?.substringAfterLast('.') == id || it.implementation == id || it.implementation.substringAfterLast('.') == id }
      ?: error("nothing is registered under $id")
    val instance = if (e.kind.endsWith("Service")) {
      val container = if (e.kind == "projectService") project else application
      (if (e.perClient) ClientSessionsUtil.getCurrentSession(container) else container).getService(Class.forName(e.attributes["serviceInterface"] ?: e.implementation))
    }
    else create(Class.forName(e.implementation), project)
    return when (instance) {
      is AnAction -> instance.actionPerformed(AnActionEvent(project)).let { "performed" }
      is UnnamedConfigurable -> showSettings(instance)
      is com.intellij.internal.statistic.collectors.fus.ui.BalloonIdsHolder -> "balloon ids " + instance.balloonIds
      is ApplicationStarter -> instance.main(listOf(id) + args).let { "started" }
      is com.intellij.notification.NotificationRouter ->
        "routed=" + instance.routeNotification(com.intellij.notification.Notification(id, args.firstOrNull() ?: "", args.drop(1).joinToString(" ")), project)
      is com.intellij.ide.logsUploader.LogProvider -> "log files " + instance.getAdditionalLogFiles(project)
      is com.intellij.ui.dsl.listCellRenderer.impl.DefaultUiDslRendererProvider ->
        com.intellij.codeWithMe.ClientId.withClientId(com.intellij.codeWithMe.ClientId(args.firstOrNull() ?: "guest")) {
          "renderer " + instance.getLcrRenderer<String> { it.text(it.value) }.javaClass.simpleName
        }
      else -> instance
    }
  }

  private fun showSettings(configurable: UnnamedConfigurable): Any {
    val component = configurable.createComponent()
    if (component != null && !GraphicsEnvironment.isHeadless()) {
      SwingUtilities.invokeAndWait {
        JFrame(id(configurable)).apply { contentPane.add(component); pack(); isVisible = true }
      }
    }
    return "settings page ${id(configurable)} with ${component?.javaClass?.name}, modified=${configurable.isModified}"
  }

  private fun id(configurable: UnnamedConfigurable) = (configurable as? com.intellij.openapi.options.Configurable)?.displayName ?: configurable.javaClass.simpleName

  fun report(what: String, body: () -> Any?) {
    val result = try {
      body()
    }
    catch (t: Throwable) {
      "failed: $t"
    }
    println("ran $what -> $result")
  }
}

/** Arguments: the project folder, optionally `--guest` and the guest's name, then optionally the id of one extension and its arguments. */
fun main(args: Array<String>) {
  require(args.isNotEmpty()) { "usage: HostExample <project folder> [--guest name] [extension id [arguments...]]" }
  val guestName = if (args.getOrNull(1) == "--guest") args[2] else null
  val rest = args.drop(if (guestName != null) 3 else 1)
  Host.start(File(args[0]))
  println("registered: " + Host.extensions.joinToString { "${it.kind} ${it.id ?: it.implementation}" })
  for (e in Host.extensions.filter { (it.kind == "applicationService" || it.kind == "projectService") && !it.perClient }) {
    Host.report("create ${e.kind} ${e.implementation}") {
      val container = if (e.kind == "projectService") Host.project else Host.application
      container.getService(Class.forName(e.attributes["serviceInterface"] ?: e.implementation))?.javaClass?.name
    }
  }
  guestName?.let { Host.connect(it) }
  if (rest.isNotEmpty()) Host.report("extension ${rest[0]}") { ClientId.withClientId(Host.guest?.clientId) { Host.run(rest[0], rest.drop(1)) } }
  if (GraphicsEnvironment.isHeadless() || rest.isEmpty()) {
    Host.application.invokeAndWait {
      Host.project.dispose()
      Host.application.dispose()
    }
    System.exit(0)
  }
}
