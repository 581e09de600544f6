// Small replacement for the RPC transport: a type that the connect lambda hands to its body.
package fleet.rpc.core

interface Transport
