/*
 * Hosts a web view for a url taken from the arguments, under a header whose share and case buttons
 * depend on the url and on case data. initData reads the url, prepares an optional one-shot
 * script, configures the web view and calls initUrl; this relies on initViews having already found
 * the header and refresh views. The "enterprise" url is never loaded as given: a server-time
 * request returns a timestamp that signs the real address. Case and lawyer-profile pages get a
 * transparent header that fades in on scroll. Invite and relieve results come back through
 * onResponseSuccess, which reloads the page on success.
 */
package com.alvatro.lawyer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvatro.lawyer.R;
import com.alvatro.lawyer.account.AccountManager;
import com.alvatro.lawyer.activity.NormalActivity;
import com.alvatro.lawyer.activity.WebViewActivity;
import com.alvatro.lawyer.bean.ShareBean;
import com.alvatro.lawyer.common.LawyerApplication;
import com.alvatro.lawyer.js.CaseControl;
import com.alvatro.lawyer.js.NativeJavaScriptInterface;
import com.alvatro.lawyer.manager.ShareHelper;
import com.alvatro.lawyer.manager.UploadCacheManager;
import com.alvatro.lawyer.request.ServerTimeRequest;
import com.alvatro.lawyer.request.InviteRequest;
import com.alvatro.lawyer.request.RelieveRequest;
import com.alvatro.lawyer.util.DialogHelper;
import com.alvatro.lawyer.util.DisplayUtils;
import com.alvatro.lawyer.util.Logger;
import com.alvatro.lawyer.util.StringUtils;
import com.alvatro.lawyer.widget.ObservableWebView;
import com.alvatro.lawyer.widget.OnRefreshListener;
import com.alvatro.lawyer.widget.PullRefreshLayout;

import java.util.TreeMap;

public class WebViewFragment extends BaseFragment implements OnRefreshListener {

    public ObservableWebView webView;
    /**
     * Starts as the key_web_url argument and initUrl strips its spaces. Later loads replace it
     * with the signed enterprise address or with a version carrying the account id.
     */
    public String url;
    public String title="";
    View headBg;
    TextView headTitle;
    /**
     * The share button shows once a share bean exists. The case button shows only when
     * setupCaseControl finds that the logged-in lawyer owns the case.
     */
    ImageView shareButton, caseButton;
    ProgressBar progressBar;
    PullRefreshLayout refreshLayout;
    public static WebViewFragment newInstance(Bundle args) {
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The pull spinner is dismissed at once instead of waiting for the load. The enterprise page
     * gets a fresh server time rather than a reload, because its address carries a signed
     * timestamp.
     */
    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(false);
        if (pageType.equals("enterprise"))
            loadEnterpriseInfo();
        else
            webView.reload();
    }

    /**
     * Must run after url is set, because the bridge decision tests it.
     */
    public void initWebView() {
        // 支持javascript
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(false); //加载宽是否支持屏幕宽度
        //是否启用缩放工具
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setLoadsImagesAutomatically(true); //是否自动加载图片
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // Only the app's own pages get the native bridge.
        if (isAppPage(url)) {
            webView.addJavascriptInterface(new NativeJavaScriptInterface(getActivity(), this), "androidLawyer");
        }
        // 设置Web视图
        webView.setWebViewClient(new WebPageClient(this));
        webView.setWebChromeClient(new WebViewChromeHandler(this));
    }

    /**
     * Enterprise pages and ordinary pages place the refresh layout and progress bar below the
     * header. Case and lawyer-profile pages keep them under a header that starts transparent and
     * fades in on scroll, and push the progress bar down 25 dp instead.
     */
    public void initUrl() {
        ((WebViewActivity) getActivity()).initTitleBar();
        if (url.equals("enterprise")) {
            pageType = url;
            loadEnterpriseInfo();
            ((RelativeLayout.LayoutParams) refreshLayout.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.headroot);
            ((RelativeLayout.LayoutParams) progressBar.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.headroot);
        } else {
            // Spaces are removed anywhere in the url, not only at the ends: "example.com/a b"
            // becomes "example.com/ab".
            if (url != null) url = url.replaceAll(" ", "").trim();
            // isFindLawyerUrl short-circuits the test. So checkCaseUrl, which also sets up the
            // case control when a caseId is present, runs only for urls that are not profile
            // pages.
            if (!isFindLawyerUrl(url) && !checkCaseUrl(url)) {
                ((RelativeLayout.LayoutParams) refreshLayout.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.headroot);
                ((RelativeLayout.LayoutParams) progressBar.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.headroot);
            } else {
                headBg.setAlpha(0f);
                headTitle.setAlpha(0f);
                webView.setOnScrollChangedCallback(new ScrollChangeListener(this));
                contentView.setBackgroundColor(Color.GRAY);
                ((RelativeLayout.LayoutParams) progressBar.getLayoutParams()).setMargins(0, DisplayUtils.dpToPx(getActivity(), 25), 0, 0);
            }
            loadUrl(url);
        }
    }

    /**
     * The page's JS login came back logged in: load the page again with the account id.
     */
    public void onCaseResult() {
        appendAccountId();
    }

    /**
     * Each accountId value, up to the next & or #, is replaced with the current account's id:
     * "p?accountId=old&x=1" becomes "p?accountId=42&x=1". quoteReplacement keeps a $ or backslash
     * in the id literal. A url without accountId is reloaded unchanged.
     */
    public void appendAccountId() {
        if (url.contains("accountId=")) {
            url = url.trim().replaceAll("accountId=[^&#]*", java.util.regex.Matcher.quoteReplacement("accountId=" + AccountManager.getInstance().getAccount().getAccountId()));
        }
        loadUrl(url);
    }


    /**
     * Needs a non-null shareBean. Each call creates a new ShareHelper from the bean's title,
     * content, html and bitmap url, and attaches the click listener again.
     */
    public void initShare() {
        sharePopup = new ShareHelper(getActivity());
        sharePopup.setShareInfoWithImage(shareBean.getTitle(), shareBean.getContent(), shareBean.getHtml(), shareBean.getBitmapUrl());
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(new ShareClickListener(this));
    }

    ShareHelper sharePopup;


    public void goBackOrFinish() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            getActivity().finish();
        }
    }

    /**
     * Filled from the share argument or later from a CaseControl. Both listeners fill it only
     * while it is still null, so the first bean wins.
     */
    ShareBean shareBean;

    public void loadEnterpriseInfo() {
        //加载企业版数据
        ServerTimeRequest.getServerTime(this).enqueue();

    }

    @Override
    protected void onRetry() {
        webView.reload();
        showLoading();
    }

    /**
     * Any RESULT_OK reloads the page, whatever the request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            webView.reload();
        }
    }

    @Override
    protected void inflateContent(LayoutInflater inflater) {
        contentView = inflater.inflate(R.layout.fragment_webview_layout, null);
        showHead = false;
        super.inflateContent(inflater);
    }

    /**
     * loadData runs here because it writes to headTitle and shareButton, which are found just
     * above. The web view is looked up afterwards, so it is still null during loadData.
     */
    @Override
    public void initViews(View view, Bundle state) {
        super.initViews(view, state);
        headBg = view.findViewById(R.id.headbg);
        headTitle = (TextView) view.findViewById(R.id.headText);
        shareButton = (ImageView) view.findViewById(R.id.imgRight);
        caseButton = (ImageView) view.findViewById(R.id.imgRight2);
        caseButton.setVisibility(View.GONE);

        loadData();

        webView = (ObservableWebView) contentView.findViewById(R.id.webview);
        refreshLayout = (PullRefreshLayout) view.findViewById(R.id.pull_view_main);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnabled(getArguments().getBoolean("need_pull_refresh", true));
    }

    @Override
    protected void loadData() {
        title = getArguments().getString("title");
        shareBean = (ShareBean) getArguments().getSerializable("share");
        titleChange = getArguments().getBoolean("title_change", false);
        this.headTitle.setText(StringUtils.isBlank(title) ? "" : title);
        if (shareBean != null) {
            initShare();
        } else {
            shareButton.setVisibility(View.GONE);
        }
        contentView.findViewById(R.id.imgLeft).setOnClickListener(new BackClickListener(this));
    }

    public void submitRequest(String toCode, String status) {
        showLoading();
        InviteRequest.create(toCode, status, this).enqueue();
    }

    public void loadUrl(String url) {
        if (url.indexOf("file:") == 0) {
            webView.loadUrl(url);
        } else {
            webView.loadUrl(url.indexOf("http://") == 0 || url.indexOf("https://") == 0 ? url : "http://" + url);
        }
    }

    /**
     * Action "1", in any letter case, opens the invite-lawyer screen with the lawyer code. Any
     * other value shows loading and sends a relieve request; its result reloads the page or toasts
     * the message.
     */
    public void handleAction(String lawyerCode, String actionType) {
        try {
            if (actionType.equalsIgnoreCase("1")) {
                Bundle bundle = new Bundle();
                bundle.putString("lawyer_code", lawyerCode);
                NormalActivity.startWithExtras(getActivity(), InviteLawyerFragment.class.getName(), bundle);
            } else {
                showLoading();
                RelieveRequest.relieve(lawyerCode, this).enqueue();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Becomes "enterprise" only on the enterprise page, and onRefresh uses it to fetch the signed
     * address again.
     */
    String pageType = "";
    boolean needReload;

    @Override
    public void initData(Bundle state) {
        super.initData(state);
        url = getArguments().getString("key_web_url");
        prepareScript();
        progressBar = (ProgressBar) contentView.findViewById(R.id.progressBar);
        initWebView();
        initUrl();
        Logger.logWithTag("WebViewFragment", url);
    }

    /**
     * The case button shows only when both codes are non-blank, the caseId does not occur in
     * UploadCacheManager's case-id string, the user is logged in, and lawyerCode matches the
     * account's code ignoring case. Otherwise a control is still created, only to supply share
     * info.
     */
    public void setupCaseControl(String lawyerCode, String caseId) {
        String caseIds = UploadCacheManager.getInstance().getCaseIdsString();
        if (!StringUtils.isBlank(lawyerCode) && !StringUtils.isBlank(caseId) && !caseIds.contains(caseId) && AccountManager.getInstance().isLoggedIn() && lawyerCode.equalsIgnoreCase(AccountManager.getInstance().getAccount().getUser().getLawyerCode())) {
            final CaseControl caseControl = new CaseControl(getActivity(), caseId);
            caseControl.setOnUIUpdateListener(new CaseStatusListener(this, caseControl));
            caseButton.setVisibility(View.VISIBLE);
            caseButton.setOnClickListener(new PopupClickListener(this, caseControl));
        } else {
            caseButton.setVisibility(View.GONE);
            CaseControl caseControl = new CaseControl(getActivity(), caseId);
            caseControl.setOnUIUpdateListener(new ShareInfoListener(this, caseControl));
        }
    }

    boolean titleChange = false;

    /** A page of the app's web server (the config's CServerUrl), or the enterprise page built on it. */
    public boolean isAppPage(String url) {
        String server = LawyerApplication.getConfigServerUrl();
        // A blank configured server url makes every page except "enterprise" count as outside the
        // app.
        return url.equals("enterprise") || (!StringUtils.isBlank(server) && url.startsWith(server));
    }

    public boolean isFindLawyerUrl(String url) {
        return url.contains("lawyer/findLawyerInfo");
    }


    /**
     * Reads the query after the first "?", taking lawyerCode and caseId only from pairs with
     * exactly one "=", and later duplicates win: "x?caseId=7&lawyerCode=L1" yields 7 and L1. A
     * non-blank caseId sets up the case control whatever the path; only the return value tests for
     * the case detail path.
     */
    public boolean checkCaseUrl(String url) {
        String lawyerCode = "";
        String caseId = "";
        if (url.indexOf("?") >= 0) {
            // query string without the leading "?"
            String queries = url.substring(url.indexOf("?") + 1);
            for (String query : queries.split("&")) {
                if (query.split("=")[0].equals("lawyerCode") && query.split("=").length == 2) {
                    lawyerCode = query.split("=")[1];
                }
                if (query.split("=")[0].equals("caseId") && query.split("=").length == 2) {
                    caseId = query.split("=")[1];
                }
            }
        }
        if (!StringUtils.isBlank(caseId))
            setupCaseControl(lawyerCode, caseId);
        return url.contains("/lawyer/case/caseDetail");
    }

    @Override
    public void onResponseSuccess(Object data, Object request, boolean cached) {
        super.onResponseSuccess(data, request, cached);
        // The enterprise address is the config server url plus enterprise/index with accountId and
        // timestamp. signx comes from ServerTimeRequest.sign over those two values, which the
        // TreeMap keeps sorted by key.
        if (request instanceof ServerTimeRequest) {
            if (((ServerTimeRequest) request).isSuccess()) {
                final String timestamp = data.toString();
                url = LawyerApplication.getConfigServerUrl() + "enterprise/index?accountId="
                        + AccountManager.getInstance().getAccount().getAccountId()
                        + "&timestamp=" + timestamp;
                TreeMap params = new TreeMap<>();
                params.put("accountId", AccountManager.getInstance().getAccount().getAccountId());
                params.put("timestamp", timestamp);
                url += "&signx=" + ServerTimeRequest.sign(params);
                loadUrl(url);
            }
        } else if (request instanceof InviteRequest) {
            InviteRequest inviteRequest = (InviteRequest) request;
            if (inviteRequest.isSuccess()) {
                this.webView.reload();
            } else {
                DialogHelper.showToast(getActivity(), inviteRequest.getMessage());
            }
        } else if (request instanceof RelieveRequest) {
            RelieveRequest relieveRequest = (RelieveRequest) request;
            if (relieveRequest.isSuccess()) {
                this.webView.reload();
            } else {
                DialogHelper.showToast(getActivity(), relieveRequest.getMessage());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needReload)
            webView.reload();
        needReload = false;
    }

    /**
     * A javascript: url that WebPageClient runs once, after the next page finishes; empty means
     * there is no script.
     */
    String pendingScript = "";

    public void prepareScript() {
        // Only this exact address gets a script. The script removes the page's last paragraph when
        // its first child is a link whose text contains the given word.
        if (url.equals("http://vlaws.cn/lsfjsq.html")) {
            pendingScript = "javascript: var doms = document.getElementsByTagName(\"p\");\n" +
                    "var p = doms[doms.length-1];\n" +
                    "var childs = p.childNodes;\n" +
                    "var text = childs[0].innerText;\n" +
                    "if(childs[0].tagName === 'A' && childs[0].innerText.indexOf('安装') > -1){\n" +
                    "    p.parentNode.removeChild(p);\n" +
                    "}";
        }
    }
}
