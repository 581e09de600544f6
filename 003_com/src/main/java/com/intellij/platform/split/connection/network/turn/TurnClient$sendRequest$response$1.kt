/*
 * Suspends until the response future completes, then returns its STUN message or rethrows the
 * future's failure.
 */
package com.intellij.platform.split.connection.network.turn

import java.util.concurrent.CompletableFuture

import kotlinx.coroutines.future.await

import org.ice4j.message.Message

@Suppress("unused")
internal suspend fun sendRequestResponse(responseFuture: CompletableFuture<Message>): Message {
    return responseFuture.await()
}
