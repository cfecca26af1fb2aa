/*
 * Static helpers for a client app: text normalisation (Chinese to pinyin, full-width folding,
 * camel case to underscore names), checks for numbers and dates, and a small HTTP layer built on
 * Apache HttpClient with fastjson for bodies and replies. Every request method gets one shared
 * static HttpClient through getHttpClient, so timeouts written by one call stay on the client for
 * later ones, and setHttpClient swaps the client for every later request. Most Object-returning
 * request methods call a base method that returns the raw HttpEntity, then parse that entity with
 * cvtHttpEntity. Most failures are caught and turned into null instead of exceptions, so callers
 * must check for null.
 */
package com.gallavel.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gallavel.local.ZkHttpClient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 *系统通用类
 */
public class SysUtil {
    private static final String format = "yyyy/MM/dd";
    /**
     * httpclient单例
     */
    private static HttpClient httpClient=new DefaultHttpClient(new PoolingClientConnectionManager());


    /**
     * 拼音转换
     * @param inputString
     * @return 转换失败时返回null
     */
    public static String getPingYin(String  inputString) {
        // Pinyin is produced in upper case, without tone marks, and with 'v' for ü, so 北京 becomes
        // BEIJING with no separator between syllables.
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);

        // Leading and trailing whitespace is dropped before conversion; a null input throws here
        // because this line is outside the try block.
        char[] input = inputString.trim().toCharArray();
        String output = "";

        try {
            for (int i = 0; i < input.length; i++) {
                // Only characters in U+4E00–U+9FA5 are converted; letters, digits and punctuation
                // are copied unchanged, so "A北" gives "ABEI".
                if (java.lang.Character.toString(input[i]).matches("[\\u4E00-\\u9FA5]+")) {
                    // A character with several readings yields several strings; only the first one
                    // is used.
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(input[i], format);
                    output += temp[0];
                } else
                    output += java.lang.Character.toString(input[i]);
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // A bad format combination aborts the whole conversion, and the method returns null
            // rather than a partial string.
            e.printStackTrace();
            return null;
        }
        return output;
    }

    //过滤搜索框
    public static  String stringFilter(String str) {
        // Works on a char copy so each character can be replaced in place before the string is
        // rebuilt.
        char[] c = str.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // 将全角空格转为半角空格
            if (c[i] == 12288) {
                // continue moves on once the ideographic space is replaced, so the full-width
                // range test below is skipped for it.
                c[i] = (char) 32;
                continue;
            }

            // 将全角字符转为半角字符
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        // The range test above maps U+FF01–U+FF5E onto ASCII 33–126 by subtracting 65248, so
        // full-width 'Ａ' (65313) becomes 'A' (65); 65280 itself and characters from 65375 up are
        // left as they are.
        str = new String(c);

        // Truncation happens after folding and counts chars: a 25-char result keeps its first 20
        // and gains "...", giving 23 chars, while exactly 20 chars are left whole.
        if (str.length() > 20) {
            str = str.substring(0, 20) + "...";
        }
        return str;
    }

    //判断字符串是否可以转化为数值
    public static boolean isNumber(Object obj){
        // The value is turned into text first, so a null argument becomes "null" and is reported
        // as not a number; Double.valueOf also accepts forms such as "1e3", "NaN" and "Infinity".
        boolean b=false;
        try{
            Double.valueOf(obj + "");
            b=true;
        }catch(Exception e){
        }
        return b;
    }
    //获取当前时间字符串
    public  static String currentTime(){
        // Formats only the date, with year, month and day joined by slashes; this local shadows
        // the class field that holds the same pattern.
        final String format = "yyyy/MM/dd";
        return new SimpleDateFormat(format).format(new Date());
    }

    //字符串转化为日期
    public static Date Str2Date(String datestr){
        Date date=null;
        try{
            // The input must carry both date and time, with slashes and a 24-hour clock; a
            // date-only string such as the output of currentTime fails to parse, so the stack
            // trace is printed and null is returned.
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            date=sdf.parse(datestr);
        }catch(Exception e){
            e.printStackTrace();
        }
        return date;
    }
    //判断字符串是否可以转化为int
    public static boolean isInt(String str){
        boolean b=false;
        try{
            // Null, empty, decimal or out-of-range text such as "2147483648" throws and yields
            // false; a leading sign as in "-5" is accepted.
            Integer.valueOf(str);
            b=true;
        }catch(Exception e){
        }
        return b;
    }
    //判断字符串是否可以转化为long
    public static boolean isLong(String str){
        boolean b=false;
        try{
            // Same check as isInt over the 64-bit range, so "2147483648" passes here while
            // "9223372036854775808" does not.
            Long.valueOf(str);
            b=true;
        }catch(Exception e){
        }
        return b;
    }

    //设置文字大小
    public static void setTextSize(TextView txt,int dimension){
        // Negative sizes are ignored; the one-argument TextView.setTextSize reads the value as
        // scaled pixels (sp).
        if(txt!=null && dimension>=0)
            txt.setTextSize(dimension);
    }

    //驼峰命名法转字段
    public static String cvtName(String className){
        // A null name is returned unchanged.
        if(className!=null){
            // Each upper-case letter is replaced by an underscore plus its lower-case form; the
            // string grows by one, so i now points at the underscore and the next pass sees the
            // lowered letter, which no longer matches. Example: "UserInfo" becomes "_userInfo",
            // then "_user_info".
            for(int i=0;i<className.length();i++){
                if(Character.isUpperCase(className.charAt(i)))
                    className=className.substring(0,i)+"_"+Character.toLowerCase(className.charAt(i))+className.substring(i+1,className.length());
            }
            // A leading capital leaves a leading underscore, stripped here, so "UserInfo" ends as
            // "user_info", the same result as "userInfo".
            if(className.startsWith("_"))
                className=className.substring(1);
        }
        return className;
    }

    /**
     * 发送post请求
     * @param url       地址
     * @param params    参数
     */
    public static Object HttpPost(String url,LinkedList<BasicNameValuePair> params )
    {
        // Same as the three-argument form, but cookies from the response are not stored.
        return HttpPost(url,params,false);
    }

    /**
     * 发送post请求
     * @param url       地址
     * @param params    参数
     */
    public static Object HttpPost(String url,LinkedList<BasicNameValuePair> params,boolean isSaveCookie )
    {
        // The result is whatever fastjson parses from the body; it is null when the URL is null,
        // the request fails, or the body cannot be parsed.
        Object returnEntity=null;

        if(url!=null)
        {
            HttpEntity entity=null;
            try{
                entity=baseHttpPost(url,params,isSaveCookie);
                returnEntity=cvtHttpEntity(entity);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return returnEntity;
    }

    /**
     * 发送post请求，参数转换为LinkedList型
     * @param params 原始参数数据
     */
    public static Object HttpPostToLinked(String url,Map<String,?> params)
    {
        Object returnEntity=null;

        if(url!=null)
        {
            HttpEntity entity=null;
            try{
                // Values are stringified with +"", so a null value is sent as the text "null"; a
                // null map sends an empty form.
                LinkedList<BasicNameValuePair> temp=new LinkedList<BasicNameValuePair>();
                if(params!=null)
                {
                    temp=new LinkedList<BasicNameValuePair>();
                    Set<String> keys=params.keySet();
                    for(String k:keys)
                    {
                        temp.add(new BasicNameValuePair(k,params.get(k)+""));
                    }
                }
                // Goes through the form-encoded base method with cookie saving off, unlike the Map
                // overload of HttpPost, which posts JSON.
                entity=baseHttpPost(url,temp);
                returnEntity=cvtHttpEntity(entity);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return returnEntity;
    }

    /**
     * 发送post请求，参数以json发送
     * @param url       地址
     * @param params    参数
     */
    public static Object HttpPost(String url,Map<String,?> params )
    {
        // The same Map that HttpPostToLinked sends as form fields is serialised here as one JSON
        // body.
        Object returnEntity=null;

        if(url!=null)
        {
            HttpEntity entity=null;
            try{
                entity=baseHttpPost(url,params);
                returnEntity=cvtHttpEntity(entity);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return returnEntity;
    }



    /**
     * 获取httpclient实例
     * @return httpclient实例
     */
    public static HttpClient getHttpClient()
    {
        // The field is created when the class loads, so this branch runs only after
        // setHttpClient(null); every request method reads the client through here.
        if(httpClient==null){
            System.out.println("SysUtil httpclient单例");
            httpClient=new DefaultHttpClient(new PoolingClientConnectionManager());
        }
        return httpClient;
    }

    /**
     * 设置httpclient实例
     */
    public static void setHttpClient(ZkHttpClient httpClient)
    {
        // Replaces the client for all later requests in the process; the cookie-saving branches of
        // baseHttpPost cast the current client to DefaultHttpClient.
        SysUtil.httpClient=httpClient;
    }
    /**
     * 发送post请求，参数以表单发送
     * @param url   发送地址
     * @param params    请求参数
     * @return  返回http实体数据
     */
    public static HttpEntity baseHttpPost(String url,LinkedList<BasicNameValuePair> params)
    {
        // Form post without saving cookies.
        return baseHttpPost(url,params,false);
    }

    /**
     * 发送post请求，参数以表单发送
     * @param url   发送地址
     * @param params    请求参数
     * @return  返回http实体数据
     */
    public static HttpEntity baseHttpPost(String url,LinkedList<BasicNameValuePair> params,boolean isSaveCookie)
    {
        HttpEntity returnEntity=null;
        if(url!=null)
        {
            try{
                HttpPost postMethod = new HttpPost(url);
                // Prints the parameter list as JSON, together with the target URL, on standard
                // output.
                System.out.println("DATA："+JSON.toJSON(params)+"  TO："+url);
                // Fields are URL-encoded as UTF-8; a null list makes the entity constructor throw,
                // which is caught, and null is returned.
                postMethod.setEntity(new UrlEncodedFormEntity(params,"utf-8"));


                //添加cookie
                CookieUtil.addCookies(postMethod);


                // Timeouts of 15000 ms each, for connecting and for reading, are written into the
                // shared client's parameters, so they remain for later requests, including the
                // multipart one, which sets none.
                HttpClient httpClient=getHttpClient();

                //设置超时时间
                httpClient.getParams().setParameter("http.connection.timeout",15000);
                httpClient.getParams().setParameter("http.socket.timeout", 15000);//设置 读数据超时

                //辅助调试
                System.out.println("SysUtil httpclient: "+httpClient);



                //获取返回值
                HttpResponse response = httpClient.execute(postMethod); // 执行POST方法

                int code=response.getStatusLine().getStatusCode();
                // Cookies are captured only from a 200 reply and only when asked; any other status
                // still returns its entity.
                if(code==200&&isSaveCookie){
                    //保存cookie
                    CookieUtil.getCookie((DefaultHttpClient)httpClient);
                }

                // The entity is returned unread; its content must be consumed, as cvtHttpEntity
                // does, before the pooled connection is released.
                returnEntity=response.getEntity();

            }catch(Exception e){
                e.printStackTrace();
                // Besides the stack trace, the message is logged at info level; String.valueOf
                // turns a null message into the text "null".
                Log.i("post请求异常", String.valueOf(e.getMessage()));
            }
        }
        return returnEntity;
    }

    /**
     * 发送post请求，参数以json发送
     * @param url   发送地址
     * @param params    请求参数
     * @return  返回http实体数据
     */
    public static HttpEntity baseHttpPost(String url,Map<String,?> params)
    {
        // JSON post without saving cookies.
        return baseHttpPost(url,params,false);
    }

    /**
     * 发送post请求，参数以json发送
     * @param url   发送地址
     * @param params    请求参数
     * @return  返回http实体数据
     */
    public static HttpEntity baseHttpPost(String url,Map<String,?> params,boolean isSaveCookie)
    {
        HttpEntity returnEntity=null;
        if(url!=null)
        {
            try{
                HttpPost postMethod = new HttpPost(url);
                //设置发送数据类型为json
                postMethod.addHeader("Content-Type", "application/json");

                // fastjson serialises the whole map, nested values included, into a body sent as
                // UTF-8.
                String jsondata = JSON.toJSONString(params);
                HttpEntity p = new StringEntity(jsondata, "UTF-8");
                postMethod.setEntity(p);


                //添加cookie
                CookieUtil.addCookies(postMethod);


                HttpClient httpClient=getHttpClient();

                //设置超时时间
                httpClient.getParams().setParameter("http.connection.timeout",15000);
                httpClient.getParams().setParameter("http.socket.timeout", 15000);//设置 读数据超时

                //辅助调试
                System.out.println("SysUtil httpclient: "+httpClient);



                //获取返回值
                HttpResponse response = httpClient.execute(postMethod); // 执行POST方法

                int code=response.getStatusLine().getStatusCode();
                if(code==200&&isSaveCookie){
                    //保存cookie
                    CookieUtil.getCookie((DefaultHttpClient)httpClient);
                }

                // Returned unread, as in the form variant; failures here are only printed, not
                // also logged through Log.
                returnEntity=response.getEntity();

            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return returnEntity;
    }

    /**
     * HttpGet请求
     */
    public static HttpEntity HttpGet(String url)
    {
        // Alias for baseHttpGet.
        return baseHttpGet(url);
    }
    /**
     * 发送get请求
     * @param url   发送地址
     * @return  返回http实体数据
     */
    public static HttpEntity baseHttpGet(String url)
    {
        HttpEntity returnEntity=null;
        if(url!=null)
        {
            try{
                // Any query string must already be in the URL; an invalid URL makes the
                // constructor throw, which is caught, and null is returned.
                HttpGet getMethod = new HttpGet(url);
                //设置发送数据类型为json
                getMethod.addHeader("Content-Type", "application/json; charset=UTF-8");

                // No cookies are attached or stored on this path, unlike the POST methods.
                HttpClient httpClient=getHttpClient();

                //设置超时时间
                httpClient.getParams().setParameter("http.connection.timeout",15000);
                httpClient.getParams().setParameter("http.socket.timeout", 15000);//设置 读数据超时

                //辅助调试
                System.out.println("SysUtil httpclient: "+httpClient);



                //获取返回值
                HttpResponse response = httpClient.execute(getMethod); // 执行GET方法

                // The status code is read but not compared, so an error reply's body is returned
                // just like a successful one.
                response.getStatusLine().getStatusCode();
                returnEntity=response.getEntity();

            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return returnEntity;
    }


    /**
     * 发送高级post请求（multipart，支持文件）
     * @param url       地址
     * @param params    参数数据
     * @return  返回执行结果
     */
    public static Object advancedHttpPost(String url,Map<String,Object> params)
    {
        Object returnEntity=null;

        if(url!=null)
        {
            try{
                HttpPost postMethod = new HttpPost(url);
                //设置参数
                MultipartEntity mulentity=new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
                // Only String and File values become parts; other types, including numbers and
                // nulls, are skipped without notice.
                if(params!=null)
                {
                    Set<String> keys=params.keySet();
                    for(String k:keys)
                    {
                        Object val=params.get(k);
                        if(val instanceof String)
                            mulentity.addPart(k,new StringBody((String)val));
                        else if(val instanceof File)
                            mulentity.addPart(k,new FileBody((File)val));
                    }
                }
                postMethod.setEntity(mulentity);


                // No timeouts or cookies are set here; the request runs with whatever parameters
                // earlier calls left on the shared client.
                HttpClient httpClient=getHttpClient();


                HttpResponse response = httpClient.execute(postMethod); // 执行POST方法

                // The body is parsed straight to JSON, so the caller gets the same kind of result
                // as from the other Object-returning posts.
                returnEntity=cvtHttpEntity(response.getEntity());
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return returnEntity;
    }

    /**
     * 转换参数为LinkedList<BasicNameValuePair>
     */
    public static LinkedList<BasicNameValuePair> cvtHttpParams(Object obj)
    {
        // fastjson reads the object's properties; a null argument returns null, and an object that
        // converts to something other than a JSON object, such as a list, makes this cast throw to
        // the caller.
        JSONObject json=(JSONObject) JSON.toJSON(obj);
        if(json==null)
            return null;
        else
        {
            LinkedList<BasicNameValuePair> params=new LinkedList<BasicNameValuePair>();
            Set<String> keySet=json.keySet();
            for(String key:keySet)
            {
                // getString gives nested objects and arrays as their JSON text.
                params.add(new BasicNameValuePair(key,json.getString(key)));
            }
            return params;
        }
    }

    /**
     * 将HttpEntity解析为JSON对象
     */
    public static Object cvtHttpEntity(HttpEntity returnEntity)
    {
        Object obj=null;
        try{
            // A null entity or a read error makes EntityUtils.toString throw; reading the whole
            // content here also frees the underlying connection.
            String temp=EntityUtils.toString(returnEntity,"UTF-8");
            // Depending on the body, JSON.parse gives an object, an array or a plain value; a body
            // fastjson cannot parse yields null.
            obj=JSON.parse(temp);
        }catch(Exception e){
        }
        return obj;
    }
    /**
     * Current local time as hours and minutes on a 24-hour clock, each padded to two digits, so
     * 9:05 becomes "09:05".
     */
    public static String getTime() {
        Calendar cal = Calendar.getInstance();

        return int2Str(cal.get(Calendar.HOUR_OF_DAY)) + ":" + int2Str(cal.get(Calendar.MINUTE));
    }

    /**
     * Builds one string from the exception's toString and every stack frame, joined with no
     * separator, while logging each piece at verbose level under the tag "debug".
     */
    public static String showError(Exception e) {
        StackTraceElement[] stacks = e.getStackTrace();
        String err = e.toString();
        Log.v("debug", e.toString() + "");

        for (StackTraceElement st : stacks) {
            Log.v("debug", st.toString());
            err += st.toString() + "";
        }
        return err;
    }

    /**
     * 将int转化为字符，小于10的加0
     * @param val
     * @return
     */
    public static String int2Str(int val) {
        // Pads only 0 through 9: 7 gives "07", 12 gives "12", and negatives such as -3 stay "-3".
        return (val > -1 && val < 10 ? "0" + val : val + "");
    }

    /**
     * 获取parent的上级最近
     * @param view
     * @return
     */
    public static Activity getRootParent(View view) {
        // A null view gives null instead of throwing.
        if (view == null)
            return null;
        Context parent = view.getContext();

        // Walks the view's context and its base contexts until one is an Activity. If none is
        // found the result is null.
        while (parent instanceof ContextWrapper && !(parent instanceof Activity)) {
            parent = ((ContextWrapper) parent).getBaseContext();

            if (parent instanceof Activity) {
                break;
            }
        }
        // A context that is not a ContextWrapper ends the walk; anything other than an Activity
        // yields null.
        return parent instanceof Activity ? (Activity) parent : null;
    }

    /**
     * 深复制
     */
    public static Object copy(Object obj)
    {
        // Deep copy by Java serialisation: the object and everything it references must be
        // Serializable, otherwise the exception is swallowed and null is returned; a null input
        // gives null.
        Object copyobj=null;
        try{
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(obj);

            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray()));
            copyobj=ois.readObject();
        }catch(Exception e){
        }
        return copyobj;
    }

    /**
     * 将view转化为bitmap
     * @param view
     * @return
     */
    public static Bitmap convertViewToBitmap(View view){
        Bitmap bitmap=null;
        try{
            // UNSPECIFIED specs let the view take its own preferred size regardless of any parent,
            // and layout then places it at the origin with that size, so it can be drawn off
            // screen.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            view.buildDrawingCache();
            // The bitmap comes from the view's drawing cache, so it belongs to that cache rather
            // than being a separate copy; the weak reference is read at once, while the view still
            // holds the bitmap.
            WeakReference<Bitmap> mCacheBitmap = new WeakReference<Bitmap>(view.getDrawingCache());
            bitmap = mCacheBitmap.get();
        }catch(Exception e){
        }
        return bitmap;
    }

    /**
     * 将object转化为Map
     * @param obj
     * @return
     */
    public static HashMap<String,String> Object2Map(Object obj){
        if(obj==null)
            return null;
        else{
            HashMap<String,String> returnMap=new HashMap<String,String>();

            Class<?> c=obj.getClass();
            try{
                // getFields lists public fields only, inherited ones included; private and
                // protected fields never appear.
                Field[] fs=c.getFields();
                for(int i=0;i<fs.length;i++){
                    boolean isStatic = Modifier.isStatic(fs[i].getModifiers()); //判断字段是否为静态
                    // Static fields are left out, so only per-instance state is mapped.
                    if(!isStatic)
                    {
                        Object tempobj=fs[i].get(obj);
                        // Null-valued fields are omitted rather than stored, and other values
                        // become text through +"".
                        if(tempobj!=null)
                            returnMap.put(fs[i].getName(), tempobj+"");
                    }
                }
            }catch(Exception e){
                // Any reflective failure discards the partial map and returns null.
                returnMap=null;
            }
            return returnMap;
        }
    }
}
