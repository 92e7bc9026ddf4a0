/*
 * Backs the list of lawyer notes. getView builds or reuses a NoteViewHolder, binds one note bean
 * to it and sizes its image grid, while onClick routes taps on share, comments, praise and avatar
 * by view id. The note bean or its position travels in each view's tag. Deleting, praising and
 * scrolling are passed to the owning NoteListFragment, and the helper listeners
 * DeleteNoteClickListener and NoteImageItemClickListener call back into this adapter's fragment
 * and activity fields.
 */
package com.alvatro.lawyer.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.activity.LoginActivity;
import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.activity.WebViewActivity;
import com.alvatro.lawyer.bean.LawyerNoteItemBean;
import com.alvatro.lawyer.bean.ShareBean;
import com.alvatro.lawyer.fragment.CommentSendFragment;
import com.alvatro.lawyer.fragment.NoteCommentFragment;
import com.alvatro.lawyer.fragment.NoteListFragment;
import com.alvatro.lawyer.manager.ShareHelper;
import com.alvatro.lawyer.request.ShareLinks;
import com.alvatro.lawyer.request.UrlRequest;
import com.alvatro.lawyer.service.StatLogger;
import com.alvatro.lawyer.util.DisplayUtils;
import com.alvatro.lawyer.util.StringUtils;
import com.alvatro.lawyer.widget.CircleImageView;
import com.alvatro.lawyer.widget.MultiLineTextView;
import com.alvatro.lawyer.widget.NoScrollGridView;
import com.alvatro.lawyer.widget.OnToggleListener;
import com.alvatro.lawyer.widget.PraiseView;

import java.util.List;
import java.util.TreeMap;

public class NoteListAdapter extends BaseAdapter implements View.OnClickListener, OnToggleListener {
    Activity activity;
    NoteListFragment fragment;
    List<LawyerNoteItemBean> notes;
    int avatarSize;
    /**
     * Screen width minus 36dp; each cell of a multi-image grid is one third of this value.
     */
    int gridWidth;
    /**
     * Screen width minus 30dp; used as the width of single-image and three-column grids.
     */
    int maxImageWidth;
    /**
     * Height used for a lone image. Because it equals maxImageWidth, a single image is laid out
     * square.
     */
    int singleImageWidth;
    ShareHelper shareHelper;

    public NoteListAdapter(Activity activity, NoteListFragment fragment, List<LawyerNoteItemBean> notes) {
        this.activity = activity;
        this.fragment = fragment;
        this.notes = notes;
        maxImageWidth = DisplayUtils.getScreenWidth(this.activity) - DisplayUtils.dpToPx(this.activity, 30.0);
        singleImageWidth = maxImageWidth;
        avatarSize = DisplayUtils.dpToPx(this.activity, 50.0);
        gridWidth = DisplayUtils.getScreenWidth(this.activity) - DisplayUtils.dpToPx(this.activity, 36.0);
        shareHelper = new ShareHelper(activity);
    }

    public void deleteNote(String noteId) {
        fragment.confirmDeleteNote(noteId);
    }

    /**
     * Acts only on collapse, and only when the view's tag is all digits. The list then scrolls to
     * that position so the shortened note stays in view.
     */
    @Override
    public void onToggle(boolean expand, View view) {
        if (!expand && StringUtils.isDigitsOnly(view.getTag())) {
            fragment.scrollToPosition(Integer.parseInt(view.getTag().toString()));
        }
    }

    /**
     * Hands the praise of the given note to the fragment.
     */
    public void refreshNote(String noteId) {
        fragment.praiseNote(noteId);
    }

    @Override
    public int getCount() {
        return notes.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoteViewHolder holder;
        if (convertView == null) {
            // On a new row, views are found once and kept in the holder; reused rows get the
            // holder back from the tag.
            convertView = LayoutInflater.from(activity).inflate(R.layout.lawyer_essay_item, null);
            holder = new NoteViewHolder(this);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.userIcon);
            holder.userName = (TextView) convertView.findViewById(R.id.tvUserName);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.imgDelete);
            holder.dateView = (TextView) convertView.findViewById(R.id.tvDate);
            holder.praiseView = (PraiseView) convertView.findViewById(R.id.praiseView);
            holder.contentView = (MultiLineTextView) convertView.findViewById(R.id.mlContent);
            holder.imageGrid = (NoScrollGridView) convertView.findViewById(R.id.gvImage);
            holder.joinImage = (ImageView) convertView.findViewById(R.id.imgJoin);
            holder.shareView = (TextView) convertView.findViewById(R.id.tvShare);
            holder.shareLayout = convertView.findViewById(R.id.llShare);
            holder.commentsView = (TextView) convertView.findViewById(R.id.tvComments);
            holder.commentLayout = convertView.findViewById(R.id.llComments);
            convertView.setTag(holder);
        } else {
            holder = (NoteViewHolder) convertView.getTag();
        }
        LawyerNoteItemBean noteItem = notes.get(position);
        holder.joinImage.setEnabled(noteItem.isJoinLawyer());
        holder.userName.setText(noteItem.getRealName() + activity.getString(R.string.lawyer));
        holder.dateView.setText(noteItem.getCreateDateView());
        // Blank text hides the content view, yet setLinkText still runs below, so the view always
        // holds the current note's text and position.
        if (StringUtils.isBlank(noteItem.getNoteContent())) {
            holder.contentView.setVisibility(View.GONE);
        } else {
            holder.contentView.setVisibility(View.VISIBLE);
        }
        holder.contentView.setLinkText(noteItem.getNoteContent(), position);
        holder.contentView.setOnMultiLineListener(this);
        holder.praiseView.setPraiseCount(noteItem.isPraise(), noteItem.getPraiseCount());
        // A count of zero shows the label string instead; for example, 0 shares shows the share
        // label, while 5 shows "5".
        holder.shareView.setText(noteItem.getShareCount() == 0 ? activity.getString(R.string.share) : noteItem.getShareCount() + "");
        holder.commentsView.setText(noteItem.getCommentCount() == 0 ? activity.getString(R.string.comment) : noteItem.getCommentCount() + "");
        holder.shareLayout.setTag(noteItem);
        holder.shareLayout.setOnClickListener(this);
        holder.commentLayout.setTag(noteItem);
        holder.commentLayout.setOnClickListener(this);
        // The praise listener and its position tag are attached only for notes already marked as
        // praised.
        if (noteItem.isPraise()) {
            holder.praiseView.setTag(position + "");
            holder.praiseView.setOnClickListener(this);
        }
        // The delete icon is shown and wired only for the user's own notes. Its tag carries the
        // note id that DeleteNoteClickListener reads.
        if (noteItem.isSelf()) {
            holder.deleteIcon.setTag(noteItem.getNoteId());
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.deleteIcon.setOnClickListener(new DeleteNoteClickListener(this));
        } else {
            holder.deleteIcon.setVisibility(View.GONE);
        }

        // A null or empty image list hides the grid.
        if (noteItem.getImages() == null || noteItem.getImages().size() == 0) {
            holder.imageGrid.setVisibility(View.GONE);
        } else {
            holder.imageGrid.setVisibility(View.VISIBLE);
            ImageGridAdapter gridAdapter = (ImageGridAdapter) holder.imageGrid.getAdapter();
            int imageSize, imageHeight;
            boolean cropEnabled;
            // Layout depends on the image count. Two or four images use two columns of gridWidth/3
            // each, plus 3dp, so four images form a 2x2 block. Three images, or five and more, use
            // three columns across maxImageWidth. One image uses a single uncropped column at full
            // width. For example, with a gridWidth of 990px, cells are 330px and a two-column grid
            // is 660px plus 3dp.
            if (noteItem.getImages().size() > 1) {
                imageSize = gridWidth / 3;
                cropEnabled = true;
                if (noteItem.getImages().size() > 2 && noteItem.getImages().size() != 4) {
                    holder.imageGrid.setNumColumns(3);
                    holder.imageGrid.getLayoutParams().width = maxImageWidth;
                } else {
                    holder.imageGrid.setNumColumns(2);
                    holder.imageGrid.getLayoutParams().width = imageSize * 2 + DisplayUtils.dpToPx(activity, 3.0);
                }
                imageHeight = imageSize;
            } else {
                holder.imageGrid.getLayoutParams().width = maxImageWidth;
                holder.imageGrid.setNumColumns(1);
                cropEnabled = false;
                imageSize = maxImageWidth;
                imageHeight = singleImageWidth;
            }
            // The grid keeps its adapter across row reuse. A recycled grid gets new crop, size and
            // image values and a change notification instead of a new adapter.
            if (gridAdapter == null) {
                gridAdapter = new ImageGridAdapter(activity, noteItem.getImages(), imageSize, imageHeight, cropEnabled);
                holder.imageGrid.setAdapter(gridAdapter);
            } else {
                gridAdapter.setCropEnabled(cropEnabled);
                gridAdapter.setImageWidth(imageSize);
                gridAdapter.setImageHeight(imageHeight);
                gridAdapter.setImages(noteItem.getImages());
                gridAdapter.notifyDataSetChanged();
            }
            // The click listener reads the images from the grid's own adapter, not from this
            // position tag.
            holder.imageGrid.setTag(position);
            holder.imageGrid.setOnItemClickListener(new NoteImageItemClickListener(this));
        }

        String thumbUrl = StringUtils.buildThumbnailUrl(noteItem.getHeadImageView(), avatarSize, avatarSize);
        Picasso.with(activity)
                .load(thumbUrl)
                .resize(avatarSize, avatarSize)
                .placeholder(R.mipmap.def_loading_image_x)
                .into(holder.avatar);
        holder.avatar.setTag(noteItem);
        holder.avatar.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Shows the share popup anchored on the activity's listView, then reports the share to
            // the server. Notes with a blank id are ignored.
            case R.id.llShare:
                LawyerNoteItemBean noteItemBean1 = (LawyerNoteItemBean) v.getTag();
                if (!StringUtils.isBlank(noteItemBean1.getNoteId())) {
                    shareHelper.setShareInfo(noteItemBean1.getRealName() + activity.getString(R.string.lawyer_note_share_title),
                            noteItemBean1.getNoteContent(), ShareLinks.getNoteShareLink(noteItemBean1.getNoteId()));
                    shareHelper.setImageUrl(noteItemBean1.getHeadImageView());
                    shareHelper.showSharePopup(activity.findViewById(R.id.listView));
                    TreeMap<String, String> params = new TreeMap<>();
                    params.put("noteId", noteItemBean1.getNoteId());
                    UrlRequest.newRequest("/lawyer/note/share", params, null).enqueue();
                }
                break;
            case R.id.llComments:
                LawyerNoteItemBean noteItem = (LawyerNoteItemBean) v.getTag();
                if (!StringUtils.isBlank(noteItem.getNoteId())) {
                    // With existing comments, opens the comment list for the note; with none, goes
                    // straight to writing the first comment.
                    if (noteItem.getCommentCount() > 0) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("noteId", noteItem.getNoteId());
                        NormalActivity.startWithExtras(activity, NoteCommentFragment.class.getName(), bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString(CommentSendFragment.ARG_ID, noteItem.getNoteId());
                        bundle.putString(CommentSendFragment.ARG_URL, "/lawyer/note/comment/add");
                        NormalActivity.startWithExtras(activity, CommentSendFragment.class.getName(), bundle);
                    }
                }
                break;
            case R.id.praiseView:
                // The tag's position picks the note to mark as praised, and its counter is raised
                // locally. The stat log below is written whether or not the user is logged in.
                if (AccountManager.getInstance().isLoggedIn()) {
                    notes.get(Integer.parseInt(v.getTag().toString())).setPraise(true);
                    refreshNote(notes.get(Integer.parseInt(v.getTag().toString())).getNoteId());
                    ((PraiseView) v).incrementPraise();

                } else {
                    LoginActivity.launchLogin(activity);
                }
                StatLogger.getInstance().addLog("1003", "16_0_0_1_0");
                break;
            case R.id.userIcon:
                // Opens the author's lawyer page with share data built from the real name and
                // lawyer code, then logs the visit.
                LawyerNoteItemBean noteItemBean = (LawyerNoteItemBean) v.getTag();
                ShareBean shareBean = ShareLinks.createTagShareBean(noteItemBean.getRealName(), noteItemBean.getLawyerCode());
                shareBean.setF("22_0_0_0_4");
                WebViewActivity.startWithShare(activity, noteItemBean.getRealName() + activity.getString(R.string.lawyer),
                        ShareLinks.getLawyerInfoLink(noteItemBean.getLawyerCode()), shareBean, false);
                StatLogger.getInstance().addLog("1003", "21_0_0_8_0");
                break;
        }
    }
}
