/*
 * Blends two fixed doubles by a mutable fraction that starts at 0.
 */
package app.view;

   /**
      Linearly interpolated value
      (1-fraction) * start + fraction * end.
   */
   final
   class LerpValue  implements Value
   {
      private final double start;
      private final double end;
      private double fraction = 0.0;

      public LerpValue (double start,double end)
      {
         this.start = start;
         this.end = end;
      }

      public void setFraction (double fraction)
      {
         this.fraction = fraction;
      }

      public double getFraction ()
      {
         return fraction;
      }

      public double getValue ()
      {
         // Fraction is not clamped: start 10 and end 20 give 12.5 at 0.25 and 30 at 2.
         return (1.0-fraction) * start + fraction * end;
      }
   }
