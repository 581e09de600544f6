/*
 * Maps a canvas and a point's x, y coordinates to one byte.
 */
package app.view;

   public interface ByteSelector
   {
      byte select (Canvas canvas,double x,double y);
   }
