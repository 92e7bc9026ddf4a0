/*
 * Builds the lawyer home tab: a banner pager, a grid of eight tool entries, four order-count
 * badges and a message dot. initViews injects the views and registers with OrderCountManager and
 * AccountManager. onActivityCreated then builds the tool grid, sets the four order counts to zero
 * and requests banners through onRetry. Banners arrive in onResponseSuccess. onResume passes the
 * host MainTabActivity's lawyerData to updateStats, which hands order counts to OrderCountManager,
 * while the four SelectionCallback methods each write one badge. Taps on the order rows need an
 * approved lawyer.
 */
package com.alvatro.lawyer.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.activity.ConsultTabActivity;
import com.alvatro.lawyer.activity.LoginActivity;
import com.alvatro.lawyer.activity.MainTabActivity;
import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.adapter.SliderPagerAdapter;
import com.alvatro.lawyer.adapter.ToolAdapter;
import com.alvatro.lawyer.bean.AccountBean;
import com.alvatro.lawyer.bean.HomeLawyerDataBean;
import com.alvatro.lawyer.bean.SliderBean;
import com.alvatro.lawyer.bean.ToolBean;
import com.alvatro.lawyer.inject.ViewById;
import com.alvatro.lawyer.inject.ViewInjector;
import com.alvatro.lawyer.manager.OrderCountManager;
import com.alvatro.lawyer.callback.SelectionCallback;
import com.alvatro.lawyer.request.BannerListRequest;
import com.alvatro.lawyer.request.BannerType;
import com.alvatro.lawyer.service.StatLogger;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.DisplayUtils;
import com.alvatro.lawyer.widget.ViewPagerDot;

import java.util.ArrayList;
import java.util.List;

public class HomeLawyerFragment extends BaseFragment implements View.OnClickListener, SelectionCallback {

    @ViewById(viewId = R.id.vpBanner)
    ViewPager bannerPager;
    @ViewById(viewId = R.id.details_dot)
    ViewPagerDot bannerDot;
    @ViewById(viewId = R.id.gridView)
	GridView toolGrid;
    @ViewById(viewId = R.id.imgMsgHit)
    ImageView msgHint;
    
    CheckBox[] checkBoxes = new CheckBox[4];
    
    /**
     * Badge views in a fixed order: interview, online, phone, tender. They are filled in initViews
     * and stay null until then, which the callbacks check.
     */
    TextView[] countViews = new TextView[4];
    
    SliderPagerAdapter bannerAdapter;
    List<SliderBean> sliders;
    
    ToolAdapter toolAdapter;
    /**
     * Built by initTools; updateStats writes the order badge into entry 0, so the first entry has
     * to stay the order tool.
     */
    List<ToolBean> tools;
    
    public static HomeLawyerFragment newInstance() {
        return new HomeLawyerFragment();
    }
	/**
	 * Builds a new list of eight entries in grid order, each with its icon, an empty string and
	 * true.
	 */
	public void initTools(){
		tools = new ArrayList<ToolBean>();
		ToolBean bean = new ToolBean("我的订单", R.drawable.ic_home_order_bg, "", true);
		tools.add(bean);

		bean = new ToolBean("我的主页", R.drawable.ic_home_user_space_bg, "", true);
		tools.add(bean);
		
		bean = new ToolBean("文案分享", R.drawable.ic_home_case_bg, "", true);
		tools.add(bean);
		
		bean = new ToolBean("产品发布", R.drawable.ic_home_product_bg, "", true);
		tools.add(bean);

		bean = new ToolBean("律师圈", R.drawable.ic_home_lv_bg, "", true);
		tools.add(bean);

		bean = new ToolBean("活动管理", R.drawable.ic_home_activity_bg, "", true);
		tools.add(bean);

		bean = new ToolBean("客户关系", R.drawable.ic_home_fans_bg, "", true);
		tools.add(bean);

		bean = new ToolBean("同行合作", R.drawable.ic_home_peer_bg, "", true);
		tools.add(bean);
	}
	/**
	 * Returns true only for an approved lawyer. Otherwise it prompts and returns false: a
	 * signed-in user gets a confirm dialog handled by LoginPromptListener, and a signed-out user
	 * gets the login screen.
	 */
	public boolean ensureAuthenticated(){
		if(!AccountManager.getInstance().isLawyerApproved()) {
    		if(AccountManager.getInstance().isLoggedIn()) {
    			DialogHelper.showCustomConfirmDialog(getContext(), getString(R.string.no_lawyer_hint), 
    					getString(R.string.auth_now), new LoginPromptListener(this));
    		} else {
    			LoginActivity.launchLogin(getContext());
    		}
    		return false;
    	}
		return true;
	}
	
	/**
	 * Returns true when signed in; otherwise it opens login and returns false.
	 */
	public boolean ensureLoggedIn(){
		if(!AccountManager.getInstance().isLoggedIn()) {
			LoginActivity.launchLogin(getContext());
    		return false;
    	}
		return true;
	}
	/**
	 * Each of the four callbacks drives one badge, index 0 to 3. Its position argument is the
	 * count to show, and the badge is hidden when the count is 0 or less. For example,
	 * onPositionChecked(3, …) shows "3" on the phone badge.
	 */
	@Override
	public void onPositionSelected(int position, boolean selected) {
		if(countViews[0]!=null){
			if(position>0){countViews[0].setVisibility(View.VISIBLE);
			}else{countViews[0].setVisibility(View.GONE);}
			countViews[0].setText("" + position);
		}
	}
	@Override
	public void onPositionDeselected(int position, boolean selected) {
		if(countViews[1]!=null){
			if(position>0){countViews[1].setVisibility(View.VISIBLE);
			}else{countViews[1].setVisibility(View.GONE);}
			countViews[1].setText("" + position);
		}
	}
	@Override
	public void onPositionChecked(int position, boolean selected) {
		if(countViews[2]!=null){
			if(position>0){countViews[2].setVisibility(View.VISIBLE);
			}else{countViews[2].setVisibility(View.GONE);}
			countViews[2].setText("" + position);
		}
	}
	@Override
	public void onPositionUnchecked(int position, boolean selected) {
		if(countViews[3]!=null){
			if(position>0){countViews[3].setVisibility(View.VISIBLE);
			}else{countViews[3].setVisibility(View.GONE);}
			countViews[3].setText("" + position);
		}
	}
	
	/**
	 * Requests the BT004 banner list with this fragment as listener, and the result comes back in
	 * onResponseSuccess. onActivityCreated also calls it for the first load.
	 */
	@Override
    protected void onRetry() {
		BannerListRequest request = BannerListRequest.newBannerListRequest(BannerType.BT004, this);
		request.enqueue();
    }

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        super.inflateContent(inflater);

        contentView = inflater.inflate(R.layout.fragment_tab_home_lawyer, null);
        showHead = false;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);

        ViewInjector.inject(this, rootView);
        // Both registrations are removed in onDestroyView, which ties them to the view's lifetime.
        OrderCountManager.getInstance().registerObserver(this);
        AccountManager.getInstance().registerObserver(this);
        
        // The banner height is 352/2 = 176dp converted to pixels.
        int h = DisplayUtils.dpToPx(getContext(), 352/2); 
        bannerAdapter = new SliderPagerAdapter(getContext());
        bannerAdapter.setHeight(h);
        
        rootView.findViewById(R.id.rlInterview).setOnClickListener(this);
        
        rootView.findViewById(R.id.rlOnline).setOnClickListener(this);
        rootView.findViewById(R.id.rlTellPhoneConsultation).setOnClickListener(this);
        rootView.findViewById(R.id.rlTender).setOnClickListener(this);
        rootView.findViewById(R.id.imgMsg).setOnClickListener(this);
        
        // Badge indexes match the callbacks: 0 selected, 1 deselected, 2 checked, 3 unchecked.
        countViews[0] = (TextView)rootView.findViewById(R.id.tvNumberInterview);
        countViews[1] = (TextView)rootView.findViewById(R.id.tvNumberOnline);
        countViews[2] = (TextView)rootView.findViewById(R.id.tvNumberTell);
        countViews[3] = (TextView)rootView.findViewById(R.id.tvNumberBid);
    }

    @Override
    protected void loadData() {
    	
    }
    
    /**
     * Spreads the home data over the tab. The order tool shows new order messages plus new
     * tender-order messages, so 2 + 3 shows 5. The four order counts go to OrderCountManager with
     * false, and the message dot follows the new-message count. Returns early without a context,
     * and a null bean changes nothing. It needs tools and toolAdapter, which are built in
     * onActivityCreated.
     */
    public void updateStats(HomeLawyerDataBean bean){
    	if(getContext()==null){
    		return;
    	}
    	if(bean!=null){
	    	tools.get(0).setCount(bean.getMyOrderNewMsgCount() + bean.getMyTenderOrderNewMsgCount());
            toolAdapter.notifyDataSetChanged();;
	    	
	    	OrderCountManager.getInstance().notifyOrderCount(bean.getMeetOrderCount(), false);
	    	OrderCountManager.getInstance().notifyOrderType0Count(bean.getOnlineOrderCount(), false);
	    	OrderCountManager.getInstance().notifyOrderType1Count(bean.getPhoneOrderCount(), false);
	    	OrderCountManager.getInstance().notifyOrderType2Count(bean.getTenderOrderCount(), false);
	    	
	    	if(bean.getNewMessageCountHint()>0){
	    		msgHint.setVisibility(View.VISIBLE);
	    	}else{
	    		msgHint.setVisibility(View.GONE);
	    	}
    	}
    }
    
    
    /**
     * These three overrides only pass through to BaseFragment.
     */
    @Override
    public void onAccountLoaded(AccountBean account) {
        super.onAccountLoaded(account);
    }

    @Override
    public void onAccountSaved(AccountBean account) {
        super.onAccountSaved(account);
    }

    @Override
    public void onAccountCleared(AccountBean oldAccount) {
        super.onAccountCleared(oldAccount);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        try{
        	initTools();
            // 解决工具栏里面高度计算
            int defaultHeight = DisplayUtils.dpToPx(getContext() , 81f);
            // Each grid row gets a quarter of the screen height left over after 350dp, but never
            // less than 81dp. At 3 px per dp on a 1920 px screen, (1920 - 1050) / 4 = 217 is below
            // 243, so 243 is used.
            int finalHeight = (DisplayUtils.getScreenHeight(getContext()) 
                    - DisplayUtils.dpToPx(getContext(), 350.0)) / 4;
            
            int iHeight = finalHeight > defaultHeight ? finalHeight : defaultHeight;
            
            toolAdapter = new ToolAdapter(getContext(), tools, iHeight);
            toolGrid.setAdapter(toolAdapter);
            toolGrid.setOnItemClickListener(new MenuItemClickListener(this));
            
            // The four counts start at zero until updateStats supplies real ones.
            OrderCountManager.getInstance().notifyOrderCount(0, false);
        	OrderCountManager.getInstance().notifyOrderType0Count(0, false);
        	OrderCountManager.getInstance().notifyOrderType1Count(0, false);
        	OrderCountManager.getInstance().notifyOrderType2Count(0, false);
        	this.onRetry();
        }catch(Exception e){
        	// Any failure in setup is printed and swallowed, so the banner request may not have
        	// been sent.
        	e.printStackTrace();
        }
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        OrderCountManager.getInstance().unregisterObserver(this);
        AccountManager.getInstance().unregisterObserver(this);
    }
    

    /**
     * Every tap first runs ensureAuthenticated, which can show its prompt. Order rows open only
     * when it passes. The message icon is handled in the second switch, so it opens whatever the
     * account state is.
     */
    @Override
    public void onClick(final View v) {
    	if(ensureAuthenticated()){
    		// The online, phone and tender badge texts are joined with ';' and passed to the
    		// consult screen, e.g. "2;0;5".
    		String observerCounts = countViews[1].getText().toString() + ';'
                    + countViews[2].getText().toString()  + ';'
                    + countViews[3].getText().toString();
    		switch(v.getId()){
    		case R.id.rlInterview:
    			NormalActivity.start(getContext(), InterviewFragment.class.getName());
    			break;
    		case R.id.rlOnline:
                // Tab indexes 0, 1 and 2 select the online, phone and tender tabs.
                ConsultTabActivity.startConsultTab(getActivity(), 0, observerCounts);
                StatLogger.getInstance().addLog("1003", "12_0_0_0_1");
                break;

            case R.id.rlTellPhoneConsultation:
                ConsultTabActivity.startConsultTab(getActivity(), 1, observerCounts);
                StatLogger.getInstance().addLog("1003", "13_0_0_0_1");
                break;

            case R.id.rlTender:
                ConsultTabActivity.startConsultTab(getActivity(), 2, observerCounts);
                StatLogger.getInstance().addLog("1003", "14_0_0_0_1");
                break;
            }
    	}
        
        switch (v.getId()) {
        case R.id.imgMsg:
        	NormalActivity.start(getContext(), MessageTypeListFragment.class.getName());
        	break;
        }
    }

    /**
     * Handles only banner responses. A non-null list goes to the adapter, then the pager and dot
     * indicator are bound; with more than one page the pager starts at item 1.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void onResponseSuccess(Object data, Object request, boolean fromCache) {
		super.onResponseSuccess(data, request, fromCache);
		if(request instanceof BannerListRequest){
			if(data!=null){
				sliders = (ArrayList)data;
				bannerAdapter.setSlides(sliders, true);
				bannerPager.setAdapter(bannerAdapter);
		        bannerDot.setViewPager(bannerPager);
		        if(bannerAdapter.getCount()>1){
		        	bannerPager.setCurrentItem(1);
		        }
			}
		}
		
	}
	/**
	 * Casts the host to MainTabActivity and refreshes the tab from its lawyerData on every resume.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MainTabActivity parent = (MainTabActivity)getContext();
		
		updateStats(parent.lawyerData);
	}
}
