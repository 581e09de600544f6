/*
 * Keeps named realizer configurations, each built from a map whose keys are Class objects and
 * whose values are implementations, and applies them to ConfigurableRealizer instances.
 * createConfiguration copies the seventeen recognised entries of such a map into a fresh
 * RealizerConfiguration. putConfiguration stores that configuration by name, and lookupByType
 * reads one slot back. applyConfiguration and setRealizer attach a configuration to a realizer.
 * refreshRealizer then calls configurationChanged on the configuration's gnImpl, if present, and
 * relays out and repaints the realizer. The Class keys are loaded lazily and cached in static
 * fields of ConfigurableRealizer that every lookup shares.
 */
package app.view;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class NodeRealizerRegistry {

  /**
   * Named "DEFAULT" but not stored in the configurations map, so name lookups for "DEFAULT" fail
   * unless a configuration is put under that name.
   */
  private final RealizerConfiguration defaultConfiguration;

  /**
   * Maps each name to its RealizerConfiguration. It is a HashMap, so putting an existing name
   * replaces the old entry.
   */
  Map configurations;

  /**
   * An unmodifiable live view of the map's keys: it reflects later puts and removes, but callers
   * cannot change it.
   */
  Set configurationNames;
  
  /**
   * Builds a fresh configuration from the map instead of looking one up by name. The realizer gets
   * an unregistered configuration that later putConfiguration or removeConfiguration calls do not
   * affect, and it is refreshed even when nothing differs.
   */
  static void setRealizer(ConfigurableRealizer realizer, String configurationName, Map configurationMap) {
    realizer.configuration = createConfiguration(configurationName, configurationMap);
    refreshRealizer(realizer);
  }

  private NodeRealizerRegistry() {
    defaultConfiguration = new RealizerConfiguration("DEFAULT");
    configurations = new HashMap();
    configurationNames = Collections.unmodifiableSet(configurations.keySet());
  }

  /**
   * Gives callers a new empty HashMap to fill with Class-to-implementation entries before passing
   * it to putConfiguration.
   */
  public Map createEmptyMap() {
    return new HashMap();
  }

  /**
   * Takes a snapshot of the map's entries at call time, so later edits to configurationMap do not
   * reach the stored configuration. Realizers already holding an older configuration under this
   * name keep it and are not refreshed.
   */
  public void putConfiguration(String configurationName, Map configurationMap) {
    RealizerConfiguration realizerConfiguration;
    realizerConfiguration = createConfiguration(configurationName, configurationMap);
    configurations.put(configurationName, realizerConfiguration);
  }

  /**
   * Compares realizerType by identity against each cached Class key in turn and returns the
   * matching slot. It returns null for an unknown name, an unrecognised type or a slot the map
   * left empty. For example, the class loaded from "n.g.CL" yields that configuration's clImpl.
   */
  public Object lookupByType(String configurationName, Class realizerType) {
    RealizerConfiguration realizerConfiguration;
    realizerConfiguration = (RealizerConfiguration) configurations.get(configurationName);
    if (realizerConfiguration == null) {
      return null;
    }
    // Each test loads and caches its key class on first use; == works here because a loaded Class
    // object is unique within its class loader.
    if (realizerType == (ConfigurableRealizer.bkClass == null ?
        ConfigurableRealizer.bkClass = ConfigurableRealizer.classForName("n.g.Bk") :
        ConfigurableRealizer.bkClass))
      return realizerConfiguration.bkImpl;
    if (realizerType == (ConfigurableRealizer.c5Class == null ?
        ConfigurableRealizer.c5Class = ConfigurableRealizer.classForName("n.g.C5") :
        ConfigurableRealizer.c5Class))
      return realizerConfiguration.c5Impl;
    if (realizerType == (ConfigurableRealizer.moClass == null ?
        ConfigurableRealizer.moClass = ConfigurableRealizer.classForName("n.g.Mo") :
        ConfigurableRealizer.moClass))
      return realizerConfiguration.moImpl;
    if (realizerType == (ConfigurableRealizer.puClass == null ?
        ConfigurableRealizer.puClass = ConfigurableRealizer.classForName("n.g.pu") :
        ConfigurableRealizer.puClass))
      return realizerConfiguration.puImpl;
    if (realizerType == (ConfigurableRealizer.jaClass == null ?
        ConfigurableRealizer.jaClass = ConfigurableRealizer.classForName("n.g.JA") :
        ConfigurableRealizer.jaClass))
      return realizerConfiguration.jaImpl;
    if (realizerType == (ConfigurableRealizer.sfClass == null ?
        ConfigurableRealizer.sfClass = ConfigurableRealizer.classForName("n.g.SF") :
        ConfigurableRealizer.sfClass))
      return realizerConfiguration.sfImpl;
    if (realizerType == (ConfigurableRealizer.pnClass == null ?
        ConfigurableRealizer.pnClass = ConfigurableRealizer.classForName("n.g.pN") :
        ConfigurableRealizer.pnClass))
      return realizerConfiguration.pnImpl;
    if (realizerType == (ConfigurableRealizer.cxClass == null ?
        ConfigurableRealizer.cxClass = ConfigurableRealizer.classForName("n.g.Cx") :
        ConfigurableRealizer.cxClass))
      return realizerConfiguration.cxImpl;
    if (realizerType == (ConfigurableRealizer.b4Class == null ?
        ConfigurableRealizer.b4Class = ConfigurableRealizer.classForName("n.g.B4") :
        ConfigurableRealizer.b4Class))
      return realizerConfiguration.b4Impl;
    if (realizerType == (ConfigurableRealizer.beClass == null ?
        ConfigurableRealizer.beClass = ConfigurableRealizer.classForName("n.g.Be") :
        ConfigurableRealizer.beClass))
      return realizerConfiguration.beImpl;
    if (realizerType == (ConfigurableRealizer.g6Class == null ?
        ConfigurableRealizer.g6Class = ConfigurableRealizer.classForName("n.g.g6") :
        ConfigurableRealizer.g6Class))
      return realizerConfiguration.g6Impl;
    if (realizerType == (ConfigurableRealizer.dClass == null ?
        ConfigurableRealizer.dClass = ConfigurableRealizer.classForName("n.g.n.d") : ConfigurableRealizer.dClass))
      return realizerConfiguration.dImpl;
    if (realizerType == (ConfigurableRealizer.clClass == null ?
        ConfigurableRealizer.clClass = ConfigurableRealizer.classForName("n.g.CL") :
        ConfigurableRealizer.clClass))
      return realizerConfiguration.clImpl;
    if (realizerType == (ConfigurableRealizer.gnClass == null ?
        ConfigurableRealizer.gnClass = ConfigurableRealizer.classForName("n.g.gN") :
        ConfigurableRealizer.gnClass))
      return realizerConfiguration.gnImpl;
    if (realizerType == (ConfigurableRealizer.pdClass == null ?
        ConfigurableRealizer.pdClass = ConfigurableRealizer.classForName("n.g.pd") :
       ConfigurableRealizer.pdClass))
      return realizerConfiguration.pdImpl;
    if (realizerType == (ConfigurableRealizer.pqClass == null ?
        ConfigurableRealizer.pqClass = ConfigurableRealizer.classForName("n.g.pq") :
        ConfigurableRealizer.pqClass))
      return realizerConfiguration.pqImpl;
    if (realizerType == (ConfigurableRealizer.s6Class == null ?
        ConfigurableRealizer.s6Class = ConfigurableRealizer.classForName("n.g.S6") :
        ConfigurableRealizer.s6Class))
      return realizerConfiguration.s6Impl;
    // Reached when realizerType matches none of the seventeen known keys.
    return null;
  }

  RealizerConfiguration getDefaultConfiguration() {
    return defaultConfiguration;
  }

  /**
   * Unlike lookupByType, an unknown name throws IllegalArgumentException quoting the name, so a
   * bad name shows up at the call instead of as a later null.
   */
  RealizerConfiguration getConfiguration(String configurationName) {
    RealizerConfiguration realizerConfiguration;
    realizerConfiguration = (RealizerConfiguration) configurations.get(configurationName);
    if (realizerConfiguration == null) {
      throw new IllegalArgumentException(new StringBuffer()
          .append("Given configuration for GenericNodeRealizer does not exist: \"")
          .append(configurationName)
          .append("\"")
          .toString());
    }
    return realizerConfiguration;
  }

  /**
   * Resolves the name first, so an unknown name throws before the realizer is touched. The refresh
   * runs only when the configuration object differs: reapplying the same name does nothing, but a
   * name put again since the last apply yields a new object and does refresh.
   */
  public void applyConfiguration(ConfigurableRealizer realizer, String configurationName) {
    RealizerConfiguration newConfiguration;
    newConfiguration = getConfiguration(configurationName);
    if (realizer.configuration != newConfiguration) {
      realizer.configuration = newConfiguration;
      refreshRealizer(realizer);
    }
  }

  public Set getConfigurationNames() {
    return configurationNames;
  }

  /**
   * Removing a missing name does nothing. Realizers using the removed configuration keep it, but
   * applyConfiguration with that name will then throw.
   */
  public void removeConfiguration(String configurationName) {
    configurations.remove(configurationName);
  }

  /**
   * Requires realizer.configuration to be non-null, because gnImpl is read from it directly. The
   * order is configurationChanged, then updateLayout, then repaint, so the repaint follows the
   * recomputed layout.
   */
  static void refreshRealizer(ConfigurableRealizer realizer) {
    gN handler;
    handler = (realizer.configuration).gnImpl;
    if (handler != null) {
      handler.configurationChanged(realizer);
    }
    realizer.updateLayout();
    realizer.repaint();
  }

  /**
   * Reads one entry per known Class key: absent keys leave their slot null, and extra keys are
   * ignored. Each value is cast to its slot's type, so a wrongly typed value throws
   * ClassCastException here rather than later, when it is used.
   */
  private static RealizerConfiguration createConfiguration(String configurationName, Map configurationMap) {
    RealizerConfiguration result;
    result = new RealizerConfiguration(configurationName);
    // The key classes are cached in ConfigurableRealizer's static fields, which lookupByType
    // shares.
    result.bkImpl = (Bk) configurationMap.get(ConfigurableRealizer.bkClass == null ?
        ConfigurableRealizer.bkClass = ConfigurableRealizer.classForName("n.g.Bk") :
        ConfigurableRealizer.bkClass);
    result.c5Impl = (C5) configurationMap.get(ConfigurableRealizer.c5Class == null ?
        ConfigurableRealizer.c5Class = ConfigurableRealizer.classForName("n.g.C5") :
        ConfigurableRealizer.c5Class);
    result.moImpl = (Mo) configurationMap
        .get(ConfigurableRealizer.moClass == null ?
            ConfigurableRealizer.moClass = ConfigurableRealizer.classForName("n.g.Mo") :
            ConfigurableRealizer.moClass);
    result.puImpl = (pu) configurationMap.get(ConfigurableRealizer.puClass == null ?
        ConfigurableRealizer.puClass = ConfigurableRealizer.classForName("n.g.pu") :
        ConfigurableRealizer.puClass);
    result.jaImpl = (JA) configurationMap.get(ConfigurableRealizer.jaClass == null ?
        ConfigurableRealizer.jaClass = ConfigurableRealizer.classForName("n.g.JA") :
        ConfigurableRealizer.jaClass);
    result.sfImpl = (SF) configurationMap.get(ConfigurableRealizer.sfClass == null ?
        ConfigurableRealizer.sfClass = ConfigurableRealizer.classForName("n.g.SF") :
        ConfigurableRealizer.sfClass);
    result.pnImpl = (pN) configurationMap.get(ConfigurableRealizer.pnClass == null ?
        ConfigurableRealizer.pnClass = ConfigurableRealizer.classForName("n.g.pN") :
        ConfigurableRealizer.pnClass);
    result.cxImpl = (Cx) configurationMap.get(ConfigurableRealizer.cxClass == null ?
        ConfigurableRealizer.cxClass = ConfigurableRealizer.classForName("n.g.Cx") :
        ConfigurableRealizer.cxClass);
    result.b4Impl = (B4) configurationMap.get(ConfigurableRealizer.b4Class == null ?
        ConfigurableRealizer.b4Class = ConfigurableRealizer.classForName("n.g.B4") :
        ConfigurableRealizer.b4Class);
    result.beImpl = (Be) configurationMap.get(ConfigurableRealizer.beClass == null ?
        ConfigurableRealizer.beClass = ConfigurableRealizer.classForName("n.g.Be") :
        ConfigurableRealizer.beClass);
    result.g6Impl = (g6) configurationMap.get(ConfigurableRealizer.g6Class == null ?
        ConfigurableRealizer.g6Class = ConfigurableRealizer.classForName("n.g.g6") : ConfigurableRealizer.g6Class);
    result.dImpl = (n.g.n.d) configurationMap.get(ConfigurableRealizer.dClass == null ?
        ConfigurableRealizer.dClass = ConfigurableRealizer.classForName("n.g.n.d") :
        ConfigurableRealizer.dClass);
    result.clImpl = (CL) configurationMap.get(ConfigurableRealizer.clClass == null ?
        ConfigurableRealizer.clClass = ConfigurableRealizer.classForName("n.g.CL") :
        ConfigurableRealizer.clClass);
    result.gnImpl = (gN) configurationMap.get(ConfigurableRealizer.gnClass == null ?
        ConfigurableRealizer.gnClass = ConfigurableRealizer.classForName("n.g.gN") :
        ConfigurableRealizer.gnClass);
    result.pdImpl = (pd) configurationMap.get(ConfigurableRealizer.pdClass == null ?
        ConfigurableRealizer.pdClass = ConfigurableRealizer.classForName("n.g.pd") :
        ConfigurableRealizer.pdClass);
    result.pqImpl = (pq) configurationMap.get(ConfigurableRealizer.pqClass == null ?
        ConfigurableRealizer.pqClass = ConfigurableRealizer.classForName("n.g.pq") :
        ConfigurableRealizer.pqClass);
    result.s6Impl = (S6) configurationMap.get(ConfigurableRealizer.s6Class == null ?
        ConfigurableRealizer.s6Class = ConfigurableRealizer.classForName("n.g.S6") :
        ConfigurableRealizer.s6Class);
    return result;
  }

}
