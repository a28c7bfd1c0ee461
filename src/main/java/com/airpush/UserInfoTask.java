/*
 * Background task that uploads AppConnect.userInfo, prefixed with the device id and an equals
 * sign, through the connection manager's compressed post, skipping the upload when that info is
 * null or blank.
 */
package com.airpush;

import android.os.AsyncTask;

class UserInfoTask extends AsyncTask<Void, String, Boolean>
{
  final AppConnect connect;

  UserInfoTask(AppConnect paramAppConnect)
  {
    this.connect = paramAppConnect;
  }

  protected Boolean updateUserInfoInBackground(Void[] paramArrayOfVoid)
  {
    String userInfoData = this.connect.deviceId + "=" + AppConnect.userInfo;
    if ((AppConnect.userInfo != null) && (!"".equals(AppConnect.userInfo.trim())))
    {
      try
      {
        AppConnect.connectionManager.postCompressed("http://ads.points.example/action/user_info", userInfoData);
      }
      catch (Exception localException)
      {
      }
    }
    // The result is true in every case, because upload exceptions are caught and ignored.
    return Boolean.valueOf(true);
  }

  @Override
  protected Boolean doInBackground(Void... paramArrayOfVoid)
  {
    return updateUserInfoInBackground(paramArrayOfVoid);
  }
}
