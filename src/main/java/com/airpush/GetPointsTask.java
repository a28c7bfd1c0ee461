package com.airpush;

import android.os.AsyncTask;

class GetPointsTask extends AsyncTask<Void, String, Boolean>
{
  final AppConnect connect;

  GetPointsTask(AppConnect paramAppConnect)
  {
    this.connect = paramAppConnect;
  }

  protected Boolean getPointsInBackground(Void[] paramArrayOfVoid)
  {
    String str = AppConnect.connectionManager.fetchContent("http://app.points.example/action/account/getinfo?", this.connect.urlParams);
    boolean bool = false;
    if (str != null)
      bool = this.connect.handleGetPointsResponse(str);
    if (!bool)
      AppConnect.pointsNotifier.getUpdatePointsFailed("无法更新积分");
    return Boolean.valueOf(bool);
  }

  @Override
  protected Boolean doInBackground(Void... paramArrayOfVoid)
  {
    return getPointsInBackground(paramArrayOfVoid);
  }
}
