/*
 * Mutable value object for one band.
 */
package model;

/**
 * One equalizer band: gain, centre frequency in Hz, quality factor and bandwidth.
 */
public class EqBand {

    public float gain;

    public int frequency;

    public float quality;

    public float bandwidth;

    public EqBand(float gain, float frequency, float quality, float bandwidth) {
        this.gain = gain;
        // The cast drops the fraction: 1000.9 becomes 1000, and NaN becomes 0.
        this.frequency = (int) frequency;
        this.quality = quality;
        this.bandwidth = bandwidth;
    }
}
