// Small working replacement for the RPC transport: a pair of message channels.
package fleet.rpc.core

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel

interface Transport {
  val outgoing: SendChannel<Any>
  val incoming: ReceiveChannel<Any>
}
