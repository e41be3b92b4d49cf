package app.buds.dao;

import P1.r_2;
import P1.v_2;

/**
 * Deletes the firmware row with the given address.
 */
public final class DeleteFirmwareStatement extends v_2 {
  public DeleteFirmwareStatement(final r_2 __db) {
    super(__db);
  }

  @Override
  public String c() {
    final String _query = "DELETE FROM firmware_table WHERE address = ?";
    return _query;
  }
}
