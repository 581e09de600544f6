/*
 * Holds the fields that every licence-server request shares as plain mutable properties: build
 * number, salt, machine id, metadata and extra notes. Subclasses pass the salt through the
 * protected constructor and the rest is set afterwards through setters; anything never set stays
 * null, or zero for the salt.
 */
package com.jetbrains.ls.requests;

import java.util.Map;

// A licence-server request: the values every request carries.
public abstract class AbstractRequest {
  private String buildNumber;
  private long salt;
  private String machineId;
  private Object metadata;
  private Map extraNotes;

  protected AbstractRequest() {
  }

  protected AbstractRequest(long salt) {
    this.salt = salt;
  }

  public String getBuildNumber() { return buildNumber; }

  public void setBuildNumber(String buildNumber) { this.buildNumber = buildNumber; }

  public long getSalt() { return salt; }

  public void setSalt(long salt) { this.salt = salt; }

  public String getMachineId() { return machineId; }

  public void setMachineId(String machineId) { this.machineId = machineId; }

  public Object getMetadata() { return metadata; }

  public void setMetadata(Object metadata) { this.metadata = metadata; }

  public Map getExtraNotes() { return extraNotes; }

  public void setExtraNotes(Map extraNotes) { this.extraNotes = extraNotes; }
}
