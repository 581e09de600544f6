/*
 * An immutable x and y pair tied to the ParameterModel that owns it, which getOwner returns.
 */
package app.view;

final class RelativeLocation implements ModelParameter {

  final ParameterModel owner;

  final double x;

  final double y;

  RelativeLocation(ParameterModel owner, double x, double y) {
    this.owner = owner;
    this.x = x;
    this.y = y;
  }

  public ParameterOwner getOwner() {
    return owner;
  }

}
