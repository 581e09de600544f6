/*
 * Presents a client screen described by an LxGraphicsConfiguration model as an AWT
 * GraphicsConfiguration, with a private raster-screen device whose only configuration is this one.
 * Bounds come straight from the model, and the default transform scales both axes by the model's
 * scale. Equality and hashing go by the model, so two instances built from equal models count as
 * the same configuration.
 */
package com.jetbrains.rdserver.lux.awt.graphics

import com.jetbrains.rd.ide.model.LxGraphicsConfiguration
import java.awt.GraphicsConfiguration
import java.awt.GraphicsDevice
import java.awt.Rectangle
import java.awt.Transparency
import java.awt.geom.AffineTransform
import java.awt.image.ColorModel
import java.awt.image.DirectColorModel

/** The configuration of a client screen a Lux window shows on: its bounds and scale, in an RGB colour model. */
class LuxGraphicsConfiguration(val model: LxGraphicsConfiguration) : GraphicsConfiguration() {
  /**
   * Made once, so getDevice returns the same device every time, and that device points back to
   * this configuration.
   */
  private val device = LuxGraphicsDevice(this)

  override fun getDevice(): GraphicsDevice = device

  /**
   * 24-bit RGB with no alpha channel: 8 bits each for red, green and blue.
   */
  override fun getColorModel(): ColorModel = DirectColorModel(24, 0xff0000, 0x00ff00, 0x0000ff)

  /**
   * Opaque requests get the 24-bit model; bitmask and translucent requests get the default ARGB
   * model.
   */
  override fun getColorModel(transparency: Int): ColorModel =
    if (transparency == Transparency.OPAQUE) colorModel else ColorModel.getRGBdefault()

  /**
   * For example, a scale of 2.0 turns a 100×50 user-space rectangle into 200×100 device pixels.
   */
  override fun getDefaultTransform(): AffineTransform = AffineTransform.getScaleInstance(model.scale, model.scale)

  /**
   * Identity, so no further normalisation is applied.
   */
  override fun getNormalizingTransform(): AffineTransform = AffineTransform()

  override fun getBounds(): Rectangle = Rectangle(model.x, model.y, model.width, model.height)

  override fun equals(other: Any?): Boolean = other is LuxGraphicsConfiguration && other.model == model

  override fun hashCode(): Int = model.hashCode()

  override fun toString(): String = "LuxGraphicsConfiguration($model)"

  private class LuxGraphicsDevice(private val configuration: LuxGraphicsConfiguration) : GraphicsDevice() {
    override fun getType(): Int = TYPE_RASTER_SCREEN
    /**
     * The id string contains the model's toString.
     */
    override fun getIDstring(): String = "lux:" + configuration.model
    override fun getConfigurations(): Array<GraphicsConfiguration> = arrayOf(configuration)
    override fun getDefaultConfiguration(): GraphicsConfiguration = configuration
  }
}
