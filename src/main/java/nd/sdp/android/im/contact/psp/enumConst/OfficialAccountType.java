package nd.sdp.android.im.contact.psp.enumConst;

/**
 * Kinds of official account; the value is what the "_type" column holds.
 */
public enum OfficialAccountType {
    OfficialAccountAll("all"), TYPE_SUB("sub"), TYPE_SERVICE("service");

    private final String mValue;

    OfficialAccountType(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }
}
