// Stand-in for the host IDE platform: an editor of a document, painting its lines in its content component (no folding or soft wraps).
package com.intellij.openapi.editor.impl;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.LogicalPosition;
import java.awt.FontMetrics;
import java.awt.Point;

public class EditorImpl implements Editor {
  private final Document document;
  private final EditorComponentImpl contentComponent = new EditorComponentImpl(this);

  public EditorImpl(Document document) {
    this.document = document;
  }

  @Override
  public Document getDocument() {
    return document;
  }

  @Override
  public EditorComponentImpl getContentComponent() {
    return contentComponent;
  }

  /** The line and column painted at [point] of the content component, by its font's line height and character width. */
  public LogicalPosition xyToLogicalPosition(Point point) {
    FontMetrics metrics = contentComponent.getFontMetrics(contentComponent.getFont() != null ? contentComponent.getFont() : new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 12));
    int charWidth = Math.max(1, metrics.charWidth('m'));
    return new LogicalPosition(Math.max(0, point.y / Math.max(1, metrics.getHeight())), Math.max(0, point.x / charWidth), false);
  }

  private final com.intellij.openapi.editor.CaretModel caretModel = new com.intellij.openapi.editor.CaretModel();
  private final com.intellij.openapi.editor.SelectionModel selectionModel = new com.intellij.openapi.editor.SelectionModel();

  @Override
  public com.intellij.openapi.editor.CaretModel getCaretModel() {
    return caretModel;
  }

  @Override
  public com.intellij.openapi.editor.SelectionModel getSelectionModel() {
    return selectionModel;
  }

  private com.intellij.openapi.editor.EditorKind editorKind = com.intellij.openapi.editor.EditorKind.UNTYPED;
  private javax.swing.JScrollPane scrollPane;
  private javax.swing.JPanel component;

  public EditorImpl(Document document, com.intellij.openapi.editor.EditorKind kind) {
    this(document);
    editorKind = kind;
  }

  public com.intellij.openapi.editor.EditorKind getEditorKind() {
    return editorKind;
  }

  /** The scroll pane around the content component. */
  public synchronized javax.swing.JScrollPane getScrollPane() {
    if (scrollPane == null) scrollPane = new javax.swing.JScrollPane(contentComponent);
    return scrollPane;
  }

  /** The editor's outer component, holding its scroll pane. */
  public synchronized javax.swing.JComponent getComponent() {
    if (component == null) {
      component = new javax.swing.JPanel(new java.awt.BorderLayout());
      component.add(getScrollPane(), java.awt.BorderLayout.CENTER);
    }
    return component;
  }

  /** The host stops painting an editor the client shows itself; nothing paints here. */
  public void suppressPainting(boolean suppress) {
  }
}
