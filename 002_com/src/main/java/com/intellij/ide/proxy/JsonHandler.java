package com.intellij.ide.proxy;

// Receives the structure of a JSON document from JsonDispatcher (start/end of objects and arrays, scalar values).
interface JsonHandler {
}
