/*
 * Shows the profession list of DictionaryCategory.CASE and hands the tapped item back to the
 * calling activity. onActivityCreated binds the adapter through onLoadMore and then calls
 * requestData. Each response replaces the whole list in onDataLoaded, and onRetry repeats the same
 * request. A tap puts the chosen ProfessionItem in the result intent under "item" and finishes
 * with RESULT_OK.
 */
package com.alvatro.lawyer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alvatro.lawyer.adapter.ProfessionListAdapter;
import com.alvatro.lawyer.bean.ProfessionItem;
import com.alvatro.lawyer.request.DictionaryCategory;
import com.alvatro.lawyer.request.ProfessionListRequest;
import com.alvatro.lawyer.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class ProfessionSelectFragment extends
        BaseListFragment implements AdapterView.OnItemClickListener {
    @Override
    protected void onRetry() {
        requestData();
    }

    @Override
    public void onDataLoaded(Object data, Object request) {
        if (getActivity() != null && data != null) {
            // The full list comes in one response, so it replaces the old items instead of adding
            // a page.
            items.clear();
            items.addAll((ArrayList<ProfessionItem>) data);
            adapter.notifyDataSetChanged();
            setLoadingMore(true);
        }
    }

    @Override
    protected void loadData() {
        // The header title comes from the "title_key" argument given by whoever opened this
        // fragment.
        String title = getArguments().getString("title_key");
        headView.setTitle(title);
    }

    List<ProfessionItem> items = new ArrayList<ProfessionItem>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try {

            // The adapter is bound before requestData, so a response always has a list to update.
            onLoadMore();
            requestData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onLoadMore() {
        adapter = new ProfessionListAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setDividerHeight(DisplayUtils.dpToPx(getActivity(), 0.0));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // position indexes items directly, the same list the adapter shows.
            ProfessionItem item = items.get(position);

            Intent resultIntent = new Intent();
            resultIntent.putExtra("item", item);
            getActivity().setResult(Activity.RESULT_OK, resultIntent);
            getActivity().finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestData() {
        ProfessionListRequest request = ProfessionListRequest.create(DictionaryCategory.CASE, this);
        request.enqueue();
    }

}
