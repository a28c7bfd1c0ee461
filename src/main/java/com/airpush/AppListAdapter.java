/*
 * Supplies a list view with one row per ResolveInfo entry, each drawn as the entry's icon with its
 * label to the right. Icons and labels are loaded through the package manager held by the
 * OffersWebView, so that field must be set before any row is drawn. Every call to getView builds a
 * new row from scratch.
 */
package com.airpush;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

class AppListAdapter extends BaseAdapter
{
  private Context context;
  private List<?> items;
  final OffersWebView webView;

  public AppListAdapter(OffersWebView paramOffersWebView, Context paramContext, List<?> paramList)
  {
    this.webView = paramOffersWebView;
    this.context = paramContext;
    this.items = paramList;
  }

  public int getCount()
  {
    return this.items.size();
  }

  public Object getItem(int paramInt)
  {
    return null;
  }

  public long getItemId(int paramInt)
  {
    return 0L;
  }

  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    // The item is cast to ResolveInfo, so the list must hold only ResolveInfo objects or this
    // throws ClassCastException.
    ResolveInfo localResolveInfo = (ResolveInfo)this.items.get(paramInt);
    RelativeLayout localRelativeLayout = new RelativeLayout(this.context);
    ImageView localImageView = new ImageView(this.context);
    // Id 1 gives the icon an anchor: the RIGHT_OF rule below refers to this id to place the text
    // beside the icon.
    localImageView.setId(1);
    localImageView.setLayoutParams(new ViewGroup.LayoutParams(50, 50));
    localImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    localImageView.setPadding(10, 0, 0, 0);
    TextView localTextView = new TextView(this.context);
    localTextView.setTextSize(18.0F);
    localTextView.setTextColor(Color.BLACK);
    localTextView.setPadding(5, 0, 0, 0);
    // The text is placed to the right of the icon and centered vertically in the row, with a small
    // left padding between them.
    localLayoutParams.addRule(RelativeLayout.RIGHT_OF, localImageView.getId());
    localLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
    Drawable localDrawable = localResolveInfo.loadIcon(this.webView.packageManager);
    String label = localResolveInfo.loadLabel(this.webView.packageManager).toString();
    localImageView.setImageDrawable(localDrawable);
    // The label is trimmed so that leading or trailing whitespace does not push the text away from
    // the icon.
    localTextView.setText(label.trim());
    localRelativeLayout.addView(localImageView);
    localRelativeLayout.addView(localTextView, localLayoutParams);
    return localRelativeLayout;
  }
}
