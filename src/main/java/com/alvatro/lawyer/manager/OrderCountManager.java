/*
 * Singleton observable that passes order counts to SelectionCallback listeners.
 * dispatchOrderNotification chooses one of four notify methods by the bean's order type. Each
 * notify method calls one callback method on every observer, on the caller's thread, while holding
 * the observer list's lock.
 */
package com.alvatro.lawyer.manager;

import android.database.Observable;

import com.alvatro.lawyer.bean.NotificationOrderBean;
import com.alvatro.lawyer.callback.SelectionCallback;

public class OrderCountManager extends Observable<SelectionCallback> {
    private static volatile OrderCountManager instance = null;

    public static OrderCountManager getInstance() {
        if (instance == null) {
            // Locks on ImageManager.class, the same lock that the other managers' getInstance
            // methods take.
            synchronized (ImageManager.class) {
                if (instance == null) {
                    instance = new OrderCountManager();
                }
            }
        }
        return instance;
    }


    /**
     * Used for order type 3 and also callable directly; the flag is passed through unchanged.
     */
    public void notifyOrderCount(int orderCount, boolean b) {
        synchronized (mObservers) {
            for (SelectionCallback c : mObservers) {
                c.onPositionSelected(orderCount, b);
            }
        }
    }

    /**
     * Maps the order type to a callback: 0 goes to onPositionDeselected, 1 to onPositionChecked, 2
     * to onPositionUnchecked and 3 to onPositionSelected, always with the flag true. For example,
     * type 2 with a total of 5 calls onPositionUnchecked(5, true). A null bean or any other type
     * does nothing, and a null order type throws.
     */
    public void dispatchOrderNotification(NotificationOrderBean orderBean) {
        if (orderBean != null) {
            // The types are digit strings, so ignoring case makes no difference to the match.
            if (orderBean.getOrderType().equalsIgnoreCase("0")) {
                this.notifyOrderType0Count(orderBean.getTotalCount(), true);
            } else if (orderBean.getOrderType().equalsIgnoreCase("1")) {
                this.notifyOrderType1Count(orderBean.getTotalCount(), true);
            } else if (orderBean.getOrderType().equalsIgnoreCase("2")) {
                this.notifyOrderType2Count(orderBean.getTotalCount(), true);
            } else if (orderBean.getOrderType().equalsIgnoreCase("3")) {
                this.notifyOrderCount(orderBean.getTotalCount(), true);
            }
        }
    }

    /**
     * Delivers to onPositionDeselected; dispatchOrderNotification uses it for order type 0.
     */
    public void notifyOrderType0Count(int orderCount, boolean b) {
        synchronized (mObservers) {
            for (SelectionCallback c : mObservers) {
                c.onPositionDeselected(orderCount, b);
            }
        }
    }

    /**
     * Delivers to onPositionChecked; dispatchOrderNotification uses it for order type 1.
     */
    public void notifyOrderType1Count(int orderCount, boolean b) {
        synchronized (mObservers) {
            for (SelectionCallback c : mObservers) {
                c.onPositionChecked(orderCount, b);
            }
        }
    }

    /**
     * Delivers to onPositionUnchecked; dispatchOrderNotification uses it for order type 2.
     */
    public void notifyOrderType2Count(int orderCount, boolean b) {
        synchronized (mObservers) {
            for (SelectionCallback c : mObservers) {
                c.onPositionUnchecked(orderCount, b);
            }
        }
    }


}
