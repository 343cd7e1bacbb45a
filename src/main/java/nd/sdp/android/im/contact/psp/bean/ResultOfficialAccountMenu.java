/*
 * Jackson bean for an official account's menu. The JSON array named "button" maps to the buttons
 * list of OfficialAccountMenu entries, and unknown fields are ignored.
 */
package nd.sdp.android.im.contact.psp.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultOfficialAccountMenu {
    /**
     * The JSON key is singular while the field name is plural, so renaming the field must keep
     * this annotation's key unchanged.
     */
    @JsonProperty("button")
    private List<OfficialAccountMenu> buttons;

    public ResultOfficialAccountMenu() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<OfficialAccountMenu> getButtons() {
        return buttons;
    }

    public void setButtons(List<OfficialAccountMenu> buttons) {
        this.buttons = buttons;
    }
}
