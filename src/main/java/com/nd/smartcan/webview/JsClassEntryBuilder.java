/*
 * Generates JavaScript for one class entry: it defines a uniquely named constructor whose
 * prototype newInstance tags the params with the entry name and delegates to Bridge.newInstance,
 * creates one instance of it, and stores that instance in Bridge.classEntry under the entry name.
 */
package com.nd.smartcan.webview;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.UUID;

public class JsClassEntryBuilder {

    private static final String TAG = JsClassEntryBuilder.class.getSimpleName();

    /**
     * Must be set before build; it is inserted verbatim between double quotes, so a null value
     * appears as the string "null".
     */
    public String entryName;

    public JsClassEntryBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 构造JS类入口代码
     *
     * @return js代码
     */
    public String build() {
        StringBuilder sb = new StringBuilder();
        // A leading underscore plus a UUID with dashes turned into underscores gives a valid
        // JavaScript identifier that differs on every call, so repeated injections do not redefine
        // one function.
        String fTmpName = "_" + UUID.randomUUID().toString().replace("-", "_");
        sb.append("function ").append(fTmpName).append("(){return this;};\n");
        sb.append(fTmpName).append(".entryName = \"").append(entryName).append("\";\n");
        sb.append(fTmpName).append(".prototype.newInstance = function(param) {\n");
        sb.append("	param['__entryName'] = ").append(fTmpName).append(".entryName;\n");
        sb.append("	return Bridge.newInstance(param);\n");
        sb.append("};\n");
        // Declared with var, so each injected snippet reassigns the same global name; the entry in
        // Bridge.classEntry keeps each instance.
        sb.append("var classEntryObj = new ").append(fTmpName).append("();\n");
        sb.append("Bridge.classEntry[\"").append(entryName).append("\"] = classEntryObj;\n");
        Logger.i(TAG, "the inject class js entry is : \n" + sb.toString());
        return sb.toString();
    }

}
