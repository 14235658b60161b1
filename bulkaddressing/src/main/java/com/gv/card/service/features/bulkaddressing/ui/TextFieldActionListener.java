/*
 * Commits a TextFieldCell's value to the owner's proxy when its action fires, but only if the
 * cell's input verifier accepts the current text.
 */
package com.gv.card.service.features.bulkaddressing.ui;

import com.gv.card.service.features.guitools.widgets.TextFieldCell;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TextFieldActionListener implements ActionListener {

  private final MTGenericPanelInterface owner;
  private final TextFieldCell texfieldCell;
  private final String logMessage;

  public TextFieldActionListener(MTGenericPanelInterface owner, TextFieldCell texfieldCell, String logMessage) {
    this.owner = owner;
    this.texfieldCell = texfieldCell;
    this.logMessage = logMessage;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // Requires a verifier on the cell; the panel sets one before adding this listener.
    boolean isValid = texfieldCell.getInputVerifier().verify(texfieldCell);

    if (isValid)
      texfieldCell.applyCurrentValue(owner.getProxy());
  }
}
