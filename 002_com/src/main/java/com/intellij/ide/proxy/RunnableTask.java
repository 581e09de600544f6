package com.intellij.ide.proxy;

// A task a reporter runs for an item (ErrorReporter.invokeVoidWithContext).
public interface RunnableTask extends Runnable {
}
