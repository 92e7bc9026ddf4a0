/*
 * Lets the user choose up to four professions by moving items between a user grid and a grid of
 * the remaining professions. initGrids seeds the user grid from AuthFragment2.selectedProfessions
 * and requests the full list, and onResponseSuccess fills the other grid minus the items already
 * chosen. A tap on either grid adds the item to the target adapter with its last item hidden, then
 * posts MoveToOtherTask or MoveToUserTask, which call animateItemMove. ItemAnimationListener
 * finishes the move by revealing the target's last item and removing the source item. The
 * animating flag blocks taps while a move runs.
 */
package com.alvatro.lawyer.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.adapter.DragGridAdapter;
import com.alvatro.lawyer.adapter.ProfessionAdapter;
import com.alvatro.lawyer.bean.ProfessionItem;
import com.alvatro.lawyer.request.SpecialtyListRequest;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.widget.DragGrid;
import com.alvatro.lawyer.widget.OtherGridView;

import java.util.ArrayList;
import java.util.List;

public class ProfessionFragment extends
        BaseFragment implements android.widget.AdapterView.OnItemClickListener {
    public static String TAG = "ProfessionFragment";
    OtherGridView otherGrid;
    ProfessionAdapter otherAdapter;
    List<ProfessionItem> otherItems = new ArrayList<ProfessionItem>();
    DragGrid userGrid;
    DragGridAdapter userAdapter;
    List<ProfessionItem> userItems = new ArrayList<ProfessionItem>();

    @Override
    protected void onRetry() {
    }

    private void bindGrids() {
        userGrid = (DragGrid) contentView
                .findViewById(R.id.userGridView);
        otherGrid = (OtherGridView) contentView.findViewById(R.id.otherGridView);
    }

    private void initGrids() {
        // Copies the shared selection into a separate list, so changes here leave
        // AuthFragment2.selectedProfessions alone until ProfessionTitleListener writes the result
        // back.
        userItems.addAll(AuthFragment2.selectedProfessions);
        userAdapter = new DragGridAdapter(getActivity(), userItems);
        userGrid.setAdapter(userAdapter);

        otherAdapter = new ProfessionAdapter(getActivity(), otherItems);
        otherGrid.setAdapter(otherAdapter);
        otherGrid.setOnItemClickListener(this);
        userGrid.setOnItemClickListener(this);

        // The response arrives in onResponseSuccess, which fills otherItems.
        SpecialtyListRequest.listProfessions(this).enqueue();
    }

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        super.inflateContent(inflater);
        this.contentView = inflater.inflate(R.layout.fragment_profession_layout, null);
    }

    @Override
    protected void loadData() {
        headView.setTitle(getString(R.string.subscribe_my_category));
        headView.setRightText(getString(R.string.complete));
        headView.setOnClickListener(new ProfessionTitleListener(this));

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {

            // bindGrids must run first, because initGrids sets adapters on the grids it finds.
            bindGrids();
            initGrids();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set to true at the start and back to false at the end of a move by ItemAnimationListener;
     * onItemClick ignores taps while it is true.
     */
    boolean animating = false;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            if (animating) {
                return;
            }
            switch (parent.getId()) {
                case R.id.userGridView: {
                    final ImageView snapshotView = snapshotView(view);
                    if (snapshotView != null) {
                        TextView textView = (TextView) view.findViewById(R.id.text_item);
                        int position1[] = {0, 0};
                        textView.getLocationInWindow(position1);
                        final ProfessionItem item = ((DragGridAdapter) parent.getAdapter()).getProfession(position);
                        // The target's new last item stays hidden until the moving snapshot lands
                        // on it.
                        otherAdapter.setShowLastItem(false);
                        otherAdapter.addItem(item);
                        // The 50 ms delay lets the other grid lay out the added item before
                        // MoveToOtherTask reads its last child's location.
                        new Handler().postDelayed(new MoveToOtherTask(this, snapshotView, position1, item, position), 50);

                    }
                    break;
                }
                case R.id.otherGridView:
                    // The user grid holds at most four items; with four already chosen, a tap
                    // shows a toast and moves nothing.
                    if (userAdapter.getCount() >= 4) {
                        DialogHelper.showToastRes(getActivity(), R.string.subscribe_manager_category_info_4);
                        return;
                    }
                    final ImageView snapshotView = snapshotView(view);
                    if (snapshotView != null) {
                        TextView textView = (TextView) view.findViewById(R.id.text_item);
                        int position1[] = {0, 0};
                        textView.getLocationInWindow(position1);
                        final ProfessionItem item = ((ProfessionAdapter) parent.getAdapter()).getProfession(position);
                        userAdapter.setShowLastItem(false);
                        userAdapter.addItem(item);

                        new Handler().postDelayed(new MoveToUserTask(this, snapshotView, position1, item, position), 50);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ViewGroup createOverlay() {
        // A full-size layout placed on the activity's decor view, so the snapshot can travel over
        // both grids.
        ViewGroup viewGroup = (ViewGroup) getActivity().getWindow().getDecorView();
        LinearLayout overlayLayout = new LinearLayout(getActivity());
        overlayLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        viewGroup.addView(overlayLayout);
        return overlayLayout;
    }

    private View addToOverlay(ViewGroup layout, View view, int[] screenPosition) {
        // Index 0 is the x position and index 1 the y position. They become the view's left and
        // top margins inside the overlay.
        int statusHeight = screenPosition[0];
        int dragOffsetY = screenPosition[1];
        layout.addView(view);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = statusHeight;
        layoutParams.topMargin = dragOffsetY;
        view.setLayoutParams(layoutParams);
        return view;
    }

    /**
     * Moves a snapshot of a grid item on an overlay from one position to the other.
     */
    final void animateItemMove(View dragView, int[] startScreenPosition,
            int[] endScreenPosition, ProfessionItem item, GridView newGrid) {
        int[] statusPosition = {0, 0};

        // The overlay margins come from dragView's own window location, read before it is added to
        // the overlay.
        dragView.getLocationInWindow(statusPosition);

        ViewGroup overlayLayout = createOverlay();
        View animView = addToOverlay(overlayLayout, dragView, statusPosition);

        // The snapshot moves by pixel offsets from the tapped item's window position to the
        // target's window position, over 300 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(startScreenPosition[0],
                endScreenPosition[0], startScreenPosition[1], endScreenPosition[1]);

        translateAnimation.setDuration(300L);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillAfter(false);
        animationSet.addAnimation(translateAnimation);
        animView.startAnimation(animationSet);

        // ItemAnimationListener removes animView from the overlay at the end and settles both
        // adapters according to which grid newGrid is.
        animationSet.setAnimationListener(new ItemAnimationListener(this, overlayLayout, animView, newGrid));
    }

    private ImageView snapshotView(View itemView) {
        // Dropping any old cache first makes the bitmap show the item as it looks now.
        itemView.destroyDrawingCache();
        itemView.setDrawingCacheEnabled(true);
        ImageView imageView = new ImageView(getActivity());
        // The cache is copied into a new bitmap before caching is turned off, so the image keeps
        // its pixels.
        Bitmap bitmap = Bitmap.createBitmap(itemView.getDrawingCache());
        itemView.setDrawingCacheEnabled(false);

        imageView.setImageBitmap(bitmap);
        return imageView;
    }

    @Override
    public void onResponseSuccess(Object data, Object request, boolean fromCache) {
        super.onResponseSuccess(data, request, fromCache);
        // A response that arrives after the fragment left its activity is ignored.
        if (getActivity() == null) {
            return;
        }
        if (data != null) {
            otherItems.clear();
            otherItems.addAll((ArrayList<ProfessionItem>) data);
            if (userItems.size() > 0) {
                // Removes from otherItems every item whose id matches a user item. For other ids
                // [A, B, C] and user [B]: at i=1 B matches and is removed, i drops to 0, the loop
                // raises it back to 1, and C is checked next, so no item is skipped.
                for (int i = 0; i < otherItems.size(); i++) {
                    for (ProfessionItem m : userItems) {
                        if (i >= 0 && i < otherItems.size() && m.getId().equals(otherItems.get(i).getId())) {
                            otherItems.remove(i);
                            // check the item that moved into this slot against all selected items again
                            i--;
                            break;
                        }
                    }
                }
            }

            otherAdapter.notifyDataSetChanged();
        }

    }

}
