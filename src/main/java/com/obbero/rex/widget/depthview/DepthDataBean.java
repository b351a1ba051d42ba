package com.obbero.rex.widget.depthview;

/**
 * One order-book level for the depth chart: its price and the amount waiting at that price.
 */
public class DepthDataBean {
    /**
     * Float values; the digits shown are cut later by DepthMapView.format, not here.
     */
    private float price;
    private float volume;

    public DepthDataBean(float price, float volume) {
        this.price = price;
        this.volume = volume;
    }

    public float getPrice() {
        return price;
    }

    public float getVolume() {
        return volume;
    }
}
