/*
 * Collects static string helpers: blank, e-mail and phone checks; lenient number parsing with
 * fallbacks; HTML snippets and parsing for comment text; count capping; an MD5 hex digest; and a
 * DES encrypt/decrypt pair whose ciphertext travels as Base64. Many methods fall back to a default
 * or null instead of throwing. decrypt declares its exceptions, and isEquals and changeNum(String)
 * need non-null input.
 */
package com.teldero.utils;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class StringUtils
{

    private static final Pattern EMAIL_PATTERN = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

    /**
     * 判断字符串是否为空
     * 
     * @param paramString
     * @return true 为空
     */
    public static boolean isEmpty(String paramString)
    {
        // Only space, tab, CR and LF count as blank. So "\t \n" is empty, but any other character,
        // including other Unicode spaces, makes the string non-empty.
        if ((paramString == null) || ("".equals(paramString)))
        {

            return true;
        }
        for (int i = 0; i < paramString.length(); i++)
        {
            char c = paramString.charAt(i);
            if ((c != ' ') && (c != '\t') && (c != '\r') && (c != '\n'))

            {

                return false;
            }
        }

        return true;
    }

    /**
     * 判断是不是一个合法的电子邮件地址
     * 
     * @param email
     * @return
     */
    public static boolean isEmail(String email)
    {
        // Blank input is rejected before matching. matches() needs the whole string to fit the
        // pattern, so trailing text fails.
        if (email == null || email.trim().length() == 0) return false;
        return EMAIL_PATTERN.matcher(email).matches();
    }

    /***
     * String类型转换为int 类型
     * 
     * @param strInt 输入待转的String
     * @param defineErrorData 输入 失败后的指定值
     * @return 输出
     */
    public static int toInt(String strInt, int defineErrorData)
    {
        int output = 0;
        try
        {

            // Every plus sign is removed before parsing, so "+12" and "1+2" both give 12. Null,
            // non-numeric or out-of-int-range text returns defineErrorData.
            output = Integer.parseInt(strInt.replace("+", ""));
        }
        catch (Exception la_Ex)
        {
            la_Ex.printStackTrace();
            output = defineErrorData;

        }
        return output;
    }

    public static int toInt(Object strInt)
    {
        int output = 0;
        // Null returns 0 directly. Anything else is parsed from its toString with 0 as the
        // fallback.
        if (strInt == null || strInt == "")
        {
            return output;
        }

        output = toInt(strInt.toString(), 0);

        return output;
    }

    /***
     * String类型转换为Long 类型
     * 
     * @param strLong 输入待转的String
     * @return 输出
     */
    public static long toLong(String strLong)
    {
        long output = 0;
        try
        {
            // Any failure leaves 0, including null or overflow.
            output = Long.parseLong(strLong);
        }
        catch (Exception la_Ex)
        {

        }
        return output;
    }

    /***
     * String类型转换为boolean 类型
     * 
     * @param strBool 输入待转的String
     * @return 输出
     */
    public static boolean toBool(String strBool)
    {
        boolean output = false;
        try
        {
            // parseBoolean never throws. It returns true only for "true" in any letter case, and
            // false for null and everything else.
            output = Boolean.parseBoolean(strBool);
        }
        catch (Exception la_Ex)
        {

        }
        return output;
    }

    public static Spanned fromHtml(String html)
    {
        Spanned paramSpanned = null;
        if (!isEmpty(html))
        {
            // Parses twice. The first pass turns entities such as &lt;b&gt; into literal tags in
            // plain text, and the second pass renders those tags as styling.
            Spanned spa = Html.fromHtml(html);
            paramSpanned = Html.fromHtml(spa.toString());
        }
        else
        {
            // Blank input, in the isEmpty sense, shows a fixed placeholder text instead of an
            // empty span.
            paramSpanned = Html.fromHtml("没有描述");
        }
        return paramSpanned;
    }

    public static boolean isEquals(String content, String content2)
    {
        // content must not be null or this throws. content2 may be null, which gives false.
        return content.equals(content2);
    }

    public static String getString(String content)
    {
        // Only the exact empty string becomes null. Whitespace-only text is returned unchanged.
        if (content != null && content.equals("")) return null;
        return content;
    }

    public static boolean isPhone(String phone)
    {
        if (TextUtils.isEmpty(phone)) { return false; }
        // Requires exactly 11 digits, starting with 1 and then 3, 5 or 8. For example, 13812345678
        // passes and 12812345678 fails.
        String regex = "[1][358]\\d{9}";
        return phone.matches(regex);
    }

    // 日志输出已关闭，不做任何处理
    public static void log(String str)
    {
    }

    public static void log(String str1, String str2)
    {
    }

    public static String desCrypto(byte[] datasource, String password)
    {
        String string = null;
        try
        {
            SecureRandom random = new SecureRandom();
            // DESKeySpec uses the first 8 bytes of the password in the platform default charset. A
            // shorter password throws, and that or any other failure makes the method return null.
            DESKeySpec desKey = new DESKeySpec(password.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(desKey);
            // decrypt below repeats this algorithm string and key derivation, so the two methods
            // reverse each other only for the same password.
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, securekey, random);
            byte[] bsd = cipher.doFinal(datasource);
            // Base64.DEFAULT adds line breaks to the output, and decrypt decodes with the same
            // flag.
            string = Base64.encodeToString(bsd, Base64.DEFAULT);
        }
        catch (Throwable e)
        {

        }

        return string;

    }

    public static String decrypt(byte[] src, String password) throws Exception
    {

        // src is the Base64 text produced by desCrypto, given as bytes. Bad Base64 or a short
        // password raises an exception to the caller.
        byte[] data = Base64.decode(src, Base64.DEFAULT);
        SecureRandom random = new SecureRandom();
        DESKeySpec desKey = new DESKeySpec(password.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey securekey = keyFactory.generateSecret(desKey);
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.DECRYPT_MODE, securekey, random);
        return new String(cipher.doFinal(data));

    }

    public static String changeNum(String str)
    {
        // Caps by text length: six or more characters give 9999+. So "10000" stays as it is while
        // "123456" is capped, and null throws.
        if (str.length() > 5)
        {
            return "9999+";
        }
        else
        {
            return str;
        }
    }

    public static String changeNum(int i)
    {
        // Caps by value: 9999 prints as 9999, and 10000 or more prints as 9999+.
        if (i >= 10000)
        {
            return "9999+";
        }
        else
        {
            return i + "";
        }
    }

    public static String md5(String strSrc)
    {
        byte[] byteArray = null;
        MessageDigest md = null;
        String str = null;
        try
        {
            md = MessageDigest.getInstance("MD5");
            // Hashes the UTF-8 bytes. Null input or a missing algorithm is caught and leaves the
            // result null.
            byteArray = md.digest(strSrc.getBytes("UTF-8"));
        }
        catch (Exception e)
        {
        }
        if (byteArray != null)
        {
            StringBuilder sb = new StringBuilder(byteArray.length * 2);
            for (byte b : byteArray)
            {
                // Pads single-digit bytes so each byte yields two lowercase hex chars, for a
                // 32-char result. For example, 0x0a gives 0a.
                if ((b & 0xFF) < 0x10) sb.append("0");
                sb.append(Integer.toHexString(b & 0xFF));
            }
            log(sb.toString());

            str = sb.toString();
        }

        return str;
    }

    public static String getRecomment(String userName, String content)
    {
        // Builds an HTML snippet for Html.fromHtml. userName and content are inserted as given,
        // without escaping, as in the methods below.
        String string = "<font color=\"#007dce\">" + userName + "</font>回复<font color=\"#007dce\">我</font>:" + content;
        return string;
    }

    public static String getMeRecomment(String userName, String content)
    {
        String string = "<font color=\"#007dce\">我</font>回复<font color=\"#007dce\">" + userName + "</font>:" + content;
        return string;
    }

    public static String getMeRecommentOther(String userName)
    {
        String text = "<font color=\"#8b8b8b\">我评论了</font><font color=\"#66b5f8\">" + userName + "</font>";
        return text;
    }

    public static String getComment(String content)
    {
        String str = "评论<font color=\"#007dce\">我</font>:" + content;
        return str;
    }

    public static String getZanComent(String commentContent)
    {
        String zan = "<font color=\"#007dce\">我的评论</font>:" + commentContent;
        return zan;
    }
}
