/*
 * Builds a Swing form for addressing many lanes at once, made of three stacked sections. The first
 * picks the 40GbE port and 10GbE lane range and shows an impacted-lanes count. The second pairs
 * octet and hop selectors with editable starting IPv4 address, subnet mask and gateway fields, and
 * shows the matching ending values. The third is an apply/cancel bar. Most widgets are made
 * through GuiUtils and tied to named keys on the owner. The three starting-point fields are also
 * stored by key name and kept in step with incoming values by an inner listener, so the layout
 * must be built before that listener is bound.
 */
package com.gv.card.service.features.bulkaddressing.ui;

import com.gv.card.service.features.bulkaddressing.common.BulkAddressingConstants;
import com.gv.card.service.features.guitools.util.IPv4Verifier;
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
 * A panel whose three sections are laid out in one 20-column grid.
 */
public class BulkAddressingLanesPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private static final Logger log = Logger.getLogger(BulkAddressingLanesPanel.class);

	/**
	 * Every bound widget, listener and item binding in this panel goes through this owner, so it
	 * must be set before any section is built.
	 */
	private final MTGenericPanelInterface owner;

	/**
	 * Created and used in registerProxyHandlerInterests, and shared by all three starting-point
	 * bindings.
	 */
	private ProxyHandler proxyHandler;
	
	private JLabel lblImpactedNumber;
	
	// Keeps pointers with text fields updated automatically (when a panel is reset)
	private Map<String, TextFieldCell> textFieldsMap = new HashMap<String, TextFieldCell>();

	/**
	 * The owner is assigned before initComponents because every section builder passes it to
	 * GuiUtils.
	 */
	public BulkAddressingLanesPanel(MTGenericPanelInterface owner) {
		this.owner = owner;
		initComponents();
	}
	

	private void initComponents() {
		
		// 38 rows by 20 columns, with sections at rows 2-9, 11-19 and 21-22, each spanning all
		// columns. Row 10 and rows 23 onwards stay empty as spacing.
		setLayout(new MTGridLayout(38, 20));
		
		add(setRangeSelectionPanel(), new 		MTGridLayoutConstraint( 2, 0,  8, 20));
		
		// 1 row separation
		add(setAutoIncrementPanel(),  new 		MTGridLayoutConstraint(11, 0,  9, 20));
		
		// empty rows
		add(setButtonsPanel(),   new 			MTGridLayoutConstraint(21, 0,  2, 20));
		
		// Runs after setAutoIncrementPanel so textFieldsMap already holds the three fields when
		// the handler looks them up.
		registerProxyHandlerInterests();
	}
	
	
	
	// ************************************************************************************************
	// *                                                                                              *
	// *                                    RANGE SELECTION PANEL                                     *
	// *                                                                                              *
	// ************************************************************************************************
	
	private JComponent setRangeSelectionPanel() {
		int rowSpan = 1;
		int leftColGap = 5;
		int colSpan = 4;
		int headerColSpan = 6;
		
		// 4 rows by 5+6+4*2 = 19 columns. Columns 0-4 are a blank gap, 5-10 hold the row headers,
		// 11-14 the starting points and 15-18 the ending points.
		MTGridLayout layout = new MTGridLayout(rowSpan * 4, leftColGap + headerColSpan + colSpan * 2);
		JPanel rangeSelectionPanel =  new JPanel(layout);
		
		// first row
		int startRow = 0;
		// 5+6 = 11, so the column titles sit above the value columns and not above the headers.
		int startColumn = leftColGap + headerColSpan;
				
		rangeSelectionPanel.add( GuiUtils.createLabelField("Starting Point", GuiUtils.FONT_BOLD),	new MTGridLayoutConstraint(startRow, startColumn, rowSpan, colSpan));
		startColumn += colSpan;
		rangeSelectionPanel.add( GuiUtils.createLabelField("Ending Point", GuiUtils.FONT_BOLD),		new MTGridLayoutConstraint(startRow, startColumn, rowSpan, colSpan));
		
		// A nested two-row grid with a bevel border, so the two header labels line up with the
		// port row and the lane row beside it.
		JPanel rowHeaderPanel = new JPanel(new MTGridLayout(2, 1));
		rowHeaderPanel.setBorder(BorderFactory.createLoweredSoftBevelBorder());
		
		// second row
		startRow += rowSpan;
		startColumn = leftColGap;
		// Rows 1-2, columns 5-10.
		rangeSelectionPanel.add(rowHeaderPanel, new MTGridLayoutConstraint(startRow, startColumn, rowSpan * 2, headerColSpan));
		
		rowHeaderPanel.add( GuiUtils.createLabelField("40GbE Port", null, null),	new MTGridLayoutConstraint(0, 0, 1, 1));
		rowHeaderPanel.add( GuiUtils.createLabelField("10GbE Lane", null, null),	new MTGridLayoutConstraint(1, 0, 1, 1));
		
		startColumn += headerColSpan;
		// Start port at column 11. The end port is offset by colSpan to column 15.
		GuiUtils.createMTCombobox(owner, rangeSelectionPanel, BulkAddressingConstants.BULKADDR_START_40GBE_PORT, startRow, startColumn, rowSpan, colSpan);
		
		GuiUtils.createMTCombobox(owner, rangeSelectionPanel, BulkAddressingConstants.BULKADDR_END_40GBE_PORT, startRow, startColumn + colSpan, rowSpan, colSpan);
		
		// third row
		startRow++;
		// The lane selectors sit one row below the port selectors, in the same two columns.
		GuiUtils.createMTCombobox(owner, rangeSelectionPanel, BulkAddressingConstants.BULKADDR_START_10GBE_LANE, startRow, startColumn, rowSpan, colSpan);
		
		GuiUtils.createMTCombobox(owner, rangeSelectionPanel, BulkAddressingConstants.BULKADDR_END_10GBE_LANE, startRow, startColumn + colSpan, rowSpan, colSpan);
		
		// fourth row
		startRow++;
		// Back to column 11. The label spans 6 columns (11-16), and the count at column 17 spans
		// 2, so it ends at column 18, the last one.
		startColumn = leftColGap + headerColSpan;
		
		lblImpactedNumber = GuiUtils.createLabelField("# of impacted Lanes", GuiUtils.FONT_BOLD);
		rangeSelectionPanel.add( lblImpactedNumber,	new MTGridLayoutConstraint(startRow, startColumn, rowSpan, colSpan + 2));
		
		GuiUtils.createMTLabel(owner, rangeSelectionPanel, BulkAddressingConstants.BULKADDR_IMPACTED_LANES, startRow, startColumn + colSpan + 2, rowSpan, 2);
		
		return rangeSelectionPanel;
	}



	// ************************************************************************************************
	// *                                                                                              *
	// *                                    AUTO INCREMENT PANEL                                      *
	// *                                                                                              *
	// ************************************************************************************************
	
	private JComponent setAutoIncrementPanel() {
		int rowSpan = 1;
		int leftColGap = 1;
		int headerColSpan = 4;
		int incrementColSpan = 3;
		int colSpan = 4;
		
		// 5 rows by 1+4+3*2+4*2 = 19 columns. Column 0 is a gap, 1-4 hold the headers, 5-7 Octet,
		// 8-10 Hop, 11-14 Starting Point and 15-18 Ending Point.
		MTGridLayout layout = new MTGridLayout(rowSpan * 5, leftColGap + headerColSpan + incrementColSpan * 2 + colSpan * 2);
		JPanel autoIncPanel =  new JPanel(layout);
		
		// first row
		int startRow = 0;
		int startCol = leftColGap + headerColSpan;
		JComponent lbl = GuiUtils.createLabelField("Increment", GuiUtils.FONT_BOLD);
		// Spans both increment columns (5-10), above the Octet and Hop titles in row 1.
		autoIncPanel.add(lbl, new MTGridLayoutConstraint(startRow, startCol, rowSpan, incrementColSpan * 2));
		
		// second row
		
		lbl = GuiUtils.createLabelField("Octet", GuiUtils.FONT_BOLD);
		autoIncPanel.add(lbl, new MTGridLayoutConstraint(startRow + 1, startCol, rowSpan, incrementColSpan));
		
		lbl = GuiUtils.createLabelField("Hop", GuiUtils.FONT_BOLD);
		autoIncPanel.add(lbl, new MTGridLayoutConstraint(startRow + 1, startCol + incrementColSpan, rowSpan, incrementColSpan));
		
		// first row
		startCol += incrementColSpan * 2;
		lbl = GuiUtils.createLabelField("Starting Point", GuiUtils.FONT_BOLD);
		// Spans rows 0-1 so it stands level with both increment title rows.
		autoIncPanel.add(lbl, new MTGridLayoutConstraint(startRow, startCol, rowSpan * 2, colSpan));
		
		startCol +=  colSpan;
		lbl = GuiUtils.createLabelField("Ending Point", GuiUtils.FONT_BOLD);
		autoIncPanel.add(lbl, new MTGridLayoutConstraint(startRow, startCol, rowSpan * 2, colSpan));
		
		// NOTE: set proportional to the previous row (for now, two)
		startRow += rowSpan * 2;
		startCol = leftColGap;
		JPanel rowHeaderPanel = new JPanel(new MTGridLayout(3, 1));
		rowHeaderPanel.setBorder(BorderFactory.createLoweredSoftBevelBorder());
		rowHeaderPanel.add( GuiUtils.createLabelField("Lane IP Address", null, null), 		new MTGridLayoutConstraint(0, 0, 1, 1));
		rowHeaderPanel.add( GuiUtils.createLabelField("Lane Subnet Mask", null, null), 	new MTGridLayoutConstraint(1, 0, 1, 1));
		rowHeaderPanel.add( GuiUtils.createLabelField("Lane Gateway", null, null), 			new MTGridLayoutConstraint(2, 0, 1, 1));

		// Rows 2-4, columns 1-4, with one label for each data row.
		autoIncPanel.add(rowHeaderPanel, new MTGridLayoutConstraint(startRow, startCol, rowSpan * 3, headerColSpan));
		
		// LANE IP ADDRESS
		startRow = rowSpan * 2;
		startCol = leftColGap + headerColSpan;
		// IP address row: octet selector at column 5, hop at 8, starting field at 11 and ending
		// value at 15.
		GuiUtils.createMTCombobox(owner, autoIncPanel, BulkAddressingConstants.BULKADDR_AUTOINC_LANE_IP_ADDR, startRow, startCol, rowSpan, incrementColSpan);
		
		startCol += incrementColSpan;
		GuiUtils.createMTCombobox(owner, autoIncPanel, BulkAddressingConstants.BULKADDR_AUTOINC_HOP_LANE_IP_ADDR, startRow, startCol, rowSpan, incrementColSpan);
		
		startCol += incrementColSpan;
		// The field starts with a placeholder and carries its key name. It gets an IPv4 verifier,
		// plus an action listener and a focus listener, so both pressing Enter and moving focus
		// away are handled.
		TextFieldCell startLaneIpAddr = new TextFieldCell("---", BulkAddressingConstants.BULKADDR_START_LANE_IP_ADDR.name());
		startLaneIpAddr.setInputVerifier(new IPv4Verifier(startLaneIpAddr));
		startLaneIpAddr.addActionListener(new TextFieldActionListener(owner, startLaneIpAddr, "startLaneIpAddr"));
		startLaneIpAddr.addFocusListener(new TextFieldFocusListener(owner, startLaneIpAddr, "startLaneIpAddr"));
		autoIncPanel.add(startLaneIpAddr, new MTGridLayoutConstraint(startRow, startCol, rowSpan, colSpan));
		
		startCol += colSpan;
		// The ending address is a bound label only and has no editable field.
		GuiUtils.createMTLabel(owner, autoIncPanel, BulkAddressingConstants.BULKADDR_END_LANE_IP_ADDR, startRow, startCol, rowSpan, colSpan);
		
		// LANE SUBNET MASK
		startRow += rowSpan;
		startCol = leftColGap + headerColSpan;
		GuiUtils.createMTCombobox(owner, autoIncPanel, BulkAddressingConstants.BULKADDR_AUTOINC_LANE_SUBNET_MASK, startRow, startCol, rowSpan, incrementColSpan);
		
		// no hop selector for the subnet mask, its cell stays empty
		startCol += incrementColSpan;
		
		// The second step moves the column past the empty Hop cell, to 11, so the subnet field
		// lines up with the other starting-point fields.
		startCol += incrementColSpan;
		TextFieldCell startLaneSubnetMask = new TextFieldCell("---", BulkAddressingConstants.BULKADDR_START_LANE_SUBNET_MASK.name());
		startLaneSubnetMask.setInputVerifier(new IPv4Verifier(startLaneSubnetMask));
		startLaneSubnetMask.addActionListener(new TextFieldActionListener(owner, startLaneSubnetMask, "startLaneSubnetMask"));
		startLaneSubnetMask.addFocusListener(new TextFieldFocusListener(owner, startLaneSubnetMask, "startLaneSubnetMask"));
		autoIncPanel.add(startLaneSubnetMask, new MTGridLayoutConstraint(startRow, startCol, rowSpan, colSpan));
		
		startCol += colSpan;
		GuiUtils.createMTLabel(owner, autoIncPanel, BulkAddressingConstants.BULKADDR_END_LANE_SUBNET_MASK, startRow, startCol, rowSpan, colSpan);

		
		// LANE GATEWAY
		startRow += rowSpan;
		startCol = leftColGap + headerColSpan;
		GuiUtils.createMTCombobox(owner, autoIncPanel, BulkAddressingConstants.BULKADDR_AUTOINC_LANE_GATEWAY, startRow, startCol, rowSpan, incrementColSpan);
		
		startCol += incrementColSpan;
		GuiUtils.createMTCombobox(owner, autoIncPanel, BulkAddressingConstants.BULKADDR_AUTOINC_HOP_LANE_GATEWAY, startRow, startCol, rowSpan, incrementColSpan);
		
		startCol += incrementColSpan;
		TextFieldCell startLaneGateway = new TextFieldCell("---", BulkAddressingConstants.BULKADDR_START_LANE_GATEWAY.name());
		startLaneGateway.setInputVerifier(new IPv4Verifier(startLaneGateway));
		startLaneGateway.addActionListener(new TextFieldActionListener(owner, startLaneGateway, "startLaneGateway"));
		startLaneGateway.addFocusListener(new TextFieldFocusListener(owner, startLaneGateway, "startLaneGateway"));
		autoIncPanel.add(startLaneGateway, new MTGridLayoutConstraint(startRow, startCol, rowSpan, colSpan));
		
		startCol += colSpan;
		GuiUtils.createMTLabel(owner, autoIncPanel, BulkAddressingConstants.BULKADDR_END_LANE_GATEWAY, startRow, startCol, rowSpan, colSpan);
		
		// These keys must match the ones bound in registerProxyHandlerInterests and checked in
		// newVal. If a key differs, its updates find no cell and are dropped without notice.
		textFieldsMap.put(BulkAddressingConstants.BULKADDR_START_LANE_IP_ADDR.name(), startLaneIpAddr);
		textFieldsMap.put(BulkAddressingConstants.BULKADDR_START_LANE_SUBNET_MASK.name(), startLaneSubnetMask);
		textFieldsMap.put(BulkAddressingConstants.BULKADDR_START_LANE_GATEWAY.name(), startLaneGateway);
		
		return autoIncPanel;
	}
	
	
	// ************************************************************************************************
	// *                                                                                              *
	// *                                          BUTTONS                                             *
	// *                                                                                              *
	// ************************************************************************************************
	
	private Component setButtonsPanel() {
		
		// The impacted-lanes key is passed together with the apply and cancel keys.
		ApplyCancelPanel pnl = new ApplyCancelPanel(owner, BulkAddressingConstants.BULKADDR_APPLY_LANES, 
				BulkAddressingConstants.BULKADDR_CANCEL_LANES, BulkAddressingConstants.BULKADDR_IMPACTED_LANES);
		pnl.setApplyButtonTimerDelay(350);
		return pnl;
	}
	
	
	/**
	 * Each starting-point key gets its own GenericProxyProcessor, and all three report to the same
	 * ProxyHandler. That handler then tells the keys apart by keyName.
	 */
	private void registerProxyHandlerInterests() {
		proxyHandler = new ProxyHandler();
		
		GenericProxyProcessor processor = new GenericProxyProcessor(
				BulkAddressingConstants.BULKADDR_START_LANE_IP_ADDR.name(), proxyHandler);
		owner.bindItem(processor, BulkAddressingConstants.BULKADDR_START_LANE_IP_ADDR.name(), null, false);

		processor = new GenericProxyProcessor(
				BulkAddressingConstants.BULKADDR_START_LANE_SUBNET_MASK.name(), proxyHandler);
		owner.bindItem(processor, BulkAddressingConstants.BULKADDR_START_LANE_SUBNET_MASK.name(), null, false);

		processor = new GenericProxyProcessor(
				BulkAddressingConstants.BULKADDR_START_LANE_GATEWAY.name(), proxyHandler);
		owner.bindItem(processor, BulkAddressingConstants.BULKADDR_START_LANE_GATEWAY.name(), null, false);
	}
	
	
	/**
	 * Sends new values for the three starting-point keys into their text fields.
	 */
	private final class ProxyHandler implements ProxyProcessorListener {
		
		/**
		 * Info notifications are ignored.
		 */
		@Override
		public void newInfo(String keyName, Object newValue) {
		}

		@Override
		public void newVal(String keyName, Object newValue) {
			// Only the three starting-point keys are handled. Any other key is ignored.
			if ((keyName.equals(BulkAddressingConstants.BULKADDR_START_LANE_IP_ADDR.name())) ||
				(keyName.equals(BulkAddressingConstants.BULKADDR_START_LANE_SUBNET_MASK.name())) ||
				(keyName.equals(BulkAddressingConstants.BULKADDR_START_LANE_GATEWAY.name()))) {
				updateStartingPointAddress(keyName, newValue);
			}
		}
		
		private void updateStartingPointAddress(String keyName, Object newValue) {
			// newValue must be non-null, because toString is called before the lookup.
			String stringValue = newValue.toString();
			TextFieldCell cell = textFieldsMap.get(keyName);
			// A key that passes the filter but has no field in textFieldsMap is skipped.
			if (cell != null) {
				// The value is applied through setUpdateValue, with the string form of the value.
				// For example, a new value for the subnet key replaces the placeholder in
				// startLaneSubnetMask.
				cell.setUpdateValue(stringValue);
			}
		}
	}
}
