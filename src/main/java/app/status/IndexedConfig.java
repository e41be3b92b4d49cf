/*
 * A plain mutable holder with public fields and no checks. toString gives only text, so it returns
 * null until text is set.
 */
package app.status;

/**
 * One check point entry read from the earbuds: its time stamp, the check point id, the value index
 * and the entry as text ("time|index|values").
 */
public class IndexedConfig {

    public int sequence;

    public int code;

    public int index;

    public String text;

    @Override
    public String toString() {
        return text;
    }
}
