/*
 * Presents regions in a grid dialog with two header buttons. Taps on the grid only change the
 * adapter's selection. The two buttons pass control to the ViewClickCallback, which can read the
 * choice through getSelectedRegion.
 */
package com.alvatro.lawyer.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.bean.RegionBean;
import com.alvatro.lawyer.widget.ViewClickCallback;

import java.util.List;

public class RegionPickerDialog extends Dialog implements View.OnClickListener {
    Context         context;
    GridView        gridView;
    ViewClickCallback listener;
    List<RegionBean> regions;
    /**
     * Created only in onCreate, so anything that reads it needs the dialog to have been shown
     * first.
     */
    RegionAdapter adapter;

    protected RegionPickerDialog(Context context, List<RegionBean> regions, ViewClickCallback listener) {
        super(context,R.style.dialog);
        this.context = context;
        this.regions = regions;
        this.listener = listener;
    }

    public RegionBean getSelectedRegion() {
        // Returns null while nothing is selected, otherwise the region at the selected position in
        // the list given to the constructor.
        return adapter.selectedPosition == -1 ? null : (RegionBean) adapter.getItem(adapter.selectedPosition);
    }

    @Override
    public void onClick(View view) {
        // The dialog does not dismiss itself, so closing it is left to the callback.
        switch (view.getId()) {
            case R.id.imgLeft:
                listener.onPrimaryClick(view);
                break;
            case R.id.imgRight:
                listener.onSecondaryClick(view);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_city_zone);

        findViewById(R.id.imgLeft).setOnClickListener(this);
        findViewById(R.id.imgRight).setOnClickListener(this);


        gridView = (GridView) findViewById(R.id.gridview);
        adapter = new RegionAdapter(context);
        // The list passed to the constructor is handed on as is, so selectedPosition indexes that
        // same list.
        adapter.setRegions(regions);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new RegionItemClickListener(this));
    }
}
