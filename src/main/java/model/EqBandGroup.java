/*
 * Mutable value object for one band group; bandCount is stored as given and is not checked against
 * the size of bands.
 */
package model;

import java.util.List;

/**
 * One group of equalizer bands with its pre- and post-gain.
 */
public class EqBandGroup {

    public int id;

    public float preGain;

    public float postGain;

    public int bandCount;

    public List<EqBand> bands;

    public EqBandGroup(int id, float preGain, float postGain, int bandCount, List<EqBand> bands) {
        this.id = id;
        this.preGain = preGain;
        this.postGain = postGain;
        this.bandCount = bandCount;
        this.bands = bands;
    }
}
