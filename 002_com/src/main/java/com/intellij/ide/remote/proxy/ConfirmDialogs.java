/*
 * Runs a modal proxy-configuration flow for a ComponentState: it reads account settings, builds a
 * ProxyConfigDialog, may run a Wizard first, may apply the wizard's result to proxy entries built
 * from the state's items, may show a NoticeDialog, and finally shows the dialog. Most steps pack
 * arguments, resolve a Method with ReflectionBridge.resolveMethod, invoke it, and unwrap
 * InvocationTargetException so the callee's own exception propagates. Keys are mostly the id XORed
 * with a per-call constant, often split into an int, a char and a short before packing.
 * FlowState.current() is read once per method, and whether it is null selects the branches.
 * Display strings come from a table built in the static initializer and decoded lazily by
 * decryptString.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.ide.account.AccountSettings;
import com.intellij.ide.remote.Item;
import com.intellij.ide.remote.ItemState;
import com.intellij.ide.statistics.EventSource;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.shared.connection.ConnectionState;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBUI;

import java.awt.Component;
import java.awt.Dimension;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;
import java.util.function.Function;

import com.jetbrains.codeWithMe.model.ReflectionBridge;
import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

// Every call through ReflectionBridge resolves its target method from a key mixed with the id argument.
@Deprecated(since = "2024.3", forRemoval = true)
public class ConfirmDialogs implements DialogHandler {
  /**
   * Entry point of the flow; the order settings, dialog, enabled check, optional wizard, item
   * selection, availability, notice, show must hold, because later steps use the settings object
   * as a receiver, the dialog in a lambda and the wizard result on each entry. Several branches
   * return early and leave the dialog unshown.
   */
  @Override
  public void show(long id, ComponentState t) {
    try {
      // Each key is the id XORed with its own constant, so one id yields twelve distinct keys and
      // each reflective call gets the key meant for it.
      long settingsKey = id ^ 0x7307434741caL;
      long dialogKey = id ^ 0x37952d154d3dL;
      long enabledKey = id ^ 0x6a98fd0c5997L;
      long showKey = id ^ 0x3f1c90441d46L;
      long fallbackKey = id ^ 0x28e135d2d79aL;
      long frameKey = id ^ 0x44aeed3da1aeL;
      long wizardShowKey = id ^ 0x608837a58818L;
      long availableKey = id ^ 0x5ed1c76e19b2L;
      long resultKey = id ^ 0x15891caaeb59L;
      long itemsKey = id ^ 0x2e603bf9b93bL;
      long noticeCheckKey = id ^ 0x7b6069d7d71cL;
      long noticeKey = id ^ 0x7dcfd822e542L;

      // A 64-bit key is split into three parts: the top 32 bits as an int, bits 16 to 31 as a char
      // and the low 16 bits as a short. For example, 0x0000123456789ABC gives int 0x1234, char
      // 0x5678 and short 0x9ABC; dispatchCall and createFrame rebuild the long from the same three
      // parts.
      Object[] args = ReflectionBridge.packArgs((int) (settingsKey >>> 32), (char) (int) (settingsKey << 32 >>> 48),
                                                (short) (int) (settingsKey << 48 >>> 48));
      // The constant picks the target and the id is mixed in, so the same constant with a
      // different id can resolve differently.
      Method method = ReflectionBridge.resolveMethod(-2706875764402232601L, id);
      AccountSettings settings;
      try {
        // A null receiver means the resolved target is static; the result is the settings object
        // that later calls use as receiver.
        settings = (AccountSettings) method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        // The wrapped exception is unwrapped and thrown as itself, so callers see the callee's
        // exception type rather than InvocationTargetException.
        throw e.getTargetException();
      }
      // This single read decides every later flags == null branch in this method, so a change of
      // FlowState during the flow does not affect them.
      int[] flags = FlowState.current();
      args = ReflectionBridge.packArgs(t, dialogKey);
      method = ReflectionBridge.resolveMethod(-2826530625892211459L, id);
      // Declared final because the mapping lambda further down captures it.
      final ProxyConfigDialog dialog;
      try {
        dialog = (ProxyConfigDialog) method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      args = ReflectionBridge.packArgs(enabledKey);
      method = ReflectionBridge.resolveMethod(-2696636459753270992L, id);
      boolean enabled;
      try {
        // Invoked on the settings instance; the Boolean result is unboxed, so a null return would
        // throw NullPointerException here.
        enabled = (Boolean) method.invoke(settings, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // With no flow state, an enabled setting shows the dialog at once and skips the wizard;
      // otherwise a static fallback check replaces the enabled value. So with flags null the
      // wizard runs only when the setting is off and the fallback returns true.
      if (flags == null) {
        if (enabled) {
          args = ReflectionBridge.packArgs((int) (showKey >>> 32), (char) (int) (showKey << 32 >>> 48),
                                           (short) (int) (showKey << 48 >>> 48));
          method = ReflectionBridge.resolveMethod(-2826441303583231897L, id);
          try {
            method.invoke(dialog, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          return;
        }
        // This result overwrites enabled, and it alone decides whether the wizard branch below
        // runs.
        args = ReflectionBridge.packArgs(fallbackKey);
        method = ReflectionBridge.resolveMethod(-2835037297866909445L, id);
        try {
          enabled = (Boolean) method.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object item;
      // Wizard branch: create the frame, show it, then check availability and the exit code before
      // any result is read.
      if (enabled) {
        // The packed order is int, char, state, short, the same as createFrame's parameter list,
        // with the state placed between the key parts.
        args = ReflectionBridge.packArgs((int) (frameKey >>> 32), (char) (int) (frameKey << 32 >>> 48), t,
                                         (short) (int) (frameKey << 48 >>> 48));
        method = ReflectionBridge.resolveMethod(-2826387543318694459L, id);
        Wizard wizard;
        try {
          wizard = (Wizard) method.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        args = ReflectionBridge.packArgs((int) (wizardShowKey >>> 32), (char) (int) (wizardShowKey << 32 >>> 48),
                                         (short) (int) (wizardShowKey << 48 >>> 48));
        method = ReflectionBridge.resolveMethod(-2826325338775058477L, id);
        try {
          // The wizard is modal, so this call returns only after the wizard closes and its exit
          // code is known.
          method.invoke(wizard, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The availability check is the same resolved call and arguments used again after the
        // branch; here its Boolean is mapped to 1 or 0 so it can share the exitCode variable.
        args = ReflectionBridge.packArgs(t, availableKey);
        method = ReflectionBridge.resolveMethod(-2826255272323288851L, id);
        int exitCode;
        try {
          exitCode = ((Boolean) method.invoke(null, args)).booleanValue() ? 1 : 0;
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // With no flow state, a true availability result ends the flow here, before any result is
        // read and without showing the dialog.
        if (flags == null && exitCode != 0) {
          return;
        }
        Object result;
        // For a non-positive id with flags null, the wizard object itself is taken as the result
        // and no result call is made.
        if (flags == null && id <= 0L) {
          result = wizard;
        }
        else {
          if (flags == null) {
            // Only with flags null does the real exit code replace the 0 from the availability
            // check; with flags set, exitCode keeps the value from that check.
            exitCode = wizard.getExitCode();
          }
          // Exit code 3 ends the flow without reading a result or showing the dialog.
          if (exitCode == 3) {
            return;
          }
          // The result is fetched from the wizard instance with its own key.
          args = ReflectionBridge.packArgs(resultKey);
          method = ReflectionBridge.resolveMethod(-2826176146121282023L, id);
          try {
            result = method.invoke(wizard, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        final WizardResult wizardResult = (WizardResult) result;

        // For a non-positive id the flags array itself is used as the item; otherwise the item
        // comes from the state below.
        if (id <= 0L) {
          item = flags;
        }
        else {
          // With no flow state, this path returns after showing the dialog and never reaches the
          // notice step.
          if (flags == null) {
            // Applying the result happens only when the wizard gave one; in either case the dialog
            // is shown next.
            if (wizardResult != null) {
              args = ReflectionBridge.packArgs((int) (itemsKey >>> 32), (char) (int) (itemsKey << 32 >>> 48),
                                               (short) (int) (itemsKey << 48 >>> 48));
              method = ReflectionBridge.resolveMethod(-2809331737332699233L, id);
              Object items;
              try {
                // Items are read from the state instance and passed through a static call; the two
                // calls that follow take a mapping function and then a consumer.
                items = method.invoke(t, args);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              args = ReflectionBridge.packArgs(items);
              method = ReflectionBridge.resolveMethod(-2788432623219677891L, id);
              Object stream;
              try {
                stream = method.invoke(null, args);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // Each item becomes a ProxyEntry through a call on the captured dialog. The lambda
              // uses a fixed key instead of one derived from id, because it runs later inside the
              // stream call.
              args = ReflectionBridge.packArgs((Function<Item, ProxyEntry>) source -> {
                try {
                  long lambdaKey = 111560449796643L;
                  Object[] lambdaArgs = ReflectionBridge.packArgs(lambdaKey ^ 0x73259897e67fL, source);
                  Method lambdaMethod = ReflectionBridge.resolveMethod(3026002561344161432L, lambdaKey);
                  try {
                    return (ProxyEntry) lambdaMethod.invoke(dialog, lambdaArgs);
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
                catch (Throwable thrown) {
                  // Function cannot declare checked exceptions, so sneakyThrow rethrows any
                  // Throwable unchecked.
                  throw sneakyThrow(thrown);
                }
              });
              method = ReflectionBridge.resolveMethod(-2788364322859699097L, id);
              Object entries;
              try {
                entries = method.invoke(stream, args);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // Each built entry receives the wizard result, which is why wizardResult was made
              // final.
              args = ReflectionBridge.packArgs((Consumer<ProxyEntry>) entry -> {
                try {
                  long lambdaKey = 131078788241081L;
                  Object[] lambdaArgs = ReflectionBridge.packArgs(wizardResult, lambdaKey ^ 0x57acccef672aL);
                  Method lambdaMethod = ReflectionBridge.resolveMethod(6153276636026085321L, lambdaKey);
                  try {
                    lambdaMethod.invoke(entry, lambdaArgs);
                  }
                  catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                }
                catch (Throwable thrown) {
                  throw sneakyThrow(thrown);
                }
              });
              method = ReflectionBridge.resolveMethod(-2788332471584183176L, id);
              try {
                method.invoke(entries, args);
              }
              catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
            // Shows the dialog after the entries are updated, then returns, so the notice step is
            // not reached on this path.
            args = ReflectionBridge.packArgs((int) (showKey >>> 32), (char) (int) (showKey << 32 >>> 48),
                                             (short) (int) (showKey << 48 >>> 48));
            method = ReflectionBridge.resolveMethod(-2826441303583231897L, id);
            try {
              method.invoke(dialog, args);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            return;
          }
          // With flow state present and a positive id, the item is read from the state with no
          // mapping.
          args = ReflectionBridge.packArgs((int) (itemsKey >>> 32), (char) (int) (itemsKey << 32 >>> 48),
                                           (short) (int) (itemsKey << 48 >>> 48));
          method = ReflectionBridge.resolveMethod(-2809331737332699233L, id);
          try {
            item = method.invoke(t, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      else {
        // Without the wizard, the item is read from the state in the same way as the flow-state
        // path.
        args = ReflectionBridge.packArgs((int) (itemsKey >>> 32), (char) (int) (itemsKey << 32 >>> 48),
                                         (short) (int) (itemsKey << 48 >>> 48));
        method = ReflectionBridge.resolveMethod(-2809331737332699233L, id);
        try {
          item = method.invoke(t, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      Item selected = (Item) item;

      // Availability is checked again here, because the wizard branch may have changed the state
      // since the first check.
      args = ReflectionBridge.packArgs(t, availableKey);
      method = ReflectionBridge.resolveMethod(-2826255272323288851L, id);
      boolean available;
      try {
        available = (Boolean) method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      boolean showNotice;
      // With flow state, the notice follows availability directly. Without it, an available state
      // shows no notice, and an unavailable one asks a static check on the selected item. For
      // example, flags null, available false and a true check give a notice.
      if (flags != null) {
        showNotice = available;
      }
      else if (available) {
        showNotice = false;
      }
      else {
        args = ReflectionBridge.packArgs(selected, noticeCheckKey);
        method = ReflectionBridge.resolveMethod(-2836104822971402381L, id);
        try {
          showNotice = (Boolean) method.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      if (showNotice) {
        args = ReflectionBridge.packArgs(selected);
        method = ReflectionBridge.resolveMethod(-2798879945890437699L, id);
        String message;
        try {
          // The notice text is taken from the state for the selected item.
          message = (String) method.invoke(t, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The notice key is split into the same three parts, with the message placed between the
        // int and the char.
        new NoticeDialog((int) (noticeKey >>> 32), message, (char) (int) (noticeKey << 32 >>> 48),
                         (short) (int) (noticeKey << 48 >>> 48)).show();
      }

      // Final show, reached when no earlier branch has returned.
      args = ReflectionBridge.packArgs((int) (showKey >>> 32), (char) (int) (showKey << 32 >>> 48),
                                       (short) (int) (showKey << 48 >>> 48));
      method = ReflectionBridge.resolveMethod(-2826441303583231897L, id);
      try {
        method.invoke(dialog, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      // Any Throwable, checked ones included, leaves through sneakyThrow, so show() declares no
      // checked exceptions.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Builds a pipeline over the state's items: each item maps to an ItemState through the state,
   * each ItemState maps to a ConnectionState, each connection maps to a Boolean, and a last call
   * with false produces the answer. The three mapping steps use the same resolve constant, so they
   * go to one target.
   */
  private static boolean isAvailable(ComponentState t, long id) {
    try {
      // The key is split in the usual way to read the item collection from the state.
      long key = id ^ 0x70b1fc97a089L;
      Object[] args = ReflectionBridge.packArgs((int) (key >>> 32), (char) (int) (key << 32 >>> 48),
                                                (short) (int) (key << 48 >>> 48));
      Method method = ReflectionBridge.resolveMethod(-4561757768328694227L, id);
      Object items;
      try {
        items = method.invoke(t, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionBridge.packArgs(items);
      method = ReflectionBridge.resolveMethod(-4539872944199861105L, id);
      Object stream;
      try {
        stream = method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The first map resolves an ItemState per item through the state t captured by the lambda.
      args = ReflectionBridge.packArgs((Function<Item, ItemState>) source -> {
        try {
          long lambdaKey = 28677760577090L;
          Object[] lambdaArgs = ReflectionBridge.packArgs(source, lambdaKey ^ 0x4c278cc2e3bcL);
          Method lambdaMethod = ReflectionBridge.resolveMethod(7807128018063113667L, lambdaKey);
          try {
            return (ItemState) lambdaMethod.invoke(t, lambdaArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      method = ReflectionBridge.resolveMethod(-4539659510540849707L, id);
      Object states;
      try {
        states = method.invoke(stream, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The second map gets each connection from its ItemState using a fixed key.
      args = ReflectionBridge.packArgs((Function<ItemState, ConnectionState>) state -> {
        try {
          long lambdaKey = 52194168359911L;
          Object[] lambdaArgs = ReflectionBridge.packArgs(lambdaKey ^ 0x2343b8a7c84dL);
          Method lambdaMethod = ReflectionBridge.resolveMethod(5376523406804958170L, lambdaKey);
          try {
            return (ConnectionState) lambdaMethod.invoke(state, lambdaArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      method = ReflectionBridge.resolveMethod(-4539659510540849707L, id);
      Object connections;
      try {
        connections = method.invoke(states, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The third map gives one Boolean per connection. FlowState is read inside the lambda, so
      // each element sees the state at the time it is evaluated, not the value from when the
      // pipeline was built.
      args = ReflectionBridge.packArgs((Function<ConnectionState, Boolean>) connection -> {
        try {
          long lambdaKey = 135668321588014L;
          long checkKey = lambdaKey ^ 0x179639de8266L;
          int[] flags = FlowState.current();
          boolean result;
          try {
            Object[] lambdaArgs = ReflectionBridge.packArgs(checkKey);
            Method lambdaMethod = ReflectionBridge.resolveMethod(-7902318680029203758L, lambdaKey);
            try {
              result = (Boolean) lambdaMethod.invoke(connection, lambdaArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // With no flow state the connection check is negated; with flow state it is passed
            // through unchanged.
            if (flags == null) {
              result = !result;
            }
          }
          catch (IllegalStateException e) {
            // passThrough returns the same instance, so an IllegalStateException keeps its type
            // and stack trace as it leaves.
            throw passThrough(e);
          }
          return result;
        }
        catch (Throwable thrown) {
          throw sneakyThrow(thrown);
        }
      });
      method = ReflectionBridge.resolveMethod(-4539659510540849707L, id);
      Object matches;
      try {
        matches = method.invoke(connections, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The final call gets Boolean false as its only argument; its result is cast to Boolean and
      // unboxed on return.
      args = ReflectionBridge.packArgs(Boolean.valueOf(false));
      method = ReflectionBridge.resolveMethod(-4486591457997777212L, id);
      Object found;
      try {
        found = method.invoke(matches, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Boolean) found;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Rebuilds the 64-bit key from its three parts, XORs it with a constant, and splits it again for
   * the Wizard constructor. The shift of c<<48>>>32 moves the char into bits 16 to 31, and
   * n<<48>>>48 drops the sign extension of a negative short.
   */
  private static Wizard createFrame(int i, char c, ComponentState t, short n) {
    long key = ((long) i << 32 | (long) c << 48 >>> 32 | (long) n << 48 >>> 48) ^ 0x937937f6735L;
    Wizard wizard = new Wizard((int) (key >>> 32), (char) (int) (key << 32 >>> 48), t, (short) (int) (key << 48 >>> 48));
    // pack() comes first so that getSize() returns the laid-out size that the width rule adjusts.
    wizard.pack();

    Dimension size = wizard.getSize();
    // The width is raised to at least 670 unscaled pixels, and the height is kept. For example, a
    // packed width of 540 becomes 670, and a packed width of 720 stays 720.
    wizard.setSize(Math.max(size.width, 670), size.height);

    // Modal, so the caller's show call blocks until the wizard is closed, and fixed in size once
    // widened.
    wizard.setModal(true);
    wizard.setResizable(false);
    return wizard;
  }


  /**
   * Creates the modal proxy dialog with its title and a minimum size. The id and FlowState decide
   * whether the size is applied directly or handed to a static call.
   */
  @NotNull
  private static ProxyConfigDialog createModalFrame(ComponentState t, long id) {
    try {
      long dialogKey = id ^ 0xd210c973b02L;
      long titleKey = id ^ 0x27f19a7d5885L;
      // Read before any window work and used only for the size branch below.
      int[] flags = FlowState.current();
      final ProxyConfigDialog dialog = new ProxyConfigDialog(t, dialogKey);
      dialog.setModal(true);

      // The title text comes from the string table, and the split key and an empty varargs array
      // go to a static lookup that returns the final title.
      Object[] args = ReflectionBridge.packArgs(decryptString(-1117109610 - -8944, -1117109610 - 15539, (int) id),
                                                (int) (titleKey >>> 32), (char) (int) (titleKey << 32 >>> 48),
                                                (short) (int) (titleKey << 48 >>> 48), new Object[0]);
      Method method = ReflectionBridge.resolveMethod(-7547069468068120666L, id);
      String title;
      try {
        title = (String) method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      dialog.setTitle(title);
      // Packing before getPreferredSize makes the preferred size reflect the laid-out content.
      dialog.pack();

      final Dimension preferredSize = dialog.getPreferredSize();
      // The floors scale with the UI: at a 2x scale JBUI.scale(800) is 1600, so a preferred width
      // of 1200 becomes 1600.
      preferredSize.width = Math.max(JBUI.scale(800), preferredSize.width);
      preferredSize.height = Math.max(JBUI.scale(540), preferredSize.height);
      // A non-positive id returns the dialog before any size is applied.
      if (id <= 0L) {
        return dialog;
      }
      int width = preferredSize.width;
      if (flags == null) {
        // With no flow state the dialog gets the floored size and a JBDimension minimum, which
        // JBDimension scales itself.
        dialog.setSize(width, preferredSize.height);

        dialog.getWindow().setMinimumSize(new JBDimension(800, 540));
        if (dialog != null) {
          return dialog;
        }
        width = 0;
      }

      // With flow state present, the dialog size is not set here; the floored width goes to a
      // static call instead.
      args = ReflectionBridge.packArgs(width);
      method = ReflectionBridge.resolveMethod(-7639000655062914732L, id);
      try {
        method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return dialog;
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Gets a localized message from a static call keyed by id and the state. When id is non-negative
   * and the result is null, a static call with argument 1 is made before returning.
   */
  @Nls
  @NotNull
  static String getDialogMessage(ComponentState t, long id) {
    try {
      long messageKey = id ^ 0x9feadfbadc0L;
      try {
        Object[] args = ReflectionBridge.packArgs(messageKey, t);
        Method method = ReflectionBridge.resolveMethod(7085443862613809109L, id);
        String title;
        try {
          title = (String) method.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        if (id >= 0L && title == null) {
          args = ReflectionBridge.packArgs(1);
          method = ReflectionBridge.resolveMethod(7200604938671251269L, id);
          try {
            method.invoke(null, args);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }

        return title;
      }
      catch (IllegalStateException e) {
        // Lets IllegalStateException out unchanged; other Throwables go to the outer handler.
        throw passThrough(e);
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Shows a two-button confirmation and returns true only when the confirm label comes back. The
   * key is split once and reused for all four text lookups.
   */
  private static boolean showConfirmation(Component component, long id) {
    try {
      long key = id ^ 0x7a21f3979a37L;
      int high = (int) (key >>> 32);
      int middle = (int) (key << 32 >>> 48);
      int low = (int) (key << 48 >>> 48);
      String applicationFullName = ApplicationNamesInfo.getInstance().getFullProductName();
      // Message, caption, confirm label and cancel label each come from the string table and then
      // the same resolved lookup, each with a different table slot.
      Object[] args = ReflectionBridge.packArgs(decryptString(-729797760 - -31669, 729797760 - (char) -14655, (int) id),
                                                high, (char) middle, (short) low, new Object[0]);
      Method method = ReflectionBridge.resolveMethod(6192785518987621652L, id);
      String message;
      try {
        message = (String) method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionBridge.packArgs(decryptString(-729797760 - -31670, 729797760 - (char) -15118, (int) id),
                                       high, (char) middle, (short) low, new Object[]{});
      method = ReflectionBridge.resolveMethod(6192785518987621652L, id);
      String caption;
      try {
        caption = (String) method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionBridge.packArgs(decryptString(-729797760 - -31671, 729797760 - (char) -26694, (int) id),
                                       high, (char) middle, (short) low, new Object[0]);
      method = ReflectionBridge.resolveMethod(6192785518987621652L, id);
      String confirm;
      try {
        confirm = (String) method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ReflectionBridge.packArgs(decryptString(-729797760 - -31664, -729797760 - -(char) -14545, (int) id),
                                       high, (char) middle, (short) low, new Object[0]);
      method = ReflectionBridge.resolveMethod(6192785518987621652L, id);
      String cancel;
      try {
        cancel = (String) method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Buttons are ordered cancel then confirm. show returns the chosen label, so choosing cancel
      // returns the cancel text and the comparison gives false.
      return confirm.equals(new MessageDialogBuilder.Message(caption, message)
                              .buttons(new String[]{cancel, confirm})
                              .show(null, component));
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Resolves an EventSource for the state through a static call keyed by the id.
   */
  static EventSource getProvider(ComponentState t, long id) {
    try {
      Object[] args = ReflectionBridge.packArgs(id ^ 0x5688111f06aaL, t);
      Method method = ReflectionBridge.resolveMethod(-4796861387399978952L, id);
      try {
        return (EventSource) method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Rebuilds the id from the three parts. For example, i 0x1234, c 0x5678 and n (short)0x9ABC give
   * 0x0000123456789ABC, because n<<48>>>48 drops the sign bits of the negative short.
   */
  static void dispatchCall(int i, ComponentState t, char c, short n) {
    try {
      long id = (long) i << 32 | (long) c << 48 >>> 32 | (long) n << 48 >>> 48;
      Object[] args = ReflectionBridge.packArgs(t, id ^ 0x1541681b9595L);
      Method method = ReflectionBridge.resolveMethod(4043314415891428244L, id);
      try {
        method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }


  /**
   * Passes the state and a keyed id to a static call; nothing is returned.
   */
  static void notifyOwner(long id, ComponentState t) {
    try {
      Object[] args = ReflectionBridge.packArgs(t, id ^ 0x50ed4becb44aL);
      Method method = ReflectionBridge.resolveMethod(-8746547257572908298L, id);
      try {
        method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Always ends by throwing IllegalStateException, with a message formatted from table strings
   * under a fixed key. The second argument is set only with flags null and is picked by whether i
   * is 1; otherwise it stays null, and String.format writes null for it.
   */
  private static void throwFormattedError(int i) {
    long key = 78903990025509L;
    int[] flags = FlowState.current();
    String format = decryptString(-1145813940 - 13771, -1145813940 - -157, (int) key);
    Object[] args = new Object[2];
    args[0] = decryptString(-1145813940 - 13770, -1145813940 - -6570, (int) key);
    if (flags == null) {
      args[1] = i == 1
                ? decryptString(-1145813940 - 13760, 1145813940 + 1263, (int) key)
                : decryptString(-1145813940 - 13769, -1145813940 - 47, (int) key);
    }
    throw new IllegalStateException(String.format(format, args));
  }

  /**
   * Identity helper, used so that a caught IllegalStateException can be rethrown in a throw
   * expression.
   */
  private static IllegalStateException passThrough(IllegalStateException e) {
    return e;
  }

  /**
   * The cast to X is erased at runtime, so any Throwable is thrown without a throws clause. The
   * RuntimeException return type lets callers write throw sneakyThrow(e), which tells the compiler
   * the path ends there.
   */
  private static <X extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws X {
    throw (X) thrown;
  }

  /**
   * Filled once by the static initializer; each entry is used only through decryptString.
   */
  private static final String[] encodedStrings;
  /**
   * A lazy cache indexed like encodedStrings; a null slot means it has not been decoded yet.
   */
  private static final String[] decodedStrings;

  // Unpacks the string table from two packed data strings, chunk by chunk.
  static {
    // Room for nine entries; a tenth chunk would throw ArrayIndexOutOfBoundsException during class
    // initialization.
    String[] strings = new String[9];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '\u0015';
    int position = -1;
    int key = 25;
    boolean lastPart = false;
    while (true) {
      // The pre-increment skips the length char that came before the chunk; on the first pass it
      // moves position from -1 to 0.
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int salt;
        // Each char is XORed with key ^ salt, with the salt cycling over seven values by index.
        // For example, index 9 gives 9 % 7 = 2, salt 3, and in the first part a mask of 25 ^ 3 =
        // 26.
        switch (index % 7) {
          case 0:
            salt = 83;
            break;
          case 1:
            salt = 19;
            break;
          case 2:
            salt = 3;
            break;
          case 3:
            salt = 43;
            break;
          case 4:
            salt = 79;
            break;
          case 5:
            salt = 87;
            break;
          default:
            salt = 48;
            break;
        }
        chars[index] = (char) (chars[index] ^ (key ^ salt));
        index++;
      } while (index < chars.length);
      // Chunks go into the table in the order they are read, and this order is the slot numbering
      // that decryptString uses.
      strings[count++] = new String(chars).intern();
      // If data remains, the char right after this chunk gives the next chunk's length, and the
      // loop continues.
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      // The second part is the last one; after it the loop stops.
      if (lastPart) {
        break;
      }
      // Switches to the second data string, with its own first chunk length and key 16, and resets
      // position to -1 for the pre-increment.
      lastPart = true;
      data = "";
      dataLength = "".length();
      chunkLength = '\u0013';
      position = -1;
      key = 16;
    }
    encodedStrings = strings;
    decodedStrings = new String[9];
  }

  // Decodes an entry of the string table on first use and caches it.
  private static String decryptString(int slotKey, int cipherKey, int context) {
     // The slot is the low 16 bits of slotKey ^ context ^ 0xfffff3a1, so callers must pass values
     // that land in 0 to 8, or the array access throws.
     int slot = (slotKey ^ context ^ 0xfffff3a1) & 0xffff;
     if (decodedStrings[slot] == null) {
        char[] str = encodedStrings[slot].toCharArray();
        int Товар;
        // The low byte of the first stored char selects g from a fixed 256-entry table, so each
        // entry carries its own offset.
        switch(str[0] & 255) {
        case 0:
           Товар = 60;
           break;
        case 1:
           Товар = 192;
           break;
        case 2:
           Товар = 33;
           break;
        case 3:
           Товар = 21;
           break;
        case 4:
           Товар = 100;
           break;
        case 5:
           Товар = 206;
           break;
        case 6:
           Товар = 64;
           break;
        case 7:
           Товар = 72;
           break;
        case 8:
           Товар = 190;
           break;
        case 9:
           Товар = 155;
           break;
        case 10:
           Товар = 133;
           break;
        case 11:
           Товар = 27;
           break;
        case 12:
           Товар = 189;
           break;
        case 13:
           Товар = 36;
           break;
        case 14:
           Товар = 242;
           break;
        case 15:
           Товар = 89;
           break;
        case 16:
           Товар = 61;
           break;
        case 17:
           Товар = 30;
           break;
        case 18:
           Товар = 186;
           break;
        case 19:
           Товар = 78;
           break;
        case 20:
           Товар = 166;
           break;
        case 21:
           Товар = 104;
           break;
        case 22:
           Товар = 187;
           break;
        case 23:
           Товар = 120;
           break;
        case 24:
           Товар = 212;
           break;
        case 25:
           Товар = 43;
           break;
        case 26:
           Товар = 80;
           break;
        case 27:
           Товар = 58;
           break;
        case 28:
           Товар = 160;
           break;
        case 29:
           Товар = 161;
           break;
        case 30:
           Товар = 128;
           break;
        case 31:
           Товар = 216;
           break;
        case 32:
           Товар = 6;
           break;
        case 33:
           Товар = 140;
           break;
        case 34:
           Товар = 193;
           break;
        case 35:
           Товар = 20;
           break;
        case 36:
           Товар = 248;
           break;
        case 37:
           Товар = 35;
           break;
        case 38:
           Товар = 8;
           break;
        case 39:
           Товар = 226;
           break;
        case 40:
           Товар = 121;
           break;
        case 41:
           Товар = 154;
           break;
        case 42:
           Товар = 2;
           break;
        case 43:
           Товар = 1;
           break;
        case 44:
           Товар = 125;
           break;
        case 45:
           Товар = 14;
           break;
        case 46:
           Товар = 50;
           break;
        case 47:
           Товар = 249;
           break;
        case 48:
           Товар = 7;
           break;
        case 49:
           Товар = 91;
           break;
        case 50:
           Товар = 4;
           break;
        case 51:
           Товар = 184;
           break;
        case 52:
           Товар = 94;
           break;
        case 53:
           Товар = 240;
           break;
        case 54:
           Товар = 245;
           break;
        case 55:
           Товар = 46;
           break;
        case 56:
           Товар = 102;
           break;
        case 57:
           Товар = 159;
           break;
        case 58:
           Товар = 49;
           break;
        case 59:
           Товар = 142;
           break;
        case 60:
           Товар = 156;
           break;
        case 61:
           Товар = 219;
           break;
        case 62:
           Товар = 236;
           break;
        case 63:
           Товар = 210;
           break;
        case 64:
           Товар = 0;
           break;
        case 65:
           Товар = 84;
           break;
        case 66:
           Товар = 196;
           break;
        case 67:
           Товар = 113;
           break;
        case 68:
           Товар = 23;
           break;
        case 69:
           Товар = 40;
           break;
        case 70:
           Товар = 232;
           break;
        case 71:
           Товар = 109;
           break;
        case 72:
           Товар = 225;
           break;
        case 73:
           Товар = 144;
           break;
        case 74:
           Товар = 167;
           break;
        case 75:
           Товар = 86;
           break;
        case 76:
           Товар = 19;
           break;
        case 77:
           Товар = 13;
           break;
        case 78:
           Товар = 181;
           break;
        case 79:
           Товар = 90;
           break;
        case 80:
           Товар = 171;
           break;
        case 81:
           Товар = 180;
           break;
        case 82:
           Товар = 135;
           break;
        case 83:
           Товар = 103;
           break;
        case 84:
           Товар = 110;
           break;
        case 85:
           Товар = 131;
           break;
        case 86:
           Товар = 119;
           break;
        case 87:
           Товар = 202;
           break;
        case 88:
           Товар = 111;
           break;
        case 89:
           Товар = 24;
           break;
        case 90:
           Товар = 173;
           break;
        case 91:
           Товар = 254;
           break;
        case 92:
           Товар = 42;
           break;
        case 93:
           Товар = 17;
           break;
        case 94:
           Товар = 188;
           break;
        case 95:
           Товар = 227;
           break;
        case 96:
           Товар = 149;
           break;
        case 97:
           Товар = 151;
           break;
        case 98:
           Товар = 107;
           break;
        case 99:
           Товар = 229;
           break;
        case 100:
           Товар = 5;
           break;
        case 101:
           Товар = 26;
           break;
        case 102:
           Товар = 221;
           break;
        case 103:
           Товар = 52;
           break;
        case 104:
           Товар = 82;
           break;
        case 105:
           Товар = 198;
           break;
        case 106:
           Товар = 73;
           break;
        case 107:
           Товар = 117;
           break;
        case 108:
           Товар = 137;
           break;
        case 109:
           Товар = 55;
           break;
        case 110:
           Товар = 217;
           break;
        case 111:
           Товар = 182;
           break;
        case 112:
           Товар = 134;
           break;
        case 113:
           Товар = 51;
           break;
        case 114:
           Товар = 199;
           break;
        case 115:
           Товар = 176;
           break;
        case 116:
           Товар = 96;
           break;
        case 117:
           Товар = 132;
           break;
        case 118:
           Товар = 79;
           break;
        case 119:
           Товар = 255;
           break;
        case 120:
           Товар = 57;
           break;
        case 121:
           Товар = 194;
           break;
        case 122:
           Товар = 183;
           break;
        case 123:
           Товар = 92;
           break;
        case 124:
           Товар = 95;
           break;
        case 125:
           Товар = 88;
           break;
        case 126:
           Товар = 63;
           break;
        case 127:
           Товар = 233;
           break;
        case 128:
           Товар = 141;
           break;
        case 129:
           Товар = 241;
           break;
        case 130:
           Товар = 87;
           break;
        case 131:
           Товар = 230;
           break;
        case 132:
           Товар = 68;
           break;
        case 133:
           Товар = 231;
           break;
        case 134:
           Товар = 152;
           break;
        case 135:
           Товар = 75;
           break;
        case 136:
           Товар = 200;
           break;
        case 137:
           Товар = 45;
           break;
        case 138:
           Товар = 172;
           break;
        case 139:
           Товар = 65;
           break;
        case 140:
           Товар = 66;
           break;
        case 141:
           Товар = 170;
           break;
        case 142:
           Товар = 99;
           break;
        case 143:
           Товар = 247;
           break;
        case 144:
           Товар = 129;
           break;
        case 145:
           Товар = 85;
           break;
        case 146:
           Товар = 3;
           break;
        case 147:
           Товар = 83;
           break;
        case 148:
           Товар = 157;
           break;
        case 149:
           Товар = 124;
           break;
        case 150:
           Товар = 9;
           break;
        case 151:
           Товар = 15;
           break;
        case 152:
           Товар = 98;
           break;
        case 153:
           Товар = 163;
           break;
        case 154:
           Товар = 218;
           break;
        case 155:
           Товар = 93;
           break;
        case 156:
           Товар = 123;
           break;
        case 157:
           Товар = 253;
           break;
        case 158:
           Товар = 10;
           break;
        case 159:
           Товар = 178;
           break;
        case 160:
           Товар = 70;
           break;
        case 161:
           Товар = 238;
           break;
        case 162:
           Товар = 174;
           break;
        case 163:
           Товар = 223;
           break;
        case 164:
           Товар = 67;
           break;
        case 165:
           Товар = 28;
           break;
        case 166:
           Товар = 208;
           break;
        case 167:
           Товар = 32;
           break;
        case 168:
           Товар = 222;
           break;
        case 169:
           Товар = 139;
           break;
        case 170:
           Товар = 122;
           break;
        case 171:
           Товар = 34;
           break;
        case 172:
           Товар = 41;
           break;
        case 173:
           Товар = 71;
           break;
        case 174:
           Товар = 22;
           break;
        case 175:
           Товар = 179;
           break;
        case 176:
           Товар = 165;
           break;
        case 177:
           Товар = 250;
           break;
        case 178:
           Товар = 136;
           break;
        case 179:
           Товар = 77;
           break;
        case 180:
           Товар = 214;
           break;
        case 181:
           Товар = 16;
           break;
        case 182:
           Товар = 177;
           break;
        case 183:
           Товар = 48;
           break;
        case 184:
           Товар = 158;
           break;
        case 185:
           Товар = 44;
           break;
        case 186:
           Товар = 108;
           break;
        case 187:
           Товар = 56;
           break;
        case 188:
           Товар = 239;
           break;
        case 189:
           Товар = 244;
           break;
        case 190:
           Товар = 37;
           break;
        case 191:
           Товар = 114;
           break;
        case 192:
           Товар = 203;
           break;
        case 193:
           Товар = 76;
           break;
        case 194:
           Товар = 147;
           break;
        case 195:
           Товар = 53;
           break;
        case 196:
           Товар = 211;
           break;
        case 197:
           Товар = 191;
           break;
        case 198:
           Товар = 201;
           break;
        case 199:
           Товар = 246;
           break;
        case 200:
           Товар = 74;
           break;
        case 201:
           Товар = 175;
           break;
        case 202:
           Товар = 54;
           break;
        case 203:
           Товар = 146;
           break;
        case 204:
           Товар = 153;
           break;
        case 205:
           Товар = 106;
           break;
        case 206:
           Товар = 116;
           break;
        case 207:
           Товар = 31;
           break;
        case 208:
           Товар = 169;
           break;
        case 209:
           Товар = 59;
           break;
        case 210:
           Товар = 101;
           break;
        case 211:
           Товар = 81;
           break;
        case 212:
           Товар = 145;
           break;
        case 213:
           Товар = 207;
           break;
        case 214:
           Товар = 62;
           break;
        case 215:
           Товар = 185;
           break;
        case 216:
           Товар = 118;
           break;
        case 217:
           Товар = 148;
           break;
        case 218:
           Товар = 105;
           break;
        case 219:
           Товар = 97;
           break;
        case 220:
           Товар = 38;
           break;
        case 221:
           Товар = 237;
           break;
        case 222:
           Товар = 195;
           break;
        case 223:
           Товар = 243;
           break;
        case 224:
           Товар = 204;
           break;
        case 225:
           Товар = 197;
           break;
        case 226:
           Товар = 25;
           break;
        case 227:
           Товар = 47;
           break;
        case 228:
           Товар = 252;
           break;
        case 229:
           Товар = 130;
           break;
        case 230:
           Товар = 39;
           break;
        case 231:
           Товар = 205;
           break;
        case 232:
           Товар = 213;
           break;
        case 233:
           Товар = 18;
           break;
        case 234:
           Товар = 215;
           break;
        case 235:
           Товар = 234;
           break;
        case 236:
           Товар = 126;
           break;
        case 237:
           Товар = 69;
           break;
        case 238:
           Товар = 251;
           break;
        case 239:
           Товар = 138;
           break;
        case 240:
           Товар = 220;
           break;
        case 241:
           Товар = 164;
           break;
        case 242:
           Товар = 12;
           break;
        case 243:
           Товар = 228;
           break;
        case 244:
           Товар = 143;
           break;
        case 245:
           Товар = 112;
           break;
        case 246:
           Товар = 168;
           break;
        case 247:
           Товар = 150;
           break;
        case 248:
           Товар = 11;
           break;
        case 249:
           Товар = 224;
           break;
        case 250:
           Товар = 162;
           break;
        case 251:
           Товар = 115;
           break;
        case 252:
           Товар = 127;
           break;
        case 253:
           Товар = 29;
           break;
        case 254:
           Товар = 235;
           break;
        case 255:
           Товар = 209;
           break;
        default:
           Товар = 209;
        }

        int g = Товар;
        // Two byte streams start from cipherKey ^ context: the low byte feeds even positions and
        // the next byte feeds odd positions, each reduced by g modulo 256. For example, a low byte
        // of 16 with g 32 gives 16 - 32 = -16, then 240.
        int key = cipherKey ^ context;
        int idx = (key & 255) - g;
        if(idx < 0) {
           idx += 256;
        }

        int idx1 = ((key & '\uffff') >>> 8) - g;
        if(idx1 < 0) {
           idx1 += 256;
        }

        // After each char is decoded, its stream byte is rotated right by 3 within 8 bits and
        // XORed with the decoded char. For example, a byte of 1 becomes 32 before that XOR, so
        // each output depends on every earlier char at the same parity.
        for(int i = 0; i < str.length; ++i) {
           if(i % 2 == 0) {
              str[i] = (char) (str[i] ^ idx);
              idx = ((idx >>> 3 | idx << 5) ^ str[i]) & 255;
           } else {
              str[i] = (char) (str[i] ^ idx1);
              idx1 = ((idx1 >>> 3 | idx1 << 5) ^ str[i]) & 255;
           }
        }

        // Later calls for this slot return the cached interned string without decoding it again.
        decodedStrings[slot] = new String(str).intern();
     }

     return decodedStrings[slot];
  }
}
