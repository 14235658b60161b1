/*
 * Holds one serializable snapshot of bulk-addressing settings: start and end points for port, lane
 * and stream ranges, a selected address, auto-lane and auto-stream address strings, integer hop
 * values, a network path and an impacted stream type. Each setting has a plain getter and setter
 * with no checks or conversion. The exception is the version tag, which is set from the
 * file-version constant and has only a getter. Instances are plain state carriers with no
 * behaviour between fields, so callers decide what combinations are valid.
 */
package com.gv.card.service.features.bulkaddressing.common;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class BulkAddressingPersistentData implements Serializable{


    /**
     * Fixed at 1, so streams written by any build with this value still load; changing it makes
     * older serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Copied into the version field when an object is constructed; a deserialized object keeps the
     * version it was written with, because Java serialization does not rerun field initializers of
     * a Serializable class.
     */
    private static final String FILE_VERSION = "2.0.0";
    private static final Logger log = Logger.getLogger(BulkAddressingPersistentData.class);

    // @formatter:off
    private String version=FILE_VERSION;
    //Range Property
    private int rangePortStartPoint;
    /**
     * Range points are ints that default to 0 and are never checked against each other, so a start
     * above its end is stored as given.
     */
    private int rangePortEndPoint;
    private int rangeLaneStartPoint;
    private int rangeLaneEndPoint;
    private int rangeStreamStartPoint;
    private int rangeStreamEndPoint;
    // selected address
    private String selectedAddress; 
    //Auto Lane Property    
    private String autoLaneIP;
    /**
     * Auto-lane addresses are kept as free-form strings; no format check happens here.
     */
    private String autoLaneSubnet;
    private String autoLaneGateway;
    
    public int getRangePortStartPoint() {
        return rangePortStartPoint;
    }
    public void setRangePortStartPoint(int rangePortStartPoint) {
        this.rangePortStartPoint = rangePortStartPoint;
    }
    public int getRangePortEndPoint() {
        return rangePortEndPoint;
    }
    public void setRangePortEndPoint(int rangePortEndPoint) {
        this.rangePortEndPoint = rangePortEndPoint;
    }
    public int getRangeLaneStartPoint() {
        return rangeLaneStartPoint;
    }
    public void setRangeLaneStartPoint(int rangeLaneStartPoint) {
        this.rangeLaneStartPoint = rangeLaneStartPoint;
    }
    public int getRangeLaneEndPoint() {
        return rangeLaneEndPoint;
    }
    public void setRangeLaneEndPoint(int rangeLaneEndPoint) {
        this.rangeLaneEndPoint = rangeLaneEndPoint;
    }
    public String getSelectedAddress() {
        return selectedAddress;
    }
    public void setSelectedAddress(String selectedAddress) {
        this.selectedAddress = selectedAddress;
    }
    //Auto Lane Property
    public String getAutoLaneIP() {
        return autoLaneIP;
    }
    public void setAutoLaneIP(String autoLaneIP) {
        this.autoLaneIP = autoLaneIP;
    }
    public String getAutoLaneSubnet() {
        return autoLaneSubnet;
    }
    public void setAutoLaneSubnet(String autoLaneSubnet) {
        this.autoLaneSubnet = autoLaneSubnet;
    }
    public String getAutoLaneGateway() {
        return autoLaneGateway;
    }
    public void setAutoLaneGateway(String autoLaneGateway) {
        this.autoLaneGateway = autoLaneGateway;
    }
    //Auto Stream Property
    public String getAutoStreamIP() {
        return autoStreamIP;
    }
    public void setAutoStreamIP(String autoStreamIP) {
        this.autoStreamIP = autoStreamIP;
    }

    public String getAutoStreamPort() {
        return autoStreamPort;
    }
    public void setAutoStreamPort(String autoStreamPort) {
        this.autoStreamPort = autoStreamPort;
    }
    
    public String getAutoStreamIGMPv3() {
        return autoStreamIGMPv3;
    }
    public void setAutoStreamIGMPv3(String autoStreamIGMPv3) {
        this.autoStreamIGMPv3 = autoStreamIGMPv3;
    }
    public int getRangeStreamStartPoint() {
        return rangeStreamStartPoint;
    }
    public void setRangeStreamStartPoint(int rangeStreamStartPoint) {
        this.rangeStreamStartPoint = rangeStreamStartPoint;
    }
    public int getRangeStreamEndPoint() {
        return rangeStreamEndPoint;
    }
    public void setRangeStreamEndPoint(int rangeStreamEndPoint) {
        this.rangeStreamEndPoint = rangeStreamEndPoint;
    }
    /**
     * Network path is a free-form string copied in and out unchanged.
     */
    public String getNetworkPath() {
        return networkPath;
    }

    public void setNetworkPath(String networkPath) {
        this.networkPath = networkPath;
    }
        
    public int getAutoLaneHopIP() {
        return autoLaneHopIP;
    }
    public void setAutoLaneHopIP(int autoLaneHopIP) {
        this.autoLaneHopIP = autoLaneHopIP;
    }
    public int getAutoLaneHopSubnet() {
        return autoLaneHopSubnet;
    }
    public void setAutoLaneHopSubnet(int autoLaneHopSubnet) {
        this.autoLaneHopSubnet = autoLaneHopSubnet;
    }
    public int getAutoLaneHopGateway() {
        return autoLaneHopGateway;
    }
    public void setAutoLaneHopGateway(int autoLaneHopGateway) {
        this.autoLaneHopGateway = autoLaneHopGateway;
    }
    public String getImpactedStreamType() {
        return impactedStreamType;
    }
    public void setImpactedStreamType(String impactedStreamType) {
        this.impactedStreamType = impactedStreamType;
    }

    /**
     * These fields are declared after their accessors, which Java allows; position only affects
     * initializer order, and none of these have initializers.
     */
    private String autoStreamIP;
    private String autoStreamPort;
    private String autoStreamIGMPv3;
    /**
     * Hop values are stored as ints even though the matching auto-lane addresses are strings; a
     * hop left unset reads as 0.
     */
    private int autoLaneHopIP;
    private int autoLaneHopSubnet;
    private int autoLaneHopGateway;

    private String networkPath;
    private String impactedStreamType;
    
    /**
     * No setter exists, so only construction or deserialization decides this value.
     */
    public String getVersion() {
        return version;
    }
}
