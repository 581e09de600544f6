/*
 * Checks that a suggestion timestamp gives back, under the name of the suggestion data key, the
 * very Suggestion object stored for its id.
 */
package com.jetbrains.rdserver.actions

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingDataKeys
import com.jetbrains.rd.platform.codeWithMe.portForwarding.Suggestion
import com.jetbrains.rdserver.actions.timestamps.SuggestionTimestamp
import com.jetbrains.rdserver.portForwarding.utils.PortForwardingSessionUtils
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import java.util.UUID

class SuggestionTimestampTest {
  @Test
  fun suggestionDataIsTheSuggestionTheClientActedOn() {
    val suggestion = Suggestion(UUID.randomUUID(), 8080)
    // The timestamp holds only the id, so the suggestion must be in the sessions map before
    // getData can resolve it.
    PortForwardingSessionUtils.sessionsMap[suggestion.id] = suggestion
    val set = ActionTimestampSet(listOf(SuggestionTimestamp(suggestion.id)))
    assertSame(suggestion, set.getData(PortForwardingDataKeys.SUGGESTION.name))
  }
}
