/*
 * Holder of eight doubles for a box's edges, size, scale and rotation; the constructor stores each
 * argument once and the getters return them.
 */
package app.view;

/**
   Holds eight double values: left, top, right, bottom,
   width, height, scale and rotation.
*/
public final class DoubleBox
{
  /**
   * All fields are private with no setters, so a box cannot change after construction.
   */
  private double left                            ;
  private double top                             ;
  private double right                           ;
  private double bottom                          ;
  private double width                           ;
  private double height                          ;
  private double scale                           ;
  private double rotation                        ;

  /**
   * Stores every argument as given, with no check that right minus left equals width or bottom
   * minus top equals height. For example, left 0, right 10 and width 5 are kept exactly as passed.
   * The parameter hight fills the height field.
   */
  public DoubleBox (double left,double top,
                    double right,double bottom,
                    double width,double hight,
                    double scale,double rotation)
  {
    this.left      = left                        ;
    this.top       = top                         ;
    this.right     = right                       ;
    this.bottom    = bottom                      ;
    this.width     = width                       ;
    this.height    = hight                       ;
    this.scale     = scale                       ;
    this.rotation  = rotation                    ;
  }

  public double getLeft     () {return left    ;}
  public double getTop      () {return top     ;}
  public double getRight    () {return right   ;}
  public double getBottom   () {return bottom  ;}
  public double getWidth    () {return width   ;}
  public double getHeight   () {return height  ;}
  public double getScale    () {return scale   ;}
  public double getRotation () {return rotation;}
}
