// Stand-in for the JDK's internal graphics environment, for compiling only: kotlinc accepts this class path copy where the JDK's package is not exported;
// at run time the JDK's own class is loaded (its package belongs to java.desktop), which needs --add-exports java.desktop/sun.java2d=ALL-UNNAMED.
package sun.java2d

import java.awt.GraphicsEnvironment

abstract class SunGraphicsEnvironment : GraphicsEnvironment()
