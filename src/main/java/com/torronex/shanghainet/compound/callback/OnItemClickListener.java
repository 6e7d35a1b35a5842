/*
 * Reports a tapped item as a plain Object together with the tapped view.
 */
package com.torronex.shanghainet.compound.callback;

import android.view.View;

public abstract interface OnItemClickListener
{
  public abstract void onItemClick(Object paramObject, View paramView);
}
