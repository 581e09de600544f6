// Stand-in for the host IDE platform: only the members that the plug-in and the host example call.
package com.intellij.ui;

/** The host's licensing data; this stand-in holds no licence. */
public class LicensingFacade {
}
