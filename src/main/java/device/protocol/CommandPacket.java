/*
 * Outgoing command PDU whose type is fixed at 128 and whose result is 0.
 */
package device.protocol;

public final class CommandPacket extends Command {

    public CommandPacket(int opCode, int length, int snNumber, byte[] payload) {
        super(opCode, 128, 0, length, snNumber, payload);
    }

}
