/*
 * Acts as a generic host that shows one screen chosen by name. The static helpers put a fully
 * qualified fragment class name under the key "fragmentName" in the launch intent. onCreate turns
 * that name into a fragment through createFragment and places it in the activity_content
 * container. createFragment compares the name against a fixed set of fragment classes and gives
 * the whole launch bundle to the new fragment as its arguments, so any extra a caller adds reaches
 * that fragment. A name outside the set yields no fragment.
 */
package com.alvatro.lawyer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.fragment.AboutUsFragment;
import com.alvatro.lawyer.fragment.ActivityReleaseFragment;
import com.alvatro.lawyer.fragment.AuthFragment;
import com.alvatro.lawyer.fragment.AuthFragment2;
import com.alvatro.lawyer.fragment.BidFragment;
import com.alvatro.lawyer.fragment.BindAccountFragment;
import com.alvatro.lawyer.fragment.CaseSearchFragment;
import com.alvatro.lawyer.fragment.CaseTabFragment;
import com.alvatro.lawyer.fragment.ChangePayPasswordFragment;
import com.alvatro.lawyer.fragment.ChatListFragment;
import com.alvatro.lawyer.fragment.CommentFragment;
import com.alvatro.lawyer.fragment.CommentSendFragment;
import com.alvatro.lawyer.fragment.ForgetPayPasswordFragment;
import com.alvatro.lawyer.fragment.FriendListFragment;
import com.alvatro.lawyer.fragment.FriendSearchFragment;
import com.alvatro.lawyer.fragment.FriendTabFragment;
import com.alvatro.lawyer.fragment.InterviewFragment;
import com.alvatro.lawyer.fragment.InviteLawyerFragment;
import com.alvatro.lawyer.fragment.InviteMsgInfoFragment;
import com.alvatro.lawyer.fragment.InviteTabFragment;
import com.alvatro.lawyer.fragment.LawyerFeeFragment;
import com.alvatro.lawyer.fragment.LawyerSearchFragment;
import com.alvatro.lawyer.fragment.LegalCategorySearchFragment;
import com.alvatro.lawyer.fragment.LegalProductDetailFragment;
import com.alvatro.lawyer.fragment.LegalProductEditFragment;
import com.alvatro.lawyer.fragment.LegalProductInfoFragment;
import com.alvatro.lawyer.fragment.LegalProductListFragment;
import com.alvatro.lawyer.fragment.MeetOrderInfoFragment;
import com.alvatro.lawyer.fragment.MeetOrderRefuseFragment;
import com.alvatro.lawyer.fragment.MessageCenterFragment;
import com.alvatro.lawyer.fragment.MessageInfoListFragment;
import com.alvatro.lawyer.fragment.MessageTypeListFragment;
import com.alvatro.lawyer.fragment.NoteCommentFragment;
import com.alvatro.lawyer.fragment.NoteListFragment;
import com.alvatro.lawyer.fragment.OrderInfoTenderFragment;
import com.alvatro.lawyer.fragment.OrderProductInfoFragment;
import com.alvatro.lawyer.fragment.OrderTabFragment;
import com.alvatro.lawyer.fragment.SignInFragment;
import com.alvatro.lawyer.fragment.SignUpInfoFragment;
import com.alvatro.lawyer.fragment.SignUpListFragment;
import com.alvatro.lawyer.fragment.ActivitySignUpListFragment;
import com.alvatro.lawyer.fragment.SubToolListFragment;
import com.alvatro.lawyer.fragment.TabSwitchFragment;
import com.alvatro.lawyer.fragment.WalletFragment;
import com.alvatro.lawyer.fragment.WalletSettingFragment;
import com.alvatro.lawyer.fragment.WithdrawalsFragment;
import com.alvatro.lawyer.zxing.ScanFragment;

/**
 * To make a new screen reachable through this activity, import its class and add a matching branch
 * to createFragment; the launch helpers need no change.
 */
public class NormalActivity extends BaseActivity {

	/**
	 * Callers pass SomeFragment.class.getName(); a simple name or any other string will not match
	 * in createFragment. No intent flags are set, so starting from a non-Activity context, which
	 * needs FLAG_ACTIVITY_NEW_TASK, is not covered here.
	 */
	public static void start(Context context, String fragmentName) {
		Intent intent = new Intent(context, NormalActivity.class);
		intent.putExtra("fragmentName", fragmentName);
		context.startActivity(intent);
	}

	/**
	 * Writes fragmentName into the caller's own bundle before its entries are copied into the
	 * intent, so that bundle must not be null and keeps the key afterwards. A fragmentName already
	 * present in extras is overwritten.
	 */
	public static void startWithExtras(Context context, String fragmentName, Bundle extras) {
		Intent intent = new Intent(context, NormalActivity.class);
		extras.putString("fragmentName", fragmentName);
		intent.putExtras(extras);
		context.startActivity(intent);
	}

	/**
	 * Builds the same intent as start but leaves launching to the caller, who can add flags or
	 * other extras first.
	 */
	public static Intent createIntent(Context context, String fragmentName) {
		Intent intent = new Intent(context, NormalActivity.class);
		intent.putExtra("fragmentName", fragmentName);
		return intent;
	}

	/**
	 * extras must be non-null and must hold fragmentName: getString on a null bundle, or equals on
	 * a null name, throws NullPointerException. The chain tests names one by one until the first
	 * match. Class names are unique, so branch order does not change the result. Each call builds
	 * a new fragment instance.
	 */
	public Fragment createFragment(Bundle extras) {
		Fragment fragment = null;
		// Reads the key written by start, startWithExtras and createIntent.
		String fragName = extras.getString("fragmentName");
		// Matching is exact and case-sensitive on the fully qualified name, for example
		// com.alvatro.lawyer.fragment.WalletFragment; ScanFragment is matched under its own zxing
		// package name.
		if (fragName.equals(BindAccountFragment.class.getName()))
			fragment = new BindAccountFragment();
		else if (fragName.equals(WalletSettingFragment.class.getName()))
			fragment = new WalletSettingFragment();
		else if (fragName.equals(ChangePayPasswordFragment.class.getName()))
			fragment = new ChangePayPasswordFragment();
		else if (fragName.equals(ForgetPayPasswordFragment.class.getName()))
			fragment = new ForgetPayPasswordFragment();
		else if (fragName.equals(WalletFragment.class.getName()))
			fragment = new WalletFragment();
		else if (fragName.equals(WithdrawalsFragment.class.getName()))
			fragment = new WithdrawalsFragment();
		else if (fragName.equals(OrderTabFragment.class.getName()))
			fragment = new OrderTabFragment();
		else if (fragName.equals(CaseTabFragment.class.getName()))
			fragment = new CaseTabFragment();
		else if (fragName.equals(NoteListFragment.class.getName()))
			fragment = new NoteListFragment();
		else if (fragName.equals((AboutUsFragment.class.getName())))
			fragment = new AboutUsFragment();
		else if (fragName.equals((AuthFragment.class.getName())))
			fragment = new AuthFragment();
		else if (fragName.equals((AuthFragment2.class.getName())))
			fragment = new AuthFragment2();
		else if (fragName.equals(InviteLawyerFragment.class.getName()))
			fragment = new InviteLawyerFragment();
		else if (fragName.equals(BidFragment.class.getName()))
			fragment = new BidFragment();
		else if (fragName.equals(LegalProductListFragment.class.getName()))
			fragment = new LegalProductListFragment();
		else if (fragName.equals(LegalProductEditFragment.class.getName()))
			fragment = new LegalProductEditFragment();
		else if (fragName.equals(LegalCategorySearchFragment.class.getName()))
			fragment = new LegalCategorySearchFragment();
		else if (fragName.equals(LegalProductDetailFragment.class.getName()))
			fragment = new LegalProductDetailFragment();
		else if (fragName.equals(LegalProductInfoFragment.class.getName()))
			fragment = new LegalProductInfoFragment();
		else if (fragName.equals(OrderProductInfoFragment.class.getName()))
			fragment = new OrderProductInfoFragment();
		else if (fragName.equals(TabSwitchFragment.class.getName()))
			fragment = new TabSwitchFragment();
		else if (fragName.equals(LawyerSearchFragment.class.getName()))
			fragment = new LawyerSearchFragment();
		else if (fragName.equals(OrderInfoTenderFragment.class.getName()))
			fragment = new OrderInfoTenderFragment();
		else if (fragName.equals(InviteTabFragment.class.getName()))
			fragment = new InviteTabFragment();
		else if (fragName.equals(MessageTypeListFragment.class.getName()))
			fragment = new MessageTypeListFragment();
		else if (fragName.equals(InviteMsgInfoFragment.class.getName()))
			fragment = new InviteMsgInfoFragment();
		else if (fragName.equals(MessageInfoListFragment.class.getName()))
			fragment = new MessageInfoListFragment();
		else if (fragName.equals(FriendTabFragment.class.getName()))
			fragment = new FriendTabFragment();
		else if (fragName.equals(NoteCommentFragment.class.getName()))
			fragment = new NoteCommentFragment();
		else if (fragName.equals(CommentSendFragment.class.getName()))
			fragment = new CommentSendFragment();
		else if (fragName.equals(SubToolListFragment.class.getName()))
			fragment = new SubToolListFragment();
		else if (fragName.equals(LawyerFeeFragment.class.getName()))
			fragment = new LawyerFeeFragment();
		else if (fragName.equals(MessageCenterFragment.class.getName()))
			fragment = new MessageCenterFragment();
		else if (fragName.equals(ActivityReleaseFragment.class.getName()))
			fragment = new ActivityReleaseFragment();
		else if (fragName.equals(ScanFragment.class.getName()))
			fragment = new ScanFragment();
		else if (fragName.equals(ActivitySignUpListFragment.class.getName()))
			fragment = new ActivitySignUpListFragment();
		else if (fragName.equals(SignUpListFragment.class.getName()))
			fragment = new SignUpListFragment();
		else if (fragName.equals(SignUpInfoFragment.class.getName()))
			fragment = new SignUpInfoFragment();
		else if (fragName.equals(SignInFragment.class.getName()))
			fragment = new SignInFragment();
		else if (fragName.equals(ChatListFragment.class.getName()))
			fragment = new ChatListFragment();
		else if (fragName.equals(InterviewFragment.class.getName()))
			fragment = new InterviewFragment();
		else if (fragName.equals(MeetOrderInfoFragment.class.getName()))
			fragment = new MeetOrderInfoFragment();
		else if (fragName.equals(MeetOrderRefuseFragment.class.getName()))
			fragment = new MeetOrderRefuseFragment();
		else if (fragName.equals(FriendListFragment.class.getName()))
			fragment = new FriendListFragment();
		else if (fragName.equals(FriendSearchFragment.class.getName()))
			fragment = new FriendSearchFragment();
		else if (fragName.equals(CommentFragment.class.getName()))
			fragment = new CommentFragment();
		else if (fragName.equals(CaseSearchFragment.class.getName()))
			fragment = new CaseSearchFragment();
		// The whole launch bundle, fragmentName included, is passed to setArguments. A null fragment
		// skips this and is returned as null.
		if (fragment != null)
			fragment.setArguments(extras);
		// Null here means no branch matched the name.
		return fragment;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The fragment is built before super.onCreate; createFragment uses only the intent's
		// extras bundle, which is already available at this point.
		Fragment fragment = createFragment(getIntent().getExtras());
		super.onCreate(savedInstanceState);
		// replace puts a freshly built fragment into the container on every creation, including
		// recreation with saved state. The new instance therefore takes the place of any fragment
		// restored into that container by super.onCreate.
		getSupportFragmentManager().beginTransaction().replace(R.id.activity_content, fragment).commit();

	}
}
