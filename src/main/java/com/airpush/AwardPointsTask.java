package com.airpush;

import android.os.AsyncTask;

class AwardPointsTask extends AsyncTask<Void, String, Boolean>
{
  final AppConnect connect;

  AwardPointsTask(AppConnect paramAppConnect)
  {
    this.connect = paramAppConnect;
  }

  protected Boolean awardPointsInBackground(Void[] paramArrayOfVoid)
  {
    String str1 = this.connect.urlParams + "&points=" + this.connect.pointsToAward;
    String str2 = AppConnect.connectionManager.fetchContent("http://app.points.example/action/account/award?", str1);
    boolean bool = false;
    if (str2 != null)
      bool = this.connect.handleAwardPointsResponse(str2);
    if (!bool)
      AppConnect.pointsNotifier.getUpdatePointsFailed("奖励积分失败.");
    return Boolean.valueOf(bool);
  }

  @Override
  protected Boolean doInBackground(Void... paramArrayOfVoid)
  {
    return awardPointsInBackground(paramArrayOfVoid);
  }
}
