/*
 * Keeps named ViewState objects in a HashMap and hands back the per-class instances each one
 * holds. A caller builds a Map from Class keys to instances, passes it to register under an alias,
 * then reads instances back with get or binds a ClassLookup view to a state with attach. The Class
 * keys come from static caches on ClassLookup. Each method fills those caches lazily by loading
 * the class by name on first use, so all methods share them. Names are dropped with unregister,
 * and getNames exposes the current keys.
 */
package app.view;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/*
  Registry of named ViewStates. Each ViewState holds instances of the
  following classes, which get() looks up by their class:
  <ul><li>{@link B3}</li>
  <li>{@link BE}</li>
  <li>{@link BY}</li>
  <li>{@link gM}</li>
  <li>{@link Jj}</li>
  <li>{@link Jn}</li>
  <li>{@link J5}</li>
  <li>{@link Md}</li>
  <li>{@link pf}</li>
  <li>{@link pY}</li>
  <li>{@link Sn}</li>
  <li>{@link VX}</li>
  <li>{@link gL}</li>
  <li>{@link i}</li>
  <li>{@link p6}</li>
  <li>{@link xj}</li></ul>
 */
public final class ContextRegistry
  {
   /**
    * Built in the constructor and never put into contexts, so get and attach cannot reach it by
    * the name DEFAULT unless a state is registered under that alias.
    */
   final private ViewState  defaultContext; // the default ViewState
   /**
    * A second register call with the same alias replaces the earlier entry rather than adding one.
    */
   Map                      contexts;       // HashMap String (name) to users' ViewState
   /**
    * Unmodifiable view of the contexts key set, created once, so it follows every register and
    * unregister without being rebuilt. Callers cannot add or remove names through it.
    */
   Set                      names;          // A Set of all names that may be used with get()

   // Creates the registry with a default ViewState holding node and viewport instances.
   private ContextRegistry ()
     {
      defaultContext = new ViewState ("DEFAULT");
      defaultContext.node = new Dispatcher ();
      // The default state gets only node and viewport set here, the same two fields register
      // insists on.
      defaultContext.viewport = new Listeners ();
      contexts = new HashMap ();
      names = Collections.unmodifiableSet (contexts.keySet ());
     }
      
   // Returns a map with fresh instances for the gM and Sn classes.
   public Map createClassMap ()
     {
      try
        {
         // Keys are the same cached Class objects register reads, so passing this map straight to
         // register yields a state with node and viewport set and every other field null.
         Map m = new HashMap ();
         // A cache is loaded by name only while it is still null; later calls in any method reuse
         // the cached Class.
         if (ClassLookup.nodeCache == null)
            ClassLookup.nodeCache = ClassLookup.loadClass ("n.g.gM");
         m.put (ClassLookup.nodeCache, new Dispatcher ());
         if (ClassLookup.viewportCache == null)
            ClassLookup.viewportCache = ClassLookup.loadClass ("n.g.Sn");
         m.put (ClassLookup.viewportCache, new Listeners ());
         return m;
        } 
      catch (IllegalArgumentException x)
        {
         // Rethrows unchanged; none of the nested IllegalArgumentException handlers in this class
         // adds handling, so the exception reaches the caller as it was thrown.
         throw x;
        }
     }

   /**
    * Builds a new ViewState named alias and fills each of its sixteen fields with
    * classes.get(key), where a missing key leaves that field null. The state is stored only after
    * the viewport and node checks pass, so a failed call leaves contexts unchanged.
    */
   public void register (String alias, Map classes) 
     {
      try
        {
         ViewState vs = new ViewState (alias);
         try
           {
            if (ClassLookup.cameraCache == null)
               ClassLookup.cameraCache = ClassLookup.loadClass ("n.g.J5");
            // Lookup uses the exact Class key, so an instance stored under a subclass's Class is
            // not found. A value whose type does not fit the cast raises ClassCastException, which
            // the IllegalArgumentException handlers do not catch.
            vs.camera = (J5) classes.get (ClassLookup.cameraCache);
            if (ClassLookup.listenerCache == null)
               ClassLookup.listenerCache = ClassLookup.loadClass ("n.g.BE");
            vs.listener = (BE) classes.get (ClassLookup.listenerCache);
            if (ClassLookup.layerCache == null)
               ClassLookup.layerCache = ClassLookup.loadClass ("n.g.i");
            vs.layer = (i) classes.get (ClassLookup.layerCache);
            if (ClassLookup.rendererCache == null)
               ClassLookup.rendererCache = ClassLookup.loadClass ("n.g.gL");
            vs.renderer = (gL) classes.get (ClassLookup.rendererCache);
            if (ClassLookup.styleCache == null)
               ClassLookup.styleCache = ClassLookup.loadClass ("n.g.pf");
            vs.style = (pf) classes.get (ClassLookup.styleCache);
            if (ClassLookup.viewportCache == null)
               ClassLookup.viewportCache = ClassLookup.loadClass ("n.g.Sn");
            vs.viewport = (Sn) classes.get (ClassLookup.viewportCache);
            if (ClassLookup.toolCache == null)
               ClassLookup.toolCache = ClassLookup.loadClass ("n.g.Jn");
            vs.tool = (Jn) classes.get (ClassLookup.toolCache);
            if (ClassLookup.overlayCache == null)
               ClassLookup.overlayCache = ClassLookup.loadClass ("n.g.BY");
            vs.overlay = (BY) classes.get (ClassLookup.overlayCache);
            if (ClassLookup.transformCache == null)
               ClassLookup.transformCache = ClassLookup.loadClass ("n.g.Jj");
            vs.transform = (Jj) classes.get (ClassLookup.transformCache);
            if (ClassLookup.animationCache == null)
               ClassLookup.animationCache = ClassLookup.loadClass ("n.g.VX");
            vs.animation = (VX) classes.get (ClassLookup.animationCache);
            if (ClassLookup.nodeCache == null)
               ClassLookup.nodeCache = ClassLookup.loadClass ("n.g.gM");
            vs.node = (gM) classes.get (ClassLookup.nodeCache);
            if (ClassLookup.boundsCache == null)
               ClassLookup.boundsCache = ClassLookup.loadClass ("n.g.p6");
            vs.bounds = (p6) classes.get (ClassLookup.boundsCache);
            if (ClassLookup.selectionCache == null)
               ClassLookup.selectionCache = ClassLookup.loadClass ("n.g.B3");
            vs.selection = (B3) classes.get (ClassLookup.selectionCache);
            if (ClassLookup.handlerCache == null)
               ClassLookup.handlerCache = ClassLookup.loadClass ("n.g.xj");
            vs.handler = (xj) classes.get (ClassLookup.handlerCache);
            if (ClassLookup.pathCache == null)
               ClassLookup.pathCache = ClassLookup.loadClass ("n.g.Md");
            vs.path = (Md) classes.get (ClassLookup.pathCache);
            if (ClassLookup.pathCalculatorCache == null)
               ClassLookup.pathCalculatorCache = ClassLookup.loadClass ("n.g.pY");
            vs.pathCalculator = (pY) classes.get (ClassLookup.pathCalculatorCache);
            try
              {
               // the viewport and node instances are required
               if (vs.viewport == null)
                  throw new IllegalArgumentException ("Need PathCalculator instance!");
              } 
            catch (IllegalArgumentException x)
              {
               throw x;
              }
            try
              {
               if (vs.node == null)
                  throw new IllegalArgumentException ("Need BendHandler instance!");
              } 
            catch (IllegalArgumentException x)
              {
               throw x;
              }
            // Stores under alias, replacing any earlier state with that name; the names view shows
            // the new name at once.
            contexts.put (alias, vs);
           } 
         catch (IllegalArgumentException x)
           {
            throw x;
           }
        } 
      catch (IllegalArgumentException x)
        {
         throw x;
        }
     }
      
   // return the Object of the given class associated with the ViewState idenified by its (unique) name.
   // Will return <CODE>null</CODE> for unknown names or classes not in the ViewState.
   public Object get (String name, Class clazz) 
     {
      ViewState vs;
      try
        {
         try
           {
            // An unknown name returns null before any class cache is touched.
            vs = (ViewState) contexts.get (name);
            try
              {
               if (vs == null)
                  return null;
              }
            catch (IllegalArgumentException x)
              {
               throw x;
              }
            // Checks run in a fixed order and compare clazz by identity with each cached Class.
            // Each check first loads its class if the cache is still empty, so asking for the pY
            // class fills all sixteen caches in one call. A clazz matching none of them, such as a
            // subclass of one, falls through to null.
            if (ClassLookup.cameraCache == null)
               ClassLookup.cameraCache = ClassLookup.loadClass ("n.g.J5");
            if (clazz == ClassLookup.cameraCache) 
               return vs.camera;
            if (ClassLookup.listenerCache == null)
               ClassLookup.listenerCache = ClassLookup.loadClass ("n.g.BE");
            if (clazz == ClassLookup.listenerCache) 
               return vs.listener;
            if (ClassLookup.layerCache == null)
               ClassLookup.layerCache = ClassLookup.loadClass ("n.g.i");
            if (clazz == ClassLookup.layerCache) 
               return vs.layer;
            if (ClassLookup.rendererCache == null)
               ClassLookup.rendererCache = ClassLookup.loadClass ("n.g.gL");
            if (clazz == ClassLookup.rendererCache) 
               return vs.renderer;
            if (ClassLookup.styleCache == null)
               ClassLookup.styleCache = ClassLookup.loadClass ("n.g.pf");
            if (clazz == ClassLookup.styleCache) 
               return vs.style;
            if (ClassLookup.viewportCache == null)
               ClassLookup.viewportCache = ClassLookup.loadClass ("n.g.Sn");
            if (clazz == ClassLookup.viewportCache) 
               return vs.viewport;
            if (ClassLookup.toolCache == null)
               ClassLookup.toolCache = ClassLookup.loadClass ("n.g.Jn");
            if (clazz == ClassLookup.toolCache) 
               return vs.tool;
            if (ClassLookup.overlayCache == null)
               ClassLookup.overlayCache = ClassLookup.loadClass ("n.g.BY");
            if (clazz == ClassLookup.overlayCache) 
               return vs.overlay;
            if (ClassLookup.transformCache == null)
               ClassLookup.transformCache = ClassLookup.loadClass ("n.g.Jj");
            if (clazz == ClassLookup.transformCache) 
               return vs.transform;
            if (ClassLookup.animationCache == null)
               ClassLookup.animationCache = ClassLookup.loadClass ("n.g.VX");
            if (clazz == ClassLookup.animationCache) 
               return vs.animation;
            if (ClassLookup.nodeCache == null)
               ClassLookup.nodeCache = ClassLookup.loadClass ("n.g.gM");
            // A state stored by register always has node set, while other fields may be null. A
            // null result can therefore mean either an unmatched class or an unset field.
            if (clazz == ClassLookup.nodeCache) 
               return vs.node;
            if (ClassLookup.boundsCache == null)
               ClassLookup.boundsCache = ClassLookup.loadClass ("n.g.p6");
            if (clazz == ClassLookup.boundsCache) 
               return vs.bounds;
            if (ClassLookup.selectionCache == null)
               ClassLookup.selectionCache = ClassLookup.loadClass ("n.g.B3");
            if (clazz == ClassLookup.selectionCache) 
               return vs.selection;
            if (ClassLookup.handlerCache == null)
               ClassLookup.handlerCache = ClassLookup.loadClass ("n.g.xj");
            if (clazz == ClassLookup.handlerCache) 
               return vs.handler;
            if (ClassLookup.pathCache == null)
               ClassLookup.pathCache = ClassLookup.loadClass ("n.g.Md");
            if (clazz == ClassLookup.pathCache) 
               return vs.path;
            if (ClassLookup.pathCalculatorCache == null)
               ClassLookup.pathCalculatorCache = ClassLookup.loadClass ("n.g.pY");
            if (clazz == ClassLookup.pathCalculatorCache) 
               return vs.pathCalculator;
            return null;
           } 
         catch (IllegalArgumentException x)
           {
            throw x;
           }
        } 
      catch (IllegalArgumentException x)
        {
         throw x;
        }
     }
     
   // Return the default ViewState
   ViewState getDefault () 
     { 
      // Returns the shared instance itself, so field changes a caller makes are seen by every
      // later caller.
      return defaultContext; 
     }

   // Binds the given view to the ViewState identified by (unique) name and refreshes
   // it when the binding changed. Unknown names raise an IllegalArgumentException.
   public void attach (ClassLookup vur, String name) 
     {
      ViewState vs;
      try
        {
         vs = (ViewState) contexts.get (name);
         try
           {
            if (vs == null)
               throw new IllegalArgumentException ();
            // When the view is already bound to this same state nothing happens. Attaching twice
            // to one name therefore neither rebinds, refreshes nor calls onAttach again.
            if (ClassLookup.viewStateOf (vur) != vs)
              {
               try
                 {
                  // Binding comes before the handler lookup, so viewStateOf returns the new state
                  // and its handler, not the previous state's, receives onAttach.
                  ClassLookup.bind (vur, vs);
                  if (ClassLookup.viewStateOf (vur).handler != null)
                    {
                     ClassLookup.viewStateOf (vur).handler.onAttach (vur);
                    }
                 }
               catch (IllegalArgumentException x)
                 {
                  throw x;
                 }
               try
                 {
                  try
                    {
                     // Refresh runs after onAttach, so the handler's setup is in place before the
                     // view redraws.
                     vur.refresh ();
                    }
                  catch (IllegalArgumentException x)
                    {
                     throw x;
                    }
                  if (!Canvas.ready)
                     return;
                 }
               catch (IllegalArgumentException x)
                 {
                  throw x;
                 }
               throw new IllegalArgumentException ();
              }
           } 
         catch (IllegalArgumentException x)
           {
            throw x;
           }
        } 
      catch (IllegalArgumentException x)
        {
         throw x;
        }
     }
      
   // Return a set of all known ViewState names that may appear as a parameter for get().
   public Set getNames ()
     {
      // Always the same set object, created in the constructor; its contents change with the map.
      return names;
     }

   public void unregister (String name) 
     { 
      // Removing a name that was never registered leaves the map unchanged. The default state
      // cannot be removed here because it is not in the map.
      contexts.remove (name); 
     }
   
  } // ContextRegistry
