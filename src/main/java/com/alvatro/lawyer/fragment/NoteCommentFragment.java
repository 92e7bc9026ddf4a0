/*
 * Detail screen for one lawyer note: the note is shown as a list header above a paged list of its
 * comments, with a bottom bar for praise, writing a comment and sharing. onActivityCreated reads
 * the noteId argument and starts both the note detail request and the first comment page. Both
 * replies arrive in onDataLoaded, which tells them apart by request type. The header is bound only
 * when the detail arrives, so the bar actions check note for null first. The helper listener
 * classes in this package keep a reference to this fragment and read its package-private fields,
 * such as comments, adapter, commentCountText and listView, directly.
 */
package com.alvatro.lawyer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.activity.WebViewActivity;
import com.alvatro.lawyer.adapter.CommentListAdapter;
import com.alvatro.lawyer.adapter.ImageGridAdapter;
import com.alvatro.lawyer.bean.LawyerNoteCommentBean;
import com.alvatro.lawyer.bean.LawyerNoteCommentItemBean;
import com.alvatro.lawyer.bean.LawyerNoteItemBean;
import com.alvatro.lawyer.bean.ShareBean;
import com.alvatro.lawyer.manager.ShareHelper;
import com.alvatro.lawyer.request.NoteCommentListRequest;
import com.alvatro.lawyer.request.NoteDeleteRequest;
import com.alvatro.lawyer.request.NoteDetailRequest;
import com.alvatro.lawyer.request.NotePraiseRequest;
import com.alvatro.lawyer.request.ShareLinks;
import com.alvatro.lawyer.request.UrlRequest;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.DisplayUtils;
import com.alvatro.lawyer.util.Logger;
import com.alvatro.lawyer.util.StringUtils;
import com.alvatro.lawyer.widget.CircleImageView;
import com.alvatro.lawyer.widget.MultiLineTextView;
import com.alvatro.lawyer.widget.NoScrollGridView;
import com.alvatro.lawyer.widget.PraiseView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class NoteCommentFragment extends BaseListFragment implements View.OnClickListener {

    /**
     * Set by other screens to ask for a reload. onResume() clears it and refetches the comments.
     */
    public static boolean needRefresh = false;

    View noteRootView;

    View commentHeadView;
    TextView commentCountText;

    /**
     * Backing list shared with CommentListAdapter and also edited in place by
     * CommentDeleteListener. Each change must be followed by notifyDataSetChanged.
     */
    List<LawyerNoteCommentItemBean> comments = new ArrayList<>();
    /**
     * Null until the note detail request returns; the praise, comment and share actions check it
     * before use.
     */
    LawyerNoteItemBean note;
    View noteItemView;
    ShareHelper shareDialog;
    PraiseView praiseView;
    /**
     * Read from the fragment arguments. It is used by the detail, comment page, refresh and delete
     * requests.
     */
    String noteId;
    /**
     * True until the first comment page arrives; that page attaches the adapter and measures the
     * rows.
     */
    boolean firstLoad = true;

    @Override
    public void requestData() {
        // Requests pages of 16. After each reply pageNo is set to the adapter's item count, so the
        // value sent here grows with the number of comments loaded.
        NoteCommentListRequest.fetchComments(noteId, pageNo, 16, this).enqueue();
    }

    @Override
    protected void loadData() {
        setTitle(getString(R.string.comment));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Reuses the note list item layout as the top header. It is inflated without a parent
        // because it is handed to the ListView as a header view.
        noteItemView = LayoutInflater.from(getActivity()).inflate(R.layout.lawyer_essay_item, null);
        noteRootView = noteItemView.findViewById(R.id.llLawyerNoteRoot);
        // This screen has its own praise, comment and share views (see onViewCreated(View, Bundle)), so the
        // bottom bar of the reused item layout stays hidden.
        noteItemView.findViewById(R.id.llNoteBottom).setVisibility(View.GONE);

        commentHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.lawyer_note_comment_head_item, null);
        commentCountText = (TextView) commentHeadView.findViewById(R.id.tvComments_note);

        // Header order matters: the note sits at position 0 and the comment count head at 1, so
        // setSelection(1) later scrolls the note out of view.
        listView.addHeaderView(noteItemView);
        listView.addHeaderView(commentHeadView);

        // The adapter is only attached to the list when the first comment page arrives, in
        // onDataLoaded.
        adapter = new CommentListAdapter(getActivity(), this, comments);
        listView.setDividerHeight(-1);
        noteId = getArguments().getString("noteId");
        NoteDetailRequest.fetchNoteDetail(noteId, this).enqueue();
        initListView();
        refreshList();
    }

    /**
     * Fills the note header from note. It is called only from onDataLoaded after the detail
     * request returns, because every step reads note.
     */
    public void bindNoteView() {
        CircleImageView imgAvatar = (CircleImageView) noteItemView.findViewById(R.id.userIcon);
        TextView tvName = (TextView) noteItemView.findViewById(R.id.tvUserName);
        ImageView imgDelete = (ImageView) noteItemView.findViewById(R.id.imgDelete);
        TextView tvDate = (TextView) noteItemView.findViewById(R.id.tvDate);
        NoScrollGridView gvImages = (NoScrollGridView) noteItemView.findViewById(R.id.gvImage);
        MultiLineTextView tvContent = (MultiLineTextView) noteItemView.findViewById(R.id.mlContent);
        ImageView ivJoinLawyer = (ImageView) noteItemView.findViewById(R.id.imgJoin);

        // maxWidth is the screen width minus 30dp and is used for single images and the 3-column
        // grid. A grid cell is a third of the screen width minus 36dp. For example, at density 1
        // on a 360px screen a cell is (360-36)/3 = 108px and maxWidth is 330px.
        int marginPx = DisplayUtils.dpToPx(getActivity(), 30);
        int maxWidth = DisplayUtils.getScreenWidth(getActivity()) - marginPx;

        int imageSize = DisplayUtils.dpToPx(getActivity(), 50);
        int imageLayoutMaxWidth = DisplayUtils.getScreenWidth(getActivity()) - DisplayUtils.dpToPx(getActivity(), 36);

        // Shows the comment total from the note detail. The comment page reply later overwrites it
        // with its own count.
        commentCountText.setText(getString(R.string.comment) + " " + note.getCommentCount());

        ivJoinLawyer.setEnabled(note.isJoinLawyer());

        tvName.setText(note.getRealName() + getString(R.string.lawyer));
        tvDate.setText(note.getCreateDateView());

        tvContent.setLinkText(note.getNoteContent(), 0);
        // Expanding or collapsing the note text scrolls the list back to the note header through
        // ScrollToTopListener.
        tvContent.setOnMultiLineListener(new ScrollToTopListener(this));

        // Only the author's own note gets the delete icon. The note id is stored as the icon's tag
        // for DeleteNoteClickListener.
        if (note.isSelf()) {
            imgDelete.setTag(note.getNoteId());
            imgDelete.setVisibility(View.VISIBLE);
            imgDelete.setOnClickListener(new DeleteNoteClickListener(this));
        } else {
            imgDelete.setVisibility(View.GONE);
        }

        if (note.getImages() != null && note.getImages().size() != 0) {
            gvImages.setVisibility(View.VISIBLE);
            if (note.getImages().size() > 1) {
                int imgSize = imageLayoutMaxWidth / 3;
                // Two or four images get a 2-column grid that is two cells wide plus 3dp, so four
                // form a 2x2 block. Three images, or five and more, get 3 columns at maxWidth.
                // Here the <= 2 test only ever sees 2, because a single image takes the else
                // branch.
                if (note.getImages().size() <= 2 || note.getImages().size() == 4) {
                    gvImages.setNumColumns(2);
                    gvImages.getLayoutParams().width = imgSize * 2 + DisplayUtils.dpToPx(getActivity(), 3);
                } else {
                    gvImages.setNumColumns(3);
                    gvImages.getLayoutParams().width = maxWidth;
                }
                gvImages.setAdapter(new ImageGridAdapter(getActivity(), note.getImages(), imgSize, imgSize, true));
            } else {
                // A single image gets one column, with the adapter given maxWidth for both width
                // and height.
                gvImages.getLayoutParams().width = maxWidth;
                gvImages.setNumColumns(1);
                gvImages.setAdapter(new ImageGridAdapter(getActivity(), note.getImages(), maxWidth, maxWidth, false));
            }
            gvImages.setOnItemClickListener(new ImageItemClickListener(this));
        } else {
            gvImages.setVisibility(View.GONE);
        }

        // The thumbnail URL is built for the 50dp avatar size, and Picasso resizes to the same
        // size.
        String url = StringUtils.buildThumbnailUrl(note.getHeadImageView(), imageSize, imageSize);
        Picasso.with(getActivity()).load(url).resize(imageSize, imageSize).placeholder(R.mipmap.def_loading_image_x).into(imgAvatar);

        // The note is stored as the avatar's tag so that the userIcon case in onClick can open the
        // author's page.
        imgAvatar.setTag(note);
        imgAvatar.setOnClickListener(this);


        // Replaces the praise state that onViewCreated set before the note was known.
        praiseView.setPraiseText(note.isPraise(), getString(R.string.praise));
    }



    @Override
    public void onDataLoaded(Object result, Object request) {
        if (request instanceof NoteDetailRequest) {
            if (result != null) {
                note = (LawyerNoteItemBean) result;
                bindNoteView();
                // Puts the comment count head at the top of the list, with the note header
                // scrolled above it.
                listView.setSelection(1);
            }
        } else if (request instanceof NoteCommentListRequest) {
            if (result != null) {
                LawyerNoteCommentBean bean = (LawyerNoteCommentBean) result;
                if (bean.isLast()) {
                    setLoadingMore(true);
                } else {
                    setLoadingMore(false);
                }
                // A first page replaces the list, for example on the refetch from onResume. Later
                // pages are appended.
                if (bean.isFirst()) {
                    comments.clear();
                }
                comments.addAll(bean.getContents());
                // Only on the first page: the adapter is attached and the comment rows' heights
                // are summed. If they come to less than the screen height minus 163dp (three 48dp
                // bars plus 19dp), the adapter gets a footer for the gap so the list is tall
                // enough for setSelection(1). For example, at density 1 with a 640px screen and
                // 300px of rows, height is 477 and the footer is 177px.
                if (firstLoad) {
                    listView.setAdapter(adapter);
                    int totalHeight = 0;
                    for (int i = 0; i < adapter.getCount(); i++) {
                        View listItem = adapter.getView(i, null, listView);
                        // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural
                        // height.
                        listItem.measure(0, 0);
                        totalHeight += listItem.getMeasuredHeight();
                    }
                    int height = DisplayUtils.getScreenHeight(getActivity()) - DisplayUtils.dpToPx(getActivity(), 48 * 3 + 19);
                    Logger.logWithTag("getMeasuredHeight", totalHeight + "_" + height);
                    if (totalHeight < height) {
                        ((CommentListAdapter) adapter).setFooterHeight(height - totalHeight);
                        adapter.notifyDataSetChanged();
                    }
                    firstLoad = false;
                    listView.setSelection(1);
                } else {
                    adapter.notifyDataSetChanged();
                }
                // Shows the server's total count, not the number of comments loaded.
                commentCountText.setText(getString(R.string.comment) + " " + bean.getCount());
            }
            // This runs even when the result is null, so pageNo keeps tracking the adapter's item
            // count.
            pageNo = adapter.getCount();
        } else if (request instanceof NoteDeleteRequest) {
            NoteDeleteRequest deleteRequest = (NoteDeleteRequest) request;
            if (deleteRequest.isSuccess()) {
                // NoteListFragment reloads in its onResume when this flag is set, so the deleted
                // note disappears there.
                NoteListFragment.needRefresh = true;
                getActivity().finish();
            } else {
                DialogHelper.showMessageDialog(getActivity(), deleteRequest.getMessage());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        layoutRes = R.layout.fragment_note_comment_listview_layout;
        super.onCreate(savedInstanceState);
        hideEmptyView = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bottom bar is part of the fragment layout, not the list. All three of its views
        // report to onClick.
        praiseView = (PraiseView) view.findViewById(R.id.noteCommentPraiseView);
        praiseView.setOnClickListener(this);
        praiseView.setPraiseText(true, getString(R.string.praise));
        view.findViewById(R.id.llNoteCommentComments).setOnClickListener(this);
        view.findViewById(R.id.llNoteCommentShare).setOnClickListener(this);
    }

    public void confirmDeleteComment(LawyerNoteCommentItemBean comment) {
        // The confirm button runs CommentDeleteListener, which deletes the comment and updates the
        // list without a server reply.
        DialogHelper.showConfirmDialog(getActivity(), getString(R.string.delete_hit), new CommentDeleteListener(this, comment));
    }

    public void confirmDeleteNote(String noteId) {
        DialogHelper.showConfirmDialog(getActivity(), getString(R.string.delete_hit), new NoteCommentDeleteListener(this, noteId));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.noteCommentPraiseView:
                if (note != null) {
                    // The praise view changes at once. The request is sent with a null callback,
                    // so its outcome is not handled here.
                    praiseView.setPraiseText(false, getString(R.string.praise));
                    NotePraiseRequest.praiseNote(note.getNoteId(), null).enqueue();
                }
                break;
            case R.id.llNoteCommentComments: {
                if (note != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(CommentSendFragment.ARG_ID, note.getNoteId());
                    bundle.putString(CommentSendFragment.ARG_URL, "/lawyer/note/comment/add");
                    NormalActivity.startWithExtras(getActivity(), CommentSendFragment.class.getName(), bundle);
                }
                break;
            }
            case R.id.llNoteCommentShare: {
                if (note != null) {
                    // The share helper is built once from the note data and reused on later taps.
                    if (shareDialog == null) {
                        shareDialog = new ShareHelper(getActivity());
                        shareDialog.setShareInfo(note.getRealName() + getString(R.string.lawyer_note_share_title),
                                note.getNoteContent(), ShareLinks.getNoteShareLink(note.getNoteId()));
                        shareDialog.setImageUrl(note.getHeadImageView());
                    }

                    shareDialog.showSharePopup(contentView.findViewById(R.id.listView));
                    TreeMap<String, String> map1 = new TreeMap<>();
                    map1.put("noteId", note.getNoteId());

                    // After the popup is shown, the share is also reported to the server, with no
                    // callback.
                    UrlRequest.newRequest("/lawyer/note/share", map1, null).enqueue();
                }
                break;
            }
            case R.id.userIcon:
                // The tag and this listener are both set in bindNoteView, so this case only runs
                // after the note has been bound.
                LawyerNoteItemBean bean = (LawyerNoteItemBean) v.getTag();
                ShareBean shareBean = ShareLinks.createTagShareBean(bean.getRealName(), bean.getLawyerCode());
                shareBean.setF("22_0_0_0_4");
                WebViewActivity.startWithShare(getActivity(), bean.getRealName() + getString(R.string.lawyer), ShareLinks.getLawyerInfoLink(bean.getLawyerCode()), shareBean, false);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            // Refetches from 0 with a size of at least 16 and at least the current count, so one
            // request restores everything already loaded. For example, with 40 rows loaded it asks
            // for 40; with 5 it asks for 16. The flag is cleared before the request so the next
            // resume does not refetch again.
            NoteCommentListRequest.fetchComments(noteId, 0, adapter.getCount() > 16 ? adapter.getCount() : 16, this).enqueue();
        }
    }
}
