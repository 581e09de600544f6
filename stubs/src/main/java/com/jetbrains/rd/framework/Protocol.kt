// Small replacement for the reactive protocol framework: a protocol end, a type that the split lambdas hand on.
package com.jetbrains.rd.framework

interface IProtocol

open class Protocol : IProtocol
