/*
 * Builds a Swing panel on a 27-by-14 grid with an optional centred title, an optional wrapped
 * read-only description and a timing block under them. The timing block is its own 24-by-15 grid.
 * It holds an optional switching alignment combo box, then a group pane with the optional
 * tolerance slider and one row each for SD, HD and 3G, each row a status image and a delay label.
 * Each control is made by owner.insertItem from its key's name and info, then cast and tuned. The
 * constructors store every field before initComponents runs, because the layout reads all of them.
 */
package com.gv.card.service.features.routertiming.ui;

import static com.gv.card.service.features.routertiming.common.RouterTimingConstants.TIMING_CONFIGURATION_NAME;
import static com.gv.card.service.features.routertiming.common.RouterTimingConstants.TIMING_PANEL_DESCRIPTION;
import static com.gv.card.service.features.routertiming.common.RouterTimingConstants.TIMING_PANEL_NAME;
import static com.gv.card.service.features.routertiming.common.RouterTimingConstants.TOTAL_3G_DELAY_NAME;
import static com.gv.card.service.features.routertiming.common.RouterTimingConstants.TOTAL_HD_DELAY_NAME;
import static com.gv.card.service.features.routertiming.common.RouterTimingConstants.TOTAL_SD_DELAY_NAME;

import com.gv.card.service.commons.key.Key;
import com.miranda.icontrol.beans.MTBeanConstants;
import com.miranda.icontrol.beans.MTComboBox;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.beans.MTLabel;
import com.miranda.icontrol.beans.MTOneImageStatus;
import com.miranda.icontrol.panel.MTGenericPanel;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import java.awt.Component;
import java.awt.Font;
import java.beans.PropertyVetoException;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * Lays out the timing controls from keyMap; any Timing entry missing from the map is not shown.
 */
public class TimingPanel extends JPanel {

    private static final long serialVersionUID = 1L;
    
  /**
   * TimingPanel Keys
   */
    public enum Timing {
        /**
         * Each constant picks one control; its Key in keyMap gives the name and info passed to
         * owner.insertItem.
         */
        SWITCHING_ALIGNMENT, 
        NETWORK_TOLERANCE,
        TIMING_STATUS_SD,
        TIMING_STATUS_HD,
        TIMING_STATUS_3G,
        TOTAL_DELAY_SD,
        TOTAL_DELAY_HD,
        TOTAL_DELAY_3G,
    }  
    
    /**
     * Used only for the description text area; the title label keeps the default JLabel font.
     */
    private Font FONT_TYPE = MTBeanConstants.fnt10;
    private final MTGenericPanelInterface owner;
    private final Map<Timing, Key> keyMap;
    private final String title;
    private final String description;

    public TimingPanel(MTGenericPanelInterface owner, Map<Timing, Key> keyMap)
            throws PropertyVetoException {
        // The default title and description are both set whenever those constants are non-empty,
        // which leaves the timing block 20 rows.
        this(owner,keyMap, TIMING_PANEL_NAME, TIMING_PANEL_DESCRIPTION);
    }

    public TimingPanel(MTGenericPanelInterface owner, Map<Timing, Key> keyMap, String title, String description)
            throws PropertyVetoException {
        this.owner = owner;
        this.keyMap = keyMap;
        this.title = title;
        this.description = description;

        // Must stay last, since the layout reads owner, keyMap, title and description.
        initComponents();
    }

    private void initComponents()
            throws PropertyVetoException {

        setLayout(new MTGridLayout(27, 14));

        // Rows used so far: the title takes 3, the description reserves 4.
        int line = 0;

        // Title Label
        if (title != null && title.length() > 0) {
            // Constraint order is row, column, row span, column span, so the title spans all 14
            // columns.
            add(setMainPanelTitle(title), new MTGridLayoutConstraint(line, 0, 3, 14));
            line += 3;
        }
        
        if (description != null && description.length() > 0) {
            // The description spans columns 2 to 11 and gets 3 rows, but line advances by 4,
            // leaving one blank row. With a title it starts at row 3, and the timing block starts
            // at row 7.
            add(setMainPanelDescription(description), new MTGridLayoutConstraint(line, 2, 3, 10));
            line += 4;
        }
        
        // The timing block fills the remaining rows: 20 with both title and description, 27 with
        // neither.
        add(setTimingPanel(), new MTGridLayoutConstraint(line, 0, (27 - line), 14));
    }
    
    private Component setMainPanelDescription(String description) {

        return getTextArea(description);
    }
    
    private JTextArea getTextArea(String text) {

        JTextArea textArea = new JTextArea(text);
        // Matching the panel background makes the text area look like a label.
        textArea.setBackground(getBackground());
        textArea.setFont(FONT_TYPE);

        textArea.setEditable(false);
        textArea.setLineWrap(true); // avoids any possible horizontal scrolling
        // Wraps at word boundaries rather than mid-word.
        textArea.setWrapStyleWord(true);

        return textArea;
    }
    
    private Component setTimingPanel() throws PropertyVetoException {

        JPanel componentsPanel = new JPanel();

        // Checked here rather than in the constructor, so a null map fails during construction
        // inside initComponents.
        if(keyMap == null) {
            throw new NullPointerException("setTimingPanel:keyMap is null");
        }
        
        // This inner grid is separate from the outer 27-by-14 grid; its rows are counted from 0
        // again.
        int rowCount = 24;
        int columnCount = 15;
        // row of next component 
        int rowIndex = 0;
        
        componentsPanel.setLayout(new MTGridLayout(rowCount, columnCount));

        Key key;
        
        // MTComboBox

        if((key = keyMap.get(Timing.SWITCHING_ALIGNMENT)) != null) {

        	 // The cast expects the key's info to produce a combo box; any other component type
        	 // throws ClassCastException here.
        	 MTComboBox comboSwitch = (MTComboBox) owner.insertItem(componentsPanel, key.name(), key.info(), rowIndex, 4, 3, 7, 7);
        	 
        	 comboSwitch.setUseInset(false);
        	 comboSwitch.setFramed(false);
        	 comboSwitch.setSendString(true);
        	 comboSwitch.setCellsForComponents(5, 5);
            
             // The combo box takes 4 rows, so the group pane starts at row 4, or at row 0 when the
             // combo box is absent.
             rowIndex += 4;
        }
        
        // The group pane is given rowIndex, so it sits right below the combo box when that is
        // present.
        MTGridLayoutConstraint constraint;
        // create groupbox for timing panel
        JPanel timingGroup = MTGenericPanel.createGroupPane(componentsPanel, TIMING_CONFIGURATION_NAME,
                20, 20, rowIndex, 0, 20, 15);

        JPanel timingGroupPanel = new JPanel();

        timingGroupPanel.setLayout(new MTGridLayout(14, 10));

        // The 14-by-10 grid that holds the slider and rate rows sits at row 1, column 1 of the
        // group pane.
        constraint = new MTGridLayoutConstraint(1, 1, 18, 18);

        timingGroup.add(timingGroupPanel, constraint);
        int groupRowIdx = 0;
		// The tolerance slider takes 5 rows; without it the rate rows start at row 0.
		if ((key = keyMap.get(Timing.NETWORK_TOLERANCE)) != null) {
			owner.insertItem(timingGroupPanel, key.name(), key.info(), groupRowIdx, 0, 4, 10, 26);
			groupRowIdx += 5;
		}
        
		{
			MTOneImageStatus imageStatus;
			if ((key = keyMap.get(Timing.TIMING_STATUS_SD)) != null) {
				// The status image goes in column 1 and the delay label in column 5 of the same
				// row.
				imageStatus = (MTOneImageStatus) owner.insertItem(timingGroupPanel, key.name(), key.info(), groupRowIdx, 1, 2, 3, 0);
			}
			if ((key = keyMap.get(Timing.TOTAL_DELAY_SD)) != null) {
				MTLabel lbl = (MTLabel) owner.insertItem(timingGroupPanel, key.name(), key.info(), groupRowIdx, 5, 2, 4, 10);
				// Each label gets the delay name constant for its own rate.
				lbl.setDescription(TOTAL_SD_DELAY_NAME);
		        lbl.enableConversion(false);
			}

			// The row always advances, so a rate without keys leaves a blank row instead of
			// shifting the later ones up.
			groupRowIdx += 3;
			if ((key = keyMap.get(Timing.TIMING_STATUS_HD)) != null) {
				imageStatus = (MTOneImageStatus) owner.insertItem(timingGroupPanel, key.name(), key.info(), groupRowIdx, 1, 2, 3, 0);
			}
			if ((key = keyMap.get(Timing.TOTAL_DELAY_HD)) != null) {
				MTLabel lbl = (MTLabel) owner.insertItem(timingGroupPanel, key.name(), key.info(), groupRowIdx, 5, 2, 4, 10);
				lbl.setDescription(TOTAL_HD_DELAY_NAME);
		        lbl.enableConversion(false);
			}

			// With the slider present the rows fall at 5, 8 and 11 for SD, HD and 3G; without it
			// they fall at 0, 3 and 6.
			groupRowIdx += 3;
			if ((key = keyMap.get(Timing.TIMING_STATUS_3G)) != null) {
				imageStatus = (MTOneImageStatus) owner.insertItem(timingGroupPanel, key.name(), key.info(), groupRowIdx, 1, 2, 3, 0);
			}
			if ((key = keyMap.get(Timing.TOTAL_DELAY_3G)) != null) {
				MTLabel lbl = (MTLabel) owner.insertItem(timingGroupPanel, key.name(), key.info(), groupRowIdx, 5, 2, 4, 10);
				lbl.setDescription(TOTAL_3G_DELAY_NAME);
		        lbl.enableConversion(false);
			}

		}
        // Returns the outer inner-grid panel, which holds both the combo box and the group pane.
        return componentsPanel;
    }

    private Component setMainPanelTitle(String title) {

        // The title is centred horizontally across its full-width cell.
        return new JLabel(title, SwingConstants.CENTER);
    }
}
