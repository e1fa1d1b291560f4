/*
 * Shows one feed item in a WebView page of a pager, either as HTML built here or as article text
 * scraped from the item's web page. onCreate takes the shared item list from DataHolder and the
 * position and newspaper from the fragment arguments. onCreateView then renders the item at once
 * unless the item is marked as URL-based. For URL-based items the inner parseURL task downloads
 * the page off the main thread, stores the extracted HTML as the item's content and calls
 * processFinish on this fragment. processFinish shows that content in the same template, or, when
 * nothing was extracted, loads the live page through a WebViewClient that blanks requests
 * AdBlocker reports as ads.
 */
package com.elroren.activities;

import android.annotation.TargetApi;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.elroren.images.ImageLoader;
import com.elroren.util.UIUtils;
import com.elroren.vo.DataHolder;
import com.elroren.vo.NewsPaper;
import com.elroren.xmlpullparser.NewsIteam;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Safelist;
import org.jsoup.select.Elements;

public class NewsDetailViewActivity extends Fragment implements AsyncWebPageResponse {

    /**
     * Index of the shown item in rssItems, read from the "pos" argument; every render path looks
     * the item up with it.
     */
    private int fPos;
    private int feedIndex;
    ArrayList<NewsIteam> rssItems;
    WebView newsDetailWebview;
    /**
     * Buffer the page HTML is assembled in; each onCreateView makes a fresh one, and processFinish
     * appends to it after the background task.
     */
    StringBuffer htmlContent;
    /**
     * First template part with the font size already filled in, kept so processFinish can reuse it
     * after the download.
     */
    String htmlPrefix;
    LinearLayout linlaHeaderProgress;
    NewsPaper newsPaper;
    String newsPaperName;
    ImageLoader imageLoader;
    /**
     * One task per fragment instance; it reports back through its delegate, which onCreateView
     * points at this fragment just before executing it.
     */
    parseURL asyncTask= new parseURL();
    /**
     * Image markup placed under the title; it stays empty when the item's detail image link is not
     * a web URL.
     */
    String imageTag="";

    /**
     * The FONT-SIZE placeholder is replaced in onCreateView, so with a size of 14 the rule reads
     * font-size:14pt, and HTML_PREFIX_PART_TWO continues the same CSS rule right after it.
     */
    public static final String HTML_PREFIX_PART_ONE="<html><head>  <style type=\"text/css\">body,html { font-family: MyCustomFont;  src: url(\"file:///android_asset/fonts/Roboto-Regular.ttf\");  font-size:FONT-SIZEpt";
    public static final String HTML_PREFIX_PART_TWO="; text-align: left;vertical-align:middle;line-height: normal; margin: 10;padding: 20;" +
            "width: 100%;height: 100%;}" +
            "html {display: table;vertical-align: middle;text-align: center;}" +
            "body {display: table-cell;vertical-align: middle;text-align: left;}" +
            " </style></head><body>";
    public static final String HTML_SUFFIX="</body></html>";

    /**
     * Fixed anchor element that is cut out of HTML scraped from the first news source whenever it
     * appears verbatim.
     */
    String DownloadappString="<a rel=\"nofollow\" href=\"https://play.google.com/store/apps/details?id=com.hindi.jagran.android.activity\">\u0906\u091c\u093c\u093e\u0926\u0940 \u0915\u0940 72\u0935\u0940\u0902 \u0935\u0930\u094d\u0937\u0917\u093e\u0901\u0920 \u092a\u0930 \u092d\u0947\u091c\u0947\u0902 " +
            "\u0926\u0947\u0936 \u092d\u0915\u094d\u0924\u093f \u0938\u0947 \u091c\u0941\u0921\u093c\u0940 \u0915\u0935\u093f\u0924\u093e, \u0936\u093e\u092f\u0930\u0940, \u0915\u0939\u093e\u0928\u0940 \u0914\u0930 \u091c\u0940\u0924\u0947\u0902 \u092b\u094b\u0928, \u0921\u093e\u0909\u0928\u0932\u094b\u0921 \u0915\u0930\u0947\u0902 \u091c\u093e\u0917\u0930\u0923 \u090f\u092a </a>";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pager adapter puts the list into DataHolder right before creating each fragment, so
        // this reads the list the pager is showing.
        rssItems=DataHolder.getInstance().getData();
        // getArguments must not be null: the fragment expects the "pos" and "newsPaper" entries
        // the pager adapter sets.
        fPos=getArguments().getInt("pos");
        newsPaper = getArguments().getParcelable("newsPaper");
        imageLoader=new ImageLoader(getActivity());
        newsPaperName=newsPaper.getNewsPaperName();

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.news_detail_view, container, false);
        linlaHeaderProgress = rootView.findViewById(R.id.webPagelinlaHeaderProgress);

        String imageUrl= rssItems.get(fPos).getDetailPageImageLink();

        // Only a string that matches the platform web URL pattern becomes an img tag; the src
        // value is inserted without quotes and the image is stretched to full width.
        if(Patterns.WEB_URL.matcher(imageUrl).matches()) {
            imageTag="<img id=\"resizeImage\" src="+imageUrl+" width=\"100%\" />";
        }else{
            imageTag="";
        }

        // Fills the placeholder with the point size UIUtils derives for this activity.
        htmlPrefix= HTML_PREFIX_PART_ONE.replaceAll("FONT-SIZE",String.valueOf(UIUtils.getWebViewFontSizeInPt(getActivity())));
        htmlContent=new StringBuffer();
        newsDetailWebview = rootView.findViewById(R.id.desc);
        newsDetailWebview.getSettings().setLoadWithOverviewMode(true);
        newsDetailWebview.getSettings().setUseWideViewPort(true);
        // Overview mode, a wide viewport and an initial scale of 1 together make the page open
        // zoomed out to fit the screen width.
        newsDetailWebview.setInitialScale(1);

        newsDetailWebview.getSettings().setJavaScriptEnabled(true);
        newsDetailWebview.getSettings().setPluginState(WebSettings.PluginState.ON);
        newsDetailWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        newsDetailWebview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        newsDetailWebview.setScrollbarFadingEnabled(false);
        // Cached copies are used when present, even if expired, so revisiting an item can skip the
        // network.
        newsDetailWebview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // Desktop browser user agent for this first setup; the live-page fallback in processFinish
        // replaces it with a plain Android string.
        newsDetailWebview.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 6.2; WOW64) AppleWebKit/537.31 (KHTML, like Gecko) Chrome/20 Safari/537.31");

        // Items that carry their own text are rendered at once; URL-based items wait for the
        // scraper.
        if(!rssItems.get(fPos).isURLbasedDetailPage()){
            htmlContent.append(htmlPrefix);
            htmlContent.append(HTML_PREFIX_PART_TWO);
            // Title and body pass through sanitizeHtml, while the template and image tag are
            // inserted as they are.
            htmlContent.append("<p><h3>"+sanitizeHtml(rssItems.get(fPos).getTitle()) + "</h3></p>");
            htmlContent.append("<p>"+imageTag+"</p>");

            // Full content is preferred; the description is the fallback when content is null.
            if(rssItems.get(fPos).getContent()!=null){
                htmlContent.append("<p>"+sanitizeHtml(rssItems.get(fPos).getContent())+ "</p>");
            }else{
                htmlContent.append("<p>"+sanitizeHtml(rssItems.get(fPos).getDescription()) + "</p>");
            }

            htmlContent.append(HTML_SUFFIX);
            // With a null base URL, relative links in the item HTML have no page to resolve
            // against.
            newsDetailWebview.loadDataWithBaseURL(null, htmlContent.toString(), "text/html", "UTF-8", null);
        }else{
            // The delegate must be set before execute, since onPostExecute calls it without a
            // check.
            asyncTask.delegate=this;
            asyncTask.execute(rssItems.get(fPos).getWebPageLink());
        }

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //This is to register Browser's onPause & onResume
        if (newsDetailWebview!=null) {
            if (isVisibleToUser) {
                newsDetailWebview.onResume();
            } else {
                newsDetailWebview.onPause();
            }
        }
    }

    @Override
    public void processFinish(String result) {

        // Reads the content that onPostExecute just stored on the item instead of the result
        // parameter, so that store has to happen first.
        String content=rssItems.get(fPos).getContent();
        linlaHeaderProgress.setVisibility(View.VISIBLE);
        // Scraped HTML that is not empty is shown in the same template as feed items; an empty
        // string means extraction failed or the source has no rule.
        if(!content.isEmpty()) {
            htmlContent.append(htmlPrefix);
            htmlContent.append(HTML_PREFIX_PART_TWO);
            htmlContent.append("<p><h3>" + sanitizeHtml(rssItems.get(fPos).getTitle()) + "</h3></p>");
            htmlContent.append("<p>"+imageTag+"</p>");
            htmlContent.append("<p>" + sanitizeHtml(rssItems.get(fPos).getContent()) + "</p>");
            htmlContent.append(HTML_SUFFIX);
            newsDetailWebview.loadDataWithBaseURL(null, htmlContent.toString(), "text/html", "UTF-8", null);
        }else {
		newsDetailWebview.setWebViewClient(new WebViewClient() {
                // Keeps the ad decision per URL so AdBlocker is asked once for each address; the
                // map is concurrent because WebView calls shouldInterceptRequest on a background
                // thread.
                private Map<String, Boolean> loadedUrls = new ConcurrentHashMap<>();

                @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    boolean ad;
                    if (!loadedUrls.containsKey(url)) {
                        ad = AdBlocker.isAd(url);
                        loadedUrls.put(url, ad);
                    } else {
                        ad = loadedUrls.get(url);
                    }
                    // Ad requests get an empty response in place of the real resource; all others
                    // go through the default handling.
                    return ad ? AdBlocker.createEmptyResource() :
                            super.shouldInterceptRequest(view, url);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished( view,  url);

                    linlaHeaderProgress.setVisibility(View.GONE);

                }
            });
            // For the live page the client switches to a mobile user agent, skips the cache and
            // holds media playback until the user taps.
            newsDetailWebview.getSettings().setUserAgentString("Android");
            newsDetailWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            newsDetailWebview.getSettings().setMediaPlaybackRequiresUserGesture(true);
            newsDetailWebview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            newsDetailWebview.loadUrl(rssItems.get(fPos).getWebPageLink());
        }
    }

    private static String sanitizeHtml(String html) {
        // Null in gives null out; otherwise only tags and attributes on Jsoup's relaxed safelist
        // are kept, which drops script elements and event-handler attributes.
        return html == null ? null : Jsoup.clean(html, Safelist.relaxed());
    }

    @Override
    public void onPause() {
        super.onPause();
        newsDetailWebview.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        newsDetailWebview.onResume();
    }

    /**
     * Background download and extraction of the article body for one URL passed to execute.
     */
    private class parseURL extends AsyncTask<String, Void, String> {

        /**
         * Result; it stays empty unless a known source's container is found, and the caller takes
         * empty as the sign to load the live page.
         */
        String htmlText="";

        public AsyncWebPageResponse delegate = null;

        @Override
        protected String doInBackground(String... strings) {
            String URL = strings[0];

            try {
                // Blocking fetch and parse with a 10 second timeout, run on the AsyncTask worker
                // thread.
                Document doc = Jsoup.connect(URL).timeout(10 * 1000).get();

                // Each newspaper name picks its own container selector and keeps only the first
                // match's inner HTML; a name that matches no branch leaves the text empty.
                if (newsPaperName.contains("दैनिक जागरण")) {
                    Element detailPageContentElements = doc.select("aside.bodySummery.border0").first();
                    if (detailPageContentElements != null) {
                        htmlText = detailPageContentElements.html();
                        if (htmlText.indexOf(DownloadappString) != -1){
                            htmlText = htmlText.replace(DownloadappString, "");
                        }
                        // Removes every literal "src" and then turns "data-" into "src", so <img
                        // src="a" data-src="b"> becomes <img ="a" src="b"> and the lazy-load
                        // address becomes the image source.
                        htmlText = htmlText.replaceAll(Pattern.quote("src"), "").replace("data-", "src");
                    }
                } else if (newsPaperName.contains("ABP \u0928\u094d\u092f\u0942\u095b")) {
                    Element detailPageContentElements = doc.select("div.acl-body").first();
                    if (detailPageContentElements != null) {
                        htmlText = detailPageContentElements.html();
                    }
                } else if (newsPaperName.contains("हिन्दुस्तान")) {
                    Element detailPageContentElements = doc.select("div.para-info").first();
                    if (detailPageContentElements != null) {
                        htmlText = detailPageContentElements.html();
                    }
                } else if (newsPaperName.contains("जनसत्ता")) {
                    // For this source three kinds of blocks are removed from the whole document
                    // before the container is read, so they are absent from the extracted HTML.
                    Elements unwantedElements = doc.select("div.js-also-read");
                    unwantedElements.remove();
                    unwantedElements = doc.select("p.readfilter");
                    unwantedElements.remove();
                    unwantedElements = doc.select("div.tags");
                    unwantedElements.remove();
                    Element detailPageContentElements = doc.select("div.rightsec").first();
                    if (detailPageContentElements != null) {
                        htmlText = detailPageContentElements.html();
                    }
                }
            } catch (Throwable throwable) {
                // Any failure, a timeout included, is only logged, and whatever htmlText holds so
                // far is returned.
                throwable.printStackTrace();
            }

            return htmlText;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            linlaHeaderProgress.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String htmlLink) {
            super.onPostExecute(htmlLink);

            // Saves the extraction on the shared item before notifying, because processFinish
            // reads the item, not its argument.
            rssItems.get(fPos).setContent(htmlText);
            delegate.processFinish(htmlText);
            // An empty result loads the live page, whose onPageFinished hides the progress.
            linlaHeaderProgress.setVisibility(htmlText.isEmpty() ? View.VISIBLE : View.GONE);

        }

    }




}
