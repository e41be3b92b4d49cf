package device.protocol;

/**
 * Holds an opcode and its payload.
 */
public final class PduResponse {

    public int opCode;
    /**
     * Both fields are mutable and start as 0 and null until assigned.
     */
    public byte[] payload;

}
