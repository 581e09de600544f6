package com.intellij.ide.remote.session;

// A state constant page models answer (ModelBinder compares with it).
interface Marker {
}
