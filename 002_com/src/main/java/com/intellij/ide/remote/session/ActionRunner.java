/*
 * Builds a remote action-group model that offers at most one entry, which closes the focused
 * dialog and then runs an IDE action, and registers a function that names items through the
 * backend. The constructor gets the task and the names through reflectively looked-up methods,
 * keyed by a seed and by 48-bit keys that are passed split into int, char and short parts. The
 * private helpers take argument lists of exactly those shapes: dialog checks, dialog closing,
 * action lookup with an update check, and project context lookup. Every method passes any
 * Throwable on unchanged through rethrow, so checked exceptions escape without being declared.
 */
package com.intellij.ide.remote.session;

import com.intellij.ide.DataManager;
import com.intellij.ide.remote.Item;
import com.intellij.ide.remote.proxy.ActionResult;
import com.intellij.ide.remote.proxy.Backend;
import com.intellij.ide.remote.proxy.CodeWithMeDialog;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.ActionUiKind;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.ex.ActionUtil;
import com.intellij.openapi.actionSystem.impl.SimpleDataContext;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.wm.WindowManager;
import com.intellij.util.PlatformUtils;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Extends RemoteModelProxy, so the model and item are stored through the superclass's
 * property-setting methods, reached reflectively, rather than in fields of this class.
 */
class ActionRunner extends RemoteModelProxy implements ActionHandler {
  /**
   * Assigned last in the static initializer, after both string tables are filled.
   */
  private static final Logger LOG;
  /**
   * Twelve strings filled once at class load; text() decodes them a second time before use.
   */
  private static final String[] encoded;
  /**
   * Per-index cache for text(): each slot is null until its string is first decoded, then holds
   * the interned result.
   */
  private static final String[] cache;

  static {
    // Decodes two packed runs into the twelve slots of encoded. In each run, the character right
    // after a segment gives the next segment's length, and the first length is set before the
    // loop.
    String[] decoded = new String[12];
    int count = 0;
    String packed = "";
    int packedLength = ""
      .length();
    char segmentLength = '\u001a';
    int position = -1;
    int salt = 112;
    boolean secondPart = false;
    while (true) {
      // position starts at -1, so this step lands on the first character of a segment. After a
      // segment, position points at its length character, and this step skips past it.
      position++;
      char[] chars = packed.substring(position, position + segmentLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The XOR key cycles every 7 characters and also depends on the run's salt; for index 9, 9
        // % 7 = 2, so mask 54 and key 112 ^ 54 = 70 in the first run.
        switch (index % 7) {
          case 0:
            mask = 28;
            break;
          case 1:
            mask = 95;
            break;
          case 2:
            mask = 54;
            break;
          case 3:
            mask = 78;
            break;
          case 4:
            mask = 49;
            break;
          case 5:
            mask = 119;
            break;
          default:
            mask = 75;
            break;
        }
        chars[index] = (char) (chars[index] ^ (salt ^ mask));
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      // If the run has more characters, the next one is read as the following segment's length and
      // the loop goes on. Otherwise the first run switches to the second, and the second run ends
      // the loop.
      if ((position += segmentLength) < packedLength) {
        segmentLength = packed.charAt(position);
        continue;
      }
      if (secondPart) {
        break;
      }
      // Resets the loop state for the second run: new text, starting length 21 and salt 43.
      // secondPart stops the loop when that run is used up.
      packed = "";
      packedLength = ""
        .length();
      segmentLength = '\u0015';
      position = -1;
      salt = 43;
      secondPart = true;
    }
    encoded = decoded;
    cache = new String[12];
    LOG = Logger.getInstance(ActionRunner.class);
  }

  /**
   * The seed is the source of every key used here. Each key is the seed XORed with its own
   * constant, so the reflective lookups below match only when the caller passes the expected seed.
   */
  ActionRunner(@NotNull Item item, @NotNull long seed, @NotNull Backend backend) {
    // The superclass call must come first. The initial result is therefore read through a static
    // helper, not in the try block below.
    super(seed ^ 0xa02cfc7d67bL, initialResult(seed));
    long resolveKey = seed ^ 0x735fa288af6fL;
    long messageKey = seed ^ 0x99999259667L;
    // Splits a 48-bit key into its top 32 bits, the next 16 bits and the low 16 bits; the callee
    // gets them as int, char and short and rebuilds the key. Example: 0x123456789ABC gives high
    // 0x1234, mid 0x5678 and low 0x9ABC.
    int messageHigh = (int) (messageKey >>> 32);
    int messageMid = (int) (messageKey << 32 >>> 48);
    int messageLow = (int) (messageKey << 48 >>> 48);
    long propertyKey = seed ^ 0x40bfb523014L;
    int propertyHigh = (int) (propertyKey >>> 32);
    int propertyMid = (int) (propertyKey << 32 >>> 48);
    int propertyLow = (int) (propertyKey << 48 >>> 48);
    long registerKey = seed ^ 0x4717fc1a10feL;
    int registerHigh = (int) (registerKey >>> 32);
    int registerMid = (int) (registerKey << 32 >>> 48);
    int registerLow = (int) (registerKey << 48 >>> 48);
    try {
      // The String plus long argument list matches the parameters of resolveRunnable.
      Object[] resolveArgs = ReflectionBridge.args(text(-1104002610 - -27969, 1104002610 - (char) -18646,
                                                        (int) seed), resolveKey);
      Method resolveMethod = ReflectionBridge.method(6569255262924249832L, seed);
      Runnable runnable;
      try {
        // A null receiver means a static method is called. A null result means no task, and the
        // group is then built with no entries.
        runnable = (Runnable) resolveMethod.invoke(null, resolveArgs);
      } catch (InvocationTargetException e) {
        // Unwraps the reflection wrapper so the outer catch passes on the callee's own exception,
        // not InvocationTargetException.
        throw e.getTargetException();
      }
      ActionEntry entry;
      if (runnable != null) {
        // The entry label comes from a lookup keyed by a decoded string and the split message key.
        // The empty Object array is the list of format arguments.
        Object[] entryNameArgs = ReflectionBridge.args(text(-1104002610 - -27968, -1104002610 - -27536,
                                                            (int) seed), messageHigh, (char) messageMid, (short) messageLow, new Object[0]);
        Method entryNameMethod = ReflectionBridge.method(6458516071866612036L, seed);
        String entryName;
        try {
          entryName = (String) entryNameMethod.invoke(null, entryNameArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The source argument is ignored. If the close step throws, the captured runnable does not
        // run and the error is passed on through rethrow.
        entry = new ActionEntry(entryName, source -> {
          try {
            // close the focused dialog before running the action
            long closeSeed = 94918515099290L;
            // The single long argument matches closeFocusedDialog's parameter.
            Object[] closeArgs = ReflectionBridge.args(closeSeed ^ 0x703cf397c5e1L);
            Method closeMethod = ReflectionBridge.method(390443001618740815L, closeSeed);
            try {
              closeMethod.invoke(null, closeArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            runnable.run();
          } catch (Throwable thrown) {
            throw rethrow(thrown);
          }
        });
      } else {
        entry = null;
      }
      // Holds zero or one entry, depending on whether a task was resolved.
      ActionEntry[] entries = entry != null ? new ActionEntry[]{entry} : new ActionEntry[0];
      Object[] groupNameArgs = ReflectionBridge.args(text(-1104002610 - -27967, -1104002610 - -(char) -19803,
                                                          (int) seed), messageHigh, (char) messageMid, (short) messageLow, new Object[0]);
      // Uses the same lookup id as the entry label, but with a different decoded string, so it
      // gives the group title.
      Method groupNameMethod = ReflectionBridge.method(6458516071866612036L, seed);
      String groupName;
      try {
        groupName = (String) groupNameMethod.invoke(null, groupNameArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ActionGroupModel model = new ActionGroupModel(groupName, false, entries);
      // The first argument is a static field holding the property to set, then the split property
      // key, then the value. The method is invoked on this instance.
      Object[] modelArgs = ReflectionBridge.args(ReflectionBridge.field(6536331541040814908L,
                                                                        seed).get(null), propertyHigh, (char) propertyMid, (short) propertyLow, model);
      Method setModelMethod = ReflectionBridge.method(6554294898905041376L, seed);
      try {
        setModelMethod.invoke(this, modelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Uses the same setter lookup as for the model, with a different static property field, to
      // store the item. The model must already be set, because it is set first.
      Object[] itemArgs = ReflectionBridge.args(ReflectionBridge.field(6539008231462635832L,
                                                                       seed).get(null), propertyHigh, (char) propertyMid, (short) propertyLow, item);
      Method setItemMethod = ReflectionBridge.method(6554294898905041376L, seed);
      try {
        setItemMethod.invoke(this, itemArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Reads the two properties that the registration call below ties together; the second is the
      // same field that was just used to store the item.
      Object contextProperty = ReflectionBridge.field(6511313060092789186L, seed).get(null);
      Object itemProperty = ReflectionBridge.field(6539008231462635832L, seed).get(null);
      // A static call that receives the backend. It runs before registration, whose naming
      // function also calls the backend.
      Object[] backendArgs = ReflectionBridge.args(backend);
      Method backendMethod = ReflectionBridge.method(6504843710808266522L, seed);
      try {
        backendMethod.invoke(null, backendArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The arguments are the two properties, the split register key, and a function that maps
      // each target item to backend.nameOf. The key's low part comes after the function in this
      // list.
      Object[] registerArgs = ReflectionBridge.args(contextProperty, itemProperty, registerHigh, (char) registerMid,
                                                    (Function<Item, String>) target -> backend.nameOf(target), (short) registerLow);
      Method registerMethod = ReflectionBridge.method(6509628159814501415L, seed);
      try {
        registerMethod.invoke(this, registerArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      // Catches all Throwables, including those unwrapped above, and throws them on unchanged with
      // their original type.
      throw rethrow(thrown);
    }
  }

  // read in a helper because the superclass call has to come first in the constructor
  private static ActionResult initialResult(long seed) {
    try {
      // A static field read with a null receiver, cast to ActionResult. Any failure, including a
      // wrong cast, is passed on through rethrow.
      return (ActionResult) ReflectionBridge.field(6506872006810268464L, seed).get(null);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns null when SessionState.current() is non-null and the focused dialog is not a
   * CodeWithMeDialog. Otherwise it returns the result of a reflective call made on that dialog.
   */
  private static @Nullable Boolean isDialogActive(int keyHigh, char keyMid, short keyLow) {
    try {
      // Rebuilds the 48-bit key from its split parts. The char part is widened without sign, and
      // the shift pairs drop the sign bits of the short. Example: high 0x1234, mid 0x5678 and low
      // 0x9ABC give 0x123456789ABC.
      long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
      long argKey = key ^ 0x7affba143f69L;
      String[] flags = SessionState.current();
      DialogWrapper dialog = DialogWrapper.findInstanceFromFocus();
      if (flags != null && !(dialog instanceof CodeWithMeDialog)) {
        return null;
      }
      CodeWithMeDialog codeWithMeDialog = (CodeWithMeDialog) dialog;
      Object[] args = ReflectionBridge.args(argKey);
      Method method = ReflectionBridge.method(-2967350306781473344L, key);
      boolean active;
      try {
        // Unboxes the result, then boxes it again on return, so this path returns a non-null
        // Boolean.
        active = (Boolean) method.invoke(codeWithMeDialog, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return active;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static void closeFocusedDialog(long seed) {
    try {
      long key = seed ^ 0x2c6087d41645L;
      int keyHigh = (int) (key >>> 32);
      int keyMid = (int) (key << 32 >>> 48);
      int keyLow = (int) (key << 48 >>> 48);
      String[] flags = SessionState.current();
      // The int, char and short argument list matches isDialogActive.
      Object[] args = ReflectionBridge.args(keyHigh, (char) keyMid, (short) keyLow);
      Method method = ReflectionBridge.method(-4572493837753519071L, seed);
      Boolean active;
      try {
        active = (Boolean) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Only an explicit FALSE stops here. A null answer, which means a dialog of another type is
      // focused, still goes on to close the focused dialog.
      if (Boolean.FALSE.equals(active)) {
        return;
      }
      DialogWrapper dialog = DialogWrapper.findInstanceFromFocus();
      // With session flags present and no dialog in focus, there is nothing to close.
      if (flags != null && dialog == null) {
        return;
      }
      // Closes with exit code 0, DialogWrapper's OK exit code, and isOk true, so the dialog ends
      // as though it had been confirmed.
      dialog.close(0, true);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static @Nullable Runnable resolveRunnable(@NotNull String actionId, long seed) {
    try {
      long taskKey = seed ^ 0x1077871ae550L;
      try {
        // The argument shapes match createActionTask, and taskKey is what makes that lookup
        // resolve.
        Object[] args = ReflectionBridge.args(actionId, taskKey);
        Method method = ReflectionBridge.method(-839210103510147194L, seed);
        try {
          // A target exception that is an Exception is unwrapped here. The catch below then logs
          // it, so an action that fails to resolve gives null rather than an error.
          return (Runnable) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (Exception e) {
        ((Logger) ReflectionBridge.field(-838971533467806795L, seed).get(null)).error(e);
        // Errors from the lookup or from the target are not caught by this block and are rethrown
        // by the outer catch.
        return null;
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static @Nullable Runnable createActionTask(@NotNull String actionId, long seed) {
    try {
      long dialogKey = seed ^ 0x6e5be07cc7c4L;
      int dialogHigh = (int) (dialogKey >>> 32);
      int dialogMid = (int) (dialogKey << 32 >>> 48);
      int dialogLow = (int) (dialogKey << 48 >>> 48);
      long contextKey = seed ^ 0xbbfcfdea00bL;
      int contextHigh = (int) (contextKey >>> 32);
      int contextMid = (int) (contextKey << 32 >>> 48);
      int contextLow = (int) (contextKey << 48 >>> 48);
      String[] flags = SessionState.current();
      // With a positive seed and no application instance, there is no task.
      if (seed > 0L && ApplicationManager.getApplication() == null) {
        return null;
      }
      // Running as the JetBrains client means no task. Otherwise, with a positive seed and session
      // flags, the reflective dialog check decides: only an explicit FALSE answer skips the task.
      boolean skip = PlatformUtils.isJetBrainsClient();
      if (seed > 0L && flags != null && !skip) {
        Object[] args = ReflectionBridge.args(dialogHigh, (char) dialogMid, (short) dialogLow);
        Method method = ReflectionBridge.method(1227933691483858336L, seed);
        Boolean active;
        try {
          active = (Boolean) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        skip = Boolean.FALSE.equals(active);
      }
      if (skip) {
        return null;
      }
      // May return null for an unknown id; with a non-negative seed that case returns null below.
      AnAction action = ActionManager.getInstance().getAction(actionId);
      Object contextSource = action;
      if (seed >= 0L) {
        if (action == null) {
          return null;
        }
        // The int, char and short argument list matches findProjectContext; its result becomes the
        // data context for the event.
        Object[] args = ReflectionBridge.args(contextHigh, (char) contextMid, (short) contextLow);
        Method method = ReflectionBridge.method(1228055080025181636L, seed);
        try {
          contextSource = method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      DataContext context = (DataContext) contextSource;
      // No project context means the action cannot be built into an event, so there is no task.
      if (context == null) {
        return null;
      }
      // The event's place string comes from the decoded string table, and the event has no input
      // event attached.
      AnActionEvent event = AnActionEvent.createEvent(action, context, null,
                                                      text(-1683987360 - -(char) -32557, -1683987360 - -17804, (int) seed), ActionUiKind.NONE, null);
      if (seed > 0L) {
        // With no session flags, the task is returned without an update, so the enabled and
        // visible check below is skipped.
        if (flags == null) {
          return () -> ActionUtil.performAction(action, event);
        }
        // Runs the action's update so that the presentation's enabled and visible state is current
        // before it is checked.
        ActionUtil.updateAction(action, event);
      }
      if (!event.getPresentation().isEnabledAndVisible()) {
        return null;
      }
      // The event is built now and performed later, so the task runs with the context that was
      // read when it was created.
      return () -> ActionUtil.performAction(action, event);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static @Nullable DataContext findProjectContext(int keyHigh, char keyMid, short keyLow) {
    try {
      String[] flags = SessionState.current();
      Project project = null;
      // The most recently focused IDE frame or dialog. With session flags present, its data
      // context supplies the project.
      Window window = WindowManager.getInstance().getMostRecentFocusedWindow();
      if (flags == null) {
        project = (Project) window;
      } else if (window != null) {
        project = CommonDataKeys.PROJECT.getData(DataManager.getInstance().getDataContext(window));
      }
      // fall back to the first open project
      if (keyHigh >= 0 && flags != null && project == null) {
        // Used only when keyHigh is non-negative, session flags are present and no project came
        // from the window; with no open projects the result is null.
        Project[] openProjects = ProjectManager.getInstance().getOpenProjects();
        if (openProjects.length == 0) {
          return null;
        }
        project = openProjects[0];
      }
      // A disposed project cannot give a usable context, so null is returned instead.
      if (flags != null && project.isDisposed()) {
        return null;
      }
      // Wraps the project in a data context that carries the project as its data.
      return SimpleDataContext.getProjectContext(project);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static String text(int id, int salt, int seed) {
    // The slot is chosen by XORing id, seed and a constant and keeping the low 16 bits. Callers
    // pass computed ids, so each call site uses one fixed slot for a given seed.
    int index = (id ^ seed ^ 0xfffff7ca) & 0xffff;
    if (cache[index] == null) {
      char[] chars = encoded[index].toCharArray();
      int shift;
      // The low byte of the encoded string's first character picks the starting offset from a
      // fixed 256-entry table.
      switch (chars[0] & 0xff) {
        case 0: shift = 97; break;
        case 1: shift = 42; break;
        case 2: shift = 191; break;
        case 3: shift = 185; break;
        case 4: shift = 88; break;
        case 5: shift = 192; break;
        case 6: shift = 209; break;
        case 7: shift = 125; break;
        case 8: shift = 242; break;
        case 9: shift = 120; break;
        case 10: shift = 44; break;
        case 11: shift = 210; break;
        case 12: shift = 111; break;
        case 13: shift = 60; break;
        case 14: shift = 211; break;
        case 15: shift = 59; break;
        case 16: shift = 225; break;
        case 17: shift = 37; break;
        case 18: shift = 22; break;
        case 19: shift = 33; break;
        case 20: shift = 138; break;
        case 21: shift = 251; break;
        case 22: shift = 216; break;
        case 23: shift = 152; break;
        case 24: shift = 119; break;
        case 25: shift = 47; break;
        case 26: shift = 169; break;
        case 27: shift = 239; break;
        case 28: shift = 188; break;
        case 29: shift = 170; break;
        case 30: shift = 66; break;
        case 31: shift = 201; break;
        case 32: shift = 227; break;
        case 33: shift = 180; break;
        case 34: shift = 5; break;
        case 35: shift = 184; break;
        case 36: shift = 226; break;
        case 37: shift = 57; break;
        case 38: shift = 15; break;
        case 39: shift = 129; break;
        case 40: shift = 130; break;
        case 41: shift = 78; break;
        case 42: shift = 105; break;
        case 43: shift = 90; break;
        case 44: shift = 28; break;
        case 45: shift = 93; break;
        case 46: shift = 168; break;
        case 47: shift = 98; break;
        case 48: shift = 117; break;
        case 49: shift = 128; break;
        case 50: shift = 214; break;
        case 51: shift = 148; break;
        case 52: shift = 46; break;
        case 53: shift = 228; break;
        case 54: shift = 96; break;
        case 55: shift = 3; break;
        case 56: shift = 254; break;
        case 57: shift = 197; break;
        case 58: shift = 173; break;
        case 59: shift = 103; break;
        case 60: shift = 21; break;
        case 61: shift = 223; break;
        case 62: shift = 132; break;
        case 63: shift = 40; break;
        case 64: shift = 230; break;
        case 65: shift = 241; break;
        case 66: shift = 64; break;
        case 67: shift = 253; break;
        case 68: shift = 153; break;
        case 69: shift = 58; break;
        case 70: shift = 203; break;
        case 71: shift = 11; break;
        case 72: shift = 200; break;
        case 73: shift = 123; break;
        case 74: shift = 187; break;
        case 75: shift = 48; break;
        case 76: shift = 7; break;
        case 77: shift = 45; break;
        case 78: shift = 108; break;
        case 79: shift = 160; break;
        case 80: shift = 250; break;
        case 81: shift = 80; break;
        case 82: shift = 68; break;
        case 83: shift = 143; break;
        case 84: shift = 217; break;
        case 85: shift = 252; break;
        case 86: shift = 20; break;
        case 87: shift = 145; break;
        case 88: shift = 236; break;
        case 89: shift = 85; break;
        case 90: shift = 65; break;
        case 91: shift = 63; break;
        case 92: shift = 76; break;
        case 93: shift = 137; break;
        case 94: shift = 100; break;
        case 95: shift = 162; break;
        case 96: shift = 126; break;
        case 97: shift = 232; break;
        case 98: shift = 161; break;
        case 99: shift = 186; break;
        case 100: shift = 36; break;
        case 101: shift = 135; break;
        case 102: shift = 72; break;
        case 103: shift = 193; break;
        case 104: shift = 106; break;
        case 105: shift = 195; break;
        case 106: shift = 86; break;
        case 107: shift = 34; break;
        case 108: shift = 144; break;
        case 109: shift = 127; break;
        case 110: shift = 16; break;
        case 111: shift = 176; break;
        case 112: shift = 107; break;
        case 113: shift = 14; break;
        case 114: shift = 151; break;
        case 115: shift = 38; break;
        case 116: shift = 172; break;
        case 117: shift = 220; break;
        case 118: shift = 155; break;
        case 119: shift = 134; break;
        case 120: shift = 6; break;
        case 121: shift = 215; break;
        case 122: shift = 0; break;
        case 123: shift = 229; break;
        case 124: shift = 70; break;
        case 125: shift = 92; break;
        case 126: shift = 114; break;
        case 127: shift = 146; break;
        case 128: shift = 52; break;
        case 129: shift = 27; break;
        case 130: shift = 55; break;
        case 131: shift = 248; break;
        case 132: shift = 212; break;
        case 133: shift = 89; break;
        case 134: shift = 136; break;
        case 135: shift = 147; break;
        case 136: shift = 244; break;
        case 137: shift = 30; break;
        case 138: shift = 8; break;
        case 139: shift = 41; break;
        case 140: shift = 167; break;
        case 141: shift = 133; break;
        case 142: shift = 29; break;
        case 143: shift = 79; break;
        case 144: shift = 25; break;
        case 145: shift = 32; break;
        case 146: shift = 246; break;
        case 147: shift = 77; break;
        case 148: shift = 12; break;
        case 149: shift = 9; break;
        case 150: shift = 140; break;
        case 151: shift = 23; break;
        case 152: shift = 221; break;
        case 153: shift = 104; break;
        case 154: shift = 243; break;
        case 155: shift = 13; break;
        case 156: shift = 131; break;
        case 157: shift = 141; break;
        case 158: shift = 208; break;
        case 159: shift = 245; break;
        case 160: shift = 231; break;
        case 161: shift = 219; break;
        case 162: shift = 222; break;
        case 163: shift = 19; break;
        case 164: shift = 235; break;
        case 165: shift = 91; break;
        case 166: shift = 18; break;
        case 167: shift = 31; break;
        case 168: shift = 199; break;
        case 169: shift = 124; break;
        case 170: shift = 175; break;
        case 171: shift = 87; break;
        case 172: shift = 159; break;
        case 173: shift = 205; break;
        case 174: shift = 39; break;
        case 175: shift = 166; break;
        case 176: shift = 207; break;
        case 177: shift = 238; break;
        case 178: shift = 82; break;
        case 179: shift = 240; break;
        case 180: shift = 237; break;
        case 181: shift = 206; break;
        case 182: shift = 2; break;
        case 183: shift = 233; break;
        case 184: shift = 10; break;
        case 185: shift = 181; break;
        case 186: shift = 142; break;
        case 187: shift = 109; break;
        case 188: shift = 202; break;
        case 189: shift = 1; break;
        case 190: shift = 154; break;
        case 191: shift = 165; break;
        case 192: shift = 67; break;
        case 193: shift = 177; break;
        case 194: shift = 218; break;
        case 195: shift = 118; break;
        case 196: shift = 224; break;
        case 197: shift = 24; break;
        case 198: shift = 163; break;
        case 199: shift = 183; break;
        case 200: shift = 56; break;
        case 201: shift = 61; break;
        case 202: shift = 121; break;
        case 203: shift = 113; break;
        case 204: shift = 234; break;
        case 205: shift = 81; break;
        case 206: shift = 179; break;
        case 207: shift = 26; break;
        case 208: shift = 139; break;
        case 209: shift = 178; break;
        case 210: shift = 194; break;
        case 211: shift = 189; break;
        case 212: shift = 94; break;
        case 213: shift = 249; break;
        case 214: shift = 4; break;
        case 215: shift = 62; break;
        case 216: shift = 164; break;
        case 217: shift = 213; break;
        case 218: shift = 74; break;
        case 219: shift = 17; break;
        case 220: shift = 156; break;
        case 221: shift = 149; break;
        case 222: shift = 110; break;
        case 223: shift = 50; break;
        case 224: shift = 84; break;
        case 225: shift = 122; break;
        case 226: shift = 51; break;
        case 227: shift = 43; break;
        case 228: shift = 171; break;
        case 229: shift = 116; break;
        case 230: shift = 95; break;
        case 231: shift = 73; break;
        case 232: shift = 190; break;
        case 233: shift = 112; break;
        case 234: shift = 83; break;
        case 235: shift = 157; break;
        case 236: shift = 102; break;
        case 237: shift = 204; break;
        case 238: shift = 53; break;
        case 239: shift = 71; break;
        case 240: shift = 69; break;
        case 241: shift = 75; break;
        case 242: shift = 99; break;
        case 243: shift = 182; break;
        case 244: shift = 101; break;
        case 245: shift = 198; break;
        case 246: shift = 158; break;
        case 247: shift = 35; break;
        case 248: shift = 247; break;
        case 249: shift = 115; break;
        case 250: shift = 150; break;
        case 251: shift = 49; break;
        case 252: shift = 174; break;
        case 253: shift = 54; break;
        case 254: shift = 255; break;
        default: shift = 196; break;
      }
      // Each starting mask is a byte of salt ^ seed minus the offset, wrapped into 0..255.
      // Example: low byte 16 and offset 97 give 16 - 97 = -81, plus 256, which is 175.
      int mixed = salt ^ seed;
      int evenMask = (mixed & 0xff) - shift;
      if (evenMask < 0) {
        evenMask += 256;
      }
      int oddMask = ((mixed & 0xffff) >>> 8) - shift;
      if (oddMask < 0) {
        oddMask += 256;
      }
      // Even and odd positions use separate masks. After each character, its mask is rotated right
      // by 3 within 8 bits and XORed with the decoded character. Example: 175 (10101111) rotates
      // to 245 (11110101) before that XOR.
      for (int position = 0; position < chars.length; position++) {
        if (position % 2 == 0) {
          chars[position] = (char) (chars[position] ^ evenMask);
          evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[position]) & 0xff;
        } else {
          chars[position] = (char) (chars[position] ^ oddMask);
          oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[position]) & 0xff;
        }
      }
      // Interned and cached, so later calls with the same slot skip decoding and return the same
      // String instance.
      cache[index] = new String(chars).intern();
    }
    return cache[index];
  }

  /**
   * T is inferred as an unchecked type, so the compiler accepts rethrowing any Throwable without a
   * throws clause. Because of the RuntimeException return type, callers can write throw rethrow(x)
   * to end their paths, although the method never returns.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
