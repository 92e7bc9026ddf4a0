/*
 * Starts a drag in a DragGrid on long press, using the MotionEvent given at construction for the
 * press coordinates. It records the pressed item's position and size, works out the row count and
 * the touch offset inside the item, and snapshots the item into a bitmap. It then hands the bitmap
 * to startDrag, calls prepareDrag, and hides the original cell while the floating copy moves. Any
 * exception returns false, so the long press is not consumed.
 */
package com.alvatro.lawyer.widget;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alvatro.lawyer.R;

class DragGridLongClickListener implements AdapterView.OnItemLongClickListener {

	final DragGrid grid;
	final MotionEvent downEvent;

	DragGridLongClickListener(DragGrid grid, MotionEvent downEvent) {
		this.grid = grid;
		this.downEvent = downEvent;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, final View view,
			final int childPosition, long id) {
		try {
			int itemX = (int) downEvent.getX();
			int itemY = (int) downEvent.getY();

			grid.fromPosition = childPosition;
			grid.dragPosition = childPosition;
			// Child views are indexed from the first visible item, so the adapter position is
			// shifted before lookup.
			ViewGroup item = (ViewGroup) grid.getChildAt(grid.dragPosition
					- grid.getFirstVisiblePosition());
			
			TextView text = (TextView) item.findViewById(R.id.text_item);
			
			text.setSelected(true);
			text.setEnabled(false);
			grid.dragHeight = item.getHeight();
			grid.dragWidth = item.getWidth();
			grid.itemCount = grid.getCount();

			// Rows round up: 10 items in 3 columns give 3 rows with remainder 1, so rowCount
			// becomes 4.
			grid.rowCount = grid.itemCount / grid.numColumns;
			grid.remainder = grid.itemCount % grid.numColumns;
			if (grid.remainder != 0) {
				grid.rowCount = grid.rowCount + 1;
			}

			if (grid.dragPosition == AdapterView.INVALID_POSITION) {
				return false;
			}

			grid.offsetX = grid.touchX - item.getLeft();
			grid.offsetY = grid.touchY - item.getTop();
			grid.dragX = (int) (downEvent.getRawX() - itemX);
			grid.dragY = (int) (downEvent.getRawY() - itemY);

			grid.dragView = item;
			item.destroyDrawingCache();
			item.setDrawingCacheEnabled(true);
			Bitmap bm = Bitmap.createBitmap(item.getDrawingCache());

			grid.vibrator.vibrate(50);
			grid.startDrag(bm, (int) downEvent.getRawX(),
					(int) downEvent.getRawY());
			grid.prepareDrag();
			item.setVisibility(View.INVISIBLE);
			grid.animating = false;
			grid.requestDisallowInterceptTouchEvent(true);

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}
}
