/*
 * Rewrites styled span tags in an HTML string into nested tags that Html.fromHtml renders. format
 * collects spans with findSpan. convert moves the declarations that match a ConvertCss entry out
 * of each span's style and wraps the rebuilt span in their tags. format then puts the result in
 * place of the original span text.
 */
package com.nd.sdp.slp.sdk.view.htmlview;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpanConvert {

    /**
     * 需要转化的样式
     */
    enum ConvertCss {

        /**
         * Matching is exact on the trimmed property and value, so font-weight:700 stays a style.
         */
        SUP("vertical-align", "super", "sup"),
        SUB("vertical-align", "sub", "sub"),
        BOLD("font-weight", "bold", "strong"),
        ITALIC("font-style", "italic", "i"),
        UNDERLINE("text-decoration", "underline", "u");

        String property;
        String value;
        String tag;

        ConvertCss(String property, String value, String tag) {
            this.property = property;
            this.value = value;
            this.tag = tag;
        }
    }

    private static String convert(Span span, int color) {
        Selector selector = span.getSelector();
        List<Css> csss = selector.getCss();
        List<Css> reserve = new ArrayList<Css>();
        List<ConvertCss> convertCsses = new ArrayList<ConvertCss>();
        //把不需要转化的css单独分离出来,重新生成selector
        for (Css css : csss) {
            ConvertCss convert = SpanConvert.inConvert(css.getProperty(), css.getValue());
            if (convert != null) {
                convertCsses.add(convert);
            } else {
                reserve.add(css);
            }
        }
        // The selector must be replaced before span.getHtml so the rebuilt style keeps only the
        // declarations that were not converted.
        selector.setCss(reserve);
        String html = "";
        html += span.getHtml();
        // Tags wrap in declaration order, with later ones outside: style
        // color:red;font-weight:bold;font-style:italic on x yields <i><strong><span
        // style="color:red;">x</span></strong></i>.
        for (ConvertCss convertCss : convertCsses) {
            html = SpanConvert.wrapping(html, convertCss, color);
        }
        return html;
    }

    /**
     * 查找HTML中span标签
     */
    private static List<Span> findSpan(String html) {
        // Only double-quoted style attributes match. The lazy groups stop at the first closing
        // quote and the first </span>, and without DOTALL a span that crosses a line break is not
        // found.
        String pattern = "<span\\s+style\\s*=\\s*\"(.*?)\"\\s*>(.*?)</span>";
        Matcher matcher = Pattern.compile(pattern).matcher(html);
        List<Span> spans = new ArrayList<Span>();
        while (matcher.find()) {
            Span span = new Span(matcher.group());
            span.setValue(new Value(matcher.group(2)));
            span.setSelector(new Selector(matcher.group(1)));
            spans.add(span);
        }
        return spans;
    }

    public static String format(String html, int color) {
        List<Span> spans = SpanConvert.findSpan(html);
        for (Span span : spans) {
            String temp = SpanConvert.convert(span, color);
            // String.replace swaps every occurrence of the same span text, so identical spans are
            // all converted on the first pass.
            html = html.replace(span.getCharacter(), temp);
        }
        return html;
    }

    /**
     * 查找所有CSS中需要转化的样式
     */
    private static ConvertCss inConvert(String property, String value) {
        for (ConvertCss convertCss : ConvertCss.values()) {
            if (convertCss.property.equals(property) && convertCss.value.equals(value)) {
                return convertCss;
            }
        }
        return null;
    }

    private static String wrapping(String html, ConvertCss convertCss, int color) {
        String tag = convertCss.tag;
        return "<" + tag + ">" + html + "</" + tag + ">";
    }

}
