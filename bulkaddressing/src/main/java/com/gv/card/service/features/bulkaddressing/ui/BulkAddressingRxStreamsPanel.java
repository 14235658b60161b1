/*
 * Builds the Swing panel for bulk readdressing of receive streams. It stacks three parts on one
 * grid: a range-selection grid (impacted stream type, 2022-7 network, start and end input,
 * impacted count), an auto-increment grid with rows for IGMPv3 source, source address and source
 * port, and an apply/cancel strip. Most widgets are made through GuiUtils and bound to the owner
 * under BulkAddressingConstants keys. The three starting-point fields are TextFieldCells kept in
 * textFieldsMap. The same three keys are bound to ProxyHandler, whose newVal writes incoming
 * values into the matching cell.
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
import com.miranda.icontrol.beans.MTLabel;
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

public class BulkAddressingRxStreamsPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	
	private static final Logger log = Logger.getLogger(BulkAddressingRxStreamsPanel.class);

	/**
	 * Panel interface that every GuiUtils widget, text-field listener, apply/cancel panel and
	 * proxy binding in this class is attached to.
	 */
	private final MTGenericPanelInterface owner;

	/**
	 * One listener shared by all three GenericProxyProcessor bindings; it tells the updates apart
	 * by key name.
	 */
	private final ProxyHandler proxyHandler;

	/**
	 * Keyed by a constant's name(), holding the three starting-point fields; filled at the end of
	 * setAutoIncrementPanel and read by updateStartingPointAddress.
	 */
	private Map<String, TextFieldCell> textFieldsMap = new HashMap<String, TextFieldCell>();

	private JLabel lblImpactedNumber;

	// ///////////////////////////////////////////////////////////////////////////////////////////
	// Constructors
	// ///////////////////////////////////////////////////////////////////////////////////////////
	public BulkAddressingRxStreamsPanel(MTGenericPanelInterface owner) {
		this.owner = owner;
		// Must be created before initComponents, because registerProxyHandlerInterests at its end
		// hands this handler to each processor.
		this.proxyHandler = new ProxyHandler();
		initComponents();

	}

	// ///////////////////////////////////////////////////////////////////////////////////////////
	// Methods
	// ///////////////////////////////////////////////////////////////////////////////////////////

	private void initComponents() {
		MTGridLayoutConstraint constraints;
		// Outer grid of 38 rows by 20 columns; the three sub-panels take rows 2-13, 15-22 and
		// 24-25 at full width, leaving one-row gaps at 14 and 23.
		setLayout(new MTGridLayout(38, 20));

		constraints = new MTGridLayoutConstraint(2, 0, 12, 20);
		add(setRangeSelectionPanel(), constraints);

		constraints = new MTGridLayoutConstraint(15, 0, 8, 20);
		add(setAutoIncrementPanel(), constraints);

		constraints = new MTGridLayoutConstraint(24, 0, 2, 20);
		add(setButtonsPanel(), constraints);

		// Runs after the auto-increment panel is built, so textFieldsMap already holds all three
		// cells when the first values can arrive.
		registerProxyHandlerInterests();

	}

	private JComponent setRangeSelectionPanel() {

		int rowSpan = 1;
		int colSpan = 2;
		int leftGap = 1;
		int impactedSpan = 3;
		// 6 rows by 9 columns (1 + 2*4): column 0 is the left gap, and the four 2-column slots
		// fill columns 1-8.
		MTGridLayout layout = new MTGridLayout(rowSpan * 6, leftGap + colSpan * 4);
		JPanel rangeSelectionPanel = new JPanel(layout);

		int startRow = 0;

		// 1 + 2*2 = 5, so the selectors and headers sit in columns 5-8, the right half of the
		// grid.
		int startCol = leftGap + colSpan * 2;

		// Each selector row splits 10 columns: caption in columns 0-4, combobox in columns 5-9.
		JPanel streamTypePanel = new JPanel(new MTGridLayout(1, 10));

		streamTypePanel.add(GuiUtils.createLabelField("Impacted Streams"), new MTGridLayoutConstraint(0, 0, 1, 5));
		GuiUtils.createMTCombobox(owner, streamTypePanel, BulkAddressingConstants.BULKADDR_IMPACTED_RX_STREAM_TYPE, 0, 5, 1, 5);
		rangeSelectionPanel.add(streamTypePanel, new MTGridLayoutConstraint(startRow, startCol, rowSpan, colSpan * 2));

		startRow += rowSpan;
		JPanel redundancyPanel = new JPanel(new MTGridLayout(1, 10));

		redundancyPanel.add(GuiUtils.createLabelField("2022-7 Network"), new MTGridLayoutConstraint(0, 0, 1, 5));
		GuiUtils.createMTCombobox(owner, redundancyPanel, BulkAddressingConstants.BULKADDR_NETWORK_RX_PATH, 0, 5, 1, 5);
		rangeSelectionPanel.add(redundancyPanel, new MTGridLayoutConstraint(startRow, startCol, rowSpan, colSpan * 2));

		// Skips row 2 as a spacer, so the Starting/Ending headers land on row 3.
		startRow += rowSpan * 2;

		JLabel lbl = GuiUtils.createLabelField("Starting Stream", GuiUtils.FONT_BOLD);
		rangeSelectionPanel.add(lbl, new MTGridLayoutConstraint(startRow, startCol, rowSpan, colSpan));

		startCol += colSpan;
		lbl = GuiUtils.createLabelField("Ending Stream", GuiUtils.FONT_BOLD);
		rangeSelectionPanel.add(lbl, new MTGridLayoutConstraint(startRow, startCol, rowSpan, colSpan));

		startRow += rowSpan;

		// Row 4 holds the Input# caption in columns 3-4, then the start combobox in 5-6 and the
		// end combobox in 7-8, under their headers.
		startCol = leftGap + colSpan;
		lbl = GuiUtils.createLabelField("Input#");
		rangeSelectionPanel.add(lbl, new MTGridLayoutConstraint(startRow, startCol, rowSpan, colSpan));

		startCol += colSpan;
		GuiUtils.createMTCombobox(owner, rangeSelectionPanel, BulkAddressingConstants.BULKADDR_START_RX_STREAM, startRow, startCol, rowSpan, colSpan);

		startCol += colSpan;
		GuiUtils.createMTCombobox(owner, rangeSelectionPanel, BulkAddressingConstants.BULKADDR_END_RX_STREAM, startRow, startCol, rowSpan, colSpan);

		startRow += rowSpan;

		// Row 5 puts the bold caption in columns 5-7 (impactedSpan 3) and the owner-bound count
		// label in column 8 only.
		startCol = leftGap + colSpan * 2;
		lblImpactedNumber = GuiUtils.createLabelField("# of impacted Streams", GuiUtils.FONT_BOLD);
		rangeSelectionPanel.add(lblImpactedNumber, new MTGridLayoutConstraint(startRow, startCol, rowSpan, impactedSpan));

		startCol += impactedSpan;
		GuiUtils.createMTLabel(owner, rangeSelectionPanel, BulkAddressingConstants.BULKADDR_IMPACTED_RX_STREAMS, startRow, startCol, rowSpan, 1);

		return rangeSelectionPanel;
	}

	private Component setAutoIncrementPanel() {
		int rowSpan = 1;
		int leftColGap = 1;
		int headerColSpan = 5;
		int colSpan = 4;
		// 4 rows by 18 columns (1 + 5 + 4*3): gap column 0, row headers in 1-5, then Increment in
		// 6-9, Starting Point in 10-13 and Ending Point in 14-17.
		JPanel autoIncPanel = new JPanel(new MTGridLayout(rowSpan * 4, leftColGap + headerColSpan + colSpan * 3));

		int startRow = 0;
		int startCol = leftColGap + headerColSpan;

		// Headers
		JComponent lbl = GuiUtils.createLabelField("Increment", GuiUtils.FONT_BOLD);
		autoIncPanel.add(lbl, new MTGridLayoutConstraint(startRow, startCol, rowSpan, colSpan));
		startCol += colSpan;

		lbl = GuiUtils.createLabelField("Starting Point", GuiUtils.FONT_BOLD);
		autoIncPanel.add(lbl, new MTGridLayoutConstraint(startRow, startCol, rowSpan, colSpan));
		startCol += colSpan;

		lbl = GuiUtils.createLabelField("Ending Point", GuiUtils.FONT_BOLD);
		autoIncPanel.add(lbl, new MTGridLayoutConstraint(startRow, startCol, rowSpan, colSpan));
		startRow += rowSpan;

		// Row Headers
		startCol = leftColGap;

		// A 3-row box under the header row spans data rows 1-3, so each of its labels lines up
		// with one data row.
		JPanel pnlRowHeaders = new JPanel(new MTGridLayout(3, 1));
		pnlRowHeaders.setBorder(BorderFactory.createLoweredSoftBevelBorder());

		autoIncPanel.add(pnlRowHeaders, new MTGridLayoutConstraint(startRow, startCol, rowSpan * 3, headerColSpan));

		lbl = GuiUtils.createLabelField("IGMPv3 Source (RX)", null, null);
		pnlRowHeaders.add(lbl, new MTGridLayoutConstraint(0, 0, 1, 1));

		lbl = GuiUtils.createLabelField("Source Address (RX)", null, null);
		pnlRowHeaders.add(lbl, new MTGridLayoutConstraint(1, 0, 1, 1));

		lbl = GuiUtils.createLabelField("Source Port (RX)", null, null);
		pnlRowHeaders.add(lbl, new MTGridLayoutConstraint(2, 0, 1, 1));

		// IGMPv3 Source
		startCol = leftColGap + headerColSpan;

		// Each data row repeats one pattern: increment combobox, an editable starting-point field,
		// then an owner-bound label showing the ending value.
		GuiUtils.createMTCombobox(owner, autoIncPanel, BulkAddressingConstants.BULKADDR_AUTOINC_RX_STREAM_IGMPV3_IP_ADDRESS, startRow, startCol, rowSpan, colSpan);
		startCol += colSpan;

		// The cell shows "---" until a value arrives and carries the constant's name as its key.
		// Enter (action) and focus events both go to listeners tied to the owner and tagged
		// "startRxIGMPAddr".
		TextFieldCell startRxIGMPAddr = new TextFieldCell("---", BulkAddressingConstants.BULKADDR_START_RX_STREAM_IGMPV3_IP_ADDRESS.name());
		startRxIGMPAddr.setInputVerifier(new StreamAddressVerifier(startRxIGMPAddr));
		startRxIGMPAddr.addActionListener(new TextFieldActionListener(owner, startRxIGMPAddr, "startRxIGMPAddr"));
		startRxIGMPAddr.addFocusListener(new TextFieldFocusListener(owner, startRxIGMPAddr, "startRxIGMPAddr"));
		autoIncPanel.add(startRxIGMPAddr, new MTGridLayoutConstraint(startRow, startCol, rowSpan, colSpan));
		startCol += colSpan;

		MTLabel labelStatus = GuiUtils.createMTLabel(owner, autoIncPanel, BulkAddressingConstants.BULKADDR_END_RX_STREAM_IGMPV3_IP_ADDRESS, startRow, startCol, rowSpan, colSpan);

		startRow += rowSpan; // Second row
		startCol = leftColGap + headerColSpan;

		GuiUtils.createMTCombobox(owner, autoIncPanel, BulkAddressingConstants.BULKADDR_AUTOINC_RX_STREAM_IP_ADDRESS, startRow, startCol, rowSpan, colSpan);
		startCol += colSpan;

		// Same pattern as the IGMPv3 row, with the stream-address verifier on the source address.
		TextFieldCell startRxIpAddr = new TextFieldCell("---", BulkAddressingConstants.BULKADDR_START_RX_STREAM_IP_ADDRESS.name());
		startRxIpAddr.setInputVerifier(new StreamAddressVerifier(startRxIpAddr));
		startRxIpAddr.addActionListener(new TextFieldActionListener(owner, startRxIpAddr, "startRxIpAddr"));
		startRxIpAddr.addFocusListener(new TextFieldFocusListener(owner, startRxIpAddr, "startRxIpAddr"));
		autoIncPanel.add(startRxIpAddr, new MTGridLayoutConstraint(startRow, startCol, rowSpan, colSpan));
		startCol += colSpan;

		labelStatus = GuiUtils.createMTLabel(owner, autoIncPanel, BulkAddressingConstants.BULKADDR_END_RX_STREAM_IP_ADDRESS, startRow, startCol, rowSpan, colSpan);

		startRow += rowSpan;
		startCol = leftColGap + headerColSpan;
		
		GuiUtils.createMTCombobox(owner, autoIncPanel, BulkAddressingConstants.BULKADDR_AUTOINC_RX_STREAM_PORT, startRow, startCol, rowSpan, colSpan);

		startCol += colSpan;

		TextFieldCell startRxPort = new TextFieldCell("---", BulkAddressingConstants.BULKADDR_START_RX_STREAM_PORT.name());
		// The port row checks input with PortVerifier; the two address rows use
		// StreamAddressVerifier.
		startRxPort.setInputVerifier(new PortVerifier(startRxPort));
		startRxPort.addActionListener(new TextFieldActionListener(owner, startRxPort, "startRxPort"));
		startRxPort.addFocusListener(new TextFieldFocusListener(owner, startRxPort, "startRxPort"));
		autoIncPanel.add(startRxPort, new MTGridLayoutConstraint(startRow, startCol, rowSpan, colSpan));
		startCol += colSpan;

		labelStatus = GuiUtils.createMTLabel(owner, autoIncPanel, BulkAddressingConstants.BULKADDR_END_RX_STREAM_PORT, startRow, startCol, rowSpan, colSpan);

		// These keys must match those bound in registerProxyHandlerInterests. A key bound there
		// but missing here gets a null cell, and its updates are dropped.
		textFieldsMap.put(BulkAddressingConstants.BULKADDR_START_RX_STREAM_IGMPV3_IP_ADDRESS.name(), startRxIGMPAddr);
		textFieldsMap.put(BulkAddressingConstants.BULKADDR_START_RX_STREAM_IP_ADDRESS.name(), startRxIpAddr);
		textFieldsMap.put(BulkAddressingConstants.BULKADDR_START_RX_STREAM_PORT.name(), startRxPort);
		
		return autoIncPanel;
	}

	private Component setButtonsPanel() {
		// The apply and cancel keys go with the impacted-count key; that key is also the one shown
		// by the count label in the range panel.
		return new ApplyCancelPanel(owner, BulkAddressingConstants.BULKADDR_APPLY_RX_STREAMS, BulkAddressingConstants.BULKADDR_CANCEL_RX_STREAMS, BulkAddressingConstants.BULKADDR_IMPACTED_RX_STREAMS);
	}
	
	private void registerProxyHandlerInterests() {
		
		// One processor per starting-point key, named after that key; each forwards to the shared
		// proxyHandler. Only these three keys are bound to it.
		GenericProxyProcessor processor = new GenericProxyProcessor(BulkAddressingConstants.BULKADDR_START_RX_STREAM_IGMPV3_IP_ADDRESS.name(), proxyHandler);
				owner.bindItem(processor, BulkAddressingConstants.BULKADDR_START_RX_STREAM_IGMPV3_IP_ADDRESS.name(), null, false);

		processor = new GenericProxyProcessor(BulkAddressingConstants.BULKADDR_START_RX_STREAM_IP_ADDRESS.name(), proxyHandler);
		owner.bindItem(processor, BulkAddressingConstants.BULKADDR_START_RX_STREAM_IP_ADDRESS.name(), null, false);
		
		processor = new GenericProxyProcessor(BulkAddressingConstants.BULKADDR_START_RX_STREAM_PORT.name(), proxyHandler);
		owner.bindItem(processor, BulkAddressingConstants.BULKADDR_START_RX_STREAM_PORT.name(), null, false);

	}
	
	/**
	 * Receives value changes for the bound keys. newInfo is left empty, so only newVal changes the
	 * UI.
	 */
	private final class ProxyHandler implements ProxyProcessorListener {
		@Override
		public void newInfo(String keyName, Object newValue) {
		}

		@Override
		public void newVal(String keyName, Object newValue) {
			
			// Only the three starting-point keys reach updateStartingPointAddress. For example, a
			// newVal for BULKADDR_START_RX_STREAM_PORT sets startRxPort's text to the value's
			// string form.
			if (keyName.equals(BulkAddressingConstants.BULKADDR_START_RX_STREAM_IGMPV3_IP_ADDRESS.name()) || keyName.equals(BulkAddressingConstants.BULKADDR_START_RX_STREAM_IP_ADDRESS.name())
					|| keyName.equals(BulkAddressingConstants.BULKADDR_START_RX_STREAM_PORT.name())) {
				updateStartingPointAddress(keyName, newValue);
			}
		}

	}
	
	private void updateStartingPointAddress(String KeyName, Object newValue) {
		// newValue is turned to a string before the lookup, so a null value throws a
		// NullPointerException here.
		String stringValue = newValue.toString();
		TextFieldCell cell = textFieldsMap.get(KeyName);
		// A key with no cell in textFieldsMap is ignored; setUpdateValue is called only on an
		// existing cell.
		if (cell != null) {
			cell.setUpdateValue(stringValue);
		}
	}


}
