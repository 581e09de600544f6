// Stand-in for the host IDE platform: the default mod-command executor (records the last command it ran).
package com.intellij.lang.impl.modcommand;

import com.intellij.modcommand.ActionContext;
import com.intellij.modcommand.ModCommand;
import com.intellij.modcommand.ModCommandExecutor;
import com.intellij.openapi.editor.Editor;

public class ModCommandExecutorImpl implements ModCommandExecutor {
  public ModCommand lastExecuted;

  @Override
  public void executeInteractively(ActionContext context, ModCommand command, Editor editor) {
    lastExecuted = command;
  }

  @Override
  public BatchExecutionResult executeInBatch(ActionContext context, ModCommand command) {
    lastExecuted = command;
    return new BatchExecutionResult() {};
  }
}
