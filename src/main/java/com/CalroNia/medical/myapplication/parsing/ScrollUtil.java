/*
 * Sets a ListView's height to fit all of its rows at once, so the list shows every row without
 * scrolling itself. The height is the top and bottom padding plus each row's measured height plus
 * one divider between each pair of rows: three 100px rows, 8px padding each side and a 2px divider
 * give 16 + 300 + 4 = 320.
 */
package com.CalroNia.medical.myapplication.parsing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ScrollUtil
{
	static public void setListViewHeightBasedOnChildren(ListView listView)
	{
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null)
		{
			return;
		}
		int totalHeight = listView.getPaddingTop() + listView.getPaddingBottom();
		View view = null;
		for (int i = 0; i < listAdapter.getCount(); i++)
		{
			view = listAdapter.getView(i, null, listView);
			if( view instanceof ViewGroup )
			{
				// ViewGroup rows get WRAP_CONTENT params so they have layout params before being
				// measured.
				view.setLayoutParams( new ViewGroup.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT , ViewGroup.LayoutParams.WRAP_CONTENT ) );
			}
			// Both measure specs are 0, meaning UNSPECIFIED, so each row reports its natural
			// height.
			view.measure(0, 0);
			totalHeight += view.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}
}
