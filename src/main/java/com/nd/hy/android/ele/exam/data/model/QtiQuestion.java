/*
 * Describes one question as Jackson reads it from JSON: the question-level flags and title, a list
 * of interaction Items carrying prompts and choices, ResponsesItem entries with their corrects
 * strings, and Feedbacks texts. The classes only hold data and never link an Item's
 * responseIdentifier to a ResponsesItem or a feedback's outcomeIdentifier to anything, so any
 * matching by identifier is left to callers. Several fields are raw Lists, and Params declares no
 * properties, so those contents come through untyped or not at all. Unlike QtiPaper, none of these
 * classes implement Serializable.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 *
 * 每道小题的数据实体
 */
public class QtiQuestion {

    /**
     * Primitive booleans default to false, so a missing "adaptive" or "time_dependent" key reads
     * the same as an explicit false.
     */
    @JsonProperty("adaptive")
    private boolean adaptive;

    @JsonProperty("identifier")
    private String identifier;

    @JsonProperty("time_dependent")
    private boolean timeDependent;

    @JsonProperty("title")
    private String title;

    @JsonProperty("feedbacks")
    private List<Feedbacks> feedbacks;

    /**
     * Null when "items" is absent; getItems returns this list itself, so sorting or filtering it
     * in place changes the question.
     */
    @JsonProperty("items")
    private List<Item> items;

    /**
     * Null when the key is absent, independently of items, so a question can carry items with no
     * responses.
     */
    @JsonProperty("responses")
    private List<ResponsesItem> responses;

    public QtiQuestion() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean isAdaptive() {
        return adaptive;
    }

    public List<Feedbacks> getFeedbacks() {
        return feedbacks;
    }

    public String getIdentifier() {
        return identifier;
    }

    public List<Item> getItems() {
        return items;
    }

    public List<ResponsesItem> getResponses() {
        return responses;
    }

    public String getTitle() {
        return title;
    }

    public boolean isTimeDependent() {
        return timeDependent;
    }

    public void setAdaptive(boolean adaptive) {
        this.adaptive = adaptive;
    }

    public void setFeedbacks(List<Feedbacks> feedbacks) {
        this.feedbacks = feedbacks;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setResponses(List<ResponsesItem> responses) {
        this.responses = responses;
    }

    public void setTimeDependent(boolean timeDependent) {
        this.timeDependent = timeDependent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * One feedback text; sequence and showHide are strings, so ordering by sequence needs a
     * numeric parse, since as strings "10" sorts before "9".
     */
    public static class Feedbacks {

        @JsonProperty("content")
        private String content;

        @JsonProperty("identifier")
        private String identifier;

        @JsonProperty("outcome_identifier")
        private String outcomeIdentifier;

        @JsonProperty("sequence")
        private String sequence;

        @JsonProperty("show_hide")
        private String showHide;

        public Feedbacks() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getContent() {
            return content;
        }

        public String getIdentifier() {
            return identifier;
        }

        public String getOutcomeIdentifier() {
            return outcomeIdentifier;
        }

        public String getSequence() {
            return sequence;
        }

        public String getShowHide() {
            return showHide;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public void setOutcomeIdentifier(String outcomeIdentifier) {
            this.outcomeIdentifier = outcomeIdentifier;
        }

        public void setSequence(String sequence) {
            this.sequence = sequence;
        }

        public void setShowHide(String showHide) {
            this.showHide = showHide;
        }
    }

    /**
     * One interaction of the question; type is a free string, and every one of choices, object,
     * children, gapImgs and associableHotspots is optional, so which of them are filled depends
     * only on the JSON.
     */
    public static class Item {

        /**
         * A raw List, so Jackson fills it with untyped values: each JSON object arrives as a
         * LinkedHashMap and each array as an ArrayList, and callers must cast the elements.
         */
        @JsonProperty("associable_hotspots")
        private List associableHotspots;

        @JsonProperty("columns")
        private int columns;

        /**
         * Missing bounds stay 0 and nothing ties them together: min_choices 2 with no max_choices
         * gives minChoices 2 and maxChoices 0.
         */
        @JsonProperty("max_choices")
        private int maxChoices;

        @JsonProperty("min_choices")
        private int minChoices;

        @JsonProperty("multiple")
        private boolean multiple;

        /**
         * Null unless the JSON has an "object" key; its params map to the empty Params class.
         */
        @JsonProperty("object")
        private ObjectItem mObjectItem;

        @JsonProperty("prompt")
        private String prompt;

        @JsonProperty("raw")
        private boolean raw;

        @JsonProperty("response_identifier")
        private String responseIdentifier;

        /**
         * Rows and columns default to 0 when absent, so code that sizes or divides by them must
         * handle zero.
         */
        @JsonProperty("rows")
        private int rows;

        @JsonProperty("shuffle")
        private boolean shuffle;

        @JsonProperty("type")
        private String type;

        /**
         * Raw list like associableHotspots, so its elements arrive untyped.
         */
        @JsonProperty("gap_imgs")
        private List gapImgs;

        /**
         * The only typed list in Item; it is null when the interaction has no "choices" key and is
         * returned without copying.
         */
        @JsonProperty("choices")
        private List<ChoicesItem> choices;

        /**
         * A raw list, so nested children are not parsed as Item objects: a JSON object inside
         * arrives as a LinkedHashMap whose keys are the raw snake_case names, such as
         * "response_identifier".
         */
        @JsonProperty("children")
        private List children;

        public Item() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public List getAssociableHotspots() {
            return associableHotspots;
        }

        public int getColumns() {
            return columns;
        }

        public int getMaxChoices() {
            return maxChoices;
        }

        public int getMinChoices() {
            return minChoices;
        }

        public ObjectItem getObjectItem() {
            return mObjectItem;
        }

        public String getPrompt() {
            return prompt;
        }

        public String getResponseIdentifier() {
            return responseIdentifier;
        }

        public int getRows() {
            return rows;
        }

        public String getType() {
            return type;
        }

        public boolean isMultiple() {
            return multiple;
        }

        public boolean isRaw() {
            return raw;
        }

        public boolean isShuffle() {
            return shuffle;
        }

        public void setAssociableHotspots(List associableHotspots) {
            this.associableHotspots = associableHotspots;
        }

        public void setColumns(int columns) {
            this.columns = columns;
        }

        public void setMaxChoices(int maxChoices) {
            this.maxChoices = maxChoices;
        }

        public void setMinChoices(int minChoices) {
            this.minChoices = minChoices;
        }

        public void setMultiple(boolean multiple) {
            this.multiple = multiple;
        }

        public void setObjectItem(ObjectItem mObjectItem) {
            this.mObjectItem = mObjectItem;
        }

        public void setPrompt(String prompt) {
            this.prompt = prompt;
        }

        public void setRaw(boolean raw) {
            this.raw = raw;
        }

        public void setResponseIdentifier(String responseIdentifier) {
            this.responseIdentifier = responseIdentifier;
        }

        public void setRows(int rows) {
            this.rows = rows;
        }

        public void setShuffle(boolean shuffle) {
            this.shuffle = shuffle;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List getGapImgs() {
            return gapImgs;
        }

        public void setGapImgs(List gapImgs) {
            this.gapImgs = gapImgs;
        }

        public List<ChoicesItem> getChoices() {
            return choices;
        }

        public void setChoices(List<ChoicesItem> choices) {
            this.choices = choices;
        }

        public List getChildren() {
            return children;
        }

        public void setChildren(List children) {
            this.children = children;
        }
    }

    /**
     * One selectable option; correct and fixed are real booleans here, unlike the string fixed
     * flags in QtiPaper, and matchMax stays 0 when absent.
     */
    public static class ChoicesItem {

        @JsonProperty("correct")
        private boolean correct;

        @JsonProperty("fixed")
        private boolean fixed;

        @JsonProperty("group_id")
        private String groupId;

        @JsonProperty("identifier")
        private String identifier;

        @JsonProperty("match_max")
        private int matchMax;

        @JsonProperty("text")
        private String text;

        public ChoicesItem() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public boolean isCorrect() {
            return correct;
        }

        public boolean isFixed() {
            return fixed;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getIdentifier() {
            return identifier;
        }

        public int getMatchMax() {
            return matchMax;
        }

        public String getText() {
            return text;
        }

        public void setCorrect(boolean correct) {
            this.correct = correct;
        }

        public void setFixed(boolean fixed) {
            this.fixed = fixed;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public void setMatchMax(int matchMax) {
            this.matchMax = matchMax;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Embedded object description; width and height are strings, so they must be parsed before use
     * as sizes, and Integer.parseInt throws on any text that is not a plain integer.
     */
    public static class ObjectItem {

        @JsonProperty("params")
        private Params params;

        @JsonProperty("type")
        private String type;

        @JsonProperty("width")
        private String width;

        @JsonProperty("height")
        private String height;

        public ObjectItem() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Params getParams() {
            return params;
        }

        public String getType() {
            return type;
        }

        public String getWidth() {
            return width;
        }

        public String getHeight() {
            return height;
        }

        public void setParams(Params params) {
            this.params = params;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public void setHeight(String height) {
            this.height = height;
        }
    }

    /**
     * Declares no properties, so keys inside a JSON "params" object have nowhere to go; whether
     * Jackson skips or rejects them depends on how the mapper treats unknown properties, and the
     * parameter values are not kept either way.
     */
    public static class Params {

        public Params() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * One response declaration; baseType, cardinality and sequence are all strings, while corrects
     * is a typed list whose elements Jackson reads as Strings.
     */
    public static class ResponsesItem {

        @JsonProperty("base_type")
        private String baseType;

        @JsonProperty("cardinality")
        private String cardinality;

        @JsonProperty("identifier")
        private String identifier;

        @JsonProperty("sequence")
        private String sequence;

        /**
         * Returned by getCorrects without copying; an empty JSON array gives an empty list and a
         * missing key gives null, so callers need both checks.
         */
        @JsonProperty("corrects")
        private List<String> corrects;

        public ResponsesItem() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getBaseType() {
            return baseType;
        }

        public String getCardinality() {
            return cardinality;
        }

        public String getIdentifier() {
            return identifier;
        }

        public String getSequence() {
            return sequence;
        }

        public List<String> getCorrects() {
            return corrects;
        }

        public void setBaseType(String baseType) {
            this.baseType = baseType;
        }

        public void setCardinality(String cardinality) {
            this.cardinality = cardinality;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public void setSequence(String sequence) {
            this.sequence = sequence;
        }

        public void setCorrects(List<String> corrects) {
            this.corrects = corrects;
        }
    }
}
