// Stand-in for the host IDE platform: the context a mod-command runs in.
package com.intellij.modcommand;

public class ActionContext {
}
