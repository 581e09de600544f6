package com.intellij.ide.reporting;

// What a reporter answers for a licence message that needs a component.
public interface ReportResult {
}
