/*
 * Holds one matched span: its raw text, which SpanConvert uses to find it in the source, plus a
 * Value and a Selector set after construction. getHtml rebuilds the tag from the current selector,
 * so both setters must be called first.
 */
package com.nd.sdp.slp.sdk.view.htmlview;

/**
 * span标签实体
 * 
 *         login.html
 *         <span style="color:#000;font-weight:bold">这是一行文字</span>
 *        
 *          #login {color:red;background:blue;}
 *          #logo {color:blue;}
 */
public class Span implements Tag {

    /** span 标签的html字符 **/
    private String character;
    /** span 标签中的值 <span>888<span> 里面的888 **/
    private Value value;
    /** span 标签中的css选择器 **/
    private Selector selector;

    public Span(String character) {
        this.character = character;
    }

    private String assemble() {
        String selector = this.selector.getHtml();
        // When no style declarations remain, for example because all were turned into tags, the
        // span wrapper is left out and only the inner value is returned.
        if (isEmpty(selector)) {
            return value.getHtml();
        }
        return "<span style=\"" + selector + "\">" + value.getHtml()
                + "</span>";
    }

    private boolean isEmpty(String string) {
        return string == null || "".equals(string.trim());
    }

    public String getCharacter() {
        return character;
    }

    public String getHtml() {
        return assemble();
    }

    public Selector getSelector() {
        return selector;
    }

    public Value getValue() {
        return value;
    }

    public void setSelector(Selector selector) {
        this.selector = selector;
    }

    public void setValue(Value value) {
        this.value = value;
    }
}
