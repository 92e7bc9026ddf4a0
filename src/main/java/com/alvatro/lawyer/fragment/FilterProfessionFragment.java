/*
 * Shows a grid of selectable entries, fetched either as case categories or as professions
 * depending on the type. setProfessionChosenListener stores the callback and type, then starts a
 * load. The request reports back to onResponseSuccess, which rebuilds the shared item list with a
 * leading "all types" entry and refreshes the adapter. Item clicks go to a
 * ProfessionItemClickListener built with this fragment.
 */
package com.alvatro.lawyer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.bean.ProfessionItem;
import com.alvatro.lawyer.adapter.ProfessionAdapter;
import com.alvatro.lawyer.request.DictionaryCategory;
import com.alvatro.lawyer.request.ProfessionListRequest;
import com.alvatro.lawyer.request.SpecialtyListRequest;

import java.util.ArrayList;
import java.util.List;

public class FilterProfessionFragment extends BaseFragment {

    /**
     * TYPE_CASE selects the case-category request in loadData; any other value selects the
     * profession list.
     */
    public static int TYPE_CASE = 1, PROFESSION_TYPE = 2;

    @Override
    protected void onRetry() {
        // do nothing
    }

    /**
     * Shared with the adapter and changed in place, so notifyDataSetChanged is enough to show new
     * data.
     */
    List<ProfessionItem> professionItems = new ArrayList<ProfessionItem>();
    GridView gridView;
    ProfessionAdapter adapter;
    ProfessionChooseCallback professionChosenListener;
    int type;

    @Override
    protected void loadData() {
        // Any type other than TYPE_CASE, including the default 0 before setProfessionChosenListener
        // runs, loads professions.
        if (type == TYPE_CASE) {
            ProfessionListRequest.create(DictionaryCategory.CASE, this).enqueue();
        } else {
            SpecialtyListRequest.listProfessions(this).enqueue();
        }
    }

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        super.inflateContent(inflater);
        showHead = false;
        contentView = inflater.inflate(R.layout.fragment_profession_gridview, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gridView = (GridView) view.findViewById(R.id.gridView);
        adapter = new ProfessionAdapter(getContext(), professionItems);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new ProfessionItemClickListener(this));
    }

    /**
     * type must be set before loadData, which reads it; every call starts a fresh load.
     */
    public void setProfessionChosenListener(ProfessionChooseCallback listener, int type) {
        this.professionChosenListener = listener;
        this.type = type;
        loadData();
    }

    @Override
    public void onResponseSuccess(Object data, Object request, boolean fromCache) {
        super.onResponseSuccess(data, request, fromCache);
        // Null data leaves the current list and grid unchanged.
        if (data != null) {
            // Cleared first, so repeated loads replace the entries instead of appending
            // duplicates.
            professionItems.clear();
            // leading "all types" entry with an empty id
            ProfessionItem tempProfession = new ProfessionItem();
            tempProfession.setId("");
            tempProfession.setName(getString(R.string.all_legal_types));
            professionItems.add(tempProfession);
            // The response data is expected to be an ArrayList of ProfessionItem; the entries
            // follow the leading entry.
            professionItems.addAll((ArrayList<ProfessionItem>) data);
            // A response arriving before onViewCreated finds no adapter, so one is built over the
            // same list.
            if (adapter == null) {
                adapter = new ProfessionAdapter(getContext(), professionItems);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
