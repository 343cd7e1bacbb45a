/*
 * Creates a SpellCheckDataServer by reflection from a fully qualified class name;
 * DEFAULT_SERVER_IMPL holds one such name.
 */
package com.nd.sdp.android.spell.checker;

import com.nd.sdp.imapp.fix.Hack;

public class SpellCheckDataServerManager {

    public static final String DEFAULT_SERVER_IMPL = "com.nd.sdp.android.check.spell.data.SpellCheckDataServerImpl";

    public SpellCheckDataServerManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A null or empty name gives null without a class lookup.
     */
    private static Class getClassByName(String className)
            throws ClassNotFoundException {
        if(className==null||"".equals(className)) {
            return null;
        }
        return Class.forName(className);
    }

    /**
     * Returns null after printing the stack trace when the class is not found or cannot be
     * instantiated; newInstance needs an accessible no-argument constructor.
     */
    public static SpellCheckDataServer instanceServer(String classAllname){

        try {
            Class cls = getClassByName(classAllname);

            return (SpellCheckDataServer)cls.newInstance();

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return null;
    }
}
