package com.airpush;

import android.os.AsyncTask;

class SpendPointsTask extends AsyncTask<Void, String, Boolean>
{
  final AppConnect connect;

  SpendPointsTask(AppConnect paramAppConnect)
  {
    this.connect = paramAppConnect;
  }

  protected Boolean spendPointsInBackground(Void[] paramArrayOfVoid)
  {
    String str1 = this.connect.urlParams + "&points=" + this.connect.pointsToSpend;
    String str2 = AppConnect.connectionManager.fetchContent("http://app.points.example/action/account/spend?", str1);
    boolean bool = false;
    if (str2 != null)
      bool = this.connect.handleSpendPointsResponse(str2);
    if (!bool)
      AppConnect.pointsNotifier.getUpdatePointsFailed("消费积分失败.");
    return Boolean.valueOf(bool);
  }

  @Override
  protected Boolean doInBackground(Void... paramArrayOfVoid)
  {
    return spendPointsInBackground(paramArrayOfVoid);
  }
}
