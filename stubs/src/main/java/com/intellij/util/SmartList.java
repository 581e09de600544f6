// Stand-in for the host IDE platform: a list optimised for few elements (a plain ArrayList here).
package com.intellij.util;

import java.util.ArrayList;

public class SmartList<E> extends ArrayList<E> {
}
