/*
 * A vertical LinearLayout that slides a top view out of sight by scrolling itself between 0 and
 * scrollRange, and hands the drag to a list or scroll view once fully collapsed. onFinishInflate
 * finds the top and content views by id and picks a mode, and onSizeChanged derives scrollRange
 * and resizes the content view. Touches go through dispatchTouchEvent and onInterceptTouchEvent,
 * which decide whether the layout or the child owns a drag. onTouchEvent then moves the layout
 * and, on release, queues step messages to autoScrollHandler that finish the move to an end. Every
 * move passes through scrollTo, which clamps, updates atBottom and notifies the listener;
 * setCanScroll(true) is required before any drag is claimed.
 */
package com.su.app.cleaner.common.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.OverScroller;
import android.widget.ScrollView;

import com.su.app.cleaner.R;
import com.su.app.cleaner.common.utils.DensityUtils;

/**
 * 自定义ScrollLayout, 用于实现滑动效果
 * 子View可以为Listview, ScrollView
 * 滑动过程中控制Listview和ScrollView的滑动
 */

public class NoxScrollLayout extends LinearLayout {
    /**
     * Values for scrollMode; isContentAtTop uses them to choose how to read the content's scroll
     * position.
     */
    private static int sModeListView = 1;//列表
    private static int sModeScrollView = 2;//ScrollView
    private static int sModeOther = 3;//其他ViewGroup
    private static int sModeNone = 0;

    /**
     * Auto-scroll messages: DOWN moves toward scrollRange (collapsed), UP moves toward 0
     * (expanded).
     */
    private static final int MSG_SCROLL_DOWN = 0;//自动滚动到底部
    private static final int MSG_SCROLL_UP = 1;//自动滚动到顶部

    /**
     * Pixels moved per auto-scroll message; the handler posts one message after another until it
     * reaches an end.
     */
    private static final int SCROLL_STEP = (int) DensityUtils.dp2px(15.0f);//滚动步数

    private View topView;
    private ViewGroup contentView;
    /**
     * True only while the scroll position equals scrollRange; recomputed in scrollTo and used to
     * decide whether the child gets the drag.
     */
    private boolean atBottom = false;//是否滚动到底部
    private int touchSlop;
    private int maxFlingVelocity;
    private int minFlingVelocity;
    private OverScroller scroller;
    private VelocityTracker velocityTracker;

    private float lastTouchY;
    private boolean isDragging;
    private ScrollerListener scrollerListener;
    /**
     * Set in onSizeChanged to the top view's measured height minus spaceHeight, e.g. 900 - 566 =
     * 334 px of travel.
     */
    private int scrollRange;//滚动范围

    /**
     * Set when a collapsed layout leaves a drag to the child; dispatchTouchEvent clears it when it
     * takes the gesture back.
     */
    private boolean childHandlingTouch = false;
    private int scrollMode = 0;

    /**
     * Pixels of the top view still visible when fully collapsed; it is only read in onSizeChanged,
     * so it must be set before the size change.
     */
    private int spaceHeight = 566;

    public void setSpaceHeight(int spaceHeight) {
        this.spaceHeight = spaceHeight;
    }

    /**
     * While false, onInterceptTouchEvent never claims a drag and clears isDraggingScroll, so
     * onTouchEvent ignores every event.
     */
    private boolean canScroll = false;

    public boolean isCanScroll() {
        return canScroll;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public NoxScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.VERTICAL);
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        topView = findViewById(R.id.scroll_topview_id);
        contentView = (ViewGroup) findViewById(R.id.scroll_listview_id);
        if (contentView instanceof ListView) {
            scrollMode = sModeListView;
        } else if (contentView instanceof ScrollView) {
            scrollMode = sModeScrollView;
        } else {
            // In this mode isContentAtTop casts the content group's second child (index 1) to a
            // ListView.
            scrollMode = sModeOther;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        scrollRange = topView.getMeasuredHeight() - spaceHeight;
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        Log.d("jdoe", "mTopViewHeight = " + scrollRange);
        // Content height is the layout height minus scrollRange plus 40dp, e.g. 1600 - 334 = 1266
        // px plus 40dp.
        layoutParams.height = getMeasuredHeight() - scrollRange  + (int) DensityUtils.dp2px(40.0f);
        contentView.requestLayout();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // While autoScrollHandler is stepping, every touch is consumed here and reaches no child.
        if (isAutoScrolling){
            return true;
        }

        int action = event.getAction();
        float eventY = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = eventY;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = eventY - lastTouchY;
                // Collapsed, the child owns the drag, its content is at its start and the finger
                // moves down: the child gets a CANCEL, then a fresh DOWN is dispatched so the next
                // moves can be intercepted to expand the layout.
                if (isContentAtTop() && atBottom && deltaY > 0 && childHandlingTouch) {
                    childHandlingTouch = false;
                    event.setAction(MotionEvent.ACTION_CANCEL);
                    // The copy is taken after the action becomes CANCEL, so it is switched to DOWN
                    // before its own dispatch.
                    MotionEvent downEvent = MotionEvent.obtain(event);
                    dispatchTouchEvent(event);
                    downEvent.setAction(MotionEvent.ACTION_DOWN);
                    return dispatchTouchEvent(downEvent);
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * A list counts as at its start when position 0 is first visible and its first child's top is
     * 0; a list with no children returns false. A scroll view counts as at its start when scrollY
     * is 0.
     */
    private boolean isContentAtTop() {
        if (scrollMode == sModeListView) {
            ListView listView = (ListView) contentView;
            View firstChild = listView.getChildAt(0);
            return firstChild != null && firstChild.getTop() == 0 && listView.getFirstVisiblePosition() == 0;
        } else if (scrollMode == sModeScrollView) {
            return contentView.getScrollY() == 0;
        } else {
            ListView listView = (ListView) contentView.getChildAt(1);
            View firstChild = listView.getChildAt(0);
            return firstChild != null && firstChild.getTop() == 0 && listView.getFirstVisiblePosition() == 0;
        }
    }

    /**
     * 判断事件是否在TopView上面
     */
    public boolean isTouchInTopView(View topView, int x, int y) {
        if (topView == null)
            return false;
        // Only the bottom edge is shifted by scrollY, giving the visible bottom of the top view,
        // e.g. bottom 900 with scrollY 334 hits touches above y = 566.
        if (x >= topView.getLeft() && x < topView.getRight()
                && y >= topView.getTop()
                && y < (topView.getBottom() - getScrollY())) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (!isCanScroll()) {
            isDraggingScroll = false;
            return super.onInterceptTouchEvent(ev);
        }

        int action = ev.getAction();
        float eventY = ev.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = eventY;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = eventY - lastTouchY;
                // No decision is made until movement passes the touch slop.
                if (Math.abs(deltaY) > touchSlop) {
                    isDragging = true;
                    // When collapsed, the child keeps the drag unless its content is at its start
                    // and the finger moves down. When not collapsed, the layout always intercepts.
                    if (atBottom && (!isContentAtTop() || !atBottom || !(deltaY > 0))) {
                        childHandlingTouch = true;
                        isDraggingScroll = false;
                        break;
                    }

                    ensureVelocityTracker();
                    velocityTracker.addMovement(ev);
                    // Resetting lastTouchY makes onTouchEvent measure its first delta from the
                    // point of interception.
                    lastTouchY = eventY;
                    isDraggingScroll = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                releaseVelocityTracker();
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * True only after onInterceptTouchEvent claims a drag; onTouchEvent returns false for events
     * without it.
     */
    private boolean isDraggingScroll = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ensureVelocityTracker();
        velocityTracker.addMovement(event);

        int action = event.getAction();
        float eventY = event.getY();

        // Touches on the visible part of the top view, or outside a claimed drag, are left
        // unconsumed.
        if (isTouchInTopView(topView, (int) event.getX(),
                (int) event.getY()) || !isDraggingScroll)
            return false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (!scroller.isFinished())
                    scroller.abortAnimation();
                lastTouchY = eventY;
                return true;
            case MotionEvent.ACTION_MOVE:
                float deltaY = eventY - lastTouchY;
                if (!isDragging && Math.abs(deltaY) > touchSlop) {
                    isDragging = true;
                }
                if (isDragging) {
                    // A finger moving up gives a negative delta, which raises scrollY and
                    // collapses the top view.
                    scrollBy(0, (int) -deltaY);

                    // After an upward drag reaches full collapse, the event is re-sent as a DOWN
                    // so the gesture starts over from this point.
                    if (getScrollY() == scrollRange && deltaY < 0) {
                        event.setAction(MotionEvent.ACTION_DOWN);
                        dispatchTouchEvent(event);
                    }
                }
                lastTouchY = eventY;
                break;
            case MotionEvent.ACTION_UP:
                isDragging = false;
                // Velocity is in pixels per second, capped at maxFlingVelocity; a positive value
                // means the finger moved down.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();

                // A fast release picks its direction from the sign. A slow one snaps to the nearer
                // end, e.g. scrollY 200 > 334/2 collapses fully.
                if (Math.abs(velocity) > minFlingVelocity) {
                    if(velocity > 0){
                        autoScrollHandler.sendEmptyMessage(MSG_SCROLL_UP);
                    }else{
                        autoScrollHandler.sendEmptyMessage(MSG_SCROLL_DOWN);
                    }
                }else{
                    if(getScrollY() > scrollRange/2){
                        autoScrollHandler.sendEmptyMessage(MSG_SCROLL_DOWN);
                    }else{
                        autoScrollHandler.sendEmptyMessage(MSG_SCROLL_UP);
                    }
                }
                releaseVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                releaseVelocityTracker();
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * OverScroller fling bounded to [0, scrollRange]. The frames are applied by computeScroll().
     */
    public void fling(int velocityY) {
        // Starts an OverScroller fling from the current position, limited to y in 0..scrollRange.
        scroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0,
                scrollRange);
        invalidate();
    }

    @Override
    public void scrollTo(int x, int y) {
        // Every scroll path goes through this method, so it clamps y to [0, scrollRange] and
        // recomputes atBottom.
        if (y < 0) {
            y = 0;
        }

        if (y > scrollRange) {
            y = scrollRange;
        }

        // super is skipped when the position is unchanged, but the listener is still notified.
        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
        atBottom = getScrollY() == scrollRange;

        if(scrollerListener != null){
            // Fraction of travel done, e.g. 167 of 334 gives 0.5.
            float percentage = (float) y / scrollRange;
            scrollerListener.onScrolled(getScrollY(),percentage);
            scrollerListener.onBottomStateChanged(atBottom);
        }
    }

    public ScrollerListener getScrollerListener() {
        return scrollerListener;
    }

    public void setScrollerListener(ScrollerListener scrollerListener) {
        this.scrollerListener = scrollerListener;
    }

    /**
     * 滚动到底部
     */
    public void scrollToBottom(){
        autoScrollHandler.sendEmptyMessage(MSG_SCROLL_DOWN);
    }

    private boolean isAutoScrolling = false;
    /**
     * Each message moves the layout one SCROLL_STEP toward an end, clamps it there, and posts the
     * next message until the end is reached. isAutoScrolling stays true until then, e.g. 300 + 45
     * is clamped to 334, and the stepping stops.
     */
    public Handler autoScrollHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            int scrollY = getScrollY();
            isAutoScrolling = true;
            if(msg.what == MSG_SCROLL_DOWN){
                int y = scrollY + SCROLL_STEP;
                if(y > scrollRange){
                    y = scrollRange;
                }
                scrollTo(0,y);
                if(y < scrollRange){
                    sendEmptyMessage(MSG_SCROLL_DOWN);
                }else{
                    isAutoScrolling = false;
                }
            }else if(msg.what == MSG_SCROLL_UP){
                int y = scrollY - SCROLL_STEP;
                if(y < 0){
                    y = 0;
                }
                scrollTo(0,y);
                if(y > 0){
                    sendEmptyMessage(MSG_SCROLL_UP);
                }else{
                    isAutoScrolling = false;
                }
            }else{
                isAutoScrolling = false;
            }
        }
    };


    @Override
    public void computeScroll() {
        // Applies each fling frame through scrollTo so clamping and listener updates still happen.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            invalidate();
        }
    }

    /**
     * Lazily obtains the tracker; releaseVelocityTracker recycles it and nulls the field at the
     * end of each gesture.
     */
    private void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Receives the scroll offset with its fraction of scrollRange, and the collapsed state, on
     * every scrollTo call.
     */
    public interface ScrollerListener{
        void onScrolled(float y,float percentage);
        void onBottomStateChanged(boolean atBottom);
    }
}
