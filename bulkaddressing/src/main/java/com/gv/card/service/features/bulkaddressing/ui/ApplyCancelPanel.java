/*
 * Provides an Apply and a Cancel button that send "SET"/"Yes" to their device keys. The Apply
 * button is enabled or disabled by info updates bound on the apply key. On Apply, the
 * impacted-item count is read from the device, multiplied by a per-item delay, and used as the
 * initial delay of a one-shot Swing timer. A modal progress dialog is then shown, and only that
 * timer hides it. Cancel only sends its key and does not touch the timer or dialog.
 */
package com.gv.card.service.features.bulkaddressing.ui;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.features.guitools.widgets.GuiUtils;
import com.miranda.icontrol.beans.GenericProxyProcessor;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.beans.ProxyProcessorListener;
import com.miranda.icontrol.panel.MTGenericPanelInterface;
import com.miranda.icontrol.service.MTChoiceInfo;
import com.miranda.icontrol.service.MTParameter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

import org.apache.log4j.Logger;

public class ApplyCancelPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private static final Logger log = Logger.getLogger(ApplyCancelPanel.class);

    private final MTGenericPanelInterface owner;

    /**
     * Package-private keys supplied by the caller. Apply and cancel are written, and the
     * impacted-items key is read to size the progress wait.
     */
    Key applyKey;
    Key cancelKey;
    Key impactedItemsKey;

    private JButton applyButton;
    private JButton cancelButton;

    private final ProxyHandler proxyHandler;

    private Timer applyButtonTimer;

    private JDialog dialogProgress;
    private JProgressBar progressBar;
    
    /**
     * Determinate range for the progress bar; it runs indeterminate while shown and is set to the
     * maximum when hidden.
     */
    private final int PROGRESS_MIN = 0;
    private final int PROGRESS_MAX = 100;

    /**
     * Milliseconds of progress wait per impacted item.
     */
    private static final int DEFAULT_DELAY = 150;
    private int applyButtonTimerDelay = DEFAULT_DELAY;


    public ApplyCancelPanel(MTGenericPanelInterface owner,Key applyKey,Key cancelKey, Key impactedItemsKey) {
        super();

        this.owner = owner;
        this.applyKey = applyKey;
        this.cancelKey = cancelKey;
        this.impactedItemsKey = impactedItemsKey;

        this.proxyHandler = new ProxyHandler();
        initComponents();

    }

    private void initComponents() {

        setLayout(new MTGridLayout(1,1));
       
        add(setButtonsPanel(), new MTGridLayoutConstraint(0, 0, 1, 1));
        
        initDialogProgress();
        
        registerProxyHandlerInterests();


    }
    
   

    private void registerProxyHandlerInterests() {
        // Binding with the apply key's info is what makes the handler's newInfo calls arrive,
        // which drive the Apply button's enabled state.
        GenericProxyProcessor processor = new GenericProxyProcessor(applyKey.info(), proxyHandler);
        this.owner.bindItem(processor, applyKey.name(), applyKey.info(), false);      
    }

    private JComponent setButtonsPanel() {

        initApplyButtonTimer();

        this.applyButton = new JButton("Apply");
        applyButton.setFont(GuiUtils.FONT_PLAIN);
        applyButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                doApply();
            }
        });

        this.cancelButton = new JButton("Cancel");
        cancelButton.setFont(GuiUtils.FONT_PLAIN);
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                doCancel();
            }
        });

        JPanel buttonPanel = new JPanel(new MTGridLayout(1, 20));
        buttonPanel.add(applyButton, new MTGridLayoutConstraint(0, 7, 1, 4));
        buttonPanel.add(cancelButton, new MTGridLayoutConstraint(0, 12, 1, 4));

        return buttonPanel;

    }

   

    private void doApply() {
        try {
            
            //Calculate the timerDelay
            int timerDelay = applyButtonTimerDelay * getImpactedItems();
            
            //Set it before calling start() or restart()
            applyButtonTimer.setInitialDelay(timerDelay);
            
            // restart resets the countdown if a previous apply is still pending, so the new delay
            // applies in full.
            if (!applyButtonTimer.isRunning()) {
                applyButtonTimer.start();
            } else {
                applyButtonTimer.restart();
            }          

            // The parameter is sent before the dialog opens because the modal setVisible call
            // blocks this method until the dialog is hidden.
            owner.getProxy().setParameter(applyKey.name(), "SET", "Yes");
           
            // The timer must already be running here, since the dialog cannot be closed by the
            // user and nothing else hides it.
            showDialogProgress();
        } catch (Exception e) {
            // Any failure from the count, the timer or the proxy is logged here. A non-numeric
            // count throws before the timer starts, so no parameter is sent and no dialog appears.
            log.error("[doApply]", e);
        }
    }

    private void doCancel() {
        try {
            owner.getProxy().setParameter(cancelKey.name(), "SET", "Yes");
            
        } catch (Exception e) {
            log.error("[doCancel]", e);
        }
    }

    private final class ProxyHandler implements ProxyProcessorListener {

        public void newInfo(String keyName, Object newValue) {

            if (keyName.equals(applyKey.name())) {
                updateApplyButton(newValue);
            }
        }

        /**
         * Value changes on the apply key are ignored; only info updates change the button.
         */
        public void newVal(String keyName, Object newValue) {
        }

    }

    
    private void updateApplyButton(Object newValue){
        // Values other than MTChoiceInfo leave the button in its current state.
        if(newValue != null && newValue instanceof MTChoiceInfo){
            
            MTChoiceInfo choiceInfo = (MTChoiceInfo)newValue;
            applyButton.setEnabled(choiceInfo.isActive);

        }
    }

    private int getImpactedItems(){
        int impactedItems = 0;
        try{
            MTParameter param = (MTParameter)owner.getProxy().getParameter(impactedItemsKey.name());
            // Returns 0 when the parameter is missing, its value is not a String, or the proxy
            // throws RemoteException. Example: "12" with the default 150 ms gives an 1800 ms wait,
            // while 0 makes the timer fire with no wait.
            if(param != null && param.getValue() instanceof String){
                String impactedStr = param.getStringValue().trim();
                if (impactedStr != null) {
                    impactedItems =  Integer.parseInt(impactedStr);
                }
            }
        }catch (RemoteException e) {
            log.error("[getImpactedItems]", e);
        }
        
        log.warn("impactedItems="+impactedItems);
        
        return impactedItems;
    }


    private void initApplyButtonTimer() {
        applyButtonTimer = new Timer(this.applyButtonTimerDelay, new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Stopping in the first event turns the repeating Swing timer into a one-shot.
                // Restoring the base initial delay undoes the scaled value set in doApply.
                applyButtonTimer.stop();
                applyButtonTimer.setInitialDelay(applyButtonTimerDelay);
                hideDialogProgress();
            }
        });
    }

    /**
     *
     * @param delay
     *            - delay to be set
     */
    public void setApplyButtonTimerDelay(int delay) {
        // doApply reads this field on every click, so a new per-item delay takes effect from the
        // next Apply.
        this.applyButtonTimerDelay = delay;
    }
    
    /**
     * Init the modal progress dialog shown while an apply is in progress
     */
    private void initDialogProgress(){
                
        // A modal dialog owned by a new frame. DO_NOTHING_ON_CLOSE stops the user from closing it,
        // leaving the timer as the only way out.
        dialogProgress = new JDialog(new JFrame(),"Operation in progress. Please wait...", true);
        dialogProgress.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        dialogProgress.setSize(new Dimension(295, 55));
        dialogProgress.setMaximumSize(new Dimension(295, 55));
        
        progressBar = new JProgressBar(PROGRESS_MIN, PROGRESS_MAX);    
        dialogProgress.add(BorderLayout.CENTER, progressBar);

        progressBar.setIndeterminate(false);

        dialogProgress.setVisible(false);
    }
    
    private void showDialogProgress(){
        
        if(dialogProgress != null) {
          
            progressBar.setIndeterminate(true);
                     
            dialogProgress.setLocationRelativeTo(this); // centers dialog relative to the panel
            dialogProgress.setVisible(true);
        }
    }
    
    private void hideDialogProgress(){
        
        if(dialogProgress != null) {
            progressBar.setIndeterminate(false);                
            progressBar.setValue(PROGRESS_MAX);
            dialogProgress.setVisible(false);
            // A disposed dialog can be shown again, so later Apply clicks reuse it after its
            // native resources are released here.
            dialogProgress.dispose();
        }
    }
  
}
