package app.buds.dao;

import P1.r_2;
import P1.v_2;

/**
 * Sets live_translation for the row keyed by br_edr_address.
 */
public final class UpdateLiveTranslationStatement extends v_2 {
  public UpdateLiveTranslationStatement(final r_2 __db) {
    super(__db);
  }

  @Override
  public String c() {
    final String _query = "UPDATE buds_table SET live_translation = ? WHERE br_edr_address = ?";
    return _query;
  }
}
