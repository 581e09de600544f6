package app.view;

   /**
      Command that sets a boolean mode on the canvas:
      one value on activate, another on deactivate.
   */
   final
   class BooleanToggle  implements Command
   {
      private final boolean onValue;
      private final boolean offValue;
      private final Canvas owner;

      /**
       * The two-argument form restores false on deactivate.
       */
      BooleanToggle (Canvas owner,boolean onValue)
      {
         this (owner, false, onValue);
      }

      BooleanToggle (Canvas owner,boolean offValue,boolean onValue)
      {
         this.owner = owner;
         this.onValue = onValue;
         this.offValue = offValue;
      }

      public void activate ()
      {
         // No state is kept, so activate and deactivate can be called in any order and any number
         // of times.
         owner.setMode (onValue);
      }

      public void deactivate ()
      {
         owner.setMode (offValue);
      }
   }
