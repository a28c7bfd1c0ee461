/*
 * Callback that receives either the currency name with the new point total, or an error message.
 */
package com.airpush;

public interface UpdatePointsNotifier
{
  public abstract void getUpdatePoints(String currencyName, int pointTotal);

  public abstract void getUpdatePointsFailed(String error);
}
