/*
 * Immutable holder for a single ad unit id string.
 */
package app.ads;

public final class AdConfig {
  public final String unitId;

  @SuppressWarnings("unused")
  public AdConfig(String unitId, boolean isTestMode) {
      this.unitId = unitId;
  }
}
