/*
 * Commits a TextFieldCell's value to the owner's proxy whenever the cell permanently loses focus;
 * gaining focus does nothing.
 */
package com.gv.card.service.features.bulkaddressing.ui;

import com.gv.card.service.features.guitools.widgets.TextFieldCell;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class TextFieldFocusListener implements FocusListener {

  private final MTGenericPanelInterface owner;
  private final TextFieldCell texfieldCell;
  private final String logMessage;

  public TextFieldFocusListener(MTGenericPanelInterface owner, TextFieldCell texfieldCell, String logMessage) {
    this.owner = owner;
    this.texfieldCell = texfieldCell;
    this.logMessage = logMessage;
  }

  @Override
  public void focusGained(FocusEvent e) {
  }

  @Override
  public void focusLost(FocusEvent e) {
    // Temporary losses, such as focus moving to another window, are skipped; unlike the action
    // listener, no verifier check is made here.
    if (!e.isTemporary())
      texfieldCell.applyCurrentValue(owner.getProxy());
  }
}
