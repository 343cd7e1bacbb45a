/*
 * Checks a local H5 component's md5.json against an RSA-encrypted digest carried in version.json,
 * and supplies the RSA, hashing, file and download helpers that check needs. getVersionJson looks
 * up the component's host through AnnounceJsonBeanOrmDao and fetches version.json with loadJson.
 * isMd5JsonLegal then Base64-decodes md5FileRSA, decrypts it with the embedded PUBLIC_KEY via
 * loadPublicKey and decrypt, and maps the two-digit codes back to hex with reverseConvert. It
 * compares that hex with the MD5 of md5.json read through getBytes. Every member is static and the
 * only state is constant fields.
 */
package com.nd.smartcan.appfactory.script.security;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBean;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBeanOrmDao;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.security.Base64;
import com.nd.smartcan.commons.util.security.MD5;
import com.nd.smartcan.commons.util.security.SecurityException;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurityUtils {
    /**
     * Placed between the modification time and the size in getFileMd5ByTimeAndSize, so the two
     * numbers are hashed as one string.
     */
    private static final String SALT = "^8";
    private static final String TAG = "SecurityUtils";

    public static final String PRIVATE_KEY = "YOUR_RSA_PRIVATE_KEY";

    /**
     * Base64 text of an X.509-encoded RSA public key, broken up with carriage returns;
     * isMd5JsonLegal passes it to loadPublicKey to decrypt md5FileRSA.
     */
    public static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCo+aPAcc//R+guu5gcwBQakASO\r" +
            "+jwSIywpBoBpCTKLOF3gX/4ZNpIYTwiFDcNOpfl+NbmChLGqPu2solVJy3ZgQdUn\r" +
            "chTK5uQ4b3Il/KfcFyoKtCUZgPHJZoFY4E46JlRgsuB1zZ/Iiu9giFxEh55V2XBj\r" +
            "dXKwzkAkOjL7yrr77QIDAQAB\r";

    /**
     *  RSA加密验证文件类型
     */
    public static final List<String> REACT_VERIFY_FILE_SUFFIX = Arrays.asList("bundle");
    /**
     * Arrays.asList lists have a fixed size: add or remove throws UnsupportedOperationException,
     * while set still changes an element.
     */
    public static final List<String>HTML_VERIFY_FILE_SUFFIX = Arrays.asList("html","js","css","htm");

    public SecurityUtils() {
        // Boolean.FALSE unboxes to false, so the print never runs; the line only references the
        // Hack class.
        if (Boolean.FALSE)
            System.out.println(Hack.class);
    }

    /**
     * 将16进制字符串中的每个字符映射为两位数字编码
     */
    public static String convert(String str) {
        StringBuffer sb = new StringBuffer("");
        // Sixteen lowercase hex digits each map to a distinct two-digit code, and reverseConvert
        // holds the exact inverse table, so a round trip through both returns lowercase hex
        // unchanged.
        Map<String, String> codeMap = new HashMap<String, String>();
        codeMap.put("a", "11");
        codeMap.put("b", "13");
        codeMap.put("c", "17");
        codeMap.put("d", "19");
        codeMap.put("e", "23");
        codeMap.put("f", "29");
        codeMap.put("0", "31");
        codeMap.put("1", "37");
        codeMap.put("2", "41");
        codeMap.put("3", "43");
        codeMap.put("4", "47");
        codeMap.put("5", "53");
        codeMap.put("6", "59");
        codeMap.put("7", "61");
        codeMap.put("8", "67");
        codeMap.put("9", "71");

        // Each character yields two digits, so "a0" becomes "1131". A character missing from the
        // table, such as an uppercase "A", gets a null lookup, and StringBuffer appends the text
        // "null".
        for (int i = 0; i < str.length(); i++) {
            String code = codeMap.get(String.valueOf(str.charAt(i)));
            sb.append(code);
        }
        return sb.toString();
    }

    /**
     * 公钥解密
     *
     * @param publicKey 公钥
     * @param raw       输入的文件数据
     * @return 解密后的文件数据
     */
    public static byte[] decrypt(RSAPublicKey publicKey, byte[] raw) throws SecurityException {
        Cipher cipher = null;
        byte[] dec = null;
        // A null key is rejected before the Cipher is created, so that case raises
        // SecurityException rather than an exception from Cipher.init.
        if (publicKey == null) {
            throw new SecurityException("解密公钥为空, 请设置");
        }
        try {
            // The whole input goes through a single doFinal with no chunking, so raw must fit in
            // one RSA block for this key.
            cipher = Cipher.getInstance("RSA");
            cipher.init(Cipher.DECRYPT_MODE, publicKey);
            dec = cipher.doFinal(raw);
        } catch (javax.crypto.NoSuchPaddingException e) {
            // This exception is only printed, so dec stays null and the method returns null;
            // isMd5JsonLegal treats a null result as a failed check.
            e.printStackTrace();
        } catch (java.security.NoSuchAlgorithmException e) {
            // Each remaining JCE failure is rethrown as the project's SecurityException with a
            // message, and the original exception is not attached.
            throw new SecurityException("无此解密算法");
        } catch (InvalidKeyException e) {
            throw new SecurityException("解密公钥非法,请检查");
        } catch (IllegalBlockSizeException e) {
            throw new SecurityException("密文长度非法");
        } catch (BadPaddingException e) {
            throw new SecurityException("密文数据已损坏");
        }
        return dec;
    }


    /**
     * 私钥加密
     *
     * @param privateKey 私钥
     * @param raw        输入的文件数据
     * @return 加密后的文件数据
     */
    public static byte[] encrypt(RSAPrivateKey privateKey, byte[] raw) throws SecurityException {
        Cipher cipher = null;
        byte[] dec = null;
        // Counterpart of decrypt: data encrypted here with the private key is what decrypt
        // restores with the matching public key.
        if (privateKey == null) {
            throw new SecurityException("加密私钥为空, 请设置");
        }
        try {
            cipher = Cipher.getInstance("RSA");
            cipher.init(Cipher.ENCRYPT_MODE, privateKey);
            dec = cipher.doFinal(raw);
        } catch (javax.crypto.NoSuchPaddingException e) {
            // As in decrypt, a NoSuchPaddingException only prints, and null is returned instead of
            // ciphertext.
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            throw new SecurityException("无此加密算法");
        } catch (InvalidKeyException e) {
            throw new SecurityException("加密私钥非法,请检查");
        } catch (IllegalBlockSizeException e) {
            throw new SecurityException("明文长度非法");
        } catch (BadPaddingException e) {
            throw new SecurityException("明文数据已损坏");
        }
        return dec;
    }

    /**
     * 读取文件的字节数据
     *
     * @param fileName 输入的文件名称
     * @return 文件内容, 文件不存在或读取失败时为null
     */
    public static byte[] getBytes(final String fileName) {
        byte[] buffer = null;
        try {
            File file = new File(fileName);
            // A missing path skips the read and returns null; an IOException during the read also
            // leaves buffer null.
            if (file.exists()) {
                FileInputStream fis = new FileInputStream(file);
                ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
                byte[] b = new byte[1000];

                int n;
                // Reads 1000-byte chunks until read returns -1 and collects them, so the file's
                // size is not needed beforehand.
                while ((n = fis.read(b)) != -1) {
                    bos.write(b, 0, n);
                }
                fis.close();
                bos.close();
                buffer = bos.toByteArray();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;

    }

    /**
     * 获取文本最后修改时间和文本大小的md5值
     *
     * @param filePath 文件路径
     * @return 通过修改时间和文本大小生成的md5值
     */
    public static String getFileMd5ByTimeAndSize(String filePath) {
        File file = new File(filePath);
        String s = null;
        // Directories and missing paths return null. Only metadata is hashed: with lastModified
        // 1500 and length 20 the hashed text is "1500^820", so two files with equal time and size
        // give the same value whatever their contents.
        if (file.exists() && file.isFile()) {
            long time = file.lastModified();
            long fileSize = file.length();
            s = MD5.getMD5((time + SALT + fileSize).getBytes());
        }
        return s;
    }

    /**
     * 递归获取指定目录下的所有文件
     *
     * @param targetFile 目标文件
     */
    public static List<File> getSubFiles(File targetFile) {

        List<File> result = new ArrayList<>();
        // targetFile must be a readable directory, because listFiles returns null otherwise and
        // the loop would then throw.
        File[] temp = targetFile.listFiles();
        for (int i = 0; i < temp.length; i++) {
            // The walk is depth-first: each file entry is added directly, and each subdirectory's
            // files are added in full before the next entry. Entries that are neither files nor
            // directories are skipped.
            if (temp[i].isFile()) {
                result.add(temp[i]);
            }

            if (temp[i].isDirectory()) {
                result.addAll(getSubFiles(temp[i]));
            }
        }
        return result;
    }

    /**
     * 获取版本json
     * @param targetAppId appId
     * @param targetGroupId groupId
     * @return version.json
     */
    public static JSONObject getVersionJson(String targetAppId, String targetGroupId){
        JSONObject versionJson = null;
        // Returns null and logs the reason when there is no stored bean, its host is empty, the
        // download fails or the text is not a JSON object.
        AnnounceJsonBean announceJsonBean = AnnounceJsonBeanOrmDao.getAnnounceJsonBean(targetAppId, targetGroupId);
        if (null != announceJsonBean){
            String jsonUrl = announceJsonBean.getHost();
            if (!TextUtils.isEmpty(jsonUrl)){
                try {
                    // The host is used as a URL prefix, with File.separator ("/" on Android)
                    // joining it to version.json.
                    String versionJsonStr = SecurityUtils.loadJson(jsonUrl + File.separator + "version.json");
                    versionJson = new JSONObject(versionJsonStr);
                } catch (JSONException e) {
                    Logger.e(TAG, "转换Json对象失败，" + e.getMessage());
                } catch (IOException e) {
                    Logger.e(TAG, "加载在线json数据出错！" + e.getMessage());
                }
            }else {
                Logger.e(TAG, "数据库中该组件的host为空");
            }

        }else {
            Logger.e(TAG,"announceJsonBean 为 空！");
        }

        return versionJson;
    }
    /**
     * 判断md5.json文件是否合法
     *
     * @param directoryPath 指定目录
     * @param md5FileRsa    md5文件的加密md5值
     * @return true 数据正确 false 数据非法
     */
    public static boolean isMd5JsonLegal(String directoryPath, String md5FileRsa) {

        boolean isSuccess = false;
        // 判断该应用是否真显安全
        String localMd5 = MD5.getMD5(SecurityUtils.getBytes(directoryPath + File.separator + "md5.json"));//获取md5.json文件的md5码

        if (null == md5FileRsa){
            Logger.e(TAG,"version.json" + " 文件中的md5FileRSA 为空！");
        }else {
            byte[] rsa = Base64.decode(md5FileRsa);//md5.json文件加密字符串
            // javaMd5 starts empty, so a failed key load or decrypt leaves an empty string for
            // reverseConvert, and that can only match an empty localMd5. A null from decrypt skips
            // the comparison and returns false.
            byte[] javaMd5 = new byte[0];
            try {
                javaMd5 = SecurityUtils.decrypt(SecurityUtils.loadPublicKey(PUBLIC_KEY), rsa);
            } catch (SecurityException e) {
                e.printStackTrace();
            }

            if (javaMd5 != null){
                // Decrypted bytes become text with the platform default charset and are decoded in
                // two-digit pairs. reverseConvert yields only lowercase hex, so localMd5 must be
                // lowercase hex for equals to succeed.
                String rJavaMD5 = SecurityUtils.reverseConvert(new String(javaMd5));//服务端给出的md5.json文件的md5码
                if (localMd5 != null) {
                    if (localMd5.equals(rJavaMD5)) {//测试通过
                        isSuccess = true;
                        Logger.i(TAG,"该h5组件中的md5.json的md5值和服务端的一致！---- " + directoryPath);
                    } else {
                        Logger.e(TAG,"md5.json" +" 的 " + "文件不合法；" + " 本地计算md5 : " + localMd5 + "远程md5 : " + rJavaMD5 );
                    }
                }
            }
        }

        return isSuccess;
    }

    /**
     * 判断md5.json文件是否合法
     *
     * @param directoryPath 指定目录
     * @param versionJson 需要进行校验的版本文件
     * @return true 数据正确 false 数据非法
     */
    public static boolean isMd5JsonLegal(String directoryPath, JSONObject versionJson) {

        boolean isSuccess = false;
        // 判断该应用是否真显安全
        String localMd5 = MD5.getMD5(SecurityUtils.getBytes(directoryPath + File.separator + "md5.json"));//获取md5.json文件的md5码
        String md5FileRsa = null;
        try {
            // getString throws when the key is absent, so md5FileRsa stays null and the method
            // returns false. versionJson itself must not be null.
            md5FileRsa = versionJson.getString("md5FileRSA");
        } catch (JSONException e) {
            Logger.e(TAG,"versionJson中没有找到md5FileRSA" + e.getMessage());
        }
        Logger.i(TAG,"version.json 中的 " + "md5FileRSA" + ": " + md5FileRsa);

        if (null == md5FileRsa){
            Logger.e(TAG,"version.json" + " 文件中的md5FileRSA 为空！");
        }else {
            // From here on, the steps match the String overload: decode, decrypt with PUBLIC_KEY,
            // reverse-map and compare with the local hash.
            byte[] rsa = Base64.decode(md5FileRsa);//md5.json文件加密字符串
            byte[] javaMd5 = new byte[0];
            try {
                javaMd5 = SecurityUtils.decrypt(SecurityUtils.loadPublicKey(PUBLIC_KEY), rsa);
            } catch (SecurityException e) {
                e.printStackTrace();
            }

            if (javaMd5 != null){
                String rJavaMD5 = SecurityUtils.reverseConvert(new String(javaMd5));//服务端给出的md5.json文件的md5码
                if (localMd5 != null) {
                    if (localMd5.equals(rJavaMD5)) {//测试通过
                        isSuccess = true;
                        Logger.i(TAG,"该h5组件中的md5.json的md5值和服务端的一致！---- " + directoryPath);
                    } else {
                        Logger.e(TAG,"md5.json" +" 的 " + "文件不合法；" + " 本地计算md5 : " + localMd5 + "远程md5 : " + rJavaMD5 );
                    }
                }
            }
        }

        return isSuccess;
    }
    /**
     * 加载json
     *
     * @param urlString url
     * @return json
     */
    public static String loadJson(String urlString) throws IOException {
        String res;
        StringBuilder sb = new StringBuilder();
        try {
            URL url = new URL(urlString);
            // Uses whatever connection type URL.openConnection returns for the scheme and reads it
            // with the default charset.
            BufferedReader reader = new BufferedReader(new InputStreamReader(url.openConnection().getInputStream()));
            // readLine drops line terminators, so the lines are joined with no separator. That
            // keeps JSON valid, since newlines between tokens are only whitespace.
            while ((res = reader.readLine()) != null) {
                sb.append(res);
            }
            reader.close();
        } catch (IOException e) {
            // A new IOException is thrown without the original message or cause, so getVersionJson
            // logs a null message for download failures.
            throw new IOException();
        }

        return sb.toString();
    }

    /**
     * 加载私钥
     *
     * @param privateKeyStr Base64编码的私钥
     * @return 私钥
     */
    public static RSAPrivateKey loadPrivateKey(String privateKeyStr) throws SecurityException {
        try {
            byte[] buffer = Base64.decode(privateKeyStr);
            // Expects the Base64 text to hold a PKCS#8 private key. A NullPointerException
            // anywhere in the decode or parse is reported as empty key data.
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(buffer);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return (RSAPrivateKey) keyFactory.generatePrivate(keySpec);
        } catch (NoSuchAlgorithmException e) {
            throw new SecurityException("无此算法");
        } catch (InvalidKeySpecException e) {
            throw new SecurityException("私钥非法");
        } catch (NullPointerException e) {
            throw new SecurityException("私钥数据为空");
        }
    }

    /**
     * 加载公钥
     *
     * @param publicKeyStr Base64编码的公钥
     * @return 公钥
     */
    public static RSAPublicKey loadPublicKey(String publicKeyStr) throws SecurityException {
        try {
            byte[] buffer = Base64.decode(publicKeyStr);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // Expects an X.509 SubjectPublicKeyInfo encoding, the format that PUBLIC_KEY is
            // decoded as.
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
            return (RSAPublicKey) keyFactory.generatePublic(keySpec);
        } catch (NoSuchAlgorithmException e) {
            throw new SecurityException("无此算法");
        } catch (InvalidKeySpecException e) {
            throw new SecurityException("公钥非法");
        } catch (NullPointerException e) {
            throw new SecurityException("公钥数据为空");
        }
    }

    /**
     * 将两位数字编码还原为16进制字符串
     */
    public static String reverseConvert(String str) {
        String reverseS = "";

        Map<String, String> codeMap = new HashMap<String, String>();
        codeMap.put("11", "a");
        codeMap.put("13", "b");
        codeMap.put("17", "c");
        codeMap.put("19", "d");
        codeMap.put("23", "e");
        codeMap.put("29", "f");
        codeMap.put("31", "0");
        codeMap.put("37", "1");
        codeMap.put("41", "2");
        codeMap.put("43", "3");
        codeMap.put("47", "4");
        codeMap.put("53", "5");
        codeMap.put("59", "6");
        codeMap.put("61", "7");
        codeMap.put("67", "8");
        codeMap.put("71", "9");

        // Reads two characters at a time, so "1131" becomes "a0". An odd length makes substring
        // throw on the last pair, and an unknown pair appends the text "null".
        for (int i = 0; i < str.length(); i = i + 2) {
            String key = "";
            key = str.substring(i, i + 2);
            reverseS += codeMap.get("" + key);
        }
        return reverseS;
    }

}
