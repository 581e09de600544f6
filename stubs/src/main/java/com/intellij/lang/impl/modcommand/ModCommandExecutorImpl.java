// Stand-in for the host IDE platform: the default mod-command executor (nothing here carries the commands out).
package com.intellij.lang.impl.modcommand;

import com.intellij.modcommand.ActionContext;
import com.intellij.modcommand.ModCommand;
import com.intellij.modcommand.ModCommandExecutor;
import com.intellij.openapi.editor.Editor;

public class ModCommandExecutorImpl implements ModCommandExecutor {
  @Override
  public void executeInteractively(ActionContext context, ModCommand command, Editor editor) {
  }

  @Override
  public BatchExecutionResult executeInBatch(ActionContext context, ModCommand command) {
    return new BatchExecutionResult() {};
  }
}
