/*
 * List screen of lawyer notes, loaded 16 at a time through NoteListRequest and shown by
 * NoteListAdapter. onDataLoaded handles both list pages and note deletions. A first page puts the
 * pending lawyer note items from UploadCacheManager ahead of the server rows. Several events call
 * onRetry, which refetches from 0 with the current count: account load or save, a LawyerNote cache
 * change, and the needRefresh flag on resume. The fragment registers with UploadCacheManager in
 * onViewCreated and unregisters in onDestroyView.
 */
package com.alvatro.lawyer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.adapter.NoteListAdapter;
import com.alvatro.lawyer.bean.AccountBean;
import com.alvatro.lawyer.bean.LawyerNoteBean;
import com.alvatro.lawyer.bean.LawyerNoteItemBean;
import com.alvatro.lawyer.bean.UpLoadCacheBean;
import com.alvatro.lawyer.callback.CacheTypeCallback;
import com.alvatro.lawyer.manager.UploadCacheManager;
import com.alvatro.lawyer.request.NoteDeleteRequest;
import com.alvatro.lawyer.request.NoteListRequest;
import com.alvatro.lawyer.request.NotePraiseRequest;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 律师文章列表界面
 */
public class NoteListFragment extends BaseListFragment implements CacheTypeCallback {
    /**
     * Shared with NoteListAdapter and edited in place. Each change is followed by
     * notifyDataSetChanged.
     */
    List<LawyerNoteItemBean> noteList = new ArrayList<>();
    /**
     * Set by NoteCommentFragment after a note is deleted. onResume() clears it and reloads.
     */
    public static boolean needRefresh = false;

    @Override
    public void requestData() {
        // pageNo holds the adapter's item count after each reply, so the value sent grows with the
        // rows loaded.
        NoteListRequest.fetchNotes(pageNo, 16, this).enqueue();
    }

    @Override
    protected void onRetry() {
        // Reloads everything shown so far in one request, from 0 with a size equal to the
        // adapter's item count.
        NoteListRequest noteListRequest = NoteListRequest.fetchNotes(0, adapter.getCount(), this);
        noteListRequest.enqueue();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. Code 0 comes from NoteListTitleBarListener after
        // adding an essay and reloads the first page. Code 1 refetches the current count without a
        // loading indicator.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 0:
                    pageNo = 0;
                    requestData();
                    break;
                case 1:
                    NoteListRequest noteListRequest = NoteListRequest.fetchNotes(0, adapter.getCount(), this);
                    noteListRequest.setShowLoading(false);
                    noteListRequest.enqueue();
                    break;
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with unregisterObserver in onDestroyView(). Without that the manager would keep calling this
        // fragment.
        UploadCacheManager.getInstance().registerObserver(this);
    }

    @Override
    public void onAccountLoaded(AccountBean bean) {
        super.onAccountLoaded(bean);
        onRetry();
    }

    @Override
    public void onCacheTypeChanged(UpLoadCacheBean.CacheType cacheType) {
        if (cacheType == UpLoadCacheBean.CacheType.LawyerNote) {
            onRetry();
        }
    }

    @Override
    public void onAccountSaved(AccountBean bean) {
        super.onAccountSaved(bean);
        onRetry();
    }

    @Override
    public void onDataLoaded(Object result, Object request) {
        // A delete reply carries the deleted note id as its result. The first note whose id
        // matches, ignoring case, is removed.
        if (request instanceof NoteDeleteRequest) {
            NoteDeleteRequest deleteRequest = (NoteDeleteRequest) request;
            if (deleteRequest.isSuccess()) {
                for (LawyerNoteItemBean note : noteList) {
                    if (note.getNoteId().equalsIgnoreCase(result.toString())) {
                        // Returning right after the remove stops the for-each loop, which would
                        // otherwise throw ConcurrentModificationException on the changed list.
                        noteList.remove(note);

                        adapter.notifyDataSetChanged();
                        pageNo = adapter.getCount();
                        return;
                    }
                }
            } else {
                DialogHelper.showMessageDialog(getActivity(), deleteRequest.getMessage());
            }
        } else if (request instanceof NoteListRequest) {
            if (result != null) {
                LawyerNoteBean bean = (LawyerNoteBean) result;
                if (bean.isLast()) {
                    setLoadingMore(true);
                } else {
                    setLoadingMore(false);
                }
                // A first page rebuilds the list: cached upload items first, then the server rows.
                if (bean.isFirst()) {
                    noteList.clear();
                    noteList.addAll(UploadCacheManager.getInstance().getLawyerNoteItems());
                }
                noteList.addAll(bean.getContents());
                adapter.notifyDataSetChanged();
            }
            // This runs even when the result is null.
            pageNo = adapter.getCount();
        }
    }

    @Override
    protected void loadData() {
        setTitle(getString(R.string.lawyer_essay));
        // The right image is the add button. NoteListTitleBarListener handles clicks on it and on
        // the back control.
        headView.setRightImage(R.drawable.button_add_bg);
        headView.setOnClickListener(new NoteListTitleBarListener(this));
    }

    public void confirmDeleteNote(String noteId) {
        DialogHelper.showConfirmDialog(getActivity(), getString(R.string.delete_hit), new NoteListDeleteListener(this, noteId));
    }

    public void scrollToPosition(int position) {
        listView.setSelection(position);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = new NoteListAdapter(getActivity(), this, noteList);
        listView.setAdapter(adapter);
        // Item clicks on the list itself are switched off.
        listView.setOnItemClickListener(null);
        initListView();
        refreshList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
    }

    public void praiseNote(String noteId) {
        if (!StringUtils.isBlank(noteId)) {
            // Blank ids are ignored. The fragment is passed as callback, but onDataLoaded has no
            // NotePraiseRequest branch.
            NotePraiseRequest.praiseNote(noteId, this).enqueue();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UploadCacheManager.getInstance().unregisterObserver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the reload so that the next resume does not reload again.
        if (needRefresh) {
            needRefresh = false;
            onRetry();
        }
    }
}
