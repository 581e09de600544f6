// Host example: a plain stand-in for the host IDE that loads this plug-in. It creates the
// application and a project on a folder, reads META-INF/plugin.xml, registers the services,
// creates the registered classes, runs the project activities and then the one extension named
// on the command line. It prints what it ran and what came back.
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
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.components.ComponentManager
import com.intellij.openapi.options.UnnamedConfigurable
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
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
data class Extension(val kind: String, val id: String?, val implementation: String, val attributes: Map<String, String>)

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
  /** The session of the local client in this project, which per-client services are made for. */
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

  /** Creates a registered class with the constructor the host offers, from (), (Project), (CoroutineScope), (Application) and (ClientProjectSession). */
  fun create(type: Class<*>, container: HostComponentManager? = null): Any {
    val constructor = type.declaredConstructors.sortedByDescending { it.parameterCount }.firstOrNull { c ->
      c.parameterTypes.all { it == Project::class.java || it == CoroutineScope::class.java || it == Application::class.java || it == ClientProjectSession::class.java }
    } ?: error("no constructor the host can call in ${type.name}")
    constructor.isAccessible = true
    val args = constructor.parameterTypes.map {
      when (it) {
        Project::class.java -> container as? Project ?: project
        CoroutineScope::class.java -> (container ?: application).scope
        ClientProjectSession::class.java -> ((container as? HostProject) ?: project).localSession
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
    for (e in extensions) {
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

  /** Runs the extension registered under [id]: an action is performed, a settings page shown, a starter given [args]. */
  fun run(id: String, args: List<String>): Any? {
    val e = extensions.firstOrNull { it.id == id || it.id?.substringAfterLast('.') == id || it.implementation == id || it.implementation.substringAfterLast('.') == id }
      ?: error("nothing is registered under $id")
    val instance = if (e.kind.endsWith("Service")) {
      (if (e.kind == "projectService") project else application).getService(Class.forName(e.attributes["serviceInterface"] ?: e.implementation))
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

/** Arguments: the project folder, then optionally the id of one extension and its arguments. */
fun main(args: Array<String>) {
  require(args.isNotEmpty()) { "usage: HostExample <project folder> [extension id [arguments...]]" }
  Host.start(File(args[0]))
  println("registered: " + Host.extensions.joinToString { "${it.kind} ${it.id ?: it.implementation}" })
  for (e in Host.extensions.filter { it.kind == "applicationService" || it.kind == "projectService" }) {
    Host.report("create ${e.kind} ${e.implementation}") {
      val container = if (e.kind == "projectService") Host.project else Host.application
      container.getService(Class.forName(e.attributes["serviceInterface"] ?: e.implementation))?.javaClass?.name
    }
  }
  if (args.size > 1) Host.report("extension ${args[1]}") { Host.run(args[1], args.drop(2)) }
  if (GraphicsEnvironment.isHeadless() || args.size < 2) {
    Host.application.invokeAndWait {
      Host.project.dispose()
      Host.application.dispose()
    }
    System.exit(0)
  }
}
