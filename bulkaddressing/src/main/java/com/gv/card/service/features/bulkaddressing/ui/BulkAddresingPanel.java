/*
 * Builds the top-level bulk-addressing view: a read-only wrapped description above a tabbed pane
 * with Lanes, TX Streams and RX Streams panels that share one owner. A handler is bound to the
 * edge-device-control key. Each Boolean value it receives turns the two stream tabs off when the
 * value is true and back on when it is false. Turning them off also moves the selection to Lanes.
 */
package com.gv.card.service.features.bulkaddressing.ui;

import com.gv.card.service.commons.key.Key;
import com.miranda.icontrol.beans.GenericProxyProcessor;
import com.miranda.icontrol.beans.MTBeanConstants;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.beans.ProxyProcessorListener;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

import org.apache.log4j.Logger;

public class BulkAddresingPanel extends JPanel {

    private static final long serialVersionUID = 1L;
    private static final Logger log = Logger.getLogger(BulkAddresingPanel.class);
    /**
     * Shared by the description and the tab titles so both use the same font.
     */
    private Font FONT_TYPE = MTBeanConstants.fnt10;
    private final MTGenericPanelInterface owner;
    private ProxyHandler proxyHandler;
    private Key edgeDeviceControlKey;
    private JTabbedPane tabs;

    public BulkAddresingPanel(MTGenericPanelInterface owner,Key  edgeDeviceControlKey) {
       this.owner = owner;
       this.edgeDeviceControlKey = edgeDeviceControlKey;
       initComponents();
    }
    
    private void initComponents(){
        setLayout(new MTGridLayout(42,20));       
        add(setMainPanelDescription(), new MTGridLayoutConstraint(0, 1, 3, 18));

        tabs = new JTabbedPane();
        tabs.setFont(FONT_TYPE);

        tabs.add("Lanes",new BulkAddressingLanesPanel(owner));
        tabs.add("TX Streams",new BulkAddressingTxStreamsPanel(owner));
        tabs.add("RX Streams",new BulkAddressingRxStreamsPanel(owner));

        add(tabs , new MTGridLayoutConstraint(3, 0, 39, 20));
        registerProxyHandlerInterests();
    }
    
    private void registerProxyHandlerInterests() {
        proxyHandler = new ProxyHandler();
        GenericProxyProcessor processor = new GenericProxyProcessor(edgeDeviceControlKey.name(), proxyHandler);
        // The key is bound with null info, so the handler acts only in newVal, on value changes.
        this.owner.bindItem(processor, edgeDeviceControlKey.name(), null, false);
    }
    
    private Component setMainPanelDescription(){

        return getTextArea("Simultaneously configure networking parameters on multiple lanes or streams using the tabs below. Use caution to confirm the desired impact before applying changes.");
    }

    private JTextArea getTextArea(String text){
        JTextArea description = new JTextArea(text);
        // Copying the panel background makes the text area look like a plain label.
        description.setBackground(getBackground());
        description.setFont(FONT_TYPE);
        description.setEditable(false);
        description.setLineWrap(true);
        description.setWrapStyleWord(true);

        return description;
    }

    
    private final class ProxyHandler implements ProxyProcessorListener {
        
        public void newVal(String keyName, Object newValue) {
            if (keyName.equals(edgeDeviceControlKey.name())) {
                enableRxTxStreamTabs(newValue);
            }
        }

        public void newInfo(String key, Object val) {
        }
    }
    
    private void enableRxTxStreamTabs(Object newValue){
        // Values other than Boolean are ignored, and the tabs keep their current state.
        if (newValue != null && newValue instanceof Boolean) {
            boolean isEdgeControlEnabled = (Boolean) newValue;
            // Tabs are found by title, so these strings must match those used when the tabs were
            // added; a missing title gives index -1 and setEnabledAt throws
            // IndexOutOfBoundsException.
            tabs.setEnabledAt(tabs.indexOfTab("RX Streams"), !isEdgeControlEnabled);
            tabs.setEnabledAt(tabs.indexOfTab("TX Streams"), !isEdgeControlEnabled);
            
            // Lanes is selected so a disabled stream tab is not left showing. When control is
            // turned off again, the selection stays where it is.
            if (isEdgeControlEnabled) {
                tabs.setSelectedIndex(tabs.indexOfTab("Lanes"));
            }
        }
    }

}
