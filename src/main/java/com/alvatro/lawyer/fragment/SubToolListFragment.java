/*
 * Lists the child tools of the ToolBean received under "data" as a grid and opens a tool when one
 * is tapped. onActivityCreated takes the children as the tools list, which ToolListAdapter and
 * SubToolClickListener share, and sizes the grid by the number of children. openTool serves both a
 * tap and the single-child shortcut. An online tool opens its page in a web view, an offline tool
 * with the TOOL_011 code opens LawyerFeeFragment, and a disabled tool shows its remark.
 */
package com.alvatro.lawyer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.GridView;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.activity.WebViewActivity;
import com.alvatro.lawyer.adapter.ToolListAdapter;
import com.alvatro.lawyer.bean.ToolBean;
import com.alvatro.lawyer.service.StatLogger;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the children of the ToolBean passed under "data". A single enabled child is opened directly
 * and this screen closes.
 */
public class SubToolListFragment extends BaseFragment {

    GridView toolGrid;
    List<ToolBean> tools;
    ToolListAdapter toolAdapter;

    public void loadTools() {
        tools = new ArrayList<ToolBean>();

        tools.add(new ToolBean("律师计算器", R.mipmap.ic_lv_shi_ji_suan_qi, "http://vlaws.cn/lsfjsq.html", true, "24_0_0_1_0"));
        tools.add(new ToolBean("企业信用", R.mipmap.ic_qi_ye_cha_xun, "enterprise", true, "24_0_0_1_1"));
        tools.add(new ToolBean("商标查询", R.mipmap.ic_shang_biao_cha_xun, "http://weiche.co/SAICUI/", true, "24_0_0_1_2"));
        tools.add(new ToolBean("法规查询", R.mipmap.ic_fa_gui_cha_xun, "http://m.pkulaw.cn/law", true, "24_0_0_1_3"));
        tools.add(new ToolBean("文书模板", R.mipmap.ic_mo_ban_wen_ku, "http://www.law-lib.com/flws/", true, "24_0_0_1_4"));
        tools.add(new ToolBean("案例查询", R.mipmap.ic_an_li_cha_xun, "http://m.pkulaw.cn/case", true, "24_0_0_1_5"));
    }

    @Override
    protected void onRetry() {
    }

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        super.inflateContent(inflater);
        contentView = inflater.inflate(R.layout.fragment_tab_tool, null);
    }

    /**
     * An enabled offline tool whose code differs from TOOL_011 does nothing, and the code
     * comparison ignores case.
     */
    public void openTool(ToolBean toolBean) {
        if (toolBean.isEnable()) {
            if (toolBean.isOnline()) {
                WebViewActivity.startWithRefresh(getActivity(), toolBean.getName(), toolBean.getHtml(), false);
                // The statistics entry uses the tool's own F code and is written only for online
                // tools.
                StatLogger.getInstance().addLog("1003", toolBean.getF());
            } else if (toolBean.getToolCode().equalsIgnoreCase(ToolBean.Tool.TOOL_011.getToolCode())) {
                Bundle bundle = new Bundle();
                bundle.putString("title", toolBean.getName());
                // The title travels in the "title" argument, which LawyerFeeFragment.loadData sets
                // as its title.
                NormalActivity.startWithExtras(getActivity(), LawyerFeeFragment.class.getName(), bundle);
            }
        } else {
            DialogHelper.showMessageDialog(getActivity(), toolBean.getRemark());
        }
    }

    @Override
    protected void loadData() {
        // The "data" argument must be present, because getName is called on it directly.
        ToolBean bean = (ToolBean) getArguments().getSerializable("data");
        setTitle(bean.getName());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadTools();
        tools = ((ToolBean) getArguments().getSerializable("data")).getChildrens();

        try {
            // With exactly one enabled child, the tool opens and the activity finishes, so no
            // one-item grid appears. Any exception, including one from a null children list, is
            // only printed.
            if (tools.size() == 1 && tools.get(0).isEnable()) {
                openTool(tools.get(0));
                getActivity().finish();
            } else {
                toolGrid = (GridView) contentView.findViewById(R.id.gridView);
                toolAdapter = new ToolListAdapter(getActivity(), tools);
                toolAdapter.setIconSize(DisplayUtils.dpToPx(getActivity(), 73.0));
                toolGrid.setAdapter(toolAdapter);
                toolGrid.setOnItemClickListener(new SubToolClickListener(this));

                int itemHeight;
                // More than six tools get three columns with cells a third of the screen width
                // tall. Six or fewer get two columns with cells one third of the screen height
                // minus 120 dp. On a 1920-pixel screen where 120 dp comes to 360 pixels, that is
                // (1920 - 360) / 3 = 520.
                if (tools.size() > 6) {
                    itemHeight = DisplayUtils.getScreenWidth(getActivity()) / 3;
                    toolGrid.setNumColumns(3);
                } else {
                    itemHeight = (DisplayUtils.getScreenHeight(getActivity()) - DisplayUtils.dpToPx(getActivity(), 120.0)) / 3;
                    toolGrid.setNumColumns(2);
                }

                toolAdapter.setItemHeight(itemHeight);
                // The adapter is redrawn after the item height is set, so the new size is used.
                toolAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
