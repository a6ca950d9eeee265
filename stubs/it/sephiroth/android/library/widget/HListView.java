package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Stand-in for the hlistview library's HListView (not served): a horizontal, scrolling row of
 * the adapter's views, rebuilt when the adapter's data changes. A tap on a row goes to the item
 * click listener, unless the row has click listeners of its own.
 */
public class HListView extends AdapterView<ListAdapter> {
    private final LinearLayout mRow;
    private ListAdapter mAdapter;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillRow();
        }

        @Override
        public void onInvalidated() {
            fillRow();
        }
    };

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRow = new LinearLayout(context);
        mRow.setOrientation(LinearLayout.HORIZONTAL);
        addView(mRow);
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        fillRow();
    }

    private void fillRow() {
        mRow.removeAllViews();
        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // Passes null every time, so no view is recycled as the real HListView does.
            final View row = mAdapter.getView(i, null, mRow);
            final int position = i;
            if (!row.hasOnClickListeners()) {
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        performItemClick(row, position, mAdapter.getItemId(position));
                    }
                });
            }
            mRow.addView(row);
        }
    }

    /**
     * There are no header or footer views, so there are no dividers to show.
     */
    public void setHeaderDividersEnabled(boolean enabled) {
    }

    /**
     * Ignored, unlike the real HListView.
     */
    public void setFooterDividersEnabled(boolean enabled) {
    }
}
