// Stand-in for the host IDE platform: copy, cut and paste of the selected parsed elements through one clipboard of the host.
package com.intellij.ide;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.LangDataKeys;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;

import javax.swing.JComponent;
import java.util.List;

public class CopyPasteDelegator {
  private static List<PsiElement> clipboard = List.of();
  private static boolean cut;

  public CopyPasteDelegator(Project project, JComponent component) {
  }

  /**
   * Always empty in this stub, so copy and cut are never enabled, whereas the platform reads the
   * selected elements from the data context.
   */
  public PsiElement[] getSelectedElements(DataContext dataContext) {
    return new PsiElement[0];
  }

  private boolean hasSelection(DataContext dataContext) {
    return getSelectedElements(dataContext).length > 0;
  }

  private void take(DataContext dataContext, boolean isCut) {
    synchronized (CopyPasteDelegator.class) {
      clipboard = List.of(getSelectedElements(dataContext));
      cut = isCut;
    }
  }

  public CopyProvider getCopyProvider() {
    return new CopyProvider() {
      @Override
      public void performCopy(DataContext dataContext) {
        take(dataContext, false);
      }

      @Override
      public boolean isCopyEnabled(DataContext dataContext) {
        return hasSelection(dataContext);
      }
    };
  }

  public CutProvider getCutProvider() {
    return new CutProvider() {
      @Override
      public void performCut(DataContext dataContext) {
        take(dataContext, true);
      }

      @Override
      public boolean isCutEnabled(DataContext dataContext) {
        return hasSelection(dataContext);
      }
    };
  }

  /** Pastes the copied elements into the target directory; cut ones leave their old place. */
  public PasteProvider getPasteProvider() {
    return new PasteProvider() {
      @Override
      public void performPaste(DataContext dataContext) {
        if (!(LangDataKeys.PASTE_TARGET_PSI_ELEMENT.getData(dataContext) instanceof PsiDirectory target)) return;
        List<PsiElement> elements;
        boolean wasCut;
        synchronized (CopyPasteDelegator.class) {
          elements = clipboard;
          wasCut = cut;
          if (wasCut) clipboard = List.of();
        }
        // Adds and deletes each element directly, whereas the platform hands the paste to its copy
        // or move refactoring.
        for (PsiElement element : elements) {
          target.add(element);
          if (wasCut) element.delete();
        }
      }

      @Override
      public boolean isPasteEnabled(DataContext dataContext) {
        synchronized (CopyPasteDelegator.class) {
          return !clipboard.isEmpty() && LangDataKeys.PASTE_TARGET_PSI_ELEMENT.getData(dataContext) instanceof PsiDirectory;
        }
      }
    };
  }
}
