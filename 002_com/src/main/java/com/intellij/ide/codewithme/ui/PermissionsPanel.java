/*
 * Builds a Swing panel holding one checkbox per option in a list delivered by a Settings
 * subscription, an optional header row above them, and a link row below them with an arrow toggle
 * that shows or hides a details pane. The constructor registers a Consumer<Pair> on the Settings
 * object. Each value it receives goes to rebuild, which clears the panel, calls buildContent
 * through a reflected Method, and then revalidates and repaints the owning SettingsPanel. Checkbox
 * clicks reach onCheckToggled, which writes the selection back to Settings, and the arrow's
 * Runnable reaches toggleDetails through runAction. Almost every call goes through
 * ReflectionBridge lookups keyed by long ids, and text comes from decrypt, which lazily fills
 * decodedStrings from the table that the static block builds.
 */
package com.intellij.ide.codewithme.ui;

import com.intellij.icons.AllIcons;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.components.JBBox;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBUI;
import com.intellij.ide.remote.proxy.ToggleButton;
import com.intellij.ide.remote.session.Option;
import com.intellij.ide.remote.session.Settings;
import com.jetbrains.codeWithMe.model.ReflectionBridge;

import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The constructor installs a GridBagLayout, so each add call in buildContent passes a constraint
 * from the GridBag created there, one row per nextLine call.
 */
class PermissionsPanel extends JBPanel<PermissionsPanel> {

  @NotNull
  private final AtomicBoolean pending = new AtomicBoolean(false);
  @Nullable
  private ToggleButton toggleLink;
  @Nullable
  private JEditorPane detailsPane;

  /**
   * Takes the constructor's owner argument and is assigned before the superclass constructor call;
   * rebuild and toggleDetails cast reflected field values to SettingsPanel to revalidate and
   * repaint.
   */
  final SettingsPanel settingsPanel;

  /**
   * Built once by the static block with seven entries; decrypt picks an entry by a slot computed
   * from its arguments.
   */
  private static final String[] encodedStrings;
  /**
   * Seven-slot cache parallel to encodedStrings. decrypt fills a slot on first use and returns the
   * stored interned String on every later call with the same slot.
   */
  private static final String[] decodedStrings;

  // Builds the encoded string table.
  static
  {
    // Seven slots; each pass through the switch below stores one transformed chunk at index and
    // advances it.
    String[] result = new String[7];
    int index = 0;
    String source = "";
    int sourceLength = "".length();
    // step is the length of the chunk being read. After a chunk is stored, the char at the new
    // position becomes the next step, so lengths and chunks alternate in the source.
    char step = '=';
    int pos = -1;
    outer:
    while (true)
    {
      // limit is XORed into every char of the current source together with the rotating key: 28
      // for the first source and 81 for the second, set at the switch-over below.
      int limit = 28;
      pos++;
      String chunk = source.substring(pos, pos + step);
      // mode -1 sends finished chunks of the first source to the default branch; mode 0, set when
      // the second source starts, sends them to case 0, which ends the block.
      int mode = -1;
      while (true)
      {
        int modeCopy = mode;
        int modeCopy2 = mode;
        char[] chars = chunk.toCharArray();
        int chunkLength = chars.length;
        int charIndex = 0;
        int chunkLen2 = chunkLength;
        char[] chars1 = chars;
        int limit2 = limit;
        int more;
        // more alternates between the end-of-chunk test and the per-char XOR step. A chunk of
        // length one or less starts with the XOR step; longer chunks start with the test, which
        // fails at charIndex 0 and falls through to the XOR.
        if (chunkLength <= 1)
        {
          more = 0;
        }
        else
        {
          more = 1;
        }
        while (true)
        {
          if (more != 0)
          {
            int rem = chunkLen2;
            char[] chars2 = chars1;
            int idx = limit2;
            chunkLen2 = rem;
            // The chunk is complete once charIndex reaches its length; the transformed chars are
            // then interned and handed to the switch.
            if (rem <= charIndex)
            {
              String decoded = new String(chars1).intern();
              int unusedIndex = chunkLen2;
              // Both branches store the chunk and continue if the source has more. When the first
              // source runs out, default switches to the second source with step 6 and limit 81.
              // When the second runs out, case 0 publishes result as encodedStrings and allocates
              // the empty decodedStrings cache.
              switch (modeCopy)
              {
              case 0:
                result[index++] = decoded;
                if ((pos += step) < sourceLength)
                {
                  step = source.charAt(pos);
                  break;
                }
                encodedStrings = result;
                decodedStrings = new String[7];
                break outer;
              default:
                result[index++] = decoded;
                if ((pos += step) < sourceLength)
                {
                  step = source.charAt(pos);
                  continue outer;
                }
                source = "";
                sourceLength = "".length();
                step = 6;
                pos = -1;
                break;
              }
              // Second-source setup: position past the first length char, cut the first chunk, and
              // mark mode 0 so the final branch is taken at its end.
              limit = 81;
              pos++;
              chunk = source.substring(pos, pos + step);
              mode = 0;
              break;
            }
            more = 0;
            continue;
          }
          int rem = limit2;
          char[] chars2 = chars1;
          int idx = charIndex;
          while (true)
          {
            char[] chars3 = chars2;
            int idx2 = idx;
            int rem2 = rem;
            char c2 = chars2[idx];
            int key;
            // The key repeats every seven chars and is XORed with limit, so each char becomes c ^
            // (limit ^ key). For example, at charIndex 9 the key is 110 (9 % 7 == 2), and with
            // limit 28 the mask is 28 ^ 110 = 114.
            switch (charIndex % 7)
            {
            case 0:
              key = 43;
              break;
            case 1:
              key = 93;
              break;
            case 2:
              key = 110;
              break;
            case 3:
              key = 80;
              break;
            case 4:
              key = 82;
              break;
            case 5:
              key = 49;
              break;
            default:
              key = 3;
              break;
            }
            chars3[idx2] = (char)(c2 ^ (rem2 ^ key));
            charIndex++;
            // limit2 is never zero here (28 or 81), so each char is followed by a return to the
            // end-of-chunk test.
            if (limit2 != 0)
            {
              more = 1;
              break;
            }
            rem = limit2;
            chars2 = chars1;
            idx = limit2;
          }
        }
      }
    }
  }

  /**
   * key is passed with every ReflectionBridge lookup. key1 and key2 are derived from it by XOR
   * with fixed constants and travel as ordinary arguments of the reflected calls.
   */
  PermissionsPanel(@NotNull long key, @NotNull SettingsPanel owner, Settings settings) {
    long key1 = key ^ 0x6c11e4851672L;
    long key2 = key ^ 0x632556605e76L;

    // A null settings goes to fail(0), which always throws an IllegalArgumentException with a
    // formatted message, so nothing below runs without settings.
    if (settings == null) {
      PermissionsPanel.fail(0);
    }

    settingsPanel = owner;
    // From here on the panel lays out its children with GridBagLayout; buildContent relies on this
    // for its GridBag constraints.
    super(new GridBagLayout());

    try {
      // A static method is invoked reflectively with key1 and this, before the subscription is
      // made.
      Object[] initArgs = ReflectionBridge.args(key1, this);
      Method initMethod = ReflectionBridge.method(-2497138497723865338L, key);

      try {
        initMethod.invoke(null, initArgs);
      } catch (InvocationTargetException e) {
        // Unwraps the reflection wrapper so the exception thrown by the invoked method itself
        // propagates. The outer catch then passes it through sneakyThrow. The same pattern follows
        // every invoke in this class.
        throw e.getTargetException();
      }
      // The subscription arguments are key2, two static field values read reflectively, and a
      // Consumer that forwards each delivered Pair, together with the settings captured here, to
      // rebuild.
      Object[] subscribeArgs = ReflectionBridge.args(key2,
              ReflectionBridge.field(-2532048356988609235L, key).get(null),
              ReflectionBridge.field(-2532141517826520293L, key).get(null),
              (Consumer<Pair>)(pair) -> {
                rebuild(settings, pair);
              });

      Method subscribeMethod = ReflectionBridge.method(-2495458563059795528L, key);

      try {
        // Invoked on the settings instance itself, so the callback is tied to this Settings object
        // for as long as it keeps the Consumer.
        subscribeMethod.invoke(settings, subscribeArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      // Any Throwable, checked or not, leaves the constructor unchanged through sneakyThrow.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Fills the panel for one option list: an optional header, then either one reflected call for
   * the empty case or a checkbox per option, then the link row and the hidden details pane.
   * rebuild calls it reflectively right after removeAll, so it starts from an empty panel.
   * showHeader comes from the Pair's Boolean.
   */
  private void buildContent(@NotNull Settings settings, List list, long key, boolean showHeader) {
    try {
      long key1 = key ^ 0x12338fd3e668L;
      long key2 = key ^ 0x2c7fb4ad86f1L;
      long key3 = key ^ 0x5d4dad1d6ce0L;
      long key4 = key ^ 0x391e229b0380L;
      long key5 = key ^ 0x79ad6302fe76L;
      // key5 is split into three parts that go with each text lookup below: bits 32–63 as an int,
      // bits 16–31 as a char and bits 0–15 as a short. For example, key5 = 0x0000000100020003
      // gives packedHigh 1, packedMid 2 and packedLow 3.
      int packedHigh = (int)(key5 >>> 32);
      int packedMid = (int)(key5 << 32 >>> 48);
      int packedLow = (int)(key5 << 48 >>> 48);
      long key6 = key ^ 0x8e774f4f0dfL;
      long key7 = key ^ 0x1f23a2fdd0f2L;

      // Most branches below test flags for null. The path that builds the full UI is the one taken
      // when controlFlags returns null.
      String[] flags = Resources.controlFlags();

      try {
        // A null settings passes 1 to a reflected static method; any IllegalArgumentException it
        // throws is rethrown as the same instance through unwrap.
        if (settings == null) {

          Object[] failArgs = ReflectionBridge.args(1);
          Method failMethod = ReflectionBridge.method(3717306629808798809L, key);
          try {
            failMethod.invoke(null, failArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalArgumentException e) {
        throw PermissionsPanel.unwrap(e);
      }

      // The constants are GridBagConstraints values: anchor 18 is NORTHWEST and fill 2 is
      // HORIZONTAL. With weightX 1.0, every row stretches across the panel width and hugs the
      // top-left.
      GridBag bag = new GridBag().setDefaultAnchor(18).setDefaultWeightX(1.0).setDefaultFill(2);

      // state is reused three times: first the showHeader flag, then whether the list is empty,
      // and finally the starting index of the checkbox loop.
      int state = showHeader ? 1 : 0;
      String[] flagsCopy = flags;
      if (key >= 0L) {
        if (flagsCopy == null) {
          // The header panel comes from a reflected method called on the object stored in one of
          // this panel's fields with key1. It gets 20 pixels of space below it to separate it from
          // the options.
          if (state != 0) {
            Object owner = ReflectionBridge.field(3717571433530329893L, key).get(this);
            Object[] headerArgs = ReflectionBridge.args(key1);
            Method headerMethod = ReflectionBridge.method(3717206263139141291L, key);

            JPanel header;
            try {
              header = (JPanel) headerMethod.invoke(owner, headerArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            add(header, bag
                    .nextLine()
                    .insetBottom(20));
          }

          Object[] isEmptyArgs = ReflectionBridge.noArgs();
          Method isEmptyMethod = ReflectionBridge.method(3551260845494761117L, key);
          try {
            // state becomes 1 when the list is empty and 0 otherwise, and the next block acts on
            // it.
            state = ((Boolean) isEmptyMethod.invoke(list, isEmptyArgs)).booleanValue() ? 1 : 0;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        flagsCopy = flags;
      }

      if (flagsCopy == null) {
        // For an empty list, a reflected method on the same owner object receives one of that
        // owner's field values and key2, and the method returns at once, so no checkboxes, link
        // row or details pane are added.
        if (state != 0) {
          Object owner = ReflectionBridge.field(3717571433530329893L, key).get(this);
          Object ownerCopy = ReflectionBridge.field(3717571433530329893L, key).get(this);
          Object[] emptyArgs = ReflectionBridge.args(ReflectionBridge.field(3717395945771718745L, key).get(ownerCopy), key2);
          Method emptyMethod = ReflectionBridge.method(3615139191907960995L, key);
          try {
            emptyMethod.invoke(owner, emptyArgs);
            return;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // state is reset to 0 so the loop below starts with the first option.
        state = 0;
      }

      int index = state;
      // Each pass asks the list for its size again and fetches the item at index only while index
      // is below it; past the end, finished becomes 1 and the link row is built instead.
      while (true) {
        int current = index;
        Object[] sizeArgs = ReflectionBridge.noArgs();
        Method sizeMethod = ReflectionBridge.method(3671039499973697722L, key);
        int size;
        try {
          size = (Integer) sizeMethod.invoke(list, sizeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        Object item = null;
        int finished;
        if (current < size) {
          Object[] getArgs = ReflectionBridge.args(index);
          Method getMethod = ReflectionBridge.method(3671103113658530302L, key);
          try {
            item = getMethod.invoke(list, getArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          finished = 0;
        } else {
          finished = 1;
        }

        while (true) {
          Object linkText;
          footer:
          {
            linkSource:
            {
              // Builds one row for an Option: a checkbox labelled with the option's title,
              // pre-selected from settings, that writes changes back to settings when clicked.
              if (finished == 0) {
                Option option = (Option) item;
                Object[] titleArgs = ReflectionBridge.noArgs();
                Method titleMethod = ReflectionBridge.method(3717476166110954828L, key);

                Object title;
                try {
                  title = titleMethod.invoke(option, titleArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }

                // A reflected static factory creates the checkbox from the title and key3.
                Object[] checkBoxArgs = ReflectionBridge.args(title, key3);
                Method checkBoxMethod = ReflectionBridge.method(3635222960646364423L, key);
                JCheckBox checkBox;
                try {
                  checkBox = (JCheckBox) checkBoxMethod.invoke(null, checkBoxArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }

                Object[] idArgs = ReflectionBridge.noArgs();
                Method idMethod = ReflectionBridge.method(3729493979059461571L, key);
                Object optionId;
                try {
                  optionId = idMethod.invoke(option, idArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }

                // The option id and key4 go to a reflected method on settings, and its Boolean
                // result sets the initial check state.
                Object[] selectedArgs = ReflectionBridge.args(optionId, key4);
                Method settingsMethod = ReflectionBridge.method(3717054252496764364L, key);
                boolean selected;
                try {
                  selected = (Boolean) settingsMethod.invoke(settings, selectedArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }

                checkBox.setSelected(selected);

                // The listener captures this option and checkbox, so each row updates only its own
                // option in settings.
                checkBox.addActionListener((actionEvent) -> {
                  PermissionsPanel.onCheckToggled(settings, option, checkBox, actionEvent);
                });

                // nextLine moves the shared constraint to a new row, so each option sits on its
                // own line in list order.
                GridBag gridBag = bag.nextLine();
                String[] flagsAfter;
                afterIncrement:
                {
                  afterFocus:
                  {
                    int position;
                    focus:
                    {
                      linkText = flags;
                      if (key <= 0L) {
                        break footer;
                      }
                      if (linkText != null) {
                        break linkSource;
                      }
                      position = index;
                      // Only with a positive key and null flags does the row get its size check
                      // and get added; other values jump to the labelled exits.
                      if (key < 0L || flags != null) {
                        break focus;
                      }

                      Object[] countArgs = ReflectionBridge.noArgs();
                      Method countMethod = ReflectionBridge.method(3671039499973697722L, key);
                      int count;
                      try {
                        count = (Integer) countMethod.invoke(list, countArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }

                      // every checkbox but the last gets a small gap below it
                      if (position != count - 1) {
                        gridBag = gridBag.insetBottom(4);
                      }

                      // Adds the checkbox with the row constraint, which has the 4-pixel gap
                      // unless the option is the last one.
                      add(checkBox, gridBag);
                      flagsAfter = flags;
                      if (key > 0L) {
                        if (flagsAfter == null) {
                          position = index;
                          break focus;
                        }
                        break afterFocus;
                      }
                      break afterIncrement;
                    }

                    // The first checkbox, at position 0, is passed with key2 to the same reflected
                    // owner method that the empty-list branch calls; later rows skip this.
                    if (position == 0) {
                      Object focusOwner = ReflectionBridge.field(3717571433530329893L, key).get(this);
                      Object[] focusArgs = ReflectionBridge.args(checkBox, key2);
                      Method focusMethod = ReflectionBridge.method(3615139191907960995L, key);
                      try {
                        focusMethod.invoke(focusOwner, focusArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                    }
                    // Advances to the next option; the outer loop then re-reads the size and
                    // fetches that item.
                    index++;
                  }
                  flagsAfter = flags;
                }

                // With null flags the inner loop is left, so control returns to the outer loop to
                // handle the next index; otherwise finished is set and the link row branch runs.
                if (flagsAfter != null) {
                  finished = 1;
                  continue;
                }
                break;
              }

              // After the last option, item is pointed at this so that the pane created below is
              // stored into a field of this panel.
              item = this;
              if (key < 0L) {
                finished = 0;
                continue;
              }

              // The details text comes from a reflected static method given a decrypt result and
              // the three parts of key5.
              Object[] detailsTextArgs = ReflectionBridge.args(decrypt(1142275050 + 10482, -1142275050 - 14694, (int)key),
                      packedHigh, (char)packedMid, (short)packedLow, new Object[0]);
              Method detailsTextMethod = ReflectionBridge.method(3580416760775823701L, key);
              Object detailsText;
              try {
                detailsText = detailsTextMethod.invoke(null, detailsTextArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }

              // The pane is built from the text, key6 and the standard label font by another
              // reflected static factory.
              Object[] detailsPaneArgs = ReflectionBridge.args(detailsText, key6, JBUI.Fonts.label());
              Method detailsPaneMethod = ReflectionBridge.method(3717289618367657720L, key);
              Object createdPane;
              try {
                createdPane = detailsPaneMethod.invoke(null, detailsPaneArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }

              // The stored pane opens clicked links through BrowserHyperlinkListener and starts
              // hidden; toggleDetails later sets its visibility from the expanded state.
              ReflectionBridge.field(3717670138672263779L, key).set(item, createdPane);
              ((JEditorPane) ReflectionBridge.field(3717670138672263779L, key).get(this)).addHyperlinkListener(new BrowserHyperlinkListener());
              ((JEditorPane) ReflectionBridge.field(3717670138672263779L, key).get(this)).setVisible(false);

              // false is passed to a reflected method on a field of this, alongside hiding the
              // pane, before the link row is built.
              Object expandedState = ReflectionBridge.field(3717621209522152983L, key).get(this);
              Object[] resetArgs = ReflectionBridge.args(false);
              Method resetMethod = ReflectionBridge.method(3555285322743911151L, key);
              try {
                resetMethod.invoke(expandedState, resetArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }

            // The link row's text is looked up the same way as the details text, with a decrypt id
            // one higher.
            Object[] linkTextArgs = ReflectionBridge.args(decrypt(1142275050 + 10483, 1142275050 + 9940, (int)key),
                    packedHigh, (char)packedMid, (short)packedLow, new Object[0]);
            Method linkTextMethod = ReflectionBridge.method(3580416760775823701L, key);
            try {
              linkText = linkTextMethod.invoke(null, linkTextArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }

          Object[] paneArgs = ReflectionBridge.args(linkText, key6, JBUI.Fonts.label());
          Method paneMethod = ReflectionBridge.method(3717289618367657720L, key);
          JEditorPane pane;
          try {
            pane = (JEditorPane) paneMethod.invoke(null, paneArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // Unlike the details pane, the link pane routes hyperlink clicks to HyperlinkHandler
          // with this panel, and uses the small font.
          pane.addHyperlinkListener(new HyperlinkHandler(this));
          pane.setFont(JBUI.Fonts.smallFont());

          // The toggle starts with the right-pointing arrow and runs runAction when activated; the
          // null argument is passed as is to the reflected factory.
          Object[] toggleArgs = ReflectionBridge.args(key7, null, AllIcons.General.ArrowRight, (Runnable)this::runAction);
          Method toggleMethod = ReflectionBridge.method(3717096541928522710L, key);
          Object iconWithAction;
          try {
            iconWithAction = toggleMethod.invoke(null, toggleArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The toggle is kept in a field because toggleDetails later reads it back to swap its
          // icon.
          ReflectionBridge.field(3715541740319797618L, key).set(this, iconWithAction);

          // The arrow and the link text share one horizontal row 15 pixels below the options, and
          // the details pane takes the row beneath with a 10-pixel top inset.
          Box b = JBBox.createHorizontalBox();
          b.add((ToggleButton) ReflectionBridge.field(3715541740319797618L, key).get(this));
          b.add(pane);
          add(b, bag
                  .nextLine()
                  .insetTop(15));
          add((JEditorPane) ReflectionBridge.field(3717670138672263779L, key).get(this), bag
                  .nextLine()
                  .insetTop(10));
          // The link and details rows are added once, after the last option, and then the method
          // ends.
          return;
        }
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Flips the stored expanded flag and brings the UI in line with it: the details pane is visible
   * only when expanded, and the arrow points down when expanded and right when collapsed. For
   * example, a collapsed panel (false) becomes true, shows the pane and sets ArrowDown. It then
   * revalidates and repaints the SettingsPanel.
   */
  private void toggleDetails(long key) {
    try {
      String[] flags = Resources.controlFlags();
      AtomicBoolean expandedState;
      boolean expanded;

      try {
        expandedState = (AtomicBoolean) ReflectionBridge.field(5998224219388561085L, key).get(this);

        Object stateHolder = ReflectionBridge.field(5998224219388561085L, key).get(this);
        Object[] getArgs = ReflectionBridge.noArgs();
        Method getMethod = ReflectionBridge.method(5838436406423523763L, key);

        try {
          // The current flag is read from an AtomicBoolean held in a field of this, through a
          // reflected getter.
          expanded = (Boolean) getMethod.invoke(stateHolder, getArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        if (flags == null) {
          // The negation happens only when flags is null; otherwise the same value is written back
          // unchanged.
          expanded = !expanded;
        }
      } catch (IllegalArgumentException e) {
        throw PermissionsPanel.unwrap(e);
      }

      Object[] setArgs = ReflectionBridge.args(expanded);
      Method setMethod = ReflectionBridge.method(5907795568423727685L, key);

      try {
        // The new value is written back to the same AtomicBoolean before any component reads it,
        // so the visibility and icon below both see the toggled state.
        setMethod.invoke(expandedState, setArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object target = this;
      String[] flagsCopy = flags;
      if (key > 0L) {
        if (flagsCopy == null) {
          // The details pane may be null, for example when the list was empty and buildContent
          // returned before creating it, so it is checked before its visibility is set.
          if ((JEditorPane) ReflectionBridge.field(5998104921498014409L, key).get(target) != null) {
            JEditorPane pane = (JEditorPane) ReflectionBridge.field(5998104921498014409L, key).get(this);
            Object stateHolder = ReflectionBridge.field(5998224219388561085L, key).get(this);
            Object[] visibleArgs = ReflectionBridge.noArgs();
            Method visibleMethod = ReflectionBridge.method(5838436406423523763L, key);
            boolean visible;
            try {
              visible = (Boolean) visibleMethod.invoke(stateHolder, visibleArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            pane.setVisible(visible);
          }
          target = this;
        }
        if (key <= 0L) {
          ((SettingsPanel) target).repaint();
          return;
        }
        flagsCopy = flags;
      }

      if (flagsCopy == null) {
        Object component = (ToggleButton) ReflectionBridge.field(5997137087859495384L, key).get(target);
        if (key >= 0L) {
          if (component != null) {
            ToggleButton toggleButton = (ToggleButton) ReflectionBridge.field(5997137087859495384L, key).get(this);
            Object stateHolder = ReflectionBridge.field(5998224219388561085L, key).get(this);
            Object[] iconArgs = ReflectionBridge.noArgs();
            Method iconMethod = ReflectionBridge.method(5838436406423523763L, key);
            boolean isExpanded;
            try {
              isExpanded = (Boolean) iconMethod.invoke(stateHolder, iconArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Icon icon;
            // The icon follows the flag just written: ArrowDown when expanded and ArrowRight when
            // collapsed, the same icon the toggle starts with.
            if (isExpanded) {
              icon = AllIcons.General.ArrowDown;
            } else {
              icon = AllIcons.General.ArrowRight;
            }
            toggleButton.setIcon(icon);
          }
          component = ReflectionBridge.field(5997996919496731535L, key).get(this);
        }
        ((SettingsPanel) component).revalidate();
        target = this;
      }

      target = ReflectionBridge.field(5997996919496731535L, key).get(target);
      ((SettingsPanel) target).repaint();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * The Runnable given to the arrow toggle. It calls a reflected method on this with a key derived
   * from a fixed constant, which leads to the expand/collapse step.
   */
  private void runAction() {
    try {
      long key = 134479382436566L;
      Object[] toggleArgs = ReflectionBridge.args(key ^ 0x50e884f18aa8L);
      Method toggleMethod = ReflectionBridge.method(-2768984426056719053L, key);
      try {
        toggleMethod.invoke(this, toggleArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Checkbox listener: it reads the option's id reflectively and passes it, with the checkbox's
   * current isSelected value and a derived key, to a reflected method on settings. The event
   * itself is not used.
   */
  private static void onCheckToggled(Settings settings, Option option, JCheckBox checkBox, ActionEvent event) {
    try {
      long key = 121267834757471L;

      long key1 = key ^ 0x11b19299d5feL;
      Object[] idArgs = ReflectionBridge.noArgs();
      Method idMethod = ReflectionBridge.method(-6752362582422549432L, key);
      Object result;
      try {
        result = idMethod.invoke(option, idArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] updateArgs = ReflectionBridge.args(key1, result, checkBox.isSelected());
      Method updateMethod = ReflectionBridge.method(-6765774702606101003L, key);
      try {
        updateMethod.invoke(settings, updateArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Runs for each Pair from the settings subscription: first is the option list and second is the
   * header flag. removeAll runs first so rows from an earlier delivery do not pile up before
   * buildContent adds the new ones.
   */
  private void rebuild(Settings settings, Pair pair) {
    try {
      long key = 47769615897338L;
      long key1 = key ^ 0x5c3a8116a22eL;

      List options = (List)pair.first;
      Boolean checkBool = (Boolean)pair.second;
      removeAll();

      // Boolean.TRUE.equals treats a null second value as false, so a missing flag means no header
      // rather than an unboxing exception.
      Object[] buildArgs = ReflectionBridge.args(settings, options, key1, Boolean.TRUE.equals(checkBool));
      Method buildContentMethod = ReflectionBridge.method(-7944766776680401481L, key);

      try {
        buildContentMethod.invoke(this, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      ((SettingsPanel) ReflectionBridge.field(-7946271967313549045L, key).get(this)).revalidate();
      ((SettingsPanel) ReflectionBridge.field(-7946271967313549045L, key).get(this)).repaint();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Always ends by throwing an IllegalArgumentException. Its message is String.format of one
   * decrypt result applied to three more, and the third argument depends on i: case 1 takes one
   * entry and every other value takes another.
   */
  private static void fail(int i) {

    long key = 92949377725519L;
    String[] flags = Resources.controlFlags();

    String str;
    Object[] objects;

    str = decrypt(-1990429020 + -(char)-27041, -1990429020 + -(char)-7632, (int)key);
    objects = new Object[3];
    objects[0] = decrypt(-1990429020 + -(char)-27040, 1990429020 + (char)-30154, (int)key);
    objects[1] = decrypt(-1990429020 + -(char)-27039, -1990429020 - 30782, (int)key);
    if (flags == null) {
      switch (i) {
        case 1:
          objects[2] = decrypt(-1990429020 + -(char)-27037, -1990429020 - 31889, (int)key);
          break;
        default:
          objects[2] = decrypt(-1990429020 + -(char)-27038, -1990429020 + -(char)-8155, (int)key);
          if (flags != null) {
            objects[2] = decrypt(-1990429020 + -(char)-27037, -1990429020 - 31889, (int)key);
          }
          break;
      }
    }

    // The format string and all three arguments come from decrypt with the same salt, so each one
    // is decoded once and then served from the cache.
    String message = String.format(str, objects);

    throw new IllegalArgumentException(message);
  }

  /**
   * Returns the same instance, so callers can write throw unwrap(e) and the original exception,
   * with its stack trace, is what propagates.
   */
  private static IllegalArgumentException unwrap(IllegalArgumentException e) {
    return e;
  }

  // Decodes an entry of the string table once and caches it.
  private static String decrypt(int id, int seed, int salt) {

    // Only the low 16 bits of id ^ salt ^ 0xffffd408 decide the slot. For example, any id and salt
    // whose low 16 bits XOR to 0xd408 map to slot 0.
    int slot = (id ^ salt ^ 0xffffd408) & 0xffff;

    // A null slot means this entry has not been decoded yet; once filled, later calls skip
    // straight to the return.
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();

      int k;

      // The low byte of the entry's first char selects a starting value k from a fixed 256-way
      // table; byte 255 takes the default.
      switch(chars[0] & 255) {
        case 0:
          k = 183;
          break;
        case 1:
          k = 78;
          break;
        case 2:
          k = 197;
          break;
        case 3:
          k = 94;
          break;
        case 4:
          k = 193;
          break;
        case 5:
          k = 177;
          break;
        case 6:
          k = 2;
          break;
        case 7:
          k = 244;
          break;
        case 8:
          k = 115;
          break;
        case 9:
          k = 97;
          break;
        case 10:
          k = 252;
          break;
        case 11:
          k = 77;
          break;
        case 12:
          k = 83;
          break;
        case 13:
          k = 230;
          break;
        case 14:
          k = 181;
          break;
        case 15:
          k = 27;
          break;
        case 16:
          k = 145;
          break;
        case 17:
          k = 120;
          break;
        case 18:
          k = 144;
          break;
        case 19:
          k = 231;
          break;
        case 20:
          k = 157;
          break;
        case 21:
          k = 134;
          break;
        case 22:
          k = 98;
          break;
        case 23:
          k = 5;
          break;
        case 24:
          k = 12;
          break;
        case 25:
          k = 63;
          break;
        case 26:
          k = 51;
          break;
        case 27:
          k = 151;
          break;
        case 28:
          k = 131;
          break;
        case 29:
          k = 14;
          break;
        case 30:
          k = 213;
          break;
        case 31:
          k = 241;
          break;
        case 32:
          k = 109;
          break;
        case 33:
          k = 1;
          break;
        case 34:
          k = 19;
          break;
        case 35:
          k = 196;
          break;
        case 36:
          k = 6;
          break;
        case 37:
          k = 221;
          break;
        case 38:
          k = 29;
          break;
        case 39:
          k = 200;
          break;
        case 40:
          k = 208;
          break;
        case 41:
          k = 233;
          break;
        case 42:
          k = 25;
          break;
        case 43:
          k = 205;
          break;
        case 44:
          k = 152;
          break;
        case 45:
          k = 184;
          break;
        case 46:
          k = 55;
          break;
        case 47:
          k = 38;
          break;
        case 48:
          k = 70;
          break;
        case 49:
          k = 165;
          break;
        case 50:
          k = 250;
          break;
        case 51:
          k = 79;
          break;
        case 52:
          k = 105;
          break;
        case 53:
          k = 179;
          break;
        case 54:
          k = 122;
          break;
        case 55:
          k = 160;
          break;
        case 56:
          k = 128;
          break;
        case 57:
          k = 188;
          break;
        case 58:
          k = 212;
          break;
        case 59:
          k = 86;
          break;
        case 60:
          k = 135;
          break;
        case 61:
          k = 249;
          break;
        case 62:
          k = 18;
          break;
        case 63:
          k = 13;
          break;
        case 64:
          k = 80;
          break;
        case 65:
          k = 178;
          break;
        case 66:
          k = 247;
          break;
        case 67:
          k = 110;
          break;
        case 68:
          k = 126;
          break;
        case 69:
          k = 138;
          break;
        case 70:
          k = 222;
          break;
        case 71:
          k = 44;
          break;
        case 72:
          k = 223;
          break;
        case 73:
          k = 185;
          break;
        case 74:
          k = 40;
          break;
        case 75:
          k = 242;
          break;
        case 76:
          k = 195;
          break;
        case 77:
          k = 206;
          break;
        case 78:
          k = 4;
          break;
        case 79:
          k = 204;
          break;
        case 80:
          k = 48;
          break;
        case 81:
          k = 123;
          break;
        case 82:
          k = 118;
          break;
        case 83:
          k = 100;
          break;
        case 84:
          k = 43;
          break;
        case 85:
          k = 170;
          break;
        case 86:
          k = 141;
          break;
        case 87:
          k = 47;
          break;
        case 88:
          k = 28;
          break;
        case 89:
          k = 228;
          break;
        case 90:
          k = 164;
          break;
        case 91:
          k = 106;
          break;
        case 92:
          k = 36;
          break;
        case 93:
          k = 52;
          break;
        case 94:
          k = 108;
          break;
        case 95:
          k = 37;
          break;
        case 96:
          k = 162;
          break;
        case 97:
          k = 238;
          break;
        case 98:
          k = 158;
          break;
        case 99:
          k = 176;
          break;
        case 100:
          k = 136;
          break;
        case 101:
          k = 76;
          break;
        case 102:
          k = 65;
          break;
        case 103:
          k = 41;
          break;
        case 104:
          k = 39;
          break;
        case 105:
          k = 60;
          break;
        case 106:
          k = 133;
          break;
        case 107:
          k = 147;
          break;
        case 108:
          k = 103;
          break;
        case 109:
          k = 69;
          break;
        case 110:
          k = 180;
          break;
        case 111:
          k = 125;
          break;
        case 112:
          k = 112;
          break;
        case 113:
          k = 111;
          break;
        case 114:
          k = 82;
          break;
        case 115:
          k = 124;
          break;
        case 116:
          k = 210;
          break;
        case 117:
          k = 234;
          break;
        case 118:
          k = 219;
          break;
        case 119:
          k = 203;
          break;
        case 120:
          k = 74;
          break;
        case 121:
          k = 91;
          break;
        case 122:
          k = 75;
          break;
        case 123:
          k = 17;
          break;
        case 124:
          k = 66;
          break;
        case 125:
          k = 53;
          break;
        case 126:
          k = 73;
          break;
        case 127:
          k = 139;
          break;
        case 128:
          k = 207;
          break;
        case 129:
          k = 216;
          break;
        case 130:
          k = 89;
          break;
        case 131:
          k = 198;
          break;
        case 132:
          k = 21;
          break;
        case 133:
          k = 58;
          break;
        case 134:
          k = 159;
          break;
        case 135:
          k = 171;
          break;
        case 136:
          k = 32;
          break;
        case 137:
          k = 68;
          break;
        case 138:
          k = 90;
          break;
        case 139:
          k = 129;
          break;
        case 140:
          k = 232;
          break;
        case 141:
          k = 132;
          break;
        case 142:
          k = 92;
          break;
        case 143:
          k = 104;
          break;
        case 144:
          k = 127;
          break;
        case 145:
          k = 146;
          break;
        case 146:
          k = 189;
          break;
        case 147:
          k = 22;
          break;
        case 148:
          k = 154;
          break;
        case 149:
          k = 34;
          break;
        case 150:
          k = 220;
          break;
        case 151:
          k = 182;
          break;
        case 152:
          k = 59;
          break;
        case 153:
          k = 10;
          break;
        case 154:
          k = 166;
          break;
        case 155:
          k = 64;
          break;
        case 156:
          k = 107;
          break;
        case 157:
          k = 116;
          break;
        case 158:
          k = 95;
          break;
        case 159:
          k = 149;
          break;
        case 160:
          k = 201;
          break;
        case 161:
          k = 194;
          break;
        case 162:
          k = 62;
          break;
        case 163:
          k = 186;
          break;
        case 164:
          k = 119;
          break;
        case 165:
          k = 218;
          break;
        case 166:
          k = 81;
          break;
        case 167:
          k = 87;
          break;
        case 168:
          k = 229;
          break;
        case 169:
          k = 30;
          break;
        case 170:
          k = 173;
          break;
        case 171:
          k = 255;
          break;
        case 172:
          k = 9;
          break;
        case 173:
          k = 96;
          break;
        case 174:
          k = 153;
          break;
        case 175:
          k = 248;
          break;
        case 176:
          k = 237;
          break;
        case 177:
          k = 187;
          break;
        case 178:
          k = 167;
          break;
        case 179:
          k = 16;
          break;
        case 180:
          k = 45;
          break;
        case 181:
          k = 3;
          break;
        case 182:
          k = 240;
          break;
        case 183:
          k = 163;
          break;
        case 184:
          k = 211;
          break;
        case 185:
          k = 117;
          break;
        case 186:
          k = 33;
          break;
        case 187:
          k = 137;
          break;
        case 188:
          k = 226;
          break;
        case 189:
          k = 99;
          break;
        case 190:
          k = 140;
          break;
        case 191:
          k = 67;
          break;
        case 192:
          k = 246;
          break;
        case 193:
          k = 251;
          break;
        case 194:
          k = 235;
          break;
        case 195:
          k = 175;
          break;
        case 196:
          k = 190;
          break;
        case 197:
          k = 71;
          break;
        case 198:
          k = 20;
          break;
        case 199:
          k = 253;
          break;
        case 200:
          k = 148;
          break;
        case 201:
          k = 217;
          break;
        case 202:
          k = 11;
          break;
        case 203:
          k = 49;
          break;
        case 204:
          k = 215;
          break;
        case 205:
          k = 8;
          break;
        case 206:
          k = 172;
          break;
        case 207:
          k = 46;
          break;
        case 208:
          k = 50;
          break;
        case 209:
          k = 31;
          break;
        case 210:
          k = 101;
          break;
        case 211:
          k = 192;
          break;
        case 212:
          k = 150;
          break;
        case 213:
          k = 227;
          break;
        case 214:
          k = 0;
          break;
        case 215:
          k = 35;
          break;
        case 216:
          k = 61;
          break;
        case 217:
          k = 199;
          break;
        case 218:
          k = 130;
          break;
        case 219:
          k = 239;
          break;
        case 220:
          k = 102;
          break;
        case 221:
          k = 121;
          break;
        case 222:
          k = 209;
          break;
        case 223:
          k = 174;
          break;
        case 224:
          k = 23;
          break;
        case 225:
          k = 224;
          break;
        case 226:
          k = 202;
          break;
        case 227:
          k = 56;
          break;
        case 228:
          k = 214;
          break;
        case 229:
          k = 245;
          break;
        case 230:
          k = 236;
          break;
        case 231:
          k = 243;
          break;
        case 232:
          k = 254;
          break;
        case 233:
          k = 85;
          break;
        case 234:
          k = 72;
          break;
        case 235:
          k = 113;
          break;
        case 236:
          k = 142;
          break;
        case 237:
          k = 169;
          break;
        case 238:
          k = 93;
          break;
        case 239:
          k = 26;
          break;
        case 240:
          k = 54;
          break;
        case 241:
          k = 143;
          break;
        case 242:
          k = 161;
          break;
        case 243:
          k = 42;
          break;
        case 244:
          k = 7;
          break;
        case 245:
          k = 191;
          break;
        case 246:
          k = 84;
          break;
        case 247:
          k = 155;
          break;
        case 248:
          k = 225;
          break;
        case 249:
          k = 168;
          break;
        case 250:
          k = 15;
          break;
        case 251:
          k = 24;
          break;
        case 252:
          k = 114;
          break;
        case 253:
          k = 88;
          break;
        case 254:
          k = 57;
          break;
        default:
          k = 156;
      }

      int key0 = k;
      // Two running keys are derived from seed ^ salt: its low byte minus k and its second byte
      // minus k, each wrapped into 0–255. For example, mixed 0x1234 and k 64 give key1 = 52 − 64 +
      // 256 = 244 and key2 = 18 − 64 + 256 = 210.
      int mixed = seed ^ salt;
      int key1 = (mixed & 255) - key0;
      if (key1 < 0) {
        key1 += 256;
      }

      int highByte = (mixed & 65535) >>> 8;
      int key2 = highByte - key0;
      if (key2 < 0) {
        key2 += 256;
      }

      // Even positions use key1 and odd positions use key2. After each char is XORed, its key is
      // rotated right by 3 within 8 bits and XORed with the char just produced, then masked to a
      // byte, so each output depends on every earlier char of the same parity. For example,
      // rotating 244 gives 158 before the XOR.
      for(int i = 0; i < chars.length; ++i) {
        if (i % 2 == 0) {
          chars[i] = (char)(chars[i] ^ key1);
          key1 = (key1 >>> 3 | key1 << 5) ^ chars[i];
          key1 &= 255;
        } else {
          chars[i] = (char)(chars[i] ^ key2);
          key2 = (key2 >>> 3 | key2 << 5) ^ chars[i];
          key2 &= 255;
        }
      }

      // The result is interned and cached in the slot, so every later request for this slot
      // returns the same String instance.
      decodedStrings[slot] = (new String(chars)).intern();
    }

    return decodedStrings[slot];
  }

  // Rethrows a checked throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so the throwable leaves as it is, even when checked.
    // The RuntimeException return type lets callers write throw sneakyThrow(...) so the compiler
    // treats that path as ending.
    throw (T) thrown;
  }
}
