// Stand-in for the rd UI protocol model: a control wrapped so the client can attach behaviour to it.
package com.jetbrains.ide.model.uiautomation

class BeBehaviorControl(val control: BeControl) : BeControl()
