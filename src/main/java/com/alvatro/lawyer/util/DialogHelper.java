/*
 * Static helpers that build and show dialogs, toasts, an endless spin animation and status-bar
 * notifications for whatever Context or Activity the caller passes. The dialog methods hand button
 * presses back to the caller's DialogActionListener through small wrapper listeners; the
 * custom-layout dialogs use listeners that call OnFirstListener or OnSecondListener and then
 * dismiss. The notification methods share one recipe: a builder with the launcher icon, default
 * sound and a vibration pattern, a PendingIntent for the screen to open, and a post to the
 * NotificationManager. They return false instead of throwing when anything fails. No state is kept
 * between calls.
 */
package com.alvatro.lawyer.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.activity.ChatActivity;
import com.alvatro.lawyer.activity.MainTabActivity;
import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.activity.NotificationActivity;
import com.alvatro.lawyer.activity.OrderInfoActivity;
import com.alvatro.lawyer.activity.OrderInfoPhoneActivity;
import com.alvatro.lawyer.bean.ChatInfoBean;
import com.alvatro.lawyer.bean.NotificationOrderBean;
import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.common.LawyerConstants;
import com.alvatro.lawyer.fragment.ChatFragment;
import com.alvatro.lawyer.fragment.OrderInfoFragment;
import com.alvatro.lawyer.fragment.OrderInfoTenderFragment;

/**
 * Covers deprecated platform APIs used below, such as AlertDialog.THEME_HOLO_LIGHT, ProgressDialog
 * and the one-argument NotificationCompat.Builder constructor.
 */
@SuppressWarnings("deprecation")
public class DialogHelper {

    /**
     * The back key cannot close this yes/no dialog, so it ends only through one of its buttons.
     * Yes goes to a FirstActionListener and no to a SecondActionListener, each built around the
     * caller's listener. The shown dialog is returned so the caller can dismiss it in code.
     */
    public static AlertDialog showConfirmDialog(Context context, String message,
                                                DialogActionListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context,
                AlertDialog.THEME_HOLO_LIGHT);
        builder.setMessage(message);
        builder.setTitle("提示");
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.yes, new FirstActionListener(listener));
        builder.setNegativeButton(android.R.string.no, new SecondActionListener(listener));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        return alertDialog;
    }

    public static void showUpdateDialog(Activity activity, boolean finishActivity,
                                        String cancelString) {
        if (activity == null) {
            return;
        }

        try {
            // Any failure here or below, such as a null description, is caught, and then no dialog
            // appears.
            String desc = LawyerApplication.getInstance().getConfig().getAppUpdateDesc();
            // The character class makes '|' literal rather than regex alternation. For example,
            // "Fix login|Faster load" becomes two entries, which the loop joins with a newline
            // into two message lines; trailing empty parts are dropped by split.
            String[] _descs = desc.split("[|]");

            StringBuffer descBuffer = new StringBuffer();
            for (int i = 0; i < _descs.length; i++) {
                if (i != 0) {
                    descBuffer.append("\n");
                }
                descBuffer.append(_descs[i]);
            }

            AlertDialog.Builder mUpdateDialog = new AlertDialog.Builder(
                    activity, AlertDialog.THEME_HOLO_LIGHT);
            mUpdateDialog.setMessage(descBuffer.toString());
            // Update opens the download link and then either finishes the activity or only
            // dismisses the dialog, depending on finishActivity.
            mUpdateDialog.setPositiveButton(R.string.update, new UpdateClickListener(activity, finishActivity));
            mUpdateDialog.setNegativeButton(cancelString, new FinishOnClickListener(finishActivity, activity));
            // When the activity will be finished, the dialog is not cancelable, so back cannot
            // skip the choice; otherwise back closes it.
            mUpdateDialog.setCancelable(finishActivity ? false : true);
            mUpdateDialog.create().show();
        } catch (Exception e) {
            // no thing to do
        }

    }

    public static void showLoginHint(Context context) {
        // Reuses the custom confirm dialog with the login string on the positive button; the
        // caller's context is handed to a LoginRedirectListener.
        showCustomConfirmDialog(context, context.getString(R.string.login_hint), context.getString(R.string.login),
                new LoginRedirectListener(context));
    }

    public static void showToastRes(Context mContext, int stringRes) {
        Toast.makeText(mContext, mContext.getResources().getString(stringRes), Toast.LENGTH_SHORT).show();
    }

    public static void showPhotoPickerDialog(Context context, final DialogActionListener listener) {
        // Bare dialog with no builder content; its look comes entirely from the layout set on its
        // window below.
        final AlertDialog dialog = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT)
                .create();

        // show() must come before setContentView. Showing an AlertDialog installs its own content,
        // which would otherwise replace the custom layout.
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.getWindowManager();
        // A transparent window background lets the layout's own shapes and margins show instead of
        // the default dialog frame.
        window.setBackgroundDrawableResource(R.drawable.transparent);
        window.setContentView(R.layout.photo_picker_dialog_layout);
        // Both views must exist in the layout with these ids; otherwise findViewById returns null
        // and setOnClickListener throws.
        TextView tvfirst = (TextView) window.findViewById(R.id.tvfirst);
        // The first option runs OnFirstListener and then dismisses; the second option below does
        // the same with OnSecondListener.
        tvfirst.setOnClickListener(new DialogFirstClickListener(listener, dialog));

        TextView tvsecond = (TextView) window.findViewById(R.id.tvsecond);
        tvsecond.setOnClickListener(new DialogSecondClickListener(listener, dialog));
    }

    public static void showToast(Context mContext, String msg) {
        // Silently skips a null or empty message and a null context. showToastRes has no such
        // checks and shows a short toast instead of a long one.
        if (!TextUtils.isEmpty(msg) && mContext != null) {
            Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Single-button dialog that back can still cancel; the caller's listener receives the yes
     * click, and the dialog is not returned.
     */
    public static void showDialog(Context context, String message,
                                  DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context,
                AlertDialog.THEME_HOLO_LIGHT);
        builder.setMessage(message);
        builder.setTitle("提示");
        builder.setPositiveButton(android.R.string.yes, listener);
        builder.create().show();
    }

    public static void showAlert(Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context,
                AlertDialog.THEME_HOLO_LIGHT);
        builder.setMessage(message);
        // isBlank also treats the text "null" as blank, so a title of "null" is left off.
        if (!StringUtils.isBlank(title)) {
            builder.setTitle(title);
        }
        builder.setPositiveButton(android.R.string.yes, new DismissOnClickAltListener());
        builder.create().show();
    }

    /**
     * Same as showConfirmDialog, but with custom positive text, the Alt variants of the button
     * listeners, and no returned dialog.
     */
    public static void showCustomConfirmDialog(Context context, String message, String confirmButtonText,
                                               DialogActionListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context,
                AlertDialog.THEME_HOLO_LIGHT);
        builder.setMessage(message);
        builder.setTitle("提示");
        builder.setCancelable(false);
        builder.setPositiveButton(confirmButtonText, new FirstActionAltListener(listener));
        builder.setNegativeButton(android.R.string.no, new SecondActionAltListener(listener));
        builder.create().show();
    }

    public static void startRotateAnimation(View view) {
        // Pivot type 1 is Animation.RELATIVE_TO_SELF, so the 0.5F, 0.5F pivot spins the view
        // around its own centre, from 0 to 359 degrees.
        Animation animation = new RotateAnimation(0.0F, 359F, 1, 0.5F, 1, 0.5F);
        LinearInterpolator linearinterpolator = new LinearInterpolator();
        // -1 equals Animation.INFINITE, so the spin keeps going until the caller clears the view's
        // animation.
        animation.setRepeatCount(-1); //rotation times
        // A linear interpolator keeps the speed constant, so each turn joins the next without
        // slowing down.
        animation.setInterpolator(linearinterpolator);
        animation.setDuration(1000L); //rotation duration
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }

    public static boolean showChatNotification(Context context, final ChatInfoBean checkMessageBean) {
        boolean ret = true;
        try {
            // Mutates the caller's bean: the sender becomes the receiver, and this same bean is
            // put into the intent for ChatActivity below.
            checkMessageBean.setReceiverCode(checkMessageBean.getSenderCode());

            String title = context.getString(R.string.lawyer);
            // If the sender name already contains the lawyer string, the title is the sender code.
            // Otherwise a code starting with A or a gets the lawyer string appended to the name;
            // for example, name X with code a17 gives X plus that string. Any other sender keeps
            // the plain name.
            String senderName = checkMessageBean.getSenderName().contains(title) ? checkMessageBean.getSenderCode()
                    : (checkMessageBean.getSenderCode().toUpperCase().startsWith("A") ? (checkMessageBean
                    .getSenderName() + title) : checkMessageBean.getSenderName());

            // The vibration pattern is: wait 500 ms, vibrate 500 ms, then pause 500 ms.
            long[] vibrate = {500, 500, 500};
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(senderName)
                    .setContentText(checkMessageBean.getContent())
                    .setSound(android.media.RingtoneManager
                            .getDefaultUri(android.media.RingtoneManager.TYPE_NOTIFICATION))
                    .setVibrate(vibrate).setAutoCancel(true);

            Intent resultIntent = new Intent(context, ChatActivity.class);
            // Only these four business types set EXTRA_REQUEST_SOURCE, storing the constant rather
            // than the incoming text. Any other type leaves the extra unset, and a null type
            // throws, so the method returns false.
            if (checkMessageBean.getBusinessType().equalsIgnoreCase(ChatFragment.TYPE_ONLINE)) {
                resultIntent.putExtra(ChatFragment.EXTRA_REQUEST_SOURCE, ChatFragment.TYPE_ONLINE);
            } else if (checkMessageBean.getBusinessType().equalsIgnoreCase(ChatFragment.TYPE_PRODUCT)) {
                resultIntent.putExtra(ChatFragment.EXTRA_REQUEST_SOURCE, ChatFragment.TYPE_PRODUCT);
            } else if (checkMessageBean.getBusinessType().equalsIgnoreCase(ChatFragment.TYPE_TENDER)) {
                resultIntent.putExtra(ChatFragment.EXTRA_REQUEST_SOURCE, ChatFragment.TYPE_TENDER);
            } else if (checkMessageBean.getBusinessType().equalsIgnoreCase(ChatFragment.TYPE_MESSAGE)) {
                resultIntent.putExtra(ChatFragment.EXTRA_REQUEST_SOURCE, ChatFragment.TYPE_MESSAGE);
            }

            // The bean travels as an intent extra, so its type must be Parcelable or Serializable
            // for this to compile.
            resultIntent.putExtra(ChatFragment.EXTRA_OBJECT, checkMessageBean);
            resultIntent.putExtra(ChatFragment.EXTRA_TITLE, senderName);

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addParentStack(MainTabActivity.class);
            stackBuilder.addNextIntent(resultIntent);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching pending intent and
            // replaces its extras with this message's.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0,
                    resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            builder.setContentIntent(resultPendingIntent);

            NotificationManager mNotifyMgr =
                    (NotificationManager) context.getSystemService(Activity.NOTIFICATION_SERVICE);

            // The fixed id makes each new chat notification replace the previous one instead of
            // stacking.
            mNotifyMgr.notify(R.id.notification_chat, builder.build());
        } catch (Exception e) {
            ret = false;
            e.printStackTrace();
        }
        return ret;
    }

    public static boolean showOrderNotification(Context context, final NotificationOrderBean orderInfoBean) {
        boolean ret = true;
        try {

            String title;
            Intent resultIntent;

            // Order types 0, 1 and 2 pick the online, phone and bid screens. Any other value
            // returns false before anything is posted, and a null type throws, which also yields
            // false.
            if (orderInfoBean.getOrderType().equals("0")) {
                title = context.getString(R.string.online_consultation);
                resultIntent = new Intent(context, OrderInfoActivity.class);
            } else if (orderInfoBean.getOrderType().equals("1")) {
                title = context.getString(R.string.telephone_consultation);
                resultIntent = new Intent(context, OrderInfoPhoneActivity.class);
            } else if (orderInfoBean.getOrderType().equals("2")) {
                title = context.getString(R.string.bid_invitation);
                resultIntent = new Intent(context, NormalActivity.class);
                resultIntent.putExtra("fragmentName", OrderInfoTenderFragment.class.getName());
            } else {
                return false;
            }

            // A blank order code, including the text "null", yields false without posting
            // anything.
            if (StringUtils.isBlank(orderInfoBean.getOrderCode())) {
                ret = false;
            } else {

                long[] vibrate = {500, 500, 500};
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(title)
                        .setContentText(orderInfoBean.getProblemDesc())
                        .setSound(android.media.RingtoneManager
                                .getDefaultUri(android.media.RingtoneManager.TYPE_NOTIFICATION))
                        .setVibrate(vibrate).setAutoCancel(true);

                // All three screens receive the same arguments, keyed by OrderInfoFragment
                // constants.
                resultIntent.putExtra(OrderInfoFragment.ARG_ORDER_CODE, orderInfoBean.getOrderCode());
                resultIntent.putExtra(OrderInfoFragment.ARG_NEED_CHAT, true);
                resultIntent.putExtra(OrderInfoFragment.ARG_REQUEST_SOURCE, "notification");

                TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                // Unlike the chat notification, this pending intent comes from the stack builder.
                // The activities declared in the manifest as MainTabActivity's parents are placed
                // below the order screen for back navigation.
                stackBuilder.addParentStack(MainTabActivity.class);
                stackBuilder.addNextIntent(resultIntent);
                PendingIntent resultPendingIntent =
                        stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

                builder.setContentIntent(resultPendingIntent);

                NotificationManager mNotifyMgr =
                        (NotificationManager) context.getSystemService(Activity.NOTIFICATION_SERVICE);

                // The fixed id means a new order notification replaces the last one.
                mNotifyMgr.notify(R.id.notification_order, builder.build());

                // This runs after posting, so if it throws, the notification is already shown yet
                // false is returned.
                NotificationActivity.start(context, title, orderInfoBean, orderInfoBean.getOrderCode());
            }
        } catch (Exception e) {
            ret = false;
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Generic form of the notification recipe: the caller supplies the title, text and the intent
     * to open, which is stacked above MainTabActivity's manifest parents.
     */
    public static boolean showNotification(Context context, String title, String content, Intent resultIntent) {
        boolean ret = true;
        try {
            long[] vibrate = {500, 500, 500};
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setSound(android.media.RingtoneManager
                            .getDefaultUri(android.media.RingtoneManager.TYPE_NOTIFICATION))
                    .setVibrate(vibrate).setAutoCancel(true);

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addParentStack(MainTabActivity.class);
            stackBuilder.addNextIntent(resultIntent);
            PendingIntent resultPendingIntent =
                    stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

            builder.setContentIntent(resultPendingIntent);

            NotificationManager mNotifyMgr =
                    (NotificationManager) context.getSystemService(Activity.NOTIFICATION_SERVICE);

            // The id comes from LawyerConstants.nextSequence() rather than a fixed resource id, so
            // whether a post replaces an earlier one depends on that sequence.
            mNotifyMgr.notify(LawyerConstants.nextSequence(), builder.build());
        } catch (Exception e) {
            ret = false;
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Same pattern as showPhotoPickerDialog, with the note-comment layout and the Note click
     * listeners.
     */
    public static void showNoteCommentDialog(Context context, final DialogActionListener listener) {
        final AlertDialog dialog = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT)
                .create();

        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.getWindowManager();
        window.setBackgroundDrawableResource(R.drawable.transparent);
        window.setContentView(R.layout.lawyer_note_comment_dialog_layout);
        TextView tvfirst = (TextView) window.findViewById(R.id.tvfirst);
        tvfirst.setOnClickListener(new NoteFirstClickListener(listener, dialog));

        TextView tvsecond = (TextView) window.findViewById(R.id.tvsecond);
        tvsecond.setOnClickListener(new NoteSecondClickListener(listener, dialog));
    }

    public static void showToastCenter(Context mContext, String msg) {
        if (!TextUtils.isEmpty(msg) && mContext != null) {
            Toast toast = Toast.makeText(mContext, msg, Toast.LENGTH_LONG);
            // Centred with zero offsets instead of the default position near the bottom.
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * Cancelable one-button message dialog, returned so the caller can close it in code.
     */
    public static AlertDialog showMessageDialog(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context,
                AlertDialog.THEME_HOLO_LIGHT);
        builder.setMessage(message);
        builder.setTitle("提示");
        builder.setPositiveButton(android.R.string.yes, new DismissOnClickListener());
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        return alertDialog;
    }

    public static ProgressDialog showProgressDialog(Context context, String title) {
        ProgressDialog progressDialog =
                new ProgressDialog(context, AlertDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage(title);
        // Must run before show(), because window features cannot be requested once content is
        // added; it hides the title area.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCanceledOnTouchOutside(false);
        // Back cancels the dialog, but an outside tap does not.
        progressDialog.setCancelable(true);
        progressDialog.show();

        return progressDialog;
    }
}
