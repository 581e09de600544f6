package com.jetbrains.thinclient.sshAgentProxy.ui

import com.intellij.openapi.ui.TextFieldWithBrowseButton
import com.intellij.ui.dsl.builder.Cell
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.SwingUtilities

/** The private key files ssh tries by default, in its order. */
private val defaultKeyFiles = listOf("id_ed25519", "id_ecdsa", "id_ecdsa_sk", "id_ed25519_sk", "id_rsa")

/** Finds the user's default private key, keeps it as the autodetected path and shows it on the empty key field. */
internal fun keyPathSync(authDialogState: AuthDialogState, keyTextField: Cell<TextFieldWithBrowseButton>) {
  val sshFolder = Path.of(System.getProperty("user.home"), ".ssh")
  val found = defaultKeyFiles.map { sshFolder.resolve(it) }.firstOrNull { Files.isRegularFile(it) }?.toString()
  authDialogState.connectionParams.autodetectedKeyPath = found
  if (found != null) {
    SwingUtilities.invokeLater { keyTextField.component.textField.toolTipText = found }
  }
}
