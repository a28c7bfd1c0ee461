package com.airpush;

public interface UpdatePointsNotifier
{
  public abstract void getUpdatePoints(String paramString, int paramInt);

  public abstract void getUpdatePointsFailed(String paramString);
}
