/*
 * Swing action that toggles the canvas between a fitted view and the scale and center saved just
 * before fitting. It listens to the canvas model, and any Zoom, ViewPoint or Bounds change it did
 * not cause itself clears the toggle, so the next click fits again instead of restoring.
 */
package app.view;

import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
   Toggles between fitting the content into the view
   and restoring the previous zoom and view point.
*/
class FitContentAction
  extends AbstractAction
  implements PropertyChangeListener
{
  private final Host host;
  /**
   * True for the length of actionPerformed so the model changes it triggers do not clear
   * fitActive.
   */
  private boolean updating  = false ;
  private boolean animateFit = false ;
  private boolean fitActive  = false;
  private double    savedScale  ;
  private Point2D savedCenter;

  public FitContentAction (Host host,Icon image)
  {
    this.host = host ;
    if (image != null)
    {
      putValue (SMALL_ICON,image);
    }
    putValue (SHORT_DESCRIPTION,"Toggle Fit Content");
    host.canvas.getModel ().addPropertyChangeListener (this);
  }

  public void actionPerformed (ActionEvent event)
  {
    updating = true;
    // Read on every click. When the property is absent the previous animateFit value is kept, and
    // only a value whose string form equals True in any letter case turns animation on.
    final Object animateProperty = host.getClientProperty (
		  "NavigationComponent.AnimateFitContent");
    if (animateProperty != null)
    {
      animateFit = "True".equalsIgnoreCase (
        String.valueOf (animateProperty));
    }

    if (fitActive)
    {
      //
      // restore previous scale and center
      //
      host.canvas.fitTo (savedScale,new Point2D.Double (savedCenter.getX (),savedCenter.getY ()), animateFit);

      fitActive = false                         ;
      host.canvas.refresh ();
      if (!Canvas.ready)
      {
        updating  = false;
        return;
      }
    }
    fitActive = true;

    // Saved before fitContent changes them, so the next click can return to this scale and center.
    savedScale = host.canvas.getScale ();
    savedCenter = host.canvas.getCenter ();
    host.canvas.setAnimate (animateFit);
    host.canvas.fitContent ();
    host.canvas.refresh ();
    updating  = false ;
  }

  /**
     Resets the toggle state when the Zoom, ViewPoint or Bounds
     property changes while this action is not updating the view.
  */
  public void propertyChange (PropertyChangeEvent event)
  {
    if ("Zoom".equals (event.getPropertyName ()) ||
                "ViewPoint".equals (event.getPropertyName ()) ||
                "Bounds".equals (event.getPropertyName ()))
    {
      if (!updating)
      {
        fitActive = false;
      }
    }
  }
}
