/*
 * Declares the account session used by the feedback and session dialogs: connecting, fetching its
 * state and resolving which card to show. It also lets callers add and remove state listeners and
 * client handlers, with the key given either as a long or as an int/char/short triple.
 */
package com.intellij.ide.dialogs;

import com.intellij.ide.remote.proxy.AccountInfo;
import com.jetbrains.crypto.session.ConfigItem;

import java.util.concurrent.CompletableFuture;

// The account session behind the feedback and session dialogs: connects, answers the account and tells its listeners.
public interface FeedbackSource {
  /**
   * Returns the future that completes with the answer.
   */
  CompletableFuture requestAsync(long key);
  void initialize(ConfigItem config, long key);
  void connectAsync(boolean newSession, String session, long key);
  void fireClientEvent(long key);
  CardKind resolveSession(int keyHigh, char keyMiddle, short keyLow);
  AccountInfo fetchState(long key);
  /**
   * Paired with removeSessionState; add and remove take the key in different forms.
   */
  void addSessionState(SessionState state, long key);
  void removeSessionState(int keyHigh, char keyMiddle, short keyLow, SessionState state);
  void removeClientHandler(int keyHigh, char keyMiddle, short keyLow, ClientHandler clientHandler);
  /**
   * Paired with removeClientHandler, which takes the same arguments in the same order.
   */
  void addClientHandler(int keyHigh, char keyMiddle, short keyLow, ClientHandler clientHandler);
}
