package com.nd.smartcan.frame.orm.ormutil;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.List;

/**
 * 注解工具类
 */
public final class AnnotationUtils {
    private static final String TAG = "AnnotationUtils";
    private static final int MAX_FIND_SOURCE_LEVEL = 20;

    /**
     * 禁止创建对象
     */
    private AnnotationUtils() {
    	if(Boolean.FALSE){
    		System.out.println(Hack.class);
    	}
    }


    /**
     * 判断类中有没有Database相关的注解
     * 
     * @param clazz
     *            Class对象
     * @return boolean类型，true表示有Database相关注解，反之没有相关注解
     */
    public static boolean classHasAnnotations(Class<?> clazz) {
        // The walk goes up the superclass chain until Object's null superclass, so an annotation
        // on any ancestor counts.
        for (Class<?> tmp = clazz; tmp != null;) {
            // we need to check the class first before we loop to the superclass
            if (tmp.getAnnotation(DatabaseTable.class) != null) {
                return true;
            }

            // look for annotations in the fields
            Field[] fields;
            try {
                fields = tmp.getDeclaredFields();
            } catch (Exception e) {
                Logger.e(TAG, "Could not load get delcared fields from: " + tmp);
                Logger.e(TAG, " classHasAnnotations error is  " + e);
                // Any reflection failure is treated as "not annotated" rather than being thrown.
                return false;
            }
            for (Field field : fields) {
                if (field.getAnnotation(DatabaseField.class) != null
                        || field.getAnnotation(ForeignCollectionField.class) != null) {
                    return true;
                }
            }

            try {
                tmp = tmp.getSuperclass();
            } catch (Exception e) {
                Logger.e(TAG, "Could not get super class for: " + tmp.toString());
                Logger.e(TAG, "     " + e);
                return false;
            }
        }
        return false;
    }

    /**
     * 递归处理
     * 
     * @param annotatedClasses
     *            List<Class<?>> 对象集合
     * @param file
     *            file对象
     * @throws SQLException
     *             如果加入的class为null或者不适合，那么抛出
     * @throws IOException
     *             I/O错误
     */
    public static void findAnnotatedClasses(List<Class<?>> annotatedClasses, File file, int recurseLevel)
            throws SQLException, IOException {
        if (file == null) {
            return;
        }

        // listFiles returns null for a path that is not a directory or cannot be read, so such a
        // file would throw here.
        for (File child : file.listFiles()) {
            if (child.isDirectory()) {
                // Directories deeper than MAX_FIND_SOURCE_LEVEL (20) below the start are skipped
                // without any message.
                if (recurseLevel < MAX_FIND_SOURCE_LEVEL) {
                    findAnnotatedClasses(annotatedClasses, child, recurseLevel + 1);
                }
            } else if (child.getName().endsWith(".java")) {
                // The package is read from the file text as source, looking for a "package" line.
                String packageName = getPackageOfClass(child);
                if (packageName == null) {
                    Logger.e(TAG, "Could not find package name for: " + child);
                    continue;
                }
                String fileName = child.getName();
                // The suffix is cut by the length of ".java" (5), matching the filter; for
                // "Foo.java" this leaves "Foo".
                String className = packageName + "." + fileName.substring(0, fileName.length() - ".java".length());

                // try to load this class then look to see if it is annotated with DatabaseTable
                Class<?> clazz;
                try {
                    clazz = Class.forName(className);
                } catch (Exception e) {
                    Logger.e(TAG, "Could not load class file for: " + child);
                    Logger.e(TAG, "     " + e);
                    continue;
                }
                // see if has the @DatabaseTable annotation
                if (classHasAnnotations(clazz)) {
                    annotatedClasses.add(clazz);
                }
                // load any classes defined inside the current class
                try {
                    for (Class<?> innerClazz : clazz.getDeclaredClasses()) {
                        if (classHasAnnotations(innerClazz)) {
                            annotatedClasses.add(innerClazz);
                        }
                    }
                } catch (Exception e) {
                    Logger.e(TAG, "Could not load inner classes for: " + clazz);
                    Logger.e(TAG, "     " + e);
                }
            }
        }
    }

    /**
     * 获取类的包路径信息
     * 
     * @param file
     *            IO文件对象
     * @return String类型的包路径信息
     * @throws IOException
     *             I/O错误
     */
    public static String getPackageOfClass(File file) throws IOException {
        BufferedReader reader = new BufferedReader(new FileReader(file));
        try {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                // we are looking for a line something like 'package com.j256.ormlite.examples.simple;'
                if (line.contains("package")) {
                    // Splitting on space, tab or ';' turns "package a.b;" into ["package","a.b"],
                    // so parts[1] is the package name.
                    String[] parts = line.split("[ \t;]");
                    if (parts.length > 1 && parts[0].equals("package")) {
                        return parts[1];
                    }
                }
            }
            // A file with no package line returns null, and the caller skips it.
            return null;
        } finally {
            reader.close();
        }
    }
}
