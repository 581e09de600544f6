// Stand-in for the host IDE platform: one data-sharing consent.
package com.intellij.ide.gdpr;

public class Consent {
}
