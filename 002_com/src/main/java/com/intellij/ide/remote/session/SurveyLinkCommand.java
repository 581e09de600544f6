package com.intellij.ide.remote.session;

import java.util.concurrent.CompletionStage;
import java.util.function.Supplier;

// A survey-page button that opens a link: runs its action when executed.
final class SurveyLinkCommand implements SurveyCommand {
  private final Supplier<CompletionStage<Void>> action;
  final String url;
  final String title;

  SurveyLinkCommand(Supplier<CompletionStage<Void>> action, String url, String title) {
    this.action = action;
    this.url = url;
    this.title = title;
  }

  @Override
  public CompletionStage<Void> execute() {
    return action.get();
  }
}
