/*
 * List click handler that launches the activity of the app tapped in the offers list.
 */
package com.airpush;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AdapterView;

class OffersItemClickListener
  implements AdapterView.OnItemClickListener
{
  final OffersWebView webView;

  OffersItemClickListener(OffersWebView paramOffersWebView)
  {
    this.webView = paramOffersWebView;
  }

  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The tapped position is looked up in the view's appList, so it only matches the right app if
    // the adapter shows that same list in the same order.
    ResolveInfo localResolveInfo = this.webView.appList.get(paramInt);
    String packageName = localResolveInfo.activityInfo.packageName;
    String className = localResolveInfo.activityInfo.name;
    // An explicit component built from the entry's package and activity class names targets
    // exactly that activity, without intent resolution.
    ComponentName localComponentName = new ComponentName(packageName, className);
    Intent localIntent = new Intent();
    localIntent.setComponent(localComponentName);
    this.webView.startActivity(localIntent);
  }
}
