package com.intellij.platform.split.connection.model

/** The product the host runs: version, build and the licensed plug-ins it needs on the client. */
class ProductInfo(
  val isEnabled: Boolean,
  private val plugins: List<ProductPlugin>,
  private val version: String,
  private val buildNumber: String,
) {
  fun plugins(): List<ProductPlugin> = plugins

  fun version(): String = version

  fun buildNumber(): String = buildNumber

  override fun toString(): String = "$version ($buildNumber)"
}

/** A licensed plug-in of the host product. */
class ProductPlugin(private val name: String, private val pluginId: String, private val productCode: String) {
  fun name(): String = name

  fun pluginId(): String = pluginId

  fun productCode(): String = productCode
}
