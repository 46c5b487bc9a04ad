/*
 * Wraps an HTML fragment in a full page with inline CSS sized from Constants.fontSize, a light or
 * dark colour scheme picked by Constants.isFirstOpen, and lazy-load scripts from app assets, and
 * forwards size changes to one optional listener. replaceImg turns img tags into placeholders that
 * keep the real source in data-original, which the lazy-load script appended on loading reads, so
 * content should pass through replaceImg before loading.
 */
package com.teldero.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.teldero.config.Constants;
import com.teldero.listener.ViewSizeListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyWebView extends WebView {

    private ViewSizeListener sizeChangedListener;

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public MyWebView(Context context) {
        super(context);

    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data,
                                    String mimeType, String encoding, String historyUrl) {
        StringBuffer sb = new StringBuffer();
        String css = "";
        if (Constants.isFirstOpen) {
            // Sizes grow by 2px per fontSize step, e.g. fontSize 1 gives 19px text with 32px line
            // height.
            css = "* {font-size:" + (17 + 2 * Constants.fontSize) + "px;line-height:" + (30 + 2 * Constants.fontSize) + "px;color:#464646;} ";
        } else {
            css = "* {font-size:" + (17 + 2 * Constants.fontSize) + "px;line-height:" + (30 + 2 * Constants.fontSize) + "px;color:#464646;} ";
        }
        String style = String.format(
                "<style>%sp {color:#464646;margin-bottom:20px;} ", css)
                + "img{margin:0px 0px 0px 0px;padding:2px;width:100%;} p img{display:block;}p img:before{content:' ';display:table;}</style>";
        String html = "";
        if (Constants.isFirstOpen) {
            html = "<html><head><meta http-equiv=\"content-type\" content=\"text/html;charset=utf-8\">"
                    + style
                    + "  <script src=\"file:///android_asset/js/zepto.min.js\"></script>\n<script src=\"file:///android_asset/js/jquery.lazyload.min.js\"></script></head><body style='margin:0px;padding:13px;background:#f8f8f8;'>"
                    + data;
        } else {
            // The other branch swaps paragraph text to #707070 and sets the body background to
            // #252525 instead of #f8f8f8.
            style = String.format(
                    "<style>%sp {color:#707070;margin-bottom:20px;} ", css)
                    + "img{margin:0px 0px 0px 0px;padding:2px;width:100%;} p img{display:block;}p img:before{content:' ';display:table;}</style>";
            html = "<html><head><meta http-equiv=\"content-type\" content=\"text/html;charset=utf-8\">"
                    + style
                    + "  <script src=\"file:///android_asset/js/zepto.min.js\"></script>\n<script src=\"file:///android_asset/js/jquery.lazyload.min.js\"></script></head><body style='margin:0px;padding:13px;background:#252525;'>"
                    + data;
        }

        sb.append(html);
        // Runs on document ready through the asset-loaded $ and lazy-loads only img.lazy elements,
        // with a 200px threshold.
        sb.append("<script type=\"text/javascript\" charset=\"utf-8\">$(function() {$(\"img.lazy\").lazyload({effect: \"show\", threshold : 200});});</script>");
        sb.append("</body></html>");
        super.loadDataWithBaseURL(baseUrl, sb.toString(), mimeType, encoding,
                historyUrl);
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        // A null listener means size changes go unreported.
        if (sizeChangedListener != null) {
            sizeChangedListener.onViewSizeChanged(w, h, ow, oh);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops callbacks.
     */
    public void setOnViewSizeChangedListener(ViewSizeListener viewSizeChangedListener) {
        this.sizeChangedListener = viewSizeChangedListener;
    }


    /**
     * 将img标签替换成预加载标签
     */
    public String replaceImg(String str) {
        if (!TextUtils.isEmpty(str)) {
            String rep = str;
            // Matches only img tags followed by whitespace and at least one more character before
            // the closing bracket.
            Pattern p = Pattern.compile("<img\\s[^>]+>");
            Matcher m = p.matcher(rep);
            while (m.find()) {
                // Accepts src or SRC with either quote type, not mixed-case spellings.
                Pattern p2 = Pattern.compile("(src|SRC)=(\"|')(.*?)(\"|')");
                Matcher m2 = p2.matcher(m.group());
                String imgSrc = "";
                if (m2.find()) {
                    try {
                        imgSrc = m2.group(3);
                    } catch (ArrayIndexOutOfBoundsException e) {

                    }

                }
                // Tags with no readable src stay as they are.
                if (!TextUtils.isEmpty(imgSrc)) {
                    String tag = "<img class=\"lazy\" src=\"" + "file:///android_asset/loadpic_mier.png" + "\" data-original="
                            + imgSrc + " />";

                    // Edits str while matching runs over rep, so match positions stay valid;
                    // identical tags are all replaced at once. Example: an img tag with src a.png
                    // becomes one with class lazy, the placeholder src and data-original=a.png.
                    str = str.replace(m.group(), tag);

                }

            }
        }
        // Null or empty input comes back unchanged.
        return str;
    }
}
