/*
 * Binds a list of CaseInfoBean records to case_item rows in one of two layouts, fixed when the
 * adapter is built: a lawyer header with avatar and date, or a status badge. getView reuses rows
 * through CaseViewHolder, which tags itself onto the row. It loads pictures with Picasso at sizes
 * computed once in the constructor. Avatar taps come back to onClick, which reads the bean from
 * the view tag and opens the lawyer's page in WebViewActivity with share data. When Picasso fails
 * on a local image path, CaseImageCallback retries it through the imageLoader field, which it
 * creates on first need.
 */
package com.alvatro.lawyer.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.squareup.picasso.Picasso;
import com.alvatro.lawyer.R;
import com.alvatro.lawyer.activity.WebViewActivity;
import com.alvatro.lawyer.bean.CaseInfoBean;
import com.alvatro.lawyer.bean.ShareBean;
import com.alvatro.lawyer.request.ShareLinks;
import com.alvatro.lawyer.util.DisplayUtils;
import com.alvatro.lawyer.util.StringUtils;
import com.alvatro.lawyer.util.image.ImageLoader;

import java.io.File;
import java.util.List;

public class CaseAdapter extends BaseAdapter implements View.OnClickListener {
	Context context;
	List<CaseInfoBean> cases;
	int imageWidth;
	int imageHeight;
	int avatarSize;
	boolean manageMode;
	/**
	 * Null until a local case image fails in Picasso; CaseImageCallback.onError then creates it
	 * and every later failure reuses the same loader.
	 */
	ImageLoader imageLoader;
	
	public CaseAdapter(Context context, List<CaseInfoBean> cases, boolean manageMode) {
		super();
		this.context = context;
		this.cases = cases;

		// Case images span the screen width less 30dp. For example, if dpToPx gives 90 for 30dp, a
		// 1080px-wide screen yields 990px, paired with a fixed 115dp height.
		imageWidth = DisplayUtils.getScreenWidth(context) 
				- DisplayUtils.dpToPx(context, 30.0);
		imageHeight = DisplayUtils.dpToPx(context, 115.0);
		avatarSize = DisplayUtils.dpToPx(this.context, 37.0);
		
		this.manageMode = manageMode;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the list never asks getItem or getView for a row.
		return cases == null ? 0 : cases.size();
	}

	@Override
	public Object getItem(int position) {
		return cases.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CaseViewHolder holder;
		// A fresh row gets a holder that sets itself as the view's tag in its constructor, which
		// is why the else branch can read it back with getTag.
		if(convertView==null){
			convertView = View.inflate(context, R.layout.case_item, null);
			holder = new CaseViewHolder(this, convertView);
		}else
			holder = (CaseViewHolder) convertView.getTag();
		
		CaseInfoBean caseInfo = cases.get(position);
		// Each branch sets the visibility of both blocks, so a row never shows the other mode's
		// block whatever the inflated layout defaults to.
		if (!manageMode) {
			holder.lawyerInfoView.setVisibility(View.VISIBLE);
			holder.statusLayout.setVisibility(View.GONE);
			holder.joinIcon.setEnabled(caseInfo.isJoinLawyer());
			holder.userNameView.setText(caseInfo.getLawyerName()+context.getString(R.string.lawyer));
			holder.dateView.setText(caseInfo.getCreateDateView());
			
			Picasso
					.with(context)
					.load(StringUtils.buildThumbnailUrlNoEffect(
							caseInfo.getLawyerHead(), avatarSize, avatarSize))
					.resize(avatarSize, avatarSize)
					.placeholder(R.mipmap.def_loading_image_x)
					.into(holder.avatarView);
			
			// The bean goes in the tag so the one adapter-wide listener, onClick, can tell which
			// case was tapped.
			holder.avatarView.setOnClickListener(this);
			holder.avatarView.setTag(caseInfo);
		} else {
			holder.lawyerInfoView.setVisibility(View.GONE);
			holder.statusLayout.setVisibility(View.VISIBLE);
			
			// The date, neutral color and transparent background are defaults that the checks
			// below override. status "0" wins over pushStatus, then pushStatus "0" or "2" is
			// checked, and any other pair keeps the date. Both getters must return non-null or
			// equals throws.
			holder.statusText.setText(caseInfo.getCreateDateView());
			holder.statusText.setTextColor(context.getResources().getColor(R.color.text_item_summer));
			holder.statusText.setBackgroundResource(R.drawable.transparent);
			if(caseInfo.getStatus().equals("0")){
				holder.statusText.setText(R.string.disable);
				holder.statusText.setTextColor(context.getResources().getColor(R.color.red));
				holder.statusText.setBackgroundResource(R.drawable.rectangle_red_solid_white_corner);
			}else if(caseInfo.getPushStatus().equals("0")){
				holder.statusText.setText(R.string.draft);
				holder.statusText.setTextColor(context.getResources().getColor(R.color.blue));
				holder.statusText.setBackgroundResource(R.drawable.rectangle_blue_solid_white_corner);
			}else if(caseInfo.getPushStatus().equals("2")){
				holder.statusText.setText(R.string.recall);
				holder.statusText.setTextColor(context.getResources().getColor(R.color.blue));
				holder.statusText.setBackgroundResource(R.drawable.rectangle_blue_solid_white_corner);
			}
			
		}

		holder.titleView.setText(caseInfo.getCaseTitle());
		
		// Content is parsed as HTML. Blank content is set to an empty string so a recycled row
		// does not keep the previous case's text.
		if (!StringUtils.isBlank(caseInfo.getCaseContent())) {
			holder.contentView.setText(Html.fromHtml(caseInfo.getCaseContent()));
		} else {
			holder.contentView.setText("");
		}
		holder.commentCountView.setText(String.valueOf(caseInfo.getCommentCount()));
		holder.praiseCountView.setText(String.valueOf(caseInfo.getPraiseCount()));
		holder.shareCountView.setText(String.valueOf(caseInfo.getShareCount()));
		holder.browseCountView.setText(String.valueOf(caseInfo.getBrowseCount()));
		holder.categoryView.setText(caseInfo.getCategoryName());

		// A blank image hides the view. Otherwise the view is made visible again, since a recycled
		// row may have hidden it.
		if (StringUtils.isBlank(caseInfo.getCaseImage())) {

			holder.caseImageView.setVisibility(View.GONE);

		} else {
			holder.caseImageView.setVisibility(View.VISIBLE);
			// Only values starting with "http:" or "https:" load as remote thumbnails. Any other value is read
			// as a local file path, with CaseImageCallback attached.
			if (caseInfo.getCaseImage().indexOf("http:") == 0 || caseInfo.getCaseImage().indexOf("https:") == 0) {
				String imageUrl = StringUtils.buildThumbnailUrlNoEffect(caseInfo.getCaseImage(), imageWidth, imageHeight);
				Picasso.with(context).load(imageUrl).resize(imageWidth, imageHeight).centerCrop().placeholder(R.mipmap.def_loading_image_d_bg).into(holder.caseImageView);		
			} else {
				// Local files get a callback so that a Picasso failure falls back to ImageLoader
				// for the same path.
				Picasso
						.with(context)
						.load(new File(caseInfo.getCaseImage()))
						.resize(imageWidth, imageHeight)
						.centerCrop()
						.placeholder(R.mipmap.def_loading_image_d_bg)
						.into(holder.caseImageView, new CaseImageCallback(this, caseInfo, holder));
			}

		}
		//同步状态
	    if(StringUtils.isBlank(caseInfo.getCaseId())){
			// Only cases without a server id show a sync indicator: cacheState 1 shows the
			// progress bar and any other value shows the cache-state label. Rows with an id hide
			// both.
			if(caseInfo.getCacheState()==1){
				holder.progressBar.setVisibility(View.VISIBLE);
				holder.cacheStateView.setVisibility(View.GONE);
			}else{
				holder.progressBar.setVisibility(View.GONE);
				holder.cacheStateView.setVisibility(View.VISIBLE);
			}
		}else{
	    	holder.progressBar.setVisibility(View.GONE);
			holder.cacheStateView.setVisibility(View.GONE);
		} 
		
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// Only the avatar registers this listener, and it always gets a CaseInfoBean tag right
		// after, so the cast holds.
		CaseInfoBean caseInfo = (CaseInfoBean) v.getTag();
		ShareBean share = ShareLinks.createTagShareBean(caseInfo.getLawyerName(), caseInfo.getLawyerCode());
		share.setF("22_0_0_0_4");
		// The page title repeats the row's name plus the lawyer suffix string.
		WebViewActivity.startWithShare(context, 
				caseInfo.getLawyerName()+context.getString(R.string.lawyer), 
				ShareLinks.getLawyerInfoLink(caseInfo.getLawyerCode()), share, false);
	}

}
