/*
 * Wraps one content view, the target, with an inflated header holding an arrow, a spinner and a
 * label, and lets the user pull the content down once it is scrolled to its top.
 * onInterceptTouchEvent claims the gesture after a downward move past the touch slop. onTouchEvent
 * then moves target and header together by a damped amount and flips the header between pull and
 * release. Letting go past the threshold starts a refresh; otherwise the content animates back.
 * currentOffset, the target's top, is shared by dragging, onLayout and the two reusable
 * animations.
 */
package com.alvatro.lawyer.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.WidgetStyleable;

public class PullRefreshLayout extends ViewGroup {

    /**
     * Marks that no pointer is tracked; set after up or cancel so move events are ignored until
     * the next down.
     */
    private static final int INVALID_POINTER = -1;

    // State
    boolean refreshing = false;
    /**
     * Set once a downward move beyond the touch slop is seen; onTouchEvent handles drag events
     * only while it is true.
     */
    private boolean beingDragged;
    /**
     * Id of the pointer whose Y drives the drag, so other fingers do not move the content.
     */
    private int activePointerId;

    // Target is the content child view of this layout.
    View target;
    OnRefreshListener refreshListener;

    // Header View
    private TextView descriptionView;
    private ImageView arrowView;
    private ImageView loadingView;
    /**
     * Inflated and added as a child in the constructor, and kept hidden until the first drag move.
     */
    RelativeLayout headerView;

    // Animation interpolator.
    private Interpolator interpolator;
    private int animDuration;

    // The minimum distance in pixels before a touch event is interpreted as
    // scrolling.
    private int touchSlop;

    // The index of the currently drawn child view that contains the
    // progressBar.
    private int progressViewIndex;

    // The progressBar offset when it is used as an indicator to refresh.
    private int progressViewOffset = 0;

    // How far the target view is pulled by touch dragging to refresh.
    private int refreshThreshold;

    // Base distance used to compute the drag offset of the target view.
    int finalOffset;

    // Current top of the target view.
    int currentOffset;

    // Header view height
    private int headerHeight;

    private boolean usingCustomOffset;

    /**
     * Both animations are created once and reused; each start resets them and reattaches duration,
     * interpolator and listener.
     */
    private final Animation animateToStartAnim = new RefreshOffsetAnimation(this);
    private final Animation animateToRefreshAnim = new RefreshTargetAnimation(this);

    // Field for control refresh drawable display.
    private int status = 3;

    // Release to refresh text string
    public int releaseTextRes;

    private Animation.AnimationListener toStartListener = new RefreshHideListener(this);

    /**
     * Recorded by setRefreshingInternal: setRefreshing stores false, while a release past the
     * threshold in onTouchEvent stores true.
     */
    boolean notifyListener;
    // Offset the current animation starts from.
    int fromOffset;
    private Animation.AnimationListener toRefreshListener = new RefreshAnimationListener(this);

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    /**
     * Sets a 64dp refresh threshold that is also the base drag offset, adds the header, and
     * enables custom child drawing order so the header draws over the content.
     */
    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, WidgetStyleable.PullRefreshLayout);
        typedArray.getInteger(0, 0);
        typedArray.recycle();
        interpolator = new DecelerateInterpolator(2f);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        animDuration = getResources().getInteger(android.R.integer.config_mediumAnimTime);
        refreshThreshold = dpToPx(64);
        // Equal to the threshold, so a pull reaching exactly the threshold places the target top
        // exactly on it.
        finalOffset = refreshThreshold;
        buildProgressViewDrawable();
        setWillNotDraw(false);
        setChildrenDrawingOrderEnabled(true);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // 绘制进度条头部View
    private void buildProgressViewDrawable() {

        // Inflated with no parent; its size comes only from the exact specs in onMeasure: full
        // padded width and headerHeight tall.
        headerView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.pull_to_refresh, null);
        arrowView = (ImageView) headerView.findViewById(R.id.arrow);
        loadingView = (ImageView) headerView.findViewById(R.id.refresh_dropdown_loading);
        descriptionView = (TextView) headerView.findViewById(R.id.description);
        // Fixed 60dp height, used both to measure the header and to place it just above the
        // target.
        headerHeight = dpToPx(60);
        headerView.setVisibility(View.GONE);
        addView(headerView);
    }

     public int getFinalOffset() {
        return finalOffset;
     }

    /**
     * Returns -1 when the pointer id is not in this event, which callers treat as no position.
     */
    private float getPointerY(MotionEvent ev, int pointerId) {
        final int index = MotionEventCompat.findPointerIndex(ev, pointerId);
        if (index < 0) {
            return -1;
        }
        return MotionEventCompat.getY(ev, index);
    }

    // 设置target view
    private void ensureTarget() {
        // Chosen once and cached; the loop does not stop at a match, so with several non-header
        // children the last one becomes the target.
        if (target == null) {
            if (getChildCount() > 0) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (!child.equals(headerView)) {
                        target = child;
                    }
                }
            }
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * Truncates toward zero: 60dp at density 2.625 is 157.5, returned as 157px.
     */
    private int dpToPx(int dp) {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
        return px;
    }

    // 设置PullRefreshLayout的偏移量
    public void setProgressViewOffset(int offset) {
        headerView.setVisibility(View.GONE);
        // Shifts the header's laid-out position down by this many pixels on the next layout.
        progressViewOffset = offset;
        usingCustomOffset = true;
        headerView.invalidate();
    }

    /**
     * Public entry point: it never sets notifyListener, and it does nothing when the state already
     * matches.
     */
    public void setRefreshing(boolean refreshing) {
        if (this.refreshing != refreshing) {
            setRefreshingInternal(refreshing, false);
        }
    }

    /**
     * True slides to the refresh position, false slides back to the start; both animations begin
     * from the current offset.
     */
    private void setRefreshingInternal(boolean refreshing, boolean notify) {
        if (this.refreshing != refreshing) {
            notifyListener = notify;
            // Runs here because this may be called before the first measure or layout has picked
            // the target.
            ensureTarget();
            this.refreshing = refreshing;
            if (this.refreshing) {
                animateToRefreshPosition();
            } else {
                animateToStart();
            }
        }
    }

    /**
     * Interpolates the target top from fromOffset toward 0: with fromOffset 180 and factor 0.25,
     * top = 180 - 45 = 135, and the target shifts by 135 minus its current top.
     */
    void moveToDragOffset(float offsetFactor) {
        int top = (int) (fromOffset * offsetFactor);
        top = fromOffset - top;
        setTargetOffsetTop(top - target.getTop(), false);
    }

    /**
     * Moves target and header by the same delta so the header stays above the content, then stores
     * the target's new top as currentOffset for layout and later deltas.
     */
    void setTargetOffsetTop(int offset, boolean requiresUpdate) {
        Log.i("setTargetOffsetTop:", "offset:" + offset);
        target.offsetTopAndBottom(offset);
        headerView.bringToFront();
        headerView.offsetTopAndBottom(offset);
        currentOffset = target.getTop();
        if (requiresUpdate && Build.VERSION.SDK_INT < 11) {
            invalidate();
        }
    }

    /**
     * When the lifted pointer was the active one, tracking moves to index 1 if index 0 lifted,
     * otherwise to index 0.
     */
    private void onSecondaryPointerUp(MotionEvent ev) {
        int pointerIndex = MotionEventCompat.getActionIndex(ev);
        final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
        if (pointerId == activePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            activePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
        }
    }

    /**
     * Copies currentOffset into fromOffset, the start point read by moveToDragOffset;
     * clearAnimation stops any animation already running on the header.
     */
    final void animateToStart() {
        fromOffset = currentOffset;
        animateToStartAnim.reset();
        animateToStartAnim.setDuration(animDuration);
        animateToStartAnim.setInterpolator(interpolator);
        animateToStartAnim.setAnimationListener(toStartListener);
        headerView.clearAnimation();
        headerView.startAnimation(animateToStartAnim);
    }

    private void animateToRefreshPosition() {
        fromOffset = currentOffset;
        animateToRefreshAnim.reset();
        animateToRefreshAnim.setDuration(animDuration);
        animateToRefreshAnim.setInterpolator(interpolator);
        animateToRefreshAnim.setAnimationListener(toRefreshListener);
        headerView.clearAnimation();
        headerView.startAnimation(animateToRefreshAnim);
    }

    // Animate arrow for start and release status.
    private void rotateArrow(int status) {
        float startAngle = 0f;
        float endAngle = 0f;
        // Pull turns the arrow from 180 to 360 degrees and release from 0 to 180; any other status
        // leaves both at 0. fillAfter keeps the final angle after the 100ms run.
        if (status == 0) {
            // pull
            startAngle = 180f;
            endAngle = 360f;
        } else if (status == 1) {
            // release
            startAngle = 0f;
            endAngle = 180f;
        }
        arrowView.clearAnimation();
        RotateAnimation mFlipAnimation = new RotateAnimation(startAngle, endAngle, RotateAnimation.RELATIVE_TO_SELF,
                0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mFlipAnimation.setDuration(100);
        mFlipAnimation.setFillAfter(true);
        arrowView.startAnimation(mFlipAnimation);
    }

    /**
     * True when the target can still scroll toward its top, which blocks the pull. Below API 14 a
     * list counts as scrolled if its first visible position is above 0 or its first child sits
     * above the top padding; other views use scrollY.
     */
    private boolean canChildScrollUp() {
        boolean ret = false;
        if (android.os.Build.VERSION.SDK_INT < 14) {
            if (target instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) target;
                ret = absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0).getTop() < absListView
                        .getPaddingTop());
            } else {
                ret = target.getScrollY() > 0;
            }
        } else {
            ret = ViewCompat.canScrollVertically(target, -1);
        }
        return ret;
    }

    // Status: 0 = pull, 1 = release, 2 = refreshing.
    public void setStatus(int status) {
        // status starts at 3, which matches no case, so the first call with 0, 1 or 2 always
        // updates the header. Repeating the same value does nothing, so the arrow does not
        // re-rotate on every move. Other values are stored but change nothing visible.
        if (this.status != status) {
            if (status == 0) {
                descriptionView.setText(R.string.pull_to_refresh);
                arrowView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                loadingView.clearAnimation();
                rotateArrow(status);
            } else if (status == 1) {
                // 0 means setReleaseRefresh was never given a resource, so the default string is
                // used.
                if (releaseTextRes == 0) {
                    descriptionView.setText(R.string.release_to_refresh);
                } else {
                    descriptionView.setText(releaseTextRes);
                }

                arrowView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                loadingView.clearAnimation();
                rotateArrow(status);
            } else if (status == 2) {
                descriptionView.setText(R.string.refreshing);
                arrowView.setVisibility(View.GONE);
                arrowView.clearAnimation();
                loadingView.setVisibility(View.VISIBLE);
                startSpinner(loadingView);
            }
            this.status = status;
        }
    }

    /**
     * One full turn per second, repeated forever at constant speed until setStatus clears the
     * loading view's animation.
     */
    public void startSpinner(ImageView refreshingImage) {
        Animation rotate = new RotateAnimation(0, 359, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator interpolator = new LinearInterpolator();
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(interpolator);
        rotate.setDuration(1000);
        rotate.setFillAfter(true);
        refreshingImage.startAnimation(rotate);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Draws the header last so it covers the target: with 3 children and the header at index
        // 0, drawing steps 0, 1, 2 map to children 1, 2, 0. If the header index is negative, the
        // natural order is kept.
        if (progressViewIndex < 0) {
            return i;
        } else if (i == childCount - 1) {
            // Draw the selected child last
            return progressViewIndex;
        } else if (i >= progressViewIndex) {
            // Move the children after the selected child earlier one
            return i + 1;
        } else {
            // Keep the children before the selected child the same
            return i;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Gives up while disabled, while the content can still scroll up, or during a refresh,
        // which leaves touches to the child.
        if (!isEnabled() || canChildScrollUp() || refreshing) {
            return false;
        }

        final int action = MotionEventCompat.getActionMasked(ev);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A zero delta moves nothing but reloads currentOffset from the target's top and
                // raises the header.
                setTargetOffsetTop(0, true);
                activePointerId = MotionEventCompat.getPointerId(ev, 0);
                beingDragged = false;
                final float initialDownY = getPointerY(ev, activePointerId);
                if (initialDownY == -1) {
                    return false;
                }
                initialMotionY = initialDownY;
                break;

            case MotionEvent.ACTION_MOVE:
                if (activePointerId == INVALID_POINTER) {
                    return false;
                }
                final float y = getPointerY(ev, activePointerId);
                if (y == -1) {
                    return false;
                }
                final float yDiff = y - initialMotionY;
                // Only a downward move larger than the slop starts a pull; upward movement never
                // does.
                if (yDiff > touchSlop && !beingDragged) {
                    beingDragged = true;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                activePointerId = INVALID_POINTER;
                break;

            case 6:
                // A secondary pointer went up; keep tracking a remaining pointer.
                onSecondaryPointerUp(ev);
                break;
        }
        // Once true, the rest of the gesture is taken from the child and goes to onTouchEvent.
        return beingDragged;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The target is shifted down by currentOffset. The header fills the headerHeight strip
        // ending at currentOffset plus progressViewOffset, so at rest it lies entirely above this
        // view's top edge.
        ensureTarget();
        if (target == null) {
            return;
        }

        final int height = getMeasuredHeight();
        final int width = getMeasuredWidth();
        final int left = getPaddingLeft();
        final int top = getPaddingTop();
        final int right = getPaddingRight();
        final int bottom = getPaddingBottom();
        // Layout target with offset currentOffset.
        target.layout(left, top + currentOffset, left + width - right, top + height - bottom + currentOffset);
        headerView.layout(left, (-headerHeight) + progressViewOffset + currentOffset, left + width - right, progressViewOffset + currentOffset);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        ensureTarget();
        if (target == null) {
            return;
        }
        // Measure the target view.
        target.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingRight() - getPaddingLeft(),
                        MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(),
                        MeasureSpec.EXACTLY));

        headerView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingRight() - getPaddingLeft(),
                        MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));

        // Get the index of the header view.
        progressViewIndex = -1;
        // Recomputed on each measure because bringToFront in setTargetOffsetTop changes the
        // header's index; it stays -1 if the header is not a child.
        for (int index = 0; index < getChildCount(); index++) {
            if (getChildAt(index) == headerView) {
                progressViewIndex = index;
                return;
            }
        }
    }

    /**
     * Y of the down event; both touch handlers measure every drag distance from it.
     */
    private float initialMotionY;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!beingDragged) {
            return super.onTouchEvent(ev);
        }
        final int action = MotionEventCompat.getActionMasked(ev);
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                final int pointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
                if (pointerIndex >= 0) {
                    final float y = MotionEventCompat.getY(ev, pointerIndex);
                    // Only half the finger travel counts, so the content lags behind the finger.
                    final float scrollTop = (y - initialMotionY) * 0.5f;
                    float originalDragPercent = scrollTop / refreshThreshold;
                    if (originalDragPercent < 0) {
                        // A drag that ends up above the starting point is ignored, and the event
                        // is not consumed.
                        return false;
                    }
                    float dragPercent = Math.min(1f, Math.abs(originalDragPercent));
                    // Past the threshold, the extra distance, capped at twice finalOffset, becomes
                    // a 0 to 2 ratio. A quarter of it minus its square, doubled, gives a tension
                    // of at most 0.5, so targetY never exceeds twice finalOffset. Example with
                    // threshold and finalOffset 192px and a 600px move: scrollTop 300, extra 108,
                    // ratio 0.5625, tension about 0.2417, targetY 284.
                    float extraOS = Math.abs(scrollTop) - refreshThreshold;
                    float extraTop = finalOffset;
                    float extraMove = Math.max(0, Math.min(extraOS, extraTop * 2) / extraTop);
                    float slingshotDist = extraTop;
                    float tensionSlingshotPercent = extraMove / 4;
                    float tensionPercent = (float) ((tensionSlingshotPercent) - Math.pow(tensionSlingshotPercent, 2)) * 2f;
                    // Below the threshold only this linear part counts: a 300px move gives
                    // scrollTop 150 and targetY = 192 x 0.78125 = 150.
                    float extraMove_ = slingshotDist * dragPercent;
                    int targetY = (int) (extraMove_ + (slingshotDist * tensionPercent * 2));
                    if (headerView.getVisibility() != View.VISIBLE) {
                        headerView.setVisibility(View.VISIBLE);
                    }
                    // The label shows release exactly when letting go would start a refresh,
                    // because ACTION_UP applies the same test.
                    if (scrollTop > refreshThreshold) {
                        setStatus(1);
                    } else {
                        setStatus(0);
                    }
                    // The delta against currentOffset makes the target top land on targetY.
                    setTargetOffsetTop(targetY - currentOffset, true);
                } else {
                    return false;
                }
                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN: {
                final int index = MotionEventCompat.getActionIndex(ev);
                // The newly pressed finger becomes the active one, while distances are still
                // measured from initialMotionY.
                activePointerId = MotionEventCompat.getPointerId(ev, index);
                break;
            }

            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (activePointerId == INVALID_POINTER) {
                    return false;
                }

                final int pointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
                final float y = MotionEventCompat.getY(ev, pointerIndex);
                final float overScrollTop = (y - initialMotionY) * 0.5f;

                beingDragged = false;
                // Past the threshold the refresh starts with notifyListener set and the spinner
                // shown; otherwise the content animates back and the label returns to pull.
                if (overScrollTop > refreshThreshold) {
                    setRefreshingInternal(true, true);
                    setStatus(2);
                } else {
                    refreshing = false;
                    animateToStart();
                    setStatus(0);
                }
                activePointerId = INVALID_POINTER;
                return false;
            }
        }

        // Every other event is consumed while dragging, so the gesture keeps arriving here.
        return true;
    }

    // 设置释放刷新时文本
    public void setReleaseRefresh(int res) {
        // 0 makes setStatus fall back to the default release text.
        releaseTextRes = res;
    }
}
