package app.view;

import java.util.Set;

   // Accepts exactly the objects contained in the given set.
   class SetFilter
     implements n.util.Filter
   {
      private final Set bs;
      private final Container container;

      SetFilter (Container container,Set bs)
         {
         this.container = container;
         this.bs = bs;
         }

      public boolean accept (Object o)
         {
            // Membership follows the set's own equals and hashCode. The set is kept by reference,
            // so later changes to it affect later calls.
            return bs.contains (o);
         }
   }
