/*
 * Snapshot of runtime device state for reports: location, network details, battery, memory, CPU
 * load and carrier. Unlike AppMessage and DeviceMessage, it has no table or column annotations and
 * is only mapped to JSON. Its types mirror the monitors in this package: battery is a float like
 * BatteryMonitor.getBatteryPercent, and dns, ip, network and carrier are strings like those
 * NetMonitor exposes.
 */
package com.nd.log.logreport.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class DeviceStateMessage implements Serializable {

    @JsonProperty("lc")
    public String location;

    @JsonProperty("dns")
    public String dns;

    @JsonProperty("ip")
    public String ip;

    /**
     * Holds a text label under "n". NetMonitor.getNewWorkType produces such labels: "mobile",
     * "wifi" or "none".
     */
    @JsonProperty("n")
    public String network;

    /**
     * A primitive float, so an instance built without setBattery reports 0.0 and never null.
     */
    @JsonProperty("b")
    public float battery;

    /**
     * Memory is kept as a string, not a number, unlike battery and the CPU fields.
     */
    @JsonProperty("m")
    public String memory;

    /**
     * Both CPU figures are primitive floats that default to 0.0 when never set.
     */
    @JsonProperty("ct")
    public float cpuTotal;

    @JsonProperty("cp")
    public float cpuProcess;

    @JsonProperty("cr")
    public String carrier;

    public DeviceStateMessage() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public float getBattery() {
        return battery;
    }

    public String getCarrier() {
        return carrier;
    }

    public float getCpuProcess() {
        return cpuProcess;
    }

    public float getCpuTotal() {
        return cpuTotal;
    }

    public String getDns() {
        return dns;
    }

    public String getIp() {
        return ip;
    }

    public String getLocation() {
        return location;
    }

    public String getMemory() {
        return memory;
    }

    public String getNetwork() {
        return network;
    }

    public void setBattery(float battery) {
        this.battery = battery;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setCpuProcess(float cpuProcess) {
        this.cpuProcess = cpuProcess;
    }

    public void setCpuTotal(float cpuTotal) {
        this.cpuTotal = cpuTotal;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMemory(String memory) {
        this.memory = memory;
    }

    public void setNetwork(String network) {
        this.network = network;
    }
}
