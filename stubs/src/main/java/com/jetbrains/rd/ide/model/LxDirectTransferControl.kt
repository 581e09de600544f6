// Stand-in for the rd UI protocol model: a control the client draws as the host paints it (lux), standing for one host component.
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl

class LxDirectTransferControl(val componentId: Int) : BeControl()
