/*
 * Builds the Swing panel where an operator picks a range of TX streams and sets the starting
 * destination address and port from which those streams are auto-incremented. Most widgets are
 * made by GuiUtils helpers from the owner panel and a BulkAddressingConstants key. The two
 * starting-point fields are TextFieldCell instances kept in textFieldsMap. initComponents lays out
 * three sub-panels and only then registers ProxyHandler, so values the owner reports for the two
 * start keys pass through newVal and updateStartingPointAddress into the matching cell. Edits go
 * back out through the shared text field listeners.
 */
package com.gv.card.service.features.bulkaddressing.ui;

import com.gv.card.service.features.bulkaddressing.common.BulkAddressingConstants;
import com.gv.card.service.features.guitools.util.PortVerifier;
import com.gv.card.service.features.guitools.util.StreamAddressVerifier;
import com.gv.card.service.features.guitools.widgets.GuiUtils;
import com.gv.card.service.features.guitools.widgets.TextFieldCell;
import com.miranda.icontrol.beans.GenericProxyProcessor;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.beans.ProxyProcessorListener;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * Bulk Addressing Panel allows users to enter network parameters for TX streams (Destination IP/Port).
 */
public class BulkAddressingTxStreamsPanel extends JPanel {

  private static final long serialVersionUID = 1L;

  private static final Logger log = Logger.getLogger(BulkAddressingTxStreamsPanel.class);

  private final MTGenericPanelInterface owner;
  private final ProxyHandler proxyHandler;
  /**
   * Maps a constant's name() to the editable start cell for that key. setAutoIncrementPanel fills
   * it and updateStartingPointAddress reads it, so it holds just the IP address and port cells.
   */
  private Map<String, TextFieldCell> textFieldsMap = new HashMap<String, TextFieldCell>();
  private JLabel lblImpactedNumber;

  public BulkAddressingTxStreamsPanel(MTGenericPanelInterface owner) {
    this.owner = owner;
    this.proxyHandler = new ProxyHandler();
    initComponents();
  }

  private void initComponents() {
    // Main Panel : Range selection, Auto increment, Apply/Cancel
    this.setLayout(new MTGridLayout(38, 20));

    // On the 38-row by 20-column grid the range panel takes rows 2 to 13, the auto-increment panel
    // rows 15 to 20 and the buttons rows 22 and 23, each spanning all 20 columns; the single empty
    // rows between them act as spacing.
    this.add(setRangeSelectionPanel(), new MTGridLayoutConstraint(2, 0, 12, 20));
    this.add(setAutoIncrementPanel(), new MTGridLayoutConstraint(15, 0, 6, 20));
    this.add(setButtonsPanel(), new MTGridLayoutConstraint(22, 0, 2, 20));

    // Registered last, after setAutoIncrementPanel has filled textFieldsMap, so an early value for
    // a start key finds its cell instead of being dropped by the null check.
    registerProxyHandlerInterests();
  }

  private JComponent setRangeSelectionPanel() {

    int rowSpan = 1;
    int colSpan = 2;
    int leftGap = 1;
    int impactedSpan = 3;

    // With these spans the grid is 6 rows by 9 columns. Controls start at column 5 (1 + 2 * 2),
    // leaving column 0 as a margin and columns 3 and 4 for the Output# label.
    MTGridLayout layout = new MTGridLayout(rowSpan * 6, leftGap + colSpan * 4);
    final JPanel rangeSelectionPanel = new JPanel(layout);

    int startRow = 0;
    int startCol = leftGap + colSpan * 2;

    // Select streams to address
    JPanel streamTypePanel = new JPanel(new MTGridLayout(1, 10));
    JComponent lbl = GuiUtils.createLabelField("Impacted Streams");
    streamTypePanel.add(lbl, new MTGridLayoutConstraint(0, 0, 1, 5));
    // The helper receives the target panel and grid position, so the combo box is not added here.
    GuiUtils.createMTCombobox(owner, streamTypePanel, BulkAddressingConstants.BULKADDR_IMPACTED_TX_STREAM_TYPE, 0, 5, 1, 5);

    rangeSelectionPanel.add(streamTypePanel, new MTGridLayoutConstraint(startRow, startCol, rowSpan, colSpan * 2));
    startRow += rowSpan;
    // Select one of the redundant TX paths of 2022-7 IP
    JPanel redundancyPanel = new JPanel(new MTGridLayout(1, 10));
    lbl = GuiUtils.createLabelField("2022-7 Network");
    redundancyPanel.add(lbl, new MTGridLayoutConstraint(0, 0, 1, 5));
    GuiUtils.createMTCombobox(owner, redundancyPanel, BulkAddressingConstants.BULKADDR_NETWORK_TX_PATH, 0, 5, 1, 5);

    rangeSelectionPanel.add(redundancyPanel, new MTGridLayoutConstraint(startRow, startCol, rowSpan, colSpan * 2));

    // Advancing by two rows leaves row 2 empty, separating the two selectors at rows 0 and 1 from
    // the range headers at row 3.
    startRow += rowSpan * 2;
    lbl = GuiUtils.createLabelField("Starting Stream", GuiUtils.FONT_BOLD);
    rangeSelectionPanel.add(lbl, new MTGridLayoutConstraint(startRow, startCol, rowSpan, colSpan));

    startCol += colSpan;
    lbl = GuiUtils.createLabelField("Ending Stream", GuiUtils.FONT_BOLD);
    rangeSelectionPanel.add(lbl, new MTGridLayoutConstraint(startRow, startCol, rowSpan, colSpan));

    startRow += rowSpan;
    // Column resets to 3 so the Output# label sits left of the start and end combos at columns 5
    // and 7, under their headers.
    startCol = leftGap + colSpan;
    lbl = GuiUtils.createLabelField("Output#");
    rangeSelectionPanel.add(lbl, new MTGridLayoutConstraint(startRow, startCol, rowSpan, colSpan));

    startCol += colSpan;
    GuiUtils.createMTCombobox(owner, rangeSelectionPanel, BulkAddressingConstants.BULKADDR_START_TX_STREAM, startRow,
        startCol, rowSpan, colSpan);

    startCol += colSpan;
    GuiUtils.createMTCombobox(owner, rangeSelectionPanel, BulkAddressingConstants.BULKADDR_END_TX_STREAM, startRow, startCol, rowSpan,
        colSpan);

    startRow += rowSpan;
    startCol = leftGap + colSpan * 2;
    lblImpactedNumber = GuiUtils.createLabelField("# of impacted Streams", GuiUtils.FONT_BOLD);
    // The label spans columns 5 to 7, and the count placed next goes in column 8, the last column
    // of the 9-wide grid.
    rangeSelectionPanel.add(lblImpactedNumber, new MTGridLayoutConstraint(startRow, startCol, rowSpan, impactedSpan));


    startCol += impactedSpan;
    GuiUtils.createMTLabel(owner, rangeSelectionPanel, BulkAddressingConstants.BULKADDR_IMPACTED_TX_STREAMS, startRow, startCol,
        rowSpan, 1);

    return rangeSelectionPanel;
  }

  private Component setAutoIncrementPanel() {

    int rowSpan = 1;
    int leftColGap = 1;
    int headerColSpan = 5;
    int colSpan = 4;

    // 3 rows by 18 columns: a one-column margin, a 5-column row-header block, then three 4-column
    // value columns at 6, 10 and 14 for increment, starting point and ending point.
    MTGridLayout layout = new MTGridLayout(rowSpan * 3, leftColGap + headerColSpan + colSpan * 3);
    final JPanel autoIncPanel = new JPanel(layout);

    int startRow = 0;
    int startCol = leftColGap + headerColSpan;
    JComponent lbl = GuiUtils.createLabelField("Increment", GuiUtils.FONT_BOLD);
    autoIncPanel.add(lbl, new MTGridLayoutConstraint(startRow, startCol, rowSpan, colSpan));

    lbl = GuiUtils.createLabelField("Starting Point", GuiUtils.FONT_BOLD);
    startCol += colSpan;
    autoIncPanel.add(lbl, new MTGridLayoutConstraint(startRow, startCol, rowSpan, colSpan));

    lbl = GuiUtils.createLabelField("Ending Point", GuiUtils.FONT_BOLD);
    startCol += colSpan;
    autoIncPanel.add(lbl, new MTGridLayoutConstraint(startRow, startCol, rowSpan, colSpan));

    startRow += rowSpan;
    JPanel pnlRowHeaders = new JPanel(new MTGridLayout(2, 1));
    pnlRowHeaders.setBorder(BorderFactory.createLoweredSoftBevelBorder());
    // The bevelled header box covers rows 1 and 2 so its two labels line up with the address and
    // port rows.
    autoIncPanel.add(pnlRowHeaders, new MTGridLayoutConstraint(startRow, leftColGap, rowSpan * 2, headerColSpan));

    lbl = GuiUtils.createLabelField("Destination Address (TX)", null, null);
    pnlRowHeaders.add(lbl, new MTGridLayoutConstraint(0, 0, 1, 1));

    lbl = GuiUtils.createLabelField("Destination Port (TX)", null, null);
    pnlRowHeaders.add(lbl, new MTGridLayoutConstraint(1, 0, 1, 1));

    startCol = leftColGap + headerColSpan;
    GuiUtils.createMTCombobox(owner, autoIncPanel, BulkAddressingConstants.BULKADDR_AUTOINC_TX_STREAM_IP_ADDRESS, startRow, startCol, rowSpan,
        colSpan);

    startCol += colSpan;
    TextFieldCell startTxIpAddr =
        new TextFieldCell("---", BulkAddressingConstants.BULKADDR_START_TX_STREAM_IP_ADDRESS.name());
    // Set before the listeners are attached because TextFieldActionListener fetches this verifier
    // each time the action fires.
    startTxIpAddr.setInputVerifier(new StreamAddressVerifier(startTxIpAddr));
    startTxIpAddr.addActionListener(new TextFieldActionListener(owner, startTxIpAddr, "startTxIpAddr"));
    startTxIpAddr.addFocusListener(new TextFieldFocusListener(owner, startTxIpAddr, "startTxIpAddr"));
    autoIncPanel.add(startTxIpAddr, new MTGridLayoutConstraint(startRow, startCol, rowSpan, colSpan));

    startCol += colSpan;
    // The ending point is shown through a label for its own key rather than an editable cell.
    GuiUtils.createMTLabel(owner, autoIncPanel, BulkAddressingConstants.BULKADDR_END_TX_STREAM_IP_ADDRESS, startRow, startCol,
        rowSpan, colSpan);

    startRow += rowSpan;
    startCol = leftColGap + headerColSpan;
    GuiUtils.createMTCombobox(owner, autoIncPanel, BulkAddressingConstants.BULKADDR_AUTOINC_TX_STREAM_PORT, startRow, startCol, rowSpan,
        colSpan);

    startCol += colSpan;
    TextFieldCell startTxPort = new TextFieldCell("---", BulkAddressingConstants.BULKADDR_START_TX_STREAM_PORT.name());
    startTxPort.setInputVerifier(new PortVerifier(startTxPort));
    startTxPort.addActionListener(new TextFieldActionListener(owner, startTxPort, "startTxPort"));
    startTxPort.addFocusListener(new TextFieldFocusListener(owner, startTxPort, "startTxPort"));
    autoIncPanel.add(startTxPort, new MTGridLayoutConstraint(startRow, startCol, rowSpan, colSpan));

    startCol += colSpan;
    GuiUtils.createMTLabel(owner, autoIncPanel, BulkAddressingConstants.BULKADDR_END_TX_STREAM_PORT, startRow, startCol, rowSpan,
        colSpan);

    // Keys are the same name() strings used for the cells and the proxy bindings, which lets
    // updateStartingPointAddress find a cell from the incoming key name.
    textFieldsMap.put(BulkAddressingConstants.BULKADDR_START_TX_STREAM_IP_ADDRESS.name(), startTxIpAddr);
    textFieldsMap.put(BulkAddressingConstants.BULKADDR_START_TX_STREAM_PORT.name(), startTxPort);

    return autoIncPanel;
  }

  private Component setButtonsPanel() {
    // The impacted-streams key passed here is the same one whose count is shown in the range
    // panel.
    return new ApplyCancelPanel(owner, BulkAddressingConstants.BULKADDR_APPLY_TX_STREAMS,
            BulkAddressingConstants.BULKADDR_CANCEL_TX_STREAMS, BulkAddressingConstants.BULKADDR_IMPACTED_TX_STREAMS);
  }

  // listeners
  private final class ProxyHandler implements ProxyProcessorListener {

    public void newInfo(String keyName, Object newValue) {
    }

    /**
     * Only the two starting-point keys are acted on; both are registered to this handler, and any
     * other key name is ignored.
     */
    public void newVal(String keyName, Object newValue) {
      if (keyName.equals(BulkAddressingConstants.BULKADDR_START_TX_STREAM_IP_ADDRESS.name())
          || keyName.equals(BulkAddressingConstants.BULKADDR_START_TX_STREAM_PORT.name())) {

        updateStartingPointAddress(keyName, newValue);

      }
    }
  }

  /**
   * newValue is turned into text with toString before the lookup, so it must be non-null. A key
   * with no cell leaves every field untouched. A port value of 5000, for example, reaches
   * setUpdateValue as the string "5000".
   */
  private void updateStartingPointAddress(String KeyName, Object newValue) {
    String stringValue = newValue.toString();
    TextFieldCell cell = textFieldsMap.get(KeyName);
    if (cell != null) {
      cell.setUpdateValue(stringValue);
    }

  }


  private void registerProxyHandlerInterests() {
    // Each key gets its own GenericProxyProcessor, but both share proxyHandler, whose newVal tells
    // them apart by keyName.
    GenericProxyProcessor processor = new GenericProxyProcessor(BulkAddressingConstants.BULKADDR_START_TX_STREAM_IP_ADDRESS.name(), proxyHandler);
    owner.bindItem(processor, BulkAddressingConstants.BULKADDR_START_TX_STREAM_IP_ADDRESS.name(), null, false);

    processor = new GenericProxyProcessor(BulkAddressingConstants.BULKADDR_START_TX_STREAM_PORT.name(), proxyHandler);
    owner.bindItem(processor, BulkAddressingConstants.BULKADDR_START_TX_STREAM_PORT.name(), null, false);
  }
}
